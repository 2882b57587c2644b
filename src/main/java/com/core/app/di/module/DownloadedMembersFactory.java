/*
 * Returns the given DownloadPresenterImpl unchanged as DownloadPresenter with an Object view type;
 * it builds and copies nothing.
 */
package com.core.app.di.module;

import com.core.app.ui.downloaded.DownloadPresenter;
import com.core.app.ui.downloaded.DownloadPresenterImpl;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class DownloadedMembersFactory {

    public static DownloadPresenter<Object> create(ActivityModule module, DownloadPresenterImpl<Object> presenter) {
        return presenter;
    }
}
