/*
 * AgentWeb UI controller that keeps every base behaviour. onSelectItemsPrompt delegates unchanged,
 * and onShowMessage adds a log line after the base handling.
 */
package com.core.app.web;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class CommonWebUiController extends AgentWebUIControllerImplBase {

    private Activity activity;

    public CommonWebUiController(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] permissions, Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, permissions, callback);
    }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        // TAG comes from the superclass; the from argument is not logged.
        Log.i(TAG, "message:" + message);
    }
}
