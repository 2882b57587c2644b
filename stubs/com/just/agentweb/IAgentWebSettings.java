// Stands in for AgentWeb's com.just.agentweb.IAgentWebSettings (not served by any registry).
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings {

    /** Applies the settings to the web view. */
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
