/*
 * Declares what the browser screen's presenter must do: set up from a web fragment, act on the
 * page (reload, clear cache, copy or open its URL), list and download found videos, and build the
 * web clients that report page events.
 */
package com.core.app.ui.browser;

import com.core.app.base.BaseWebFragment;
import com.core.app.base.Presenter;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public interface BrowserPresenter<V extends BrowserView> extends Presenter<V> {

    void init(BaseWebFragment fragment);

    void showSelectedVideo();

    void reloadPage();

    void clearCache();

    WebChromeClient createChromeClient();

    MiddlewareWebClientBase createMiddlewareClient();

    void copyPageUrl();

    void openPageInBrowser();

    void showVideos();

    void downloadSelected();

    WebViewClient createWebViewClient();

    void setPaused(boolean paused);

    void checkLogin();
}
