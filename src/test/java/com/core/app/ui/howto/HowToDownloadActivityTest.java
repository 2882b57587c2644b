/*
 * Starts the how-to activity under Robolectric and checks its title. It then waits until both
 * guide images have a drawable, taps back and expects the activity to finish.
 */
package com.core.app.ui.howto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.download.pinrest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The how-to screen shows its title and both guide images; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HowToDownloadActivityTest {

    @Test
    public void showsGuidesAndBackCloses() throws InterruptedException {
        HowToDownloadActivity activity = Robolectric.buildActivity(HowToDownloadActivity.class).setup().get();
        assertEquals("How to download", ((TextView) activity.findViewById(R.id.tvScreenTitle)).getText().toString());
        ImageView guide03 = activity.findViewById(R.id.guide_03);
        ImageView guide04 = activity.findViewById(R.id.guide_04);
        // The images arrive after setup, so this polls. Each of up to 500 rounds sleeps 10 ms of
        // real time and runs the main looper's queued work, about 5 s at most, and stops once both
        // views hold a drawable.
        for (int i = 0; i < 500 && (guide03.getDrawable() == null || guide04.getDrawable() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(guide03.getDrawable());
        assertNotNull(guide04.getDrawable());

        activity.findViewById(R.id.backButton).performClick();
        // Runs whatever the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
