/*
 * Checks that the application has built its component with a repository. It then starts whatever
 * activity the manifest names as launcher and checks that it is SplashActivity. That activity must
 * start nothing before 3 s of simulated time, then open MainActivity and finish.
 */
package com.core.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.core.app.ApplicationImpl;
import com.core.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The application builds its graph, and the launcher hands over to the main screen after 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensMainAfterThreeSecondsAndFinishes() throws Exception {
        ApplicationImpl app = (ApplicationImpl) RuntimeEnvironment.getApplication();
        assertNotNull(app.getComponent().getRepository());
        // The launch intent comes from the package manager, so the manifest's launcher entry is
        // what gets tested.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash instanceof SplashActivity);

        // At 2900 ms nothing has started yet; the next 100 ms reaches 3000 ms, where the hand-over
        // must have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
