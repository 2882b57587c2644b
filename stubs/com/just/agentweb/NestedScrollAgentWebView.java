// Stands in for AgentWeb's com.just.agentweb.NestedScrollAgentWebView (not served by any registry).
package com.just.agentweb;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that shares its vertical drags with a nested-scrolling parent (such as a
 * CoordinatorLayout's app bar), and runs the scripts added with addInjectJavaScript on each
 * page that finishes loading.
 */
public class NestedScrollAgentWebView extends WebView {

    private final List<String> injectedJavaScript = new ArrayList<>();
    private final int[] consumed = new int[2];
    private final int[] offset = new int[2];
    private int lastY;
    private int nestedOffsetY;

    public NestedScrollAgentWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public void addInjectJavaScript(String js) {
        injectedJavaScript.add(js);
    }

    void runInjectedJavaScript() {
        for (String js : injectedJavaScript) {
            evaluateJavascript(js, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int y = (int) ev.getY();
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = lastY - y;
                lastY = y;
                // The parent takes its share first; the page scrolls with the rest.
                if (dispatchNestedPreScroll(0, dy, consumed, offset)) {
                    dy -= consumed[1];
                    lastY -= offset[1];
                    event.offsetLocation(0, offset[1]);
                    nestedOffsetY += offset[1];
                }
                // What the page cannot scroll (a pull down at its top) goes back to the parent.
                int oldScrollY = getScrollY();
                int scrolled = Math.max(0, oldScrollY + dy) - oldScrollY;
                if (dispatchNestedScroll(0, scrolled, 0, dy - scrolled, offset)) {
                    lastY -= offset[1];
                    event.offsetLocation(0, offset[1]);
                    nestedOffsetY += offset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
            default:
                break;
        }
        boolean handled = super.onTouchEvent(event);
        event.recycle();
        return handled;
    }
}
