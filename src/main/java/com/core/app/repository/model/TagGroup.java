/*
 * Holds a title and a tag list. The constructor keeps the caller's list itself, not a copy, so
 * later changes to that list show through getTags.
 */
package com.core.app.repository.model;

import java.io.Serializable;
import java.util.List;

public class TagGroup implements Serializable {

    private List<String> tags;
    private String title;





    public TagGroup(String title,List<String> tags) {
        this.tags = tags;
        this.title = title;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
    }
}
