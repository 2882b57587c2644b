/*
 * Probes one URL for a downloadable video on its own thread. run calls followRedirects, which only
 * requests URLs containing a configured filter string and follows redirects by hand, one recursive
 * call per hop. run then checks the final Content-Type, and uses Content-Length or the HLS
 * playlist duration to decide whether to build a Video for onVideoFound. pendingCount is shared by
 * the two methods and decides the flag passed to onFinished. Each callback runs on the thread that
 * executes run, which is this thread when it is started with start().
 */
package com.core.app.web;

import android.content.Context;
import android.util.Log;

import com.core.app.repository.model.TagGroup;
import com.core.app.repository.model.Video;
import com.core.app.utils.AppHelper;
import com.core.app.utils.HlsDurationParser;
import com.core.app.utils.MimeTypeResolver;
import com.easy.download.pinrest.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public abstract class VideoUrlDetector extends Thread {

    /**
     * Sent on every request, including each redirect hop. The map is public, static and mutable,
     * so a change affects all later detectors.
     */
    public static Map<String, String> DEFAULT_HEADERS;

    private Context context;
    private String pageUrl;
    private String pageTitle;
    /**
     * Each filtered request, including every redirect hop, adds one and calls onStart. A hop
     * subtracts its own once it is followed, and run subtracts the last one.
     */
    private int pendingCount = 0;
    /**
     * The URL that run probes. pageUrl and pageTitle are only copied into a reported Video.
     */
    private String url;

    /**
     * Called once at the end of each run that completes, with true when pendingCount drops to zero
     * or below.
     */
    public abstract void onFinished(boolean finished);

    /**
     * Called before each filtered request, so a redirected URL fires it once per hop.
     */
    public abstract void onStart();

    /**
     * Called at most once per run.
     */
    public abstract void onVideoFound(Video video);

    static {
        DEFAULT_HEADERS = new HashMap<>();
        DEFAULT_HEADERS.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
    }

    public VideoUrlDetector(Context context, String url, String pageUrl, String pageTitle) {
        this.context = context;
        this.url = url;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
        this.pendingCount = 0;
    }

    private UrlResponse requestUrl(String targetUrl) {
        return followRedirects(targetUrl, DEFAULT_HEADERS, 1);
    }

    /**
     * redirectCount starts at 1 and a redirect is followed only while it is below 4. That allows up
     * to 4 requests; a redirect on the fourth returns empty headers with that hop's URL.
     */
    private UrlResponse followRedirects(String targetUrl, Map<String, String> requestHeaders, int redirectCount) {
        // The lowercased copy is used only for the protocol test and filter matching; the
        // connection and the returned URL keep the original case. A malformed URL leaves isHttps
        // false.
        String lowerUrl = targetUrl.toLowerCase();
        boolean isHttps = false;
        try {
            String protocol = new URL(lowerUrl).getProtocol();
            isHttps = "HTTPS".equals(protocol.toUpperCase());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        boolean matchesFilter = false;
        // A URL is probed only if it contains one of the strings in the videourl_filters resource
        // array. The loop does not stop at the first hit, which changes nothing because it only
        // sets a flag.
        for (String filter : context.getResources().getStringArray(R.array.videourl_filters)) {
            if (lowerUrl.contains(filter)) {
                matchesFilter = true;
            }
        }
        if (matchesFilter) {
            this.pendingCount++;
            onStart();
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(targetUrl).openConnection();
                if (isHttps) {
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                }
                if (httpURLConnection != null) {
                    // Redirects are followed by hand so each hop is filtered and counted. 301, 302,
                    // 303, 307 and 308 are followed; other 3xx responses are returned with their own
                    // headers.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    // Connecting waits up to 5 seconds and reading up to 3 seconds. A timeout is
                    // an IOException and ends in the empty response.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(3000);
                    try {
                        httpURLConnection.setRequestMethod("GET");
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    }
                    for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    // Reading the header fields sends the request, so every request property must
                    // be set before this line.
                    Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                    int responseCode = httpURLConnection.getResponseCode();
                    if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308) {
                        if (redirectCount >= 4) {
                            UrlResponse emptyResponse = new UrlResponse(new HashMap<>(), targetUrl);
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                            return emptyResponse;
                        }
                        // The first Location value is followed, resolved against this hop's URL.
                        UrlResponse redirected = followRedirects(new URL(new URL(targetUrl), headerFields.get("Location").get(0)).toString(), requestHeaders, redirectCount + 1);
                        // Worked case: a filtered URL that answers 302, pointing to another
                        // filtered URL that answers 200, raises pendingCount to 2. This line
                        // brings it back to 1, and run then takes it to 0. If the target matches
                        // no filter, the count goes 1, then 0, then -1 in run. Either way
                        // onFinished receives true.
                        this.pendingCount--;
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        return redirected;
                    }
                    UrlResponse response = new UrlResponse(headerFields, targetUrl);
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return response;
                }
            } catch (IOException e) {
                // An I/O failure, including a malformed URL, falls through to the empty response
                // below.
                e.printStackTrace();
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Throwable t) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                // Any other throwable is rethrown after the disconnect, which ends run without
                // onFinished.
                throw t;
            }
        }
        // An empty map means nothing usable. run then finds no Content-Type and reports no video.
        return new UrlResponse(new HashMap<>(), targetUrl);
    }

    @Override
    public void run() {
        UrlResponse urlResponse = requestUrl(this.url);
        String resolvedUrl = urlResponse.getUrl();
        Map<String, List<String>> headers = urlResponse.getHeaders();
        if (headers != null) {
            if (headers.containsKey("Content-Type")) {
                // The resolver receives the whole Content-Type value list in its string form, for
                // example [video/mp4]. A null result skips reporting.
                TagGroup tagGroup = MimeTypeResolver.resolve(resolvedUrl, headers.get("Content-Type").toString());
                if (tagGroup != null) {
                    Log.e("@DetectVideoFinded", "Video" + tagGroup.getTitle() + " Link => " + this.url + "Type => " + headers.get("Content-Type").toString());
                    String contentType = headers.get("Content-Type").get(0);
                    // A TagGroup titled m3u8 goes to the HLS branch, which measures duration
                    // instead of size.
                    boolean isM3u8 = "m3u8".equals(tagGroup.getTitle());
                    long contentLength = 0;
                    if (!isM3u8) {
                        if (headers.containsKey("Content-Length")) {
                            try {
                                // A missing or unparsable Content-Length leaves 0.
                                contentLength = Long.parseLong(headers.get("Content-Length").get(0));
                            } catch (Exception unused) {
                            }
                        }
                        // Only bodies over 100000 bytes are reported: a Content-Length of 2048000
                        // passes, while 50000 or a missing header does not.
                        if (contentLength > 100000) {
                            Video video = new Video();
                            tagGroup.setTitle(contentType);
                            video.setSize(contentLength);
                            video.setUrl(resolvedUrl);
                            // The thumbnail field carries the page URL, and the subtitle gets a
                            // fresh UUID for each video found.
                            video.setThumbnail(this.pageUrl);
                            video.setPageTitle(this.pageTitle);
                            video.setTagGroup(tagGroup);
                            video.setSubtitle(AppHelper.generateUuid());
                            onVideoFound(video);
                        }
                    } else {
                        try {
                            // Fetches and parses the playlist. An IOException skips the video, and
                            // the size stays 0.
                            double duration = HlsDurationParser.parseHlsDuration(resolvedUrl);
                            Video hlsVideo = new Video();
                            tagGroup.setTitle(contentType);
                            hlsVideo.setSize(0);
                            hlsVideo.setUrl(resolvedUrl);
                            hlsVideo.setThumbnail(this.pageUrl);
                            hlsVideo.setPageTitle(this.pageTitle);
                            hlsVideo.setTagGroup(tagGroup);
                            hlsVideo.setSubtitle(AppHelper.generateUuid());
                            hlsVideo.setDuration(duration);
                            // A duration of 0 or less is still logged below but not reported.
                            if (duration > 0.0d) {
                                onVideoFound(hlsVideo);
                            }
                            Log.e("@DetectVideoDuration = ", "Dura: => " + duration);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Every run ends here, with or without a video: 1 - 1 = 0 after a filtered request, and a
        // URL that matches no filter gives -1, so onFinished(true) is reported.
        boolean finished = false;
        int remaining = this.pendingCount - 1;
        this.pendingCount = remaining;
        if (remaining <= 0) {
            finished = true;
        }
        onFinished(finished);
    }
}
