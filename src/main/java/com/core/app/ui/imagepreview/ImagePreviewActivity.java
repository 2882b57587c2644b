/*
 * Displays one image in a bound view, loaded with Glide from the URL in the EXTRA_URL intent
 * extra. The back button finishes the activity.
 */
package com.core.app.ui.imagepreview;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.core.app.base.BaseActivity;
import com.easy.download.pinrest.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class ImagePreviewActivity extends BaseActivity {

  @BindView(R.id.tvScreenTitle)
  TextView tvScreenTitle;
  @BindView(R.id.imagePreview)
  AspectRatioImageView imagePreview;

  @Override
  protected void setupData() {
    String url = getIntent().getStringExtra("EXTRA_URL");
    // A missing or empty extra leaves the image view unloaded instead of passing an empty URL to
    // Glide.
    if (!TextUtils.isEmpty(url)) {
      Glide.with(this)
          .load(url)
          .into(imagePreview);
    }
  }

  @OnClick(R.id.backButton)
  public void onViewClicked() {
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_image_preview;
  }

  @Override
  public void initViews() {
    setUnbinder(ButterKnife.bind(this));
  }
}
