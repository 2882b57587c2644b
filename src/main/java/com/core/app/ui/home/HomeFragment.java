/*
 * Home screen where the user pastes or types a link, asks the presenter to parse it, and picks
 * results from a bottom sheet to download. bindViews injects the presenter, binds the views and
 * attaches the presenter; initViews then calls attachView so the presenter can hook the input
 * widget, and starts a native ad load. The presenter calls back through HomeView to toggle the
 * download button and show found items or promotions, while the interstitial ad manager gates both
 * opening the results sheet and opening a single item. Item clicks play videos in the player or
 * open other media in an image preview, and onDestroyView detaches the presenter.
 */
package com.core.app.ui.home;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.ads_mangager.NativeAdHolder;
import com.core.app.base.BaseNativeAdFragment;
import com.core.app.callback.ItemListener;
import com.core.app.callback.MessageListener;
import com.core.app.repository.model.ChannelInfo;
import com.core.app.repository.model.Video;
import com.core.app.ui.adapter.HomeFindedAdapter;
import com.core.app.ui.adapter.PromotionAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerLauncher;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.widget.InputValueView;
import com.core.app.utils.AppHelper;
import com.easy.download.pinrest.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.santalu.aspectratioimageview.AspectRatioImageView;
import com.startad.android.ads.nativetemplates.StartAdNativeView;
import com.startad.android.ads.nativetemplates.StartAdTemplateStyle;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseNativeAdFragment implements HomeView, MessageListener, ItemListener {

    @BindView(R.id.btnDownloadView)
    Button btnDownloadView;
    /**
     * Not bound by ButterKnife; HomePresenterInjector assigns it directly, so it is
     * package-private and null until bindViews runs the injection.
     */
    HomePresenterContract<HomeView> presenter;
    @BindView(R.id.inputUrlView)
    InputValueView inputUrlView;
    @BindView(R.id.promotionRecycleView)
    RecyclerView promotionRecycleView;
    @BindView(R.id.nav_other)
    AspectRatioImageView navOther;
    @BindView(R.id.nativeAdView)
    TemplateView nativeAdView;
    @BindView(R.id.startNativeAdView)
    StartAdNativeView startNativeAdView;
    /**
     * Bottom-sheet parts, created together on the first showBottomSheet call and reused
     * afterwards; videoListView and findedAdapter are non-null only once bottomSheetDialog is.
     */
    RecyclerView videoListView;
    BottomSheetDialog bottomSheetDialog;
    HomeFindedAdapter findedAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public InputValueView getInputView() {
        return inputUrlView;
    }

    /**
     * Videos are played in ExoPlayerActivity as a one-item media list with extension
     * decoders not preferred. Other items open in ImagePreviewActivity with only their URL.
     */
    private void openItem(Video video) {
        if (video.isVideo()) {
            //should play video
            Intent intent = new Intent(getHostActivity(), ExoPlayerActivity.class);
            intent.putExtra("TITLE", video.getTitle());
            intent.putExtra("prefer_extension_decoders", false);
            List<MediaItem> videos = new ArrayList<>();
            // The list holds exactly one MediaItem built from the item's URL, and
            // ExoPlayerLauncher attaches it to the intent.
            MediaItem item = MediaItem.fromUri(video.getUrl());
            videos.add(item);
            ExoPlayerLauncher.putMediaItems(videos, intent);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getHostActivity(), ImagePreviewActivity.class);
            intent.putExtra("EXTRA_URL", video.getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onVideoSelect(Video video) {

    }

    /**
     * The item is opened from the callback given to showInterstitialAd, not directly.
     */
    @Override
    public void onVideoClick(Video video) {
        //Ad close watch videos
        ApplicationImpl.getAdManager().showInterstitialAd(() -> {
            openItem(video);
        }, getHostActivity());
    }

    private void showBottomSheet(List<Video> items) {
        // The first call inflates the sheet and wires close and download once; later calls reuse
        // the dialog and only swap in a new adapter for the new items, so selections from an
        // earlier result are not carried over.
        if (bottomSheetDialog == null) {
            View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_home_finded, null);
            ImageView closeBtn = bottomSheetDialogView.findViewById(R.id.closeBtn);
            Button btnDownload = bottomSheetDialogView.findViewById(R.id.btnDownload);
            videoListView = bottomSheetDialogView.findViewById(R.id.videoList);
            videoListView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            videoListView.setNestedScrollingEnabled(false);
            bottomSheetDialog = new BottomSheetDialog(getHostActivity(), R.style.BottomSheetDialogTheme);
            videoListView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            findedAdapter = new HomeFindedAdapter(getHostActivity(), items, this);
            videoListView.setAdapter(findedAdapter);
            bottomSheetDialog.setContentView(bottomSheetDialogView);
            closeBtn.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
            });
            // The sheet is dismissed first, then the adapter's selection goes to the presenter,
            // which does nothing for an empty selection and otherwise asks for storage permission.
            btnDownload.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                // findedAdapter is read at click time, so after a reuse this is always the newest
                // adapter rather than the one present when the listener was set.
                presenter.downloadFiles(findedAdapter.getSelectedItems());
            });

            bottomSheetDialog.show();
        } else {
            findedAdapter = new HomeFindedAdapter(getHostActivity(), items, this);
            videoListView.setAdapter(findedAdapter);
            bottomSheetDialog.show();

        }
    }

    /**
     * The same gating as onVideoClick applies: the sheet opens inside the interstitial callback.
     */
    @Override
    public void showFoundItems(List<Video> items) {

       //Ad close watch result
        ApplicationImpl.getAdManager().showInterstitialAd(() -> {
            showBottomSheet(items);
        }, getHostActivity());
    }

    @Override
    public void showPromotions(List<ChannelInfo> promotions) {
        // The list starts hidden in the layout and is shown here; the presenter calls this only
        // with a non-empty list.
        promotionRecycleView.setVisibility(View.VISIBLE);
        // Passing this as the listener routes promotion clicks to onPromotionClick.
        PromotionAdapter adapter = new PromotionAdapter(promotions, getHostActivity(), this);
        promotionRecycleView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before bindViews injected the presenter.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.nav_how)
    public void howToDownLoad(){
        getHostActivity().startActivity(new Intent(getHostActivity(),HowToDownloadActivity.class));
    }

    @Override
    public void onPromotionClick(String packageName) {
        try {
            // The market: URI opens the store app; if no activity handles it, startActivity throws
            // and the same package page is opened as an https URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void initViews() {
        navOther.setVisibility(View.VISIBLE);
        // attachView reads inputUrlView through getInputView and loads promotions into
        // promotionRecycleView, so the bound views must exist by now.
        presenter.attachView(this);
        // The loaded ad comes back through onAdLoaded.
        loadNativeAd("ca-app-pub-0000000000000000/0000000000");
    }

    @OnClick(R.id.btnDownloadView)
    public void onDownloadPress() {
        // parseUrl checks the URL the presenter cached from the input listener, not text read from
        // the widget here.
        presenter.parseUrl();
    }

    @OnClick(R.id.nav_other)
    public void onOpenPinterest() {
        AppHelper.openPinterest(getHostActivity());
    }

    @OnClick(R.id.btnPasteView)
    public void onPastePress() {
        try {
            // The checks return quietly when the clipboard is empty or holds something other than
            // plain text; when no description is available the MIME check is skipped. Any
            // exception, such as a first item without text, is swallowed so a paste attempt never
            // crashes the screen.
            ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            //check if clipboard has content
            if (!clipboard.hasPrimaryClip()) {
                return;
            }
            //check if clipboard content is plain text
            if (clipboard.getPrimaryClipDescription() != null) {
                if (!clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    return;
                }
            }
            //check if clipboard has item
            if (clipboard.getPrimaryClip() == null) {
                return;
            }
            String content = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            // An empty clip leaves the current input untouched.
            if (!TextUtils.isEmpty(content)) {
                inputUrlView.setValue(content);
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public void setDownloadEnabled(boolean enabled) {
        // Driven by the presenter, which enables the button exactly when its cached URL is
        // non-empty.
        btnDownloadView.setEnabled(enabled);
    }

    @OnClick(R.id.nav_bar)
    public void onViewClicked() {
        ((MainActivity) getHostActivity()).toggleDrawer();
    }

    @Override
    protected void bindViews(View view) {
        // Injection fills presenter, which the attach call two lines below needs; binding in
        // between ensures the views exist before the presenter can reach them.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this, view));
        presenter.attach(this);
    }

    /**
     * The ad type picks which view shows the ad, and unknown types are ignored. Each branch
     * also needs the ad object and its view to be non-null, so a load that arrives after unbinding
     * changes nothing.
     */
    @Override
    public void onAdLoaded(NativeAdHolder holder) {
        if ("ADMOD_AD".equals(holder.getAdType())) {
            if (holder.getAdmobNativeAd() != null && nativeAdView != null) {
                nativeAdView.setVisibility(View.VISIBLE);
                ColorDrawable colorDrawable = new ColorDrawable(0xEFEFEF);
                NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
                builder.withMainBackgroundColor(colorDrawable);
                NativeTemplateStyle styles = builder.build();
                nativeAdView.setStyles(styles);
                nativeAdView.setNativeAd(holder.getAdmobNativeAd());
            }
        } else if ("START_AD".equals(holder.getAdType())) {
            if (holder.getStartAdNativeAd() != null && startNativeAdView != null) {
                startNativeAdView.setVisibility(View.VISIBLE);
                ColorDrawable colorDrawable = new ColorDrawable(0xEFEFEF);
                StartAdTemplateStyle.Builder builder = new StartAdTemplateStyle.Builder();
                builder.withBackgroundColor(colorDrawable);
                StartAdTemplateStyle styles = builder.build();
                startNativeAdView.setStyles(styles);
                startNativeAdView.setNativeAd(holder.getStartAdNativeAd());
            }
        }
    }
}
