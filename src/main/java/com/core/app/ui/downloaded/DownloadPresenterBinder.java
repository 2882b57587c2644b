/*
 * Static helper that writes a presenter straight into DownloadedFragment's package-private field.
 */
package com.core.app.ui.downloaded;

public final class DownloadPresenterBinder {
    public static void bindPresenter(DownloadedFragment view, DownloadPresenter<Object> presenter) {
        view.presenter = presenter;
    }

}
