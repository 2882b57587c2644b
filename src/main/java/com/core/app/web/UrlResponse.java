/*
 * Read-only holder for the URL a request ended on and that response's headers. run treats an empty
 * header map as no result.
 */
package com.core.app.web;

import java.util.List;
import java.util.Map;

public class UrlResponse {

    private Map<String, List<String>> headers;
    private String url;

    public UrlResponse(Map<String, List<String>> headers, String url) {
        this.headers = headers;
        this.url = url;
    }

    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    public String getUrl() {
        return this.url;
    }
}
