// Stands in for AgentWeb's com.just.agentweb.DefaultWebClient (not served by any registry).
package com.just.agentweb;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import java.net.URISyntaxException;

/**
 * The last client in AgentWeb's chain: drives the indicator and the error view, runs the view's
 * injected scripts, and keeps links to other apps out of the web view.
 */
public class DefaultWebClient extends WebViewClient {

    /** How a link that only another app can open is handled. */
    public enum OpenOtherPageWays {
        DIRECT, ASK, DISALLOW
    }

    private final AgentWeb agentWeb;

    DefaultWebClient(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        agentWeb.showErrorView(false);
        if (agentWeb.indicator != null) agentWeb.indicator.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (agentWeb.indicator != null) agentWeb.indicator.hide();
        if (view instanceof NestedScrollAgentWebView) ((NestedScrollAgentWebView) view).runInjectedJavaScript();
    }

    /** Reached for main-frame errors only (see android.webkit.WebViewClient). */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        agentWeb.showErrorView(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!agentWeb.interceptUnknownUrl || url.startsWith("http:") || url.startsWith("https:")
                || url.startsWith("file:") || url.startsWith("about:") || url.startsWith("data:")
                || url.startsWith("javascript:")) {
            return false;
        }
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return true;
        }
        if (agentWeb.openOtherPageWays == OpenOtherPageWays.ASK) {
            agentWeb.uiController.onSelectItemsPrompt(view, url,
                    new String[]{agentWeb.activity.getString(R.string.agentweb_open_other_app)}, msg -> {
                        if (msg.what == 0) openOtherApp(intent);
                        return true;
                    });
        } else if (agentWeb.openOtherPageWays == OpenOtherPageWays.DIRECT) {
            openOtherApp(intent);
        }
        return true;
    }

    private void openOtherApp(Intent intent) {
        try {
            agentWeb.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            agentWeb.uiController.onShowMessage(agentWeb.activity.getString(R.string.agentweb_no_app), "shouldOverrideUrlLoading");
        }
    }
}
