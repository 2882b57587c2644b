// Stand-in for the app's link-parser API server (ApiHelper: GET v1/link, GET v1/log), which can't be
// had. v1/link reads the page at the given url and answers with the media the page names; v1/log
// answers an empty object. Start: java com.core.app.stub.LinkParserServer <port> (listens on 127.0.0.1).
package com.core.app.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LinkParserServer {

    private static final Pattern TAG = Pattern.compile("<(video|source|img|meta)\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern OG = Pattern.compile("og:(video|image)(:url|:secure_url)?", Pattern.CASE_INSENSITIVE);

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/link", exchange -> answer(exchange, link(exchange.getRequestURI().getRawQuery())));
        server.createContext("/v1/log", exchange -> answer(exchange, "{}"));
        server.start();
        return server;
    }

    /**
     * The url parameter runs to the end of the query, as the app sends it unencoded.
     */
    private static String link(String query) {
        List<String> items = new ArrayList<>();
        int at = query == null ? -1 : query.indexOf("url=");
        if (at >= 0) {
            String url = query.substring(at + 4);
            if (!url.contains("://")) {
                url = URLDecoder.decode(url, StandardCharsets.UTF_8);
            }
            try {
                items = media(url, fetch(url));
            } catch (IOException | RuntimeException e) {
                // an unreadable page names no media
            }
        }
        return "{\"status\":" + (items.isEmpty() ? 0 : 1) + ",\"url\":[" + String.join(",", items) + "]}";
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * video/source src and og:video are videos; img src and og:image are images. Each link once,
     * resolved against the page's address.
     */
    private static List<String> media(String pageUrl, String html) throws IOException {
        Map<String, Boolean> found = new LinkedHashMap<>();
        Matcher tag = TAG.matcher(html);
        while (tag.find()) {
            String name = tag.group(1).toLowerCase();
            String text = tag.group();
            if (name.equals("meta")) {
                String property = attribute(text, "property");
                Matcher og = OG.matcher(property == null ? String.valueOf(attribute(text, "name")) : property);
                String content = attribute(text, "content");
                if (og.matches() && content != null) {
                    found.putIfAbsent(new URL(new URL(pageUrl), content).toString(), og.group(1).equalsIgnoreCase("video"));
                }
            } else {
                String src = attribute(text, "src");
                if (src != null && !src.startsWith("data:")) {
                    found.putIfAbsent(new URL(new URL(pageUrl), src).toString(), !name.equals("img"));
                }
            }
        }
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : found.entrySet()) {
            String path = new URL(entry.getKey()).getPath();
            String label = path.substring(path.lastIndexOf('/') + 1);
            label = label.isEmpty() ? (entry.getValue() ? "video" : "image") : label;
            items.add("{\"is_video\":" + entry.getValue() + ",\"url\":" + quote(entry.getKey()) + ",\"label\":" + quote(label) + "}");
        }
        return items;
    }

    private static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))", Pattern.CASE_INSENSITIVE).matcher(tag);
        if (!m.find()) {
            return null;
        }
        String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
        return value.replace("&amp;", "&").trim();
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
