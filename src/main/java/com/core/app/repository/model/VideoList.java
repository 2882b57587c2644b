/*
 * Serializable holder for a video list; videos stays null until set, and the getter returns the
 * stored list itself.
 */
package com.core.app.repository.model;

import java.io.Serializable;
import java.util.List;

public class VideoList implements Serializable {

    public List<Video> videos;


    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }
}
