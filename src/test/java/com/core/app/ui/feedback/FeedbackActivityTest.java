/*
 * Walks FeedbackActivity through its whole flow in one Robolectric test. Submit starts disabled,
 * and each tick or text change is checked for how it enables Submit. Clicking Submit is checked
 * through the chooser intent it starts, whose wrapped mailto intent must carry the address and the
 * ticked problem labels. Returning from the chooser, here with a cancel, must show the custom
 * thanks toast and finish the activity.
 */
package com.core.app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.download.pinrest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A ticked problem or typed text enables Submit, Submit opens an email chooser, and coming
 * back thanks the user and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void submitEnablesSendsEmailAndThanks() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView submit = activity.findViewById(R.id.btnSubmit);
        EditText text = activity.findViewById(R.id.otherFeedBackIp);
        assertFalse(submit.isEnabled());

        ((CheckBox) activity.findViewById(R.id.otherCB)).setChecked(true);
        // Ticking Others alone leaves Submit disabled, so Others counts only once it has text.
        assertFalse(submit.isEnabled());
        text.setText("Pages load slowly");
        assertTrue(submit.isEnabled());
        text.setText("");
        // Clearing the text disables Submit again even though Others is still ticked.
        assertFalse(submit.isEnabled());
        ((CheckBox) activity.findViewById(R.id.tooManyAdsCB)).setChecked(true);
        assertTrue(submit.isEnabled());

        submit.performClick();
        // Idling the main looper runs any posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Others was ticked before Too many ads, yet the body lists Too many ads first, each label
        // ending in a newline, so the order does not follow tick order.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Too many ads\nOthers\n"));

        // Even a canceled result leads to the thanks toast and the finish.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its text is read from R.id.toast_text rather than from
        // the toast's own text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Thanks for your feedback!", toast.getText().toString());
        assertTrue(activity.isFinishing());
    }
}
