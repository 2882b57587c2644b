/*
 * Marker presenter contract for the downloaded screen, adding nothing to Presenter.
 */
package com.core.app.ui.downloaded;

import com.core.app.base.Presenter;

public interface DownloadPresenter<V extends Object> extends Presenter<V> {
}
