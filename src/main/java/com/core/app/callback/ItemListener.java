package com.core.app.callback;

import com.core.app.repository.model.Video;

/**
 * Click and selection events, each for a single Video row.
 */
public interface ItemListener {
    void onVideoClick(Video video);

    void onVideoSelect(Video video);
}
