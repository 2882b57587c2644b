/*
 * Starts the privacy activity and checks its title and that its WebView was sent the bundled
 * privacy.html asset. It also checks that the progress spinner hides when the page finishes and
 * that back finishes the activity.
 */
package com.core.app.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.easy.download.pinrest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy policy screen shows the bundled asset page and closes on back.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void showsPolicyAssetPageAndClosesOnBack() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow records the last URL passed to load.
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy policy", ((TextView) activity.findViewById(R.id.tvScreenTitle)).getText().toString());

        // The spinner's id comes from the AgentWeb library's resources, not the app's.
        View spinner = activity.findViewById(com.just.agentweb.R.id.progress_circular);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // No page really loads under Robolectric, so the test calls the installed client's
        // onPageFinished itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/privacy.html");
        assertEquals(View.GONE, spinner.getVisibility());

        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
