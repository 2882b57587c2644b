/*
 * Checks that BaseActivity takes its ad type from the file named by the remoteconfig.file system
 * property. The file is read again on each loadAdTypeConfig call, and the type returns to
 * "ADMOD_AD" once the property is gone.
 */
package com.core.app.base;

import static org.junit.Assert.assertEquals;

import com.core.app.ui.main.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearConfig() {
        // The property is process-wide. Clearing it here keeps a test that failed midway from
        // leaking its temporary config into later tests.
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void adTypeFallsBackToAdmobUntilRemoteValueIsSet() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals("ADMOD_AD", activity.getAdType());
        File config = folder.newFile();
        Files.write(config.toPath(), "com_easy_download_pinrest_ad_type=START_AD\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        activity.loadAdTypeConfig();
        assertEquals("START_AD", activity.getAdType());
        System.clearProperty("remoteconfig.file");
        // Reloading with the property cleared shows that the remote value is not kept once its
        // source is gone.
        activity.loadAdTypeConfig();
        assertEquals("ADMOD_AD", activity.getAdType());
    }
}
