package com.core.app.repository.model;

import java.io.Serializable;

/**
 * Serializable so it can be passed in a Bundle or Intent. Every field, including tagGroup, must
 * stay serializable for that to work.
 */
public class Video implements Serializable {

    private String title;
    private double duration;
    private long timestamp;
    private String path;
    private String url;
    private TagGroup tagGroup;
    private boolean downloaded;
    /**
     * Starts as true, so a video from the no-argument constructor is enabled. Only the
     * two-argument constructor sets this field otherwise.
     */
    private boolean enabled = true;

    public double getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public String getPath() {
        return path;
    }

    public TagGroup getTagGroup() {
        return tagGroup;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isEnabled() {
        return enabled;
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

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTagGroup(TagGroup group){
        this.tagGroup = group;
    }

    public Video(){}
    public Video(String url,boolean enabled){
        this.url = url;
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setThumbnail(String thumbnail) {
    }
}
