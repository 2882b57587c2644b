/*
 * Gson-mapped entry with a video flag, a url and a label; Serializable for passing between
 * components.
 */
package com.core.app.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaItem implements Serializable {

    @SerializedName("is_video")
    public boolean isVideo;
    @SerializedName("url")
    public String url;
    @SerializedName("label")
    public String label;
}
