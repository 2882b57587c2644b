/*
 * Shows a fixed how-to screen. The title is set from a string resource, and two guide images are
 * loaded from drawables into the bound image views with Glide. The back button closes the
 * activity.
 */
package com.core.app.ui.howto;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.core.app.base.BaseActivity;
import com.easy.download.pinrest.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class HowToDownloadActivity extends BaseActivity {

  @BindView(R.id.tvScreenTitle)
  TextView tvScreenTitle;
  @BindView(R.id.guide_03)
  AspectRatioImageView guide03;
  @BindView(R.id.guide_04)
  AspectRatioImageView guide04;

  /**
   * Uses the views bound in initViews, so binding must already have happened or these fields are
   * null.
   */
  @Override
  protected void setupData() {
    tvScreenTitle.setText(R.string.nav_how_to_down);
    Glide.with(this)
        .load(R.drawable.facebook_copy_link)
        .into(guide03);
    Glide.with(this)
        .load(R.drawable.home_paste)
        .into(guide04);
  }

  @OnClick(R.id.backButton)
  public void onViewClicked() {
    finish();
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_tutorial;
  }

  @Override
  public void initViews() {
    setUnbinder(ButterKnife.bind(this));
  }
}
