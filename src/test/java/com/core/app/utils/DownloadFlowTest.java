package com.core.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.core.app.ApplicationImpl;
import com.core.app.repository.model.Video;
import com.core.app.repository.model.VideoList;
import com.sun.net.httpserver.HttpServer;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {

    private static final int GROUP_ID = 42;

    @Test
    public void requestFailsThenRetriedPausedResumedCompletedAndRemoved() throws Exception {
        byte[] body = new byte[32 * 1024];
        new Random(7).nextBytes(body);
        AtomicInteger calls = new AtomicInteger();
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        // The first answer is a 404, the second stalls after 1 KB until the gate opens, later ones are whole.
        server.createContext("/pin.jpg", exchange -> {
            int call = calls.incrementAndGet();
            if (call == 1) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 1024);
                out.flush();
                if (call == 2) gate.await(10, TimeUnit.SECONDS);
                out.write(body, 1024, body.length - 1024);
            } catch (Exception ignored) {
            }
        });
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            VideoList videos = new VideoList();
            videos.setVideos(Collections.singletonList(
                    new Video("http://127.0.0.1:" + server.getAddress().getPort() + "/pin.jpg", false)));
            List<Request> requests = DownloadFileUtils.buildRequests(app, videos, GROUP_ID);

            Fetch fetch = ApplicationImpl.getFetch();
            fetch.enqueue(requests, result -> { });
            int id = waitFor(fetch, d -> d.getStatus() == Status.FAILED).getId();

            fetch.retry(id);
            waitFor(fetch, d -> d.getStatus() == Status.DOWNLOADING && d.getDownloaded() > 0);
            fetch.pause(id);
            assertEquals(Status.PAUSED, current(fetch).getStatus());
            gate.countDown();

            fetch.resume(id);
            Download done = waitFor(fetch, d -> d.getStatus() == Status.COMPLETED);
            assertEquals(body.length, done.getTotal());
            try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(done.getFile()))) {
                assertArrayEquals(body, readAll(in));
            }

            fetch.remove(id);
            assertNull(current(fetch));
        } finally {
            server.stop(0);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static Download current(Fetch fetch) {
        List<Download> found = new ArrayList<>();
        fetch.getDownloadsInGroup(GROUP_ID, found::addAll);
        ShadowLooper.idleMainLooper();
        return found.isEmpty() ? null : found.get(0);
    }

    private static Download waitFor(Fetch fetch, Predicate<Download> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Download download = current(fetch);
        while (download == null || !condition.test(download)) {
            assertTrue("timed out, last state: " + download, System.currentTimeMillis() < end);
            Thread.sleep(10);
            download = current(fetch);
        }
        return download;
    }
}
