/*
 * Runs MainActivity under Robolectric and drives its HomeFragment against local HTTP servers.
 * setUp writes a remote-config properties file with one promotion and IP logging on, points the
 * remoteconfig.file system property at it and grants storage write permission. It also starts a
 * page server whose HTML src values are rewritten to a /media path that blocks until tearDown.
 * Helpers start the home screen, find shown fragments, click and idle, lay out a RecyclerView to
 * reach a row, and poll with a deadline. Two tests bind port 8765, so tests in this class must not
 * overlap in time.
 */
package com.core.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.repository.model.Video;
import com.core.app.stub.LinkParserServer;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.inprogress.DIProgressFragment;
import com.core.app.ui.main.MainActivity;
import com.easy.download.pinrest.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The home page in MainActivity, its link lookup through the link-parser
 * stand-in, the found-media sheet, previews, promotions, the shortcut and the IP log call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Stays closed for the whole test; tearDown counts it down so waiting /media handlers return a
     * 404 and their threads end before the server stops.
     */
    private final CountDownLatch mediaGate = new CountDownLatch(1);
    private HttpServer pages;
    private String base;
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        Properties config = new Properties();
        // One promotion with an empty icon, so only its name and id are checked; log_ip is set so
        // the IP log request awaited in the third test can happen.
        config.setProperty("com_easy_download_pinrest_promotion_apps",
                "[{\"id\":\"com.example.promo\",\"name\":\"Promo\",\"icon\":\"\"}]");
        config.setProperty("com_easy_download_pinrest_log_ip", "true");
        File file = File.createTempFile("remoteconfig", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            config.store(out, null);
        }
        // Set in setUp, before any test starts the activity, so the config file is in place
        // whenever it is loaded.
        System.setProperty("remoteconfig.file", file.getPath());
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool, so /media requests parked on the gate do not keep page requests waiting
        // for a thread.
        pages.setExecutor(Executors.newCachedThreadPool());
        page("/pin", "<html><body><video src=\"clip.mp4\"></video><img src=\"a.jpg\"><img src=\"b.jpg\"></body></html>");
        page("/plain", "<html><body><p>No media here</p></body></html>");
        // Media files stall until the test ends, so started downloads stay in progress.
        pages.createContext("/media", exchange -> {
            try {
                // Waits at most 30 seconds, so a handler still ends if the gate is never opened.
                mediaGate.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        pages.start();
        base = "http://127.0.0.1:" + pages.getAddress().getPort();
    }

    @After
    public void tearDown() {
        mediaGate.countDown();
        pages.stop(0);
    }

    private void page(String path, String html) {
        // Every src value gets a /media/ prefix, so clip.mp4 becomes /media/clip.mp4 and both
        // images likewise, all served by the stalling handler. The body is encoded once, and its
        // byte length is sent as the content length.
        byte[] body = html.replace("src=\"", "src=\"/media/").getBytes(StandardCharsets.UTF_8);
        pages.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private HomeFragment startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling once lets posted fragment transactions commit before the fragment list is
        // searched.
        ShadowLooper.idleMainLooper();
        return find(HomeFragment.class);
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Fails the test with the missing fragment's name instead of returning null.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView list, int position) {
        // The list is measured 1080 wide and up to 4000 tall, then laid out, because a
        // RecyclerView binds view holders only during layout. A position that does not fit still
        // gives null here and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline. Each pass idles the main looper so results posted from background
        // threads reach the UI, then checks the condition before the deadline, so a condition met
        // at the last pass still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Sleeps 20 ms between polls so server and worker threads can move on.
            Thread.sleep(20);
        }
    }

    @Test
    public void findByLinkShowsErrorsListsMediaAndDownloadsTickedOnes() throws Exception {
        // The parser holds port 8765 until the finally block stops it, freeing the port for the
        // other test that binds it.
        HttpServer parser = LinkParserServer.start(8765);
        try {
            HomeFragment home = startHome();
            TextView error = home.inputUrlView.findViewById(R.id.ivvErrorView);

            home.inputUrlView.setValue("not a link");
            click(home.btnDownloadView);
            assertEquals(View.VISIBLE, error.getVisibility());
            // Text that is not a link shows the inline error with the error_url message.
            assertEquals(activity.getString(R.string.error_url), error.getText().toString());

            home.inputUrlView.setValue(base + "/plain");
            // Entering a new value hides the error before any click.
            assertEquals(View.GONE, error.getVisibility());
            click(home.btnDownloadView);
            String noMedia = activity.getString(R.string.error_get_link);
            // A page with no media ends in the error_get_link toast rather than an inline error.
            waitFor(() -> noMedia.equals(ShadowToast.getTextOfLatestToast()));

            home.inputUrlView.setValue(base + "/pin");
            click(home.btnDownloadView);
            waitFor(() -> home.bottomSheetDialog != null && home.bottomSheetDialog.isShowing());
            RecyclerView found = home.videoListView;
            // The /pin page holds one video and two images, giving three rows.
            assertEquals(3, found.getAdapter().getItemCount());
            CheckBox video = row(found, 0).findViewById(R.id.mediaSize);
            // Rows start ticked; unticking the video leaves only the two images selected.
            assertTrue(video.isChecked());
            click(video);
            assertFalse(video.isChecked());

            click(home.bottomSheetDialog.findViewById(R.id.btnDownload));
            // Download closes the sheet, and the in-progress list reaches exactly two entries;
            // they stay there because /media never answers during the test.
            assertFalse(home.bottomSheetDialog.isShowing());
            RecyclerView inProgress = find(DIProgressFragment.class).getView().findViewById(R.id.recyclerView);
            waitFor(() -> inProgress.getAdapter() != null && inProgress.getAdapter().getItemCount() == 2);
        } finally {
            parser.stop(0);
        }
    }

    @Test
    public void foundVideoOpensPlayerAndImageOpensPreview() {
        HomeFragment home = startHome();
        // showFoundItems is called directly with one video and one image, without any page lookup;
        // the boolean separates the video from the image.
        Video video = new Video(base + "/media/clip.mp4", true);
        video.setTitle("clip.mp4");
        Video image = new Video(base + "/media/a.jpg", false);
        home.showFoundItems(Arrays.asList(video, image));
        ShadowLooper.idleMainLooper();

        click(row(home.videoListView, 0));
        // A video row starts ExoPlayerActivity with the item's title as the TITLE extra.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("clip.mp4", player.getStringExtra("TITLE"));

        click(row(home.videoListView, 1));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // An image row starts ImagePreviewActivity with the item's URL as EXTRA_URL.
        assertEquals(image.getUrl(), preview.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void promotionsOpenStoreShortcutOpensPinAppAndIpIsLogged() throws Exception {
        AtomicReference<String> logged = new AtomicReference<>();
        // Serves only /v1/log on port 8765, recording the raw query of the log call and answering
        // with an empty JSON object.
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        api.createContext("/v1/log", exchange -> {
            logged.set(exchange.getRequestURI().getRawQuery());
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        api.start();
        try {
            HomeFragment home = startHome();
            assertEquals(View.VISIBLE, home.promotionRecycleView.getVisibility());
            assertEquals(1, home.promotionRecycleView.getAdapter().getItemCount());
            View promotion = row(home.promotionRecycleView, 0);
            assertEquals("Promo", ((TextView) promotion.findViewById(R.id.promotionNameView)).getText().toString());
            click(promotion.findViewById(R.id.promotionImageView));
            // Tapping the promotion's image opens the store details link built from its id.
            assertEquals("market://details?id=com.example.promo",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            click(home.navOther);
            Intent pinApp = shadowOf(activity).getNextStartedActivity();
            // Without activity checks the launch always resolves, so the shortcut's intent targets
            // the com.pinterest package directly.
            assertEquals("com.pinterest", pinApp.getComponent().getPackageName());

            // With the pin app missing, the shortcut offers to install it.
            shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
            click(home.navOther);
            Dialog install = ShadowDialog.getLatestDialog();
            assertNotNull(install);
            assertTrue(install instanceof AlertDialog && install.isShowing());

            waitFor(() -> logged.get() != null);
            // The log call carries the app's package as p; polling allows for it arriving on a
            // background thread after startup.
            assertEquals("p=com.easy.download.pinrest", logged.get());
        } finally {
            api.stop(0);
        }
    }
}
