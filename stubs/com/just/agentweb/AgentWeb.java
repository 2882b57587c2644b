// Stands in for AgentWeb (com.just.agentweb.AgentWeb), the WebView wrapper that no registry serves:
// a small working wrapper of Android's WebView with the members the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Puts a web view, with its indicator and error view, into a parent view, sets it up and loads
 * pages in it. Built with AgentWeb.with(fragment or activity)...createAgentWeb().ready().go(url).
 */
public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    final Activity activity;
    final BaseIndicatorView indicator;
    final AgentWebUIControllerImplBase uiController;
    final boolean interceptUnknownUrl;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private final WebView webView;
    private final FrameLayout container;
    private final IAgentWebSettings settings;
    private final int errorLayout;
    private final int errorClickId;
    private View errorView;

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        activity = builder.activity;
        indicator = builder.indicator;
        uiController = builder.uiController != null ? builder.uiController : new AgentWebUIControllerImplBase();
        uiController.bindActivity(activity);
        interceptUnknownUrl = builder.interceptUnknownUrl;
        openOtherPageWays = builder.openOtherPageWays;
        errorLayout = builder.errorLayout;
        errorClickId = builder.errorClickId;

        container = new FrameLayout(activity);
        if (builder.webLayout != null) {
            webView = builder.webLayout.getWebView();
            container.addView(builder.webLayout.getLayout());
        } else {
            webView = builder.webView != null ? builder.webView : new WebView(activity);
            container.addView(webView);
        }
        if (indicator != null) {
            container.addView(indicator, indicator.offerLayoutParams());
        }
        builder.parent.addView(container, builder.index, builder.layoutParams);

        settings = (builder.settings != null ? builder.settings : AbsAgentWebSettings.getInstance()).toSetting(webView);

        // Middleware first, then the page's own client, then AgentWeb's default handling.
        WebViewClient client = new DefaultWebClient(this);
        if (builder.webViewClient != null) {
            builder.webViewClient.setDelegate(client);
            client = builder.webViewClient;
        }
        if (builder.middlewareWebClient != null) {
            builder.middlewareWebClient.setDelegate(client);
            client = builder.middlewareWebClient;
        }
        webView.setWebViewClient(client);

        // AgentWeb's default chrome client also handles file choosers, geolocation prompts and
        // full-screen video; this one only moves the progress indicator.
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) indicator.setProgress(newProgress);
            }
        };
        if (builder.webChromeClient != null) {
            builder.webChromeClient.setDelegate(chromeClient);
            chromeClient = builder.webChromeClient;
        }
        if (builder.middlewareWebChrome != null) {
            builder.middlewareWebChrome.setDelegate(chromeClient);
            chromeClient = builder.middlewareWebChrome;
        }
        webView.setWebChromeClient(chromeClient);
    }

    /** Shows the error view over the page (inflated the first time), or hides it. */
    void showErrorView(boolean show) {
        if (errorView == null) {
            if (!show || errorLayout == 0) return;
            errorView = LayoutInflater.from(activity).inflate(errorLayout, container, false);
            View retry = errorClickId > 0 ? errorView.findViewById(errorClickId) : errorView;
            retry.setOnClickListener(v -> webView.reload());
            container.addView(errorView);
        }
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Goes back in the page history; false when there is no page to go back to. */
    public boolean back() {
        // AgentWeb would first leave full-screen video; with no full-screen support here, only the
        // history is tried.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Clears the web view's cache and the cookies, so sites forget the session. */
    public void clearWebCache() {
        webView.clearCache(true);
        CookieManager.getInstance().removeAllCookies(null);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public class WebLifeCycle {

        /**
         * Only this view is paused; AgentWeb's own lifecycle also pauses the web view timers, and
         * resumes them in onResume.
         */
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            webView.destroy();
        }
    }

    public class UrlLoader {

        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    public class WebCreator {

        public WebView getWebView() {
            return webView;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private BaseIndicatorView indicator;
        private WebView webView;
        private IWebLayout webLayout;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private MiddlewareWebClientBase middlewareWebClient;
        private MiddlewareWebChromeBase middlewareWebChrome;
        private AgentWebUIControllerImplBase uiController;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.DIRECT;
        private int errorLayout;
        private int errorClickId;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /** The web view goes into parent at index, with these layout params. */
        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            this.indicator = indicator;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** A layout holding its own web view; null keeps the web view given above. */
        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** This stand-in shows no permission prompts, so there is nothing to intercept. */
        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        /** Links with a scheme the web view cannot load are not loaded in it. */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        /** The platform's own checks are all this stand-in has; the type is accepted as is. */
        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        /** The layout shown when the main frame fails; a tap on clickViewId (or anywhere, if 0) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middlewareWebChrome) {
            this.middlewareWebChrome = middlewareWebChrome;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middlewareWebClient) {
            this.middlewareWebClient = middlewareWebClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * The view was already set up when AgentWeb was built, so nothing is left to do; in
         * AgentWeb itself this step applies settings and clients, and go calls it when needed.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }
    }
}
