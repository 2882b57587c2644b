/*
 * Builds InputValueView instances in a FeedbackActivity context and checks showError, which
 * reveals the message line and paints the field's error fill. Typing or an empty error hides the
 * line again. It then restores either the common fill or the drawable set through ivvBackground.
 */
package com.core.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.core.app.ui.feedback.FeedbackActivity;
import com.easy.download.pinrest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The error line under the field, and the background it puts back when the error clears.
 */
@RunWith(RobolectricTestRunner.class)
public class InputValueViewTest {
    /**
     * Fill colours, compared as ARGB ints against the default colour of the field's background.
     */
    private static final int ERROR_FILL = 0xFFFFEBEE;
    private static final int COMMON_FILL = 0xFFFFFFFF;

    private final Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

    /**
     * Assumes the field's background is a GradientDrawable and reads its colour for the default
     * state.
     */
    private static int fill(InputValueView view) {
        return ((GradientDrawable) view.inputEditText.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void errorShowsAndTypingClearsItToTheCommonBackground() {
        // Null attributes leave no own background, so clearing the error falls back to the common
        // fill.
        InputValueView view = new InputValueView(activity, null);
        view.showError("Bad link");
        assertEquals(View.VISIBLE, view.errorView.getVisibility());
        assertEquals("Bad link", view.errorView.getText().toString());
        assertEquals(ERROR_FILL, fill(view));

        view.setValue("h");
        assertEquals(View.GONE, view.errorView.getVisibility());
        assertEquals(COMMON_FILL, fill(view));
    }

    @Test
    public void clearingRestoresTheBackgroundFromTheAttribute() {
        InputValueView view = new InputValueView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ivvBackground, "@drawable/bg_video_selected").build());
        Drawable own = view.inputEditText.getBackground();
        assertEquals(0xFFBBDEFB, fill(view));
        view.showError("Bad link");
        assertEquals(ERROR_FILL, fill(view));
        // An empty message counts as clearing the error.
        view.showError("");
        assertEquals(View.GONE, view.errorView.getVisibility());
        // The very drawable object from the attribute is put back, not a new one with the same
        // colour.
        assertSame(own, view.inputEditText.getBackground());
    }
}
