/*
 * Runs VideoUrlDetector probes on the test thread against a LocalHttpServer whose replies come
 * from answer, and checks what each probe reports through onVideoFound and onFinished. The server
 * is made afresh before each test and closed after it, so its hit counts start empty. The ends
 * list gathers every onFinished flag of one test; JUnit makes a new instance per test, so it never
 * carries over. The paths cover the URL filter, a size limit between 100000 and 150000 bytes,
 * redirect chains, a relative redirect and HLS playlists with good, unreadable and failed
 * durations.
 */
package com.core.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.core.app.repository.model.Video;
import com.core.app.web.LocalHttpServer.Reply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The probe rules of the browser tab: VideoUrlDetector with HttpUtils and HlsDurationParser,
 * against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUrlDetectorTest {

    /**
     * Content type of every playlist reply, including the 404 one, so only the body or the status
     * can make a playlist fail.
     */
    private static final String HLS = "application/vnd.apple.mpegurl";
    private LocalHttpServer server;
    /**
     * One entry per onFinished call, over all probes of the current test.
     */
    private final List<Boolean> ends = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = new LocalHttpServer(this::answer);
    }

    @After
    public void stopServer() throws IOException {
        server.close();
    }

    /**
     * Maps a requested path to a canned reply; any unlisted path is answered as CSS.
     */
    private Reply answer(String path) {
        if (path.startsWith("/go/")) {
            // /go/<n>/clip.mp4 redirects n times before the video.
            int left = Integer.parseInt(path.split("/")[2]);
            // From /go/3 the chain takes four requests (3, 2, 1, 0) before a 150000-byte video
            // arrives.
            return left > 0 ? Reply.redirect(302, server.url("/go/" + (left - 1) + "/clip.mp4"))
                    : Reply.of(200, "video/mp4", new byte[150000]);
        }
        switch (path) {
            case "/moved/clip.mp4":
                // Resolved against /moved/clip.mp4, this relative target becomes /go/1/clip.mp4,
                // which takes one more 302 hop to /go/0.
                return Reply.redirect(301, "../go/1/clip.mp4");
            case "/big.mp4":
                // The two video sizes sit on either side of the limit the first test expects.
                return Reply.of(200, "video/mp4", new byte[150000]);
            case "/small.mp4":
                return Reply.of(200, "video/mp4", new byte[100000]);
            case "/master.m3u8":
                // The variant path is relative, so it resolves to /hls/variant.m3u8 from the
                // master's address.
                return Reply.of(200, HLS, "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\nhls/variant.m3u8\n");
            case "/hls/variant.m3u8":
                // Segment durations 4.0 + 5.5 sum to 9.5.
                return Reply.of(200, HLS, "#EXTM3U\n#EXTINF:4.0,\na.ts\n#EXTINF:5.5,\nb.ts\n");
            case "/bad.m3u8":
                // "long" is not a number, so the second segment's duration cannot be read.
                return Reply.of(200, HLS, "#EXTM3U\n#EXTINF:4.0,\na.ts\n#EXTINF:long,\nb.ts\n");
            case "/gone.m3u8":
                // The body is a readable playlist, so only the 404 status can make this probe
                // fail.
                return Reply.of(404, HLS, "#EXTINF:4.0,\na.ts\n");
            default:
                return Reply.of(200, "text/css", "body{}");
        }
    }

    /** Runs one probe on this thread and returns what it found. */
    private List<Video> probe(String path) {
        List<Video> found = new ArrayList<>();
        // run is called directly rather than on a thread, so every callback has fired before found
        // is returned.
        new VideoUrlDetector(RuntimeEnvironment.getApplication(), server.url(path), "https://page.example/", "Page") {
            @Override
            public void onFinished(boolean finished) {
                ends.add(finished);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onVideoFound(Video video) {
                found.add(video);
            }
        }.run();
        return found;
    }

    @Test
    public void onlyFilteredUrlsOverTheSizeLimitAreReported() {
        assertTrue(probe("/style.css").isEmpty());
        assertNull("a URL that matches no filter is never requested", server.hits.get("/style.css"));

        assertTrue("100000 bytes is not over the limit", probe("/small.mp4").isEmpty());

        List<Video> found = probe("/big.mp4");
        assertEquals(1, found.size());
        assertEquals(server.url("/big.mp4"), found.get(0).getUrl());
        assertEquals(150000, found.get(0).getSize());
        // The tag group is named after the media type the probe found.
        assertEquals("mp4", found.get(0).getTagGroup().getTitle());
    }

    @Test
    public void redirectsAreFollowedUpToFourRequests() {
        // Four requests in all; the URL reported is the last one, /go/0, not the one probed.
        List<Video> found = probe("/go/3/clip.mp4");
        assertEquals(1, found.size());
        assertEquals(server.url("/go/0/clip.mp4"), found.get(0).getUrl());

        // Cleared so the counts below belong to the second probe only.
        server.hits.clear();
        // /go/4 would need five requests; the fourth one is /go/1, after which the probe stops.
        assertTrue(probe("/go/4/clip.mp4").isEmpty());
        assertEquals(1, (int) server.hits.get("/go/1/clip.mp4"));
        assertNull("a fifth request is never made", server.hits.get("/go/0/clip.mp4"));
    }

    @Test
    public void everyRedirectFormIsFollowedAndEveryFilteredProbeEndsOnce() {
        // A 301 to a relative path, then a 302.
        List<Video> found = probe("/moved/clip.mp4");
        assertEquals(1, found.size());
        assertEquals(server.url("/go/0/clip.mp4"), found.get(0).getUrl());
        // Exactly one finished=true for the single probe.
        assertEquals(List.of(true), ends);

        // The path contains mp4, so it is treated as filtered, yet the reply is CSS.
        assertTrue(probe("/page.mp4.html").isEmpty());
        assertEquals("a filtered URL that is no media ends too", List.of(true, true), ends);
    }

    @Test
    public void playlistsAreKeptOnlyWithAPositiveDuration() {
        List<Video> found = probe("/master.m3u8");
        assertEquals(1, found.size());
        assertEquals("m3u8", found.get(0).getTagGroup().getTitle());
        // 9.5 is the sum of the two segments of hls/variant.m3u8.
        assertEquals("the master's variant is summed", 9.5, found.get(0).getDuration(), 0.001);

        assertTrue("an unreadable duration gives 0", probe("/bad.m3u8").isEmpty());
        assertTrue("an error status gives 0", probe("/gone.m3u8").isEmpty());
    }
}
