/*
 * Drives MainActivity against a local HTTP server and checks the in-progress list. A download
 * shows progress, pauses, resumes and moves to Downloaded. A dropped connection fails, and its
 * retry asks for the remaining bytes. A failed download waits for the network switch before
 * retrying and can be removed, and a destroyed main screen adds nothing. Each test posts an
 * ADD_DOWNLOAD event through add, then polls the first row of a list with waitUntil, which
 * alternates real sleeps, so server and download threads run, with advancing the main looper, so
 * their UI updates land.
 */
package com.core.app.ui.inprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.repository.model.Video;
import com.core.app.repository.model.VideoList;
import com.core.app.ui.downloaded.DownloadedFragment;
import com.core.app.ui.main.MainActivity;
import com.easy.download.pinrest.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DIProgressFragmentTest {

    /**
     * Counts requests for /failing.jpg only, because the path check short-circuits before the
     * increment; the first such request gets 404 and later ones get the full body.
     */
    private final AtomicInteger calls = new AtomicInteger();
    /**
     * Range header of the latest /dropped.jpg request, or null when that request sent none.
     */
    private final AtomicReference<String> range = new AtomicReference<>();
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; add reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool serves each slow, paced response on its own thread, so a retry is not held
        // up behind another request.
        server.setExecutor(Executors.newCachedThreadPool());
        // 64 KB in 1 KB pieces, 20 ms apart, so that progress shows; /failing.jpg answers 404 once;
        // /dropped.jpg closes its connection after 8 KB.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/failing.jpg") && calls.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            boolean drop = exchange.getRequestURI().getPath().equals("/dropped.jpg");
            if (drop) range.set(exchange.getRequestHeaders().getFirst("Range"));
            // The declared length is 65536, which is 64 pieces of 1024 bytes; the dropped response
            // stops short of it.
            exchange.sendResponseHeaders(200, 64 * 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 64; i++) {
                    // Escaping the handler makes the server close the connection.
                    if (drop && i == 8) throw new IllegalStateException("connection dropped");
                    out.write(new byte[1024]);
                    out.flush();
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
        server.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void addedDownloadShowsProgressPausesResumesAndMovesToDownloaded() throws Exception {
        RecyclerView list = list(DIProgressFragment.class);
        activity.selectTab(R.id.nav_inprogress);
        add("/clip.mp4", true);
        // The pattern accepts 1% to 99%, so the row is caught mid-download, neither at 0% nor
        // finished.
        waitUntil(() -> text(list, R.id.progressView).matches("[1-9]\\d?%") && !text(list, R.id.speedView).isEmpty());
        assertTrue(text(list, R.id.nameView).equals("clip.mp4") && !text(list, R.id.etaView).isEmpty());

        // This click pauses and the label turns to Resume; the second click resumes.
        click(list, R.id.actionButton);
        waitUntil(() -> text(list, R.id.actionButton).equals("Resume"));
        click(list, R.id.actionButton);
        // It finishes while Downloaded is shown and In progress is paused.
        activity.selectTab(R.id.nav_downloaded);
        waitUntil(() -> list(DownloadedFragment.class).getAdapter().getItemCount() == 1);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void droppedConnectionFailsAndRetryResumesFromSavedBytes() throws Exception {
        RecyclerView list = list(DIProgressFragment.class);
        add("/dropped.jpg", false);
        waitUntil(() -> text(list, R.id.actionButton).equals("Retry"));
        assertEquals(0, list(DownloadedFragment.class).getAdapter().getItemCount());
        click(list, R.id.actionButton);
        // The handler threw after writing 8 pieces, so 8 × 1024 = 8192 bytes were saved, and the
        // retry asks for the rest from that offset.
        waitUntil(() -> "bytes=8192-".equals(range.get()));
    }

    @Test
    public void failedDownloadRetriesOnlyOffWifiOnlyAndIsRemoved() throws Exception {
        RecyclerView list = list(DIProgressFragment.class);
        add("/failing.jpg", false);
        waitUntil(() -> text(list, R.id.actionButton).equals("Retry"));

        SwitchCompat wifiOnly = activity.findViewById(R.id.networkSwitch);
        // The first click flips the network switch. In that state the retried row reads Pause, yet
        // 300 ms later the server has still seen only the first request.
        wifiOnly.performClick();
        click(list, R.id.actionButton);
        waitUntil(() -> text(list, R.id.actionButton).equals("Pause"));
        Thread.sleep(300);
        settle();
        assertEquals(1, calls.get());

        // Flipping the switch back lets the waiting download go out as the second request.
        wifiOnly.performClick();
        waitUntil(() -> calls.get() == 2);
        click(list, R.id.removeButton);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        List<Object> left = new ArrayList<>();
        // Reads the downloads the fetch instance still holds under this group id; settle lets the
        // callback fill the list before it is checked.
        ApplicationImpl.getFetch().getDownloadsInGroup(-1246295935, left::addAll);
        settle();
        assertTrue(left.isEmpty());
    }

    @Test
    public void closedMainScreenTakesNoMoreDownloads() {
        // Takes the activity through pause, stop and destroy; the event sent afterwards must not
        // create a download.
        controller.pause().stop().destroy();
        add("/clip.mp4", true);
        settle();
        List<Object> added = new ArrayList<>();
        ApplicationImpl.getFetch().getDownloadsInGroup(-1246295935, added::addAll);
        settle();
        assertTrue(added.isEmpty());
    }

    /**
     * Wraps one Video for the server's path in a VideoList and sends it to the activity under
     * NEW_DOWNLOAD.
     */
    private void add(String path, boolean isVideo) {
        VideoList videos = new VideoList();
        videos.setVideos(Collections.singletonList(
                new Video("http://127.0.0.1:" + server.getAddress().getPort() + path, isVideo)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEW_DOWNLOAD", videos);
        activity.sendEvent("ADD_DOWNLOAD", bundle);
    }

    /**
     * Returns the recyclerView inside the first fragment of the given type, and fails the test if
     * there is none.
     */
    private RecyclerView list(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.requireView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Looks only at position 0. It returns null while that row has no view holder, and text turns
     * that into an empty string so a poll keeps waiting.
     */
    private static View row(RecyclerView list, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int id) {
        View view = row(list, id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static void click(RecyclerView list, int id) {
        ((Button) row(list, id)).performClick();
    }

    /**
     * Advances the main looper's clock by 50 ms and runs what falls due, so posted UI updates are
     * applied.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Fails after 10 s of real time; each round sleeps 20 ms and settles before checking again.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        settle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            settle();
        }
    }
}
