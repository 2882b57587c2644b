package com.core.app.callback;

import com.tonyodev.fetch2.Download;

/**
 * One hook per Fetch download state change, each receiving that Download.
 */
public interface DownloadListener {
    void onAdded(Download download);

    void onCompleted(Download download);

    void onError(Download download);

    void onQueued(Download download);

    void onPaused(Download download);

    void onCancelled(Download download);

    void onProgress(Download download);
}
