/*
 * Keeps a trailing clear icon in step with the content: the constructor and every text change
 * recompute whether it shows. A touch lifted inside the icon's band clears the field. Every update
 * rewrites all four relative compound drawables, so any other drawable set on this view is
 * replaced.
 */
package com.core.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.easy.download.pinrest.R;

/**
 * EditText with a clear icon at its end while it holds text. Tapping the icon empties the field
 * and tells the OnTextClearedListener.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnTextClearedListener {
        void onTextCleared();
    }

    private Drawable clearDrawable;
    private OnTextClearedListener onTextClearedListener;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_text);
        // Sets the first icon state, for example for text that the layout supplies.
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    public void setOnTextClearedListener(OnTextClearedListener listener) {
        this.onTextClearedListener = listener;
    }

    private boolean hasText() {
        return getText() != null && getText().length() > 0;
    }

    private void updateClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, hasText() ? clearDrawable : null, null);
    }

    /**
     * Empties the field, then reports the clear.
     */
    public void clear() {
        // setText goes through onTextChanged, which hides the icon before the listener runs.
        setText("");
        if (onTextClearedListener != null) {
            onTextClearedListener.onTextCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released over the clear icon clears the field instead of moving the cursor.
        if (event.getAction() == MotionEvent.ACTION_UP && hasText()) {
            // The icon spans the last intrinsic-width pixels before the end padding, measured from
            // the right edge; with width 500, end padding 16 and icon 48, iconStart is 436, so
            // lifts at x of 436 or more clear the field.
            int iconStart = getWidth() - getPaddingEnd() - clearDrawable.getIntrinsicWidth();
            if (event.getX() >= iconStart) {
                clear();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
