// Stands in for AgentWeb's com.just.agentweb.MiddlewareWebChromeBase (not served by any registry).
package com.just.agentweb;

/**
 * A WebChromeClient placed in front of the page's chrome client: each call it does not take over
 * goes on to the next client (see WebChromeClient).
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
}
