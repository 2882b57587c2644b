/*
 * Gson-mapped channel fields; Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.core.app.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelInfo implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("icon")
    public String icon;
}
