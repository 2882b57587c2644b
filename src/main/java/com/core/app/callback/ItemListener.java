package com.core.app.callback;

import com.core.app.repository.model.Video;

/**
 * Click and removal events, each for a single Video row.
 */
public interface ItemListener {
    void onItemClicked(Video video);

    void onItemRemoved(Video video);
}
