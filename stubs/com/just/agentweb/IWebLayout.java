// Stands in for AgentWeb's com.just.agentweb.IWebLayout (not served by any registry).
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** A custom layout that holds the web view; AgentWeb puts the layout in the parent. */
public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
