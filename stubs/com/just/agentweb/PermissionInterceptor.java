// Stands in for AgentWeb's com.just.agentweb.PermissionInterceptor (not served by any registry).
package com.just.agentweb;

/** Says whether a page's request for permissions is refused. */
public interface PermissionInterceptor {

    boolean intercept(String url, String[] permissions, String action);
}
