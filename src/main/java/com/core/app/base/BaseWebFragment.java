/*
 * Base fragment that embeds an AgentWeb browser into the view group returned by getWebParent. In
 * onViewCreated it builds a UI controller, a progress indicator and a nested-scroll web view, then
 * chains them through AgentWeb's builder along with overridable hooks for settings, clients,
 * permission interception, layout and error page. Loading starts with go(getUrl()), after which
 * onWebReady is called. The fragment's pause, resume and destroy calls are forwarded to AgentWeb's
 * lifecycle, and page titles travel through the chrome middleware to onPageTitle.
 */
package com.core.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.core.app.utils.AnalyticsHelper;
import com.core.app.web.CommonWebChromeClient;
import com.core.app.web.CommonWebUiController;
import com.core.app.ui.widget.WebIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.NestedScrollAgentWebView;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public abstract class BaseWebFragment extends BaseNativeAdFragment {

    protected AgentWeb agentWeb;
    private NestedScrollAgentWebView webView;
    private AgentWebUIControllerImplBase webUiController;
    private ErrorPageConfig errorPageConfig;

    protected abstract ViewGroup getWebParent();

    /**
     * Base returns null; subclasses override it to intercept web permission requests.
     */
    protected PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    /**
     * Shared default AgentWeb settings instance.
     */
    protected IAgentWebSettings getWebSettings() {
        return AbsAgentWebSettings.getInstance();
    }

    /**
     * The URL loaded once in onViewCreated; subclasses override it to choose the page.
     */
    protected String getUrl() {
        return "";
    }

    /**
     * Returns the controller created in onViewCreated, so it is null before then.
     */
    protected AgentWebUIControllerImplBase getWebUiController() {
        return webUiController;
    }

    protected IWebLayout getWebLayout() {
        return null;
    }

    protected WebViewClient getWebViewClient() {
        return null;
    }

    /**
     * Created on first use and reused. By default it uses the agentweb_error_page layout with a
     * reload view id of 0.
     */
    protected ErrorPageConfig getErrorPageConfig() {
        if (errorPageConfig == null) {
            errorPageConfig = new ErrorPageConfig();
        }
        return errorPageConfig;
    }


    /**
     * Calls super first so the rest of the middleware chain still sees the title, then passes it
     * to onPageTitle.
     */
    protected MiddlewareWebChromeBase createChromeMiddleware() {
        return new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onPageTitle(view, title);
            }
        };
    }

    /**
     * Pass-through client middleware with no overrides; subclasses can return their own.
     */
    protected MiddlewareWebClientBase createClientMiddleware() {
        return new MiddlewareWebClientBase() {
        };
    }

    /**
     * Null until onViewCreated creates the web view.
     */
    public NestedScrollAgentWebView getWebView() {
        return webView;
    }

    /**
     * A new CommonWebChromeClient on each call, used once by the builder.
     */
    protected WebChromeClient createWebChromeClient() {
        return new CommonWebChromeClient();
    }

    /**
     * Called right after loading of getUrl starts, when agentWeb and the web view are set.
     */
    public abstract void onWebReady();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // agentWeb stays null if the view was never created, so each lifecycle call is guarded.
        if (agentWeb != null) {
            AnalyticsHelper.logMessage("*** Destroy web");
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            AnalyticsHelper.logMessage("*** Pause web");
            // The web view is paused before the fragment itself, and on resume it is resumed
            // before super.onResume.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            AnalyticsHelper.logMessage("*** onResume web");
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * Empty hook that receives each page title from the chrome middleware.
     */
    protected void onPageTitle(WebView view, String title) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before the builder chain, because getWebUiController reads this field there.
        webUiController = new CommonWebUiController(requireActivity());
        ErrorPageConfig errorPageConfig = getErrorPageConfig();
        //*** indicator
        WebIndicatorView indicatorView = new WebIndicatorView(getContext());
        //*** webView
        webView = new NestedScrollAgentWebView(getContext());
        //*** parent webview
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the web view scroll together with an AppBarLayout; the params take effect only when
        // the parent is a CoordinatorLayout.
        params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // Inserts the web container at child index 1 of the parent. Null hook results such as the
        // layout or client are passed straight to the builder.
        agentWeb = AgentWeb.with(this)
                //传入Activity or Fragment
                .setAgentWebParent(getWebParent(), 1, params)
                .setCustomIndicator(indicatorView)
                .setWebView(webView)
                .setWebLayout(getWebLayout())
                //设置 WebSettings
                .setAgentWebWebSettings(getWebSettings())
                .setWebViewClient(getWebViewClient())
                //权限拦截
                .setPermissionInterceptor(getPermissionInterceptor())
                //自定义 扩展的WebChromeClient
                .setWebChromeClient(createWebChromeClient())
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(getWebUiController()) //自定义UI
                .setMainFrameErrorView(errorPageConfig.errorPageLayout, errorPageConfig.reloadViewId)
                .useMiddlewareWebChrome(createChromeMiddleware())
                .useMiddlewareWebClient(createClientMiddleware())
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Runs synchronously after go(), so the page may still be loading.
        onWebReady();
    }

    /**
     * reloadViewId stays 0 unless set; both fields feed setMainFrameErrorView.
     */
    protected static class ErrorPageConfig {
        private int reloadViewId;
        private int errorPageLayout = com.easy.download.pinrest.R.layout.agentweb_error_page;
    }
}
