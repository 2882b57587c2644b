/*
 * Each test writes a one-line properties file choosing the ad network, points remoteconfig.file at
 * it, starts MainActivity, then makes an interstitial request and a native load with no ad
 * available. ShadowLog is cleared after startup, so the assertions see only messages logged by the
 * ad calls.
 */
package com.core.app.ads_mangager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.app.ApplicationImpl;
import com.core.app.ui.main.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * With no ad from either network, the interstitial and native paths of the chosen network still
 * reach their callbacks, so the screen that asked goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearConfig() {
        // The property is JVM-wide, so it is cleared after each test; otherwise the next test
        // would read a file TemporaryFolder has already deleted.
        System.clearProperty("remoteconfig.file");
    }

    private void runAdPaths(String adType) throws IOException {
        File config = folder.newFile("remote_config.properties");
        Files.write(config.toPath(), ("com_easy_download_pinrest_ad_type=" + adType + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLog.clear();

        boolean[] completed = {false};
        ApplicationImpl.getAdManager().showInterstitialAd(() -> completed[0] = true, activity);
        // The callback must already have run when showInterstitialAd returns, with no looper
        // idling in between.
        assertTrue(completed[0]);
        activity.loadAd("ca-app-pub-0000000000000000/0000000000");
        // Runs pending main-looper work so any asynchronous native-load callback has logged before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean logged(String prefix) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    @Test
    public void admobPathsReachTheirCallbacks() throws IOException {
        runAdPaths("ADMOD_AD");
        assertTrue(logged("Load Full Error"));
        assertTrue(logged("Native Ad onAdFailedToLoad"));
    }

    @Test
    public void startAdPathsReachTheirCallbacks() throws IOException {
        runAdPaths("START_AD");
        assertTrue(logged("Fail to load Start Ad"));
        assertTrue(logged("StartAppNativeAd: No ad available"));
        // START_AD must not also go through the Google native path.
        assertFalse(logged("Native Ad onAdFailedToLoad"));
    }
}
