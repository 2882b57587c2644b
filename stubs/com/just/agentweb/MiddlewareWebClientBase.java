// Stands in for AgentWeb's com.just.agentweb.MiddlewareWebClientBase (not served by any registry).
package com.just.agentweb;

/**
 * A WebViewClient placed in front of the page's client: each call it does not take over goes on
 * to the next client (see WebViewClient).
 */
public class MiddlewareWebClientBase extends WebViewClient {
}
