/*
 * Mutable Serializable description of one found media item: title, duration, size, page title,
 * url, optional tag group and a selection flag. Fields start at Java defaults (null, zero, false)
 * except isVideo, and every getter returns the stored value as is, with no check or conversion.
 */
package com.core.app.repository.model;

import java.io.Serializable;

public class Video implements Serializable {

    private String title;
    private double duration;
    private long size;
    private String pageTitle;
    private String url;
    /**
     * Null unless setTagGroup is called, so callers of getTagGroup must handle null.
     */
    private TagGroup tagGroup;
    /**
     * Stored on the object, so the selection state travels with it when the object is serialized.
     */
    private boolean selected;
    /**
     * Starts as true, so a video from the no-argument constructor counts as a video. Only the
     * two-argument constructor sets this field otherwise.
     */
    private boolean isVideo = true;

    public double getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }


    public long getSize() {
        return size;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public TagGroup getTagGroup() {
        return tagGroup;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public String getUrl() {
        return url;
    }
    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTagGroup(TagGroup group){
        this.tagGroup = group;
    }

    public Video(){}
    /**
     * For cases where only the address and the video flag are known; every other field stays at
     * its default until a setter runs.
     */
    public Video(String url,boolean isVideo){
        this.url = url;
        this.isVideo = isVideo;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setThumbnail(String thumbnail) {
    }
}
