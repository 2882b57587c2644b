/*
 * Parser reply: a status number plus the item list, which Gson reads from the JSON key url.
 */
package com.core.app.repository.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaResponse {

    @SerializedName("status")
    public int status;
    @SerializedName("url")
    public List<MediaItem> items;
}
