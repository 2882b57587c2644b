package com.core.app.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.ApplicationImpl;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.web.LocalHttpServer;
import com.core.app.web.LocalHttpServer.Reply;
import com.core.app.web.VideoUrlDetector;
import com.easy.download.pinrest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser tab of the main screen finds the videos a page on 127.0.0.1 loads, lists
 * them, previews and downloads them, and runs its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    /** DIProgressFragment's download group, which In progress lists. */
    private static final int IN_PROGRESS_GROUP = -1246295935;
    private LocalHttpServer server;

    @Before
    public void startServer() throws IOException {
        server = new LocalHttpServer(path -> {
            if (path.endsWith(".mp4") || path.contains(".mp4?")) {
                return Reply.of(200, "video/mp4", new byte[150000]);
            }
            if (path.endsWith(".m3u8")) {
                return Reply.of(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXTINF:6.0,\nseg.ts\n");
            }
            return Reply.of(200, "text/html", "<html><video src=\"clip.mp4\"></video></html>");
        });
    }

    @After
    public void stopServer() throws IOException {
        server.close();
    }

    @Test
    public void browserTabFindsListsPreviewsAndDownloadsVideos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.selectTab(R.id.nav_browser);
        idle();
        BrowserFragment browser = fragment(main, BrowserFragment.class);
        WebView web = browser.getWebView();
        String page = server.url("/page.html");
        browser.getAgentWeb().getUrlLoader().loadUrl(page);

        // Shown to a signed-out user when the tab comes up.
        Dialog login = ShadowDialog.getLatestDialog();
        assertNotNull(login.findViewById(R.id.btnLogin));
        login.findViewById(R.id.closeBtn).performClick();

        browser.downloadButton.performClick();
        idle();
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.browser_no_video)));

        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        browser.onMenuItemClick(menuItem(main, browser, R.id.copy));
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        browser.onMenuItemClick(menuItem(main, browser, R.id.default_browser));
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(page, other.getDataString());
        browser.onMenuItemClick(menuItem(main, browser, R.id.refresh));
        assertEquals(1, shadowOf(web).getReloadInvocations());
        browser.onMenuItemClick(menuItem(main, browser, R.id.default_clean));
        idle();
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertTrue(ShadowToast.showedCustomToast(main.getString(R.string.success_clear_cache), R.id.toast_text));
        browser.onMenuItemClick(menuItem(main, browser, R.id.why_login));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLogin));

        // The resources the page loads go through the web client the presenter made.
        for (String path : new String[]{"/page.html", "/style.css", "/clip.mp4", "/hls/index.m3u8"}) {
            web.getWebViewClient().onLoadResource(web, server.url(path));
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof VideoUrlDetector) thread.join(10000);
        }
        idle();
        assertNull(server.hits.get("/style.css"));
        assertEquals(main.getColor(R.color.colorAccent), browser.downloadButton.getBackgroundTintList().getDefaultColor());

        browser.downloadButton.performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.videoList);
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(app).clearNextStartedActivities();
        sheet.findViewById(R.id.btnPreview).performClick();
        idle();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        browser.downloadButton.performClick();
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("mp4".contentEquals(((TextView) row.findViewById(R.id.mediaType)).getText())) row.performClick();
        }
        idle();
        sheet.findViewById(R.id.btnDownload).performClick();
        idle();
        assertEquals(List.of(server.url("/clip.mp4")), inProgressUrls());

        // The page script hands links over with its separators in place of ':', '=' and '&'.
        BrowserPresenterImpl<?> script = (BrowserPresenterImpl<?>) shadowOf(web).getJavascriptInterface("DownloaderInterface");
        String link = server.url("/js.mp4?a=1&b=2");
        script.processDownloadVideo(link.replace(":", "\u0003a ").replace("=", "\u0003d ").replace("&", "\u0016 "));
        idle();
        assertTrue(inProgressUrls().contains(link));

        // A page that finishes loading after the screen has gone changes nothing.
        controller.pause().stop().destroy();
        web.getWebViewClient().onPageFinished(web, page);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static android.view.MenuItem menuItem(MainActivity main, BrowserFragment browser, int id) {
        PopupMenu menu = new PopupMenu(main, browser.ivMore);
        menu.inflate(R.menu.toolbar_menu);
        return menu.getMenu().findItem(id);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static List<String> inProgressUrls() {
        List<String> urls = new ArrayList<>();
        ApplicationImpl.getFetch().getDownloadsInGroup(IN_PROGRESS_GROUP, downloads -> downloads.forEach(d -> urls.add(d.getUrl())));
        idle();
        return urls;
    }
}
