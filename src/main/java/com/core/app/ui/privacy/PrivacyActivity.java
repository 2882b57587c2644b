/*
 * Shows a bundled HTML privacy page in a WebView with a title and a back button. getLayoutId
 * supplies the layout, initViews binds the annotated fields through ButterKnife, and setupData
 * fills the title and starts the page load.
 */
package com.core.app.ui.privacy;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.base.BaseActivity;
import com.easy.download.pinrest.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(com.just.agentweb.R.id.progress_circular)
    ProgressBar progressCircular;
    @BindView(R.id.tvScreenTitle)
    TextView tvScreenTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initViews() {
        setUnbinder(ButterKnife.bind(this));
    }

    @Override
    protected void setupData() {
        tvScreenTitle.setText(R.string.nav_privacy_policy);

        // The spinner stays visible until a page load finishes. The client then hides it, and
        // nothing shows it again for later loads.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressCircular.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    @OnClick(R.id.backButton)
    public void onViewClicked() {
        finish();
    }
}
