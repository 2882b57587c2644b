// Stands in for AgentWeb's com.just.agentweb.AgentWebUtils (not served by any registry).
package com.just.agentweb;

import android.content.Context;

public class AgentWebUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
