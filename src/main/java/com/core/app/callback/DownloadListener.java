package com.core.app.callback;

import com.tonyodev.fetch2.Download;

/**
 * One hook per finished-row action, each receiving that row's Download.
 */
public interface DownloadListener {
    void onItemClick(Download download);

    void delete(Download download);

    void onShare(Download download);

    void onEditName(Download download);

    void onShowLocation(Download download);

    void onOpenWith(Download download);

    void onRepost(Download download);
}
