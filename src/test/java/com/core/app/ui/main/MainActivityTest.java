/*
 * Starts MainActivity under Robolectric and checks navigation and launch behaviour. The bottom
 * bar's items select pager pages, and back goes from the browser to home, then to an exit sheet.
 * Each drawer row starts its activity or intent. A remote config file, named through the
 * remoteconfig.file system property, decides whether the update dialog shows. Helpers run the main
 * looper for a second of simulated time after each step, so posted work completes before the
 * assertions.
 */
package com.core.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.core.app.ui.browser.BrowserFragment;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.download.pinrest.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Tabs, back and the exit sheet; the drawer rows; update, rating and news topic.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds the config file written by the update test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearConfig() {
        // Drops the property so later tests don't read this test's file.
        System.clearProperty("remoteconfig.file");
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs everything due on the main looper within one second of simulated time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the drawer's slide to its end, as drawn frames would. */
    private static void clickAndSettle(View view, DrawerLayout drawer) {
        view.performClick();
        // Sixty steps of 16 ms come to about 960 ms, and computeScroll moves the drawer's slide
        // forward once per step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void tabsSwitchPagesAndBackReturnsHomeThenExits() {
        MainActivity activity = start();
        ViewPager2 pager = activity.findViewById(R.id.viewPaper2);
        // The browser page has a bar under the same id, so the activity's own bar is taken.
        View bar = activity.navigation;
        // The bar's item views, in menu order: home, browser, in progress, downloaded.
        ViewGroup items = (ViewGroup) activity.navigation.getChildAt(0);
        assertEquals(0, pager.getCurrentItem());

        // Pages don't follow the bar's order: the downloaded item selects page 2, in progress
        // selects page 1 and browser selects page 3.
        click(items.getChildAt(3));
        assertEquals(2, pager.getCurrentItem());
        click(items.getChildAt(2));
        assertEquals(1, pager.getCurrentItem());
        click(items.getChildAt(1));
        assertEquals(3, pager.getCurrentItem());
        // The bar is hidden while the browser page shows.
        assertEquals(View.GONE, bar.getVisibility());
        // The browser page is found under tag f3 and was given the start URL from resources as its
        // EXTRA_URL argument.
        Fragment browser = activity.getSupportFragmentManager().findFragmentByTag("f3");
        assertTrue(browser instanceof BrowserFragment);
        assertEquals(activity.getString(R.string.browser_start_url), browser.getArguments().getString("EXTRA_URL"));

        // The first back leaves the browser for home and shows the bar again; the second, from
        // home, opens the exit sheet.
        activity.onBackPressed();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, bar.getVisibility());

        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        // The sheet's exit button dismisses it and finishes the activity.
        click(sheet.findViewById(R.id.exitAppBtn));
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerRowsOpenTheirPages() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View menuButton = activity.findViewById(R.id.nav_bar);
        // The menu button toggles the drawer: it opens on the first click and closes on the
        // second.
        clickAndSettle(menuButton, drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        clickAndSettle(menuButton, drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        assertEquals(HowToDownloadActivity.class.getName(), openRow(activity, drawer, R.id.navHowToDownload).getComponent().getClassName());
        // Share goes through a chooser wrapping an ACTION_SEND whose text ends with the package's
        // store page.
        Intent chooser = openRow(activity, drawer, R.id.navShareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.easy.download.pinrest"));
        Intent store = openRow(activity, drawer, R.id.navRateUs);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.easy.download.pinrest", store.getDataString());
        assertEquals(FeedbackActivity.class.getName(), openRow(activity, drawer, R.id.navFeedBack).getComponent().getClassName());
        assertEquals(PrivacyActivity.class.getName(), openRow(activity, drawer, R.id.navPolicy).getComponent().getClassName());
    }

    /** Opens the drawer with the home page's menu button, taps the row; the drawer closes again. */
    private static Intent openRow(MainActivity activity, DrawerLayout drawer, int rowId) {
        clickAndSettle(activity.findViewById(R.id.nav_bar), drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        clickAndSettle(activity.findViewById(rowId), drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
        // the one this row started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void updateDialogAboveElevenRatingOnThirdLaunchAndNewsTopic() throws Exception {
        File config = folder.newFile("remote_config.properties");
        // Points the remote config at this file; each start reads its current contents.
        System.setProperty("remoteconfig.file", config.getPath());

        // Version 11 gives no dialog, and the first launch also subscribes messaging to the news
        // topic.
        Files.write(config.toPath(), "com_easy_download_pinrest_version=11\n".getBytes(StandardCharsets.UTF_8));
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("news"));

        // Version 12 brings up an AlertDialog whose OK button opens the store page for the
        // package.
        Files.write(config.toPath(), "com_easy_download_pinrest_version=12\n".getBytes(StandardCharsets.UTF_8));
        MainActivity second = start();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof AlertDialog && update.isShowing());
        assertEquals("A new version of the app is available. Update now?",
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        Button ok = ((AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        click(ok);
        assertEquals("market://details?id=com.easy.download.pinrest", shadowOf(second).getNextStartedActivity().getDataString());

        // Third launch: the rating prompt shows, and the update check is skipped.
        start();
        Dialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog other than the update one shows, and nothing came after it, so this launch
        // showed no update dialog.
        assertNotSame(update, rating);
        assertTrue(rating.isShowing());
        assertSame(rating, ShadowDialog.getLatestDialog());
    }
}
