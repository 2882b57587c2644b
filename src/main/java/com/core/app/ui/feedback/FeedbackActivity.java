/*
 * Collects a feedback report from five checkboxes and a free-text field, then hands it to an email
 * app through a chooser. setupData wires every checkbox and the text field to updateSubmitState,
 * which after each change enables the submit button when any reason is ticked, or when "other" is
 * ticked with non-empty text. The latest typed text is cached in feedbackText, which both the
 * enable check and submitFeedback read. Pressing submit builds the body and launches the chooser
 * with request code 1001, and onActivityResult then thanks the user and closes the screen.
 */
package com.core.app.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.base.BaseActivity;
import com.easy.download.pinrest.R;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tvScreenTitle)
    TextView tvScreenTitle;
    @BindView(R.id.browserVideoCb)
    CheckBox browserVideoCb;
    @BindView(R.id.browserPhotoCb)
    CheckBox browserPhotoCb;
    @BindView(R.id.noDownloadResourceVideoCb)
    CheckBox noDownloadResourceVideoCb;
    @BindView(R.id.tooManyAdsCB)
    CheckBox tooManyAdsCB;
    @BindView(R.id.otherCB)
    CheckBox otherCB;
    @BindView(R.id.otherFeedBackIp)
    EditText otherFeedBackIp;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Last text typed into otherFeedBackIp, written by the text watcher; it stays null until the
     * first edit, which is why submitFeedback checks it before appending.
     */
    private String feedbackText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
        // The bound view fields are null until this binding runs.
        setUnbinder(ButterKnife.bind(this));
    }

    /**
     * Example: with no box ticked, ticking "other" alone leaves the button disabled until text is
     * typed, and clearing the text disables it again even though "other" stays ticked.
     */
    private void updateSubmitState() {
        boolean enabled = browserVideoCb.isChecked()
                        || browserPhotoCb.isChecked()
                        || noDownloadResourceVideoCb.isChecked()
                        || tooManyAdsCB.isChecked()
                        || (otherCB.isChecked() && !TextUtils.isEmpty(feedbackText));
        btnSubmit.setEnabled(enabled);
    }


    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle mailto, while
     * the recipient, subject and body travel as extras.
     */
    private void sendFeedbackEmail(String subject, String body, String emailTo) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);
        email.setData(Uri.parse("mailto:"));
        // Request code 1001 is the value onActivityResult matches before finishing the screen.
        startActivityForResult(Intent.createChooser(email, getString(R.string.select_email_to_send)), 1001);
    }

    /**
     * Order is device lines, then one line per ticked box in screen order, then the
     * typed text. The typed text is added even when "other" is unchecked.
     */
    private void submitFeedback() {
        // Example with the video box and "other" ticked and some text typed: three device lines
        // (the fixed version 2.0, the SDK level and the brand), the video reason line, the others
        // line, then the typed text with no trailing newline.
        StringBuilder body = new StringBuilder();
        body.append("App Version: 2.0\n");
        body.append("OS: ").append(Build.VERSION.SDK_INT).append("\n");
        body.append("Brand: ").append(Build.BRAND).append("\n");
        if (browserVideoCb.isChecked()) {
            body.append(getString(R.string.can_t_browse_videos)).append("\n");
        }
        if (browserPhotoCb.isChecked()) {
            body.append(getString(R.string.can_t_browse_photos)).append("\n");
        }
        if (noDownloadResourceVideoCb.isChecked()) {
            body.append(getString(R.string.no_download_resources_detected)).append("\n");
        }
        if (tooManyAdsCB.isChecked()) {
            body.append(getString(R.string.too_many_ads)).append("\n");
        }
        if (otherCB.isChecked()) {
            body.append(getString(R.string.others)).append("\n");
        }
        if (feedbackText != null) {
            body.append(feedbackText);
        }
        String text = body.toString();
        String email = getString(R.string.feedback_email);
        String subjectText = getString(R.string.email_feed_back_subject);
        sendFeedbackEmail(subjectText, text, email);
    }

    @Override
    protected void setupData() {
        tvScreenTitle.setText(R.string.scr_feed_back);

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        otherFeedBackIp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is cached before the recompute so updateSubmitState sees the new value.
                feedbackText = s.toString();
                updateSubmitState();
            }
        });

        // Each listener only triggers a recompute; the checked states are read back from the views
        // in updateSubmitState and submitFeedback.
        browserVideoCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitState();
        });
        browserPhotoCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitState();
        });
        noDownloadResourceVideoCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitState();
        });
        tooManyAdsCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitState();
        });
        otherCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateSubmitState();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the chooser request, including a cancel,
        // shows the thanks message and finishes the activity.
        if (requestCode==1001){
            showMessage(R.string.thanks_for_fb);
            finish();
        }
    }

    @OnClick({R.id.btnSubmit, R.id.backButton})
    public void onViewClicked(View view) {
        // Submit and back share this handler, and the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.btnSubmit:
                submitFeedback();
                break;
            case R.id.backButton:
                finish();
                break;
        }
    }
}
