// Stands in for AgentWeb's com.just.agentweb.WebChromeClient (not served by any registry).
package com.just.agentweb;

import android.webkit.WebView;

/**
 * A WebChromeClient that hands each call on to the client behind it in AgentWeb's chain, so a
 * subclass calling super reaches the next client and, last, AgentWeb's progress handling.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    private android.webkit.WebChromeClient delegate;

    void setDelegate(android.webkit.WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
        else super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) delegate.onReceivedTitle(view, title);
        else super.onReceivedTitle(view, title);
    }
}
