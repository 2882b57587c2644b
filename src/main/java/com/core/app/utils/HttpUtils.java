/*
 * Opens GET connections, using a mobile browser User-Agent by default, and reads their bodies as
 * UTF-8 text. openConnection rebuilds the URL, appending extra parameters URL-encoded after any
 * existing query. It also sets 5 s connect and 10 s read timeouts and sends the request at once by
 * asking for the response code; readResponseBody then reads that same connection. defaultHeaders
 * is a shared mutable static map, so any change to it affects every later default connection.
 */
package com.core.app.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    public static Map<String, String> defaultHeaders = new HashMap<>();

    static {
        defaultHeaders.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
    }

    public static String readResponseBody(URLConnection conn, String url) throws IOException {
        StringBuffer sb = new StringBuffer();
        HttpURLConnection huc = (HttpURLConnection) conn;
        int resCode = huc.getResponseCode();
        // Any status of 300 or above returns this message text in place of a body, so callers such
        // as the HLS parser receive it as ordinary text. For example, a 404 ends with "Response
        // code is 404".
        if (resCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
            huc.disconnect();
            return "HTTP Request is not success, Response code is " + resCode;
        }
        InputStream is = conn.getInputStream();
        InputStreamReader isr = new InputStreamReader(is, "UTF-8");
        BufferedReader br = new BufferedReader(isr);
        String line = null;

        while ((line = br.readLine()) != null) {
            // readLine strips line endings, so each line is rejoined with \n. A non-empty result
            // therefore always ends with a newline, and CRLF bodies come out with LF.
            sb.append(line).append("\n");
        }

        br.close();
        isr.close();
        if (is != null) {
            is.close();
        }

        huc.disconnect();

        Log.e("**VIDEOINFO", "=> " + url + " => " + sb.toString());

        return sb.toString();
    }

    public static URLConnection openDefaultConnection(String url) throws IOException {
        return openConnection(url, null, defaultHeaders);
    }

    public static URLConnection openConnection(String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        StringBuilder sb = new StringBuilder("");
        URL u = new URL(url);

        sb.append(u.getProtocol()).append("://").append(u.getHost()).append(
                ((u.getPort() != -1) && (u.getPort() != u.getDefaultPort()) ? (":" + u.getPort()) : ""))
                .append(u.getPath());

        final String query = u.getQuery();
        if (params == null) {
            params = new HashMap<>();
        }

        boolean hasQuery = (((query != null) && (query.length() != 0)) || (params.size() > 0));
        if (hasQuery) {
            sb.append("?");
        }
        if ((query != null) && (query.length() != 0)) {
            sb.append(query).append("&");
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            sb.append(param.getKey()).append("=").append(
                    URLEncoder.encode(param.getValue(), "UTF-8")).append("&");
        }
        // Every appended piece ends with &, so this drops the last one; for example, a=1&b=2&
        // becomes a=1&b=2.
        if (hasQuery) {
            sb.deleteCharAt(sb.length() - 1);
        }
        u = new URL(sb.toString());

        HttpURLConnection huc = (HttpURLConnection) u.openConnection();
        try {
            huc.setRequestMethod("GET");
            huc.setConnectTimeout(5000); //set timeout to 5 seconds
            huc.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    huc.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Asking for the response code sends the request now, so connection failures surface
            // as an IOException from this method.
            huc.getResponseCode();
        } catch (IOException e) {
            throw e;
        }
        return huc;
    }
}
