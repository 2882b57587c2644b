/*
 * Runs Repository.parser, taken from the application's component, against LinkParserServer and a
 * second local server of HTML pages. It blocks on the first MediaResponse. The /pin page holds an
 * og:image tag, a video source and an img tag. These come back in document order, with relative
 * URLs resolved against the page, videos flagged and labels taken from the last path segment. A
 * page without media and an unhandled path both give status 0 and an empty list.
 */
package com.core.app.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.core.app.ApplicationImpl;
import com.core.app.repository.model.MediaItem;
import com.core.app.repository.model.MediaResponse;
import com.core.app.stub.LinkParserServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Home's link lookup: the app's own Retrofit call, through the DI graph, against the link-parser
 * stand-in at the app's base_url, reading pages served here.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryParserTest {
    private HttpServer parser;
    private HttpServer pages;
    private String base;

    @Before
    public void setUp() throws IOException {
        // The parser server uses the fixed port 8765, unlike the pages server, whose port the
        // system chooses.
        parser = LinkParserServer.start(8765);
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page("/pin", "<html><head><meta property=\"og:image\" content=\"/cover.jpg\"></head><body>"
                + "<video controls><source src=\"media/clip.mp4\" type=\"video/mp4\"></video>"
                + "<img class='x' src='https://cdn.example.com/p/photo.png'></body></html>");
        page("/plain", "<html><body><p>No media here</p></body></html>");
        pages.start();
        base = "http://127.0.0.1:" + pages.getAddress().getPort();
    }

    private void page(String path, String html) {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        // Each registered path serves its HTML as UTF-8 with an exact Content-Length. Paths
        // without a context, such as /missing, get the server's 404.
        pages.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void tearDown() {
        parser.stop(0);
        pages.stop(0);
    }

    private MediaResponse parse(String url) {
        Repository repository = ((ApplicationImpl) RuntimeEnvironment.getApplication()).getComponent().getRepository();
        // blockingFirst waits on the calling thread for the first item, so no scheduler idling is
        // needed; an error in the stream is thrown here instead.
        return repository.parser(url).blockingFirst();
    }

    @Test
    public void pageMediaComeBack() {
        MediaResponse response = parse(base + "/pin");

        assertEquals(1, response.status);
        assertEquals(3, response.items.size());
        assertItem(response.items.get(0), false, base + "/cover.jpg", "cover.jpg");
        // "media/clip.mp4" on page /pin resolves against that page's directory, giving base +
        // "/media/clip.mp4".
        assertItem(response.items.get(1), true, base + "/media/clip.mp4", "clip.mp4");
        assertItem(response.items.get(2), false, "https://cdn.example.com/p/photo.png", "photo.png");
    }

    @Test
    public void pageWithoutMediaOrUnreadableGivesEmptyList() {
        MediaResponse plain = parse(base + "/plain");
        assertEquals(0, plain.status);
        assertTrue(plain.items.isEmpty());

        // /missing has no handler, so the fetch gets a 404, which the parser reports the same way
        // as a page without media.
        MediaResponse missing = parse(base + "/missing");
        assertEquals(0, missing.status);
        assertTrue(missing.items.isEmpty());
    }

    private static void assertItem(MediaItem item, boolean video, String url, String label) {
        assertEquals(video, item.isVideo);
        assertEquals(url, item.url);
        assertEquals(label, item.label);
    }
}
