/*
 * Compound input field built from an inflated layout. init reads the view's styled XML attributes
 * once, applies hint, input type, length limit, alignment and background to the inner edit text,
 * and installs listeners. Each text change clears a shown error when the text is non-empty and
 * reports the new value to the registered callback. The edit text's clear action reports an empty
 * string. showError toggles an error label and swaps the input background between an error
 * drawable and the normal one.
 */
package com.core.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.core.app.callback.ResultCallback;
import com.easy.download.pinrest.R;
import com.google.android.material.textfield.TextInputLayout;

public class InputValueView extends ConstraintLayout {

    ClearableEditText inputEditText;
    TextView errorView;
    TextInputLayout inputLayout;
    /**
     * Custom background from XML, or null. showError puts it back when an error is cleared, so it
     * has to outlive init.
     */
    private android.graphics.drawable.Drawable background;
    private ResultCallback valueChangeListener;

    public InputValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        String hint = null;
        String inputType = null;
        // -1 means no limit, and getInt below keeps -1 when the attribute is absent.
        int maxLength = -1;
        String inputVAlign = null;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.InputValueView, 0, 0);
        try {
            hint = a.getString(R.styleable.InputValueView_ivvHint);
            inputType = a.getString(R.styleable.InputValueView_ivvInputType);
            a.getDrawable(R.styleable.InputValueView_ivvStartIcon);
            maxLength = a.getInt(R.styleable.InputValueView_ivvMaxLength, -1);
            inputVAlign = a.getString(R.styleable.InputValueView_ivvGravity);
            background = a.getDrawable(R.styleable.InputValueView_ivvBackground);
            a.getString(R.styleable.InputValueView_ivvError);
        } finally {
            // Recycled in finally so the attribute array is released even if a lookup throws.
            a.recycle();
        }

        // Inflates into this view, so the inner views exist only after this line and every later
        // step depends on it.
        View rootLayout = ViewGroup.inflate(context, R.layout.layout_input_value, this);
        inputEditText = rootLayout.findViewById(R.id.ivvInputView);
        errorView = rootLayout.findViewById(R.id.ivvErrorView);
        inputLayout = rootLayout.findViewById(R.id.textInputLayout);

        // The length filter applies only to number fields. For example, maxLength 6 with input
        // type "number" caps input at 6 characters, while any other type ignores maxLength.
        if (maxLength > 0 && "number".equalsIgnoreCase(inputType)) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            inputEditText.setFilters(FilterArray);
        }

        if (hint != null && !TextUtils.isEmpty(hint))
            inputEditText.setHint(hint);

        // Input type
        if (inputType != null && !TextUtils.isEmpty(inputType)) {
            // Matching ignores case. An unrecognised non-empty type leaves the edit text's input
            // type untouched, while a missing or empty type gets the setup in the else branch.
            if (inputType.equalsIgnoreCase("number"))
                inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            else if (inputType.equalsIgnoreCase("text"))
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            else if (inputType.equalsIgnoreCase("password")) {
                inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                inputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            }
        }else
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // Alignment
        if (inputVAlign != null && !TextUtils.isEmpty(inputVAlign)) {
            if (inputVAlign.equalsIgnoreCase("start")) inputEditText.setTextAlignment(View
                    .TEXT_ALIGNMENT_TEXT_START);
            else if (inputVAlign.equalsIgnoreCase("end")){
                inputEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                // Converts 24 dp to pixels with rounding and reserves that much right padding for
                // end-aligned text; the other sides become 0. Example: density 2.0 gives 48.5,
                // which the cast truncates to 48.
                final float scale = getResources().getDisplayMetrics().density;
                int pixels = (int) (24 * scale + 0.5f);
                inputEditText.setPadding(0, 0, pixels, 0);
            }
            else if (inputVAlign.equalsIgnoreCase("center")) inputEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else
            inputEditText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        if(background!=null){
            inputEditText.setBackground(background);
        }

        // Reports an empty value when the inner edit text signals that it was cleared.
        inputEditText.setOnTextClearedListener(() -> {
            if (valueChangeListener != null) valueChangeListener.onResult("");
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clear error
                if (s != null && s.toString().length() > 0) showError(null);
                // Runs after every edit, including setText from setValue, so programmatic changes
                // also reach the callback. Null text is reported as an empty string.
                if (valueChangeListener != null)
                    valueChangeListener.onResult(s != null ? s.toString() : "");
            }
        });
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setValue(String value) {
       inputEditText.setText(value);
    }

    public void setValueChangeListener(ResultCallback valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void showError(String errorMsg) {
        // A null or empty message hides the label and counts as no error; afterTextChanged relies
        // on this when it passes null.
        boolean isError = !TextUtils.isEmpty(errorMsg);
        errorView.setText(errorMsg);
        errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
        // Clearing an error restores the custom XML background when one was given, and otherwise
        // the common edit-text drawable.
        if(background != null) {
            final Drawable drawable = isError ? getResources().getDrawable(R.drawable.bg_edit_text_common_error) :
                   background;
            inputEditText.setBackground(drawable);
        }else {
            final Drawable drawable = isError ? getResources().getDrawable(R.drawable.bg_edit_text_common_error) :
                    getResources().getDrawable(R.drawable.bg_edit_text_common);
            inputEditText.setBackground(drawable);
        }
    }
}
