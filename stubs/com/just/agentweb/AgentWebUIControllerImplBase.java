// Stands in for AgentWeb's com.just.agentweb.AgentWebUIControllerImplBase (not served by any registry).
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * The dialogs and messages AgentWeb shows for a page, on the activity that hosts it.
 */
public class AgentWebUIControllerImplBase {

    protected static final String TAG = "AgentWebUIController";

    private Activity activity;

    void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lists the items; the callback gets a message whose what is the tapped index, or -1 when
     * the list is cancelled.
     */
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> callback.handleMessage(Message.obtain(null, which)))
                .setOnCancelListener(dialog -> callback.handleMessage(Message.obtain(null, -1)))
                .show();
    }

    public void onShowMessage(String message, String from) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
