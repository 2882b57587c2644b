/*
 * Drives InterstitialAdManager and StartAppInterstitialManager through loads, interval checks and
 * shows, and checks AdManager's choice of network. config writes the interval or network to a
 * properties file and points remoteconfig.file at it. A load is completed by calling loadAd,
 * idling, then taking the manager's private load listener by reflection and handing it an ad. The
 * assertions require three things for readiness: a loaded ad, an ad under an hour old, and an
 * elapsed interval.
 */
package com.core.app.ads_mangager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The stand-ins never deliver an ad, so a load is completed through the listener the manager
 * handed to the SDK (a private field: the only way in).
 */
@RunWith(RobolectricTestRunner.class)
public class AdReadinessTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        System.clearProperty("remoteconfig.file");
        // isAdShowing is static and shared by every manager, so a test that left it true would
        // change how showAd behaves in the next one.
        InterstitialAdManager.isAdShowing = false;
    }

    private void config(String line) throws IOException {
        // newFile without a name creates a new file on each call, so a second config call in a
        // test switches settings without overwriting the first file.
        File file = folder.newFile();
        Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
    }

    /**
     * Works only on a field declared by the object's own class, not a superclass; a non-null value
     * is written before the read, so null means read only and a field can never be set to null
     * this way.
     */
    private static Object field(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) {
            field.set(owner, value);
        }
        return field.get(owner);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the content callback the manager installs; show marks the ad as shown only if that
     * callback was set first.
     */
    private static class FakeAd extends InterstitialAd {
        FullScreenContentCallback callback;
        boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown = callback != null;
        }
    }

    private static FakeAd load(InterstitialAdManager manager) throws ReflectiveOperationException {
        manager.loadAd(null);
        idle(); // the stand-in's failure arrives first
        // field with null only reads the listener the manager passed to the SDK; calling
        // onAdLoaded on it completes the load by hand.
        FakeAd ad = new FakeAd();
        ((InterstitialAdLoadCallback) field(manager, "loadCallback", null)).onAdLoaded(ad);
        return ad;
    }

    @Test
    public void interstitialReadyOnlyWhenLoadedFreshAndPastInterval() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager();
        // Nothing has been loaded yet.
        assertFalse(manager.isAdReady());
        load(manager);
        assertTrue(manager.isAdReady());
        config("interstitialAd_interval=60"); // the first show is allowed 30 s after creation
        // The interval is read again on each check: 60 holds the fresh ad back, and 20 below lets
        // it through at once.
        assertFalse(manager.isAdReady());
        config("interstitialAd_interval=20");
        assertTrue(manager.isAdReady());
        // Backdating the load by 3601 s, one hour and one second, makes the ad stale, so it is no
        // longer ready even though the interval has passed.
        field(manager, "lastLoadTime", System.currentTimeMillis() - 3601000);
        assertFalse(manager.isAdReady());
    }

    @Test
    public void interstitialShowCompletesEitherWayAndRestartsInterval() throws Exception {
        InterstitialAdManager manager = new InterstitialAdManager();
        FakeAd ad = load(manager);
        int[] done = {0};
        config("interstitialAd_interval=60");
        // Inside the 60 s interval the ad is not shown, yet the callback still runs.
        manager.showAd(() -> done[0]++, null);
        idle();
        config("interstitialAd_interval=20");
        // While another ad is marked as showing, the show is skipped and its callback still runs,
        // so done reaches 2 and neither skip installed a content callback.
        InterstitialAdManager.isAdShowing = true;
        manager.showAd(() -> done[0]++, null);
        assertEquals(2, done[0]);
        assertNull(ad.callback);
        InterstitialAdManager.isAdShowing = false;
        assertTrue(manager.isAdReady()); // a fresh ad waiting on the interval is kept, not reloaded

        // Past the interval with nothing showing, the manager installs its callback and shows the
        // ad.
        manager.showAd(() -> done[0]++, null);
        assertTrue(ad.shown);
        // The manager sets isAdShowing when the ad reports it is shown, and on dismissal it clears
        // the flag and runs the completion, so done reaches 3.
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(InterstitialAdManager.isAdShowing);
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(3, done[0]);
        assertFalse(InterstitialAdManager.isAdShowing);
        // Lets any load started after the dismissal reach the SDK before a new ad is delivered
        // through the listener.
        idle();
        ((InterstitialAdLoadCallback) field(manager, "loadCallback", null)).onAdLoaded(new FakeAd());
        assertFalse(manager.isAdReady()); // 20 s have not passed since the show
    }

    @Test
    public void startAppReadyOnlyWhenLoadedFreshAndPastIntervalAndShowCompletes() throws Exception {
        // The StartApp manager needs a Context, and its load completes through a private
        // AdEventListener instead of a load callback.
        StartAppInterstitialManager manager = new StartAppInterstitialManager(RuntimeEnvironment.getApplication());
        assertFalse(manager.isAdReady());
        // An empty anonymous Ad delivered through loadListener completes the load.
        manager.loadAd(null);
        idle();
        ((AdEventListener) field(manager, "loadListener", null)).onReceiveAd(new Ad() { });
        config("interstitialAd_interval=60");
        // A fresh ad within the 60 s interval is still not ready.
        assertFalse(manager.isAdReady());
        int[] done = {0};
        // The completion runs even though the ad is held back.
        manager.showAd(() -> done[0]++, null);
        idle();
        config("interstitialAd_interval=20");
        assertTrue(manager.isAdReady());
        manager.showAd(() -> done[0]++, null); // the stand-in does not display it
        idle();
        assertEquals(2, done[0]);
        // Nothing was displayed, so the loaded ad stays ready.
        assertTrue(manager.isAdReady());
        // Same one-hour staleness rule as the Google manager.
        field(manager, "lastLoadTime", System.currentTimeMillis() - 3601000);
        assertFalse(manager.isAdReady());
    }

    /**
     * The network is chosen on each call, not at construction: a manager built under START_AD
     * takes the Google path once the property is gone and switches back when it returns.
     */
    @Test
    public void adManagerRereadsNetworkOnEachCall() throws Exception {
        config("com_easy_download_pinrest_ad_type=START_AD");
        AdManager manager = new AdManager(RuntimeEnvironment.getApplication());
        System.clearProperty("remoteconfig.file"); // a missing key means Google
        ShadowLog.clear();
        manager.showInterstitialAd(null, null);
        idle();
        // Only the Google load failure is logged, so the START_AD value read at construction was
        // not kept.
        assertTrue(logged("Load Full Error"));
        assertFalse(logged("Fail to load Start Ad"));
        config("com_easy_download_pinrest_ad_type=START_AD");
        // loadInterstitialAd reads the network again and goes back to StartApp.
        manager.loadInterstitialAd(null);
        idle();
        assertTrue(logged("Fail to load Start Ad"));
    }

    private static boolean logged(String prefix) {
        // Matches any captured message that starts with the prefix, whatever its tag.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(prefix));
    }
}
