// Stands in for AgentWeb's com.just.agentweb.AbsAgentWebSettings (not served by any registry).
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * AgentWeb's default web settings: JavaScript and DOM storage on, pages fitted to the screen,
 * pinch zoom without the zoom buttons.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {

    private WebSettings webSettings;

    public static AbsAgentWebSettings getInstance() {
        return new AbsAgentWebSettings() {
        };
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // Only these six are set; AgentWeb's own settings also set cache mode and file access,
        // among others.
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
