/*
 * Shows a web page inside the main pager and acts as the view for a presenter that supplies the
 * web clients and carries out menu and video actions. bindViews injects the presenter and attaches
 * it, onWebReady calls its init, and onDestroyView detaches it; the base class asks for the start
 * URL and clients through the overridden hooks. Found videos appear in a cached bottom-sheet
 * dialog, from which one can be previewed in the ExoPlayer activity or downloaded. A second sheet
 * inside the layout hides the download button and bottom bar while it is expanded.
 */
package com.core.app.ui.browser;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.base.BaseWebFragment;
import com.core.app.callback.ItemListener;
import com.core.app.repository.model.Video;
import com.core.app.ui.adapter.VideoFindedAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerLauncher;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.download.pinrest.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class BrowserFragment extends BaseWebFragment implements BrowserView, PopupMenu.OnMenuItemClickListener {

    /**
     * The bound fields below are filled by BrowserFragment_ViewBinding during bindViews and set
     * back to null by its unbind.
     */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.downloadButton)
    FloatingActionButton downloadButton;

    @BindView(R.id.browser_root)
    CoordinatorLayout browserRoot;
    @BindView(R.id.bottom_sheet)
    RelativeLayout bottomSheet;
    @BindView(R.id.videoList)
    RecyclerView videoList;
    /**
     * Belongs to the video dialog, not the fragment layout; set the first time showVideoList
     * builds that dialog.
     */
    RecyclerView dialogVideoList;

    /**
     * Injected in bindViews; null until then, which is why onDestroyView and onResume check it.
     */
    BrowserPresenter<BrowserView> presenter;
    /**
     * Built once by showVideoList and then reused, so its buttons and list survive between calls.
     */
    private BottomSheetDialog videoDialog;
    private BottomSheetDialog loginDialog;
    private VideoFindedAdapter videoAdapter;
    private PopupMenu popupMenu;
    private View rootView;
    /**
     * Controls the in-layout bottom_sheet; set in initViews and used by the close button handler.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    @Override
    protected String getUrl() {
        // Requires arguments to be set, as MainPagerAdapter does for position 3; a bundle lacking
        // EXTRA_URL yields an empty string.
        return getArguments().getString("EXTRA_URL", "");
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        // The three client hooks delegate to the presenter, so it must already be injected when
        // the base class asks for them.
        return presenter.createChromeClient();
    }

    @Override
    protected MiddlewareWebClientBase createClientMiddleware() {
        return presenter.createMiddlewareClient();
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return presenter.createWebViewClient();
    }

    @Override
    public void setBackVisibility(int visibility) {
        ivBack.setVisibility(visibility);
        viewLine.setVisibility(visibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    public void onWebReady() {
        presenter.init(this);
    }

    @Override
    protected void onPageTitle(WebView view, String title) {
        super.onPageTitle(view, title);
        toolbarTitle.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; rootView is kept because getWebParent looks
        // up the web container in it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Skipped when bindViews never injected a presenter; detaching happens before the base
        // teardown runs.
        if (presenter != null)
            presenter.detach();
        super.onDestroyView();
    }

    public void showMoreMenu(View view) {
        // The popup is built on the first call and anchored to the view passed then; later calls
        // reuse it with that same anchor and listener.
        if (popupMenu == null) {
            popupMenu = new PopupMenu(requireActivity(), view);
            popupMenu.inflate(R.menu.toolbar_menu);
            popupMenu.setOnMenuItemClickListener(this);
        }
        popupMenu.show();
    }

    @Override
    public void setDownloadButtonActive(boolean isActive) {
        // Posted to the UI thread so it can be called off the main thread. True tints the button
        // colorAccent and plays expand_in; false tints it dark_gray with no animation.
        requireActivity().runOnUiThread(() -> {
            int colorResId = isActive ? R.color.colorAccent : R.color.dark_gray;
            int color = getResources().getColor(colorResId, requireActivity().getTheme());
            downloadButton.setBackgroundTintList(ColorStateList.valueOf(color));
            if (isActive) {
                Animation anim = AnimationUtils.loadAnimation(requireActivity(), R.anim.expand_in);
                downloadButton.startAnimation(anim);
            }
        });
    }

    @OnClick(R.id.nav_how)
    public void onHowTo() {
        requireActivity().startActivity(new Intent(requireActivity(), HowToDownloadActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each known menu id hands off to the presenter or opens the login sheet and returns true;
        // any other id returns false so the event is not consumed.
        switch (item.getItemId()) {
            case R.id.copy:
                presenter.copyPageUrl();
                return true;
            case R.id.default_browser:
                presenter.openPageInBrowser();
                return true;
            case R.id.default_clean:
                presenter.clearCache();
                return true;
            case R.id.refresh:
                presenter.reloadPage();
                return true;
            case R.id.why_login:
                showLoginSheet();
                return true;
            default:
                return false;
        }
    }

    @OnClick({R.id.iv_back, R.id.downloadButton})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // When agentWeb.back() returns false the back arrow and divider are hidden,
                // otherwise they are shown.
                if (!agentWeb.back()) {
                    setBackVisibility(View.GONE);
                } else {
                    setBackVisibility(View.VISIBLE);
                }
                break;
            case R.id.downloadButton:
                presenter.showVideos();
                break;
        }
    }

    @Override
    protected void initViews() {
        ivMore.setOnClickListener(this::showMoreMenu);
        // The browser item is selected before the listener is set, so this initial selection does
        // not switch tabs.
        navigation.setSelectedItemId(R.id.nav_hack_browser);
        // The bar uses its own item ids: home, downloaded and in-progress each switch the host's
        // main tab, then the browser item is selected again so this bar still marks the browser.
        // The host must be MainActivity or the cast throws.
        navigation.setOnNavigationItemSelectedListener(item -> {
            MainActivity activity = (MainActivity) requireActivity();
            if (item.getItemId() == R.id.nav_hack_home) {
                activity.selectTab(R.id.nav_home);
                navigation.setSelectedItemId(R.id.nav_hack_browser);
            } else if (item.getItemId() == R.id.nav_hack_downloaded) {
                activity.selectTab(R.id.nav_downloaded);
                navigation.setSelectedItemId(R.id.nav_hack_browser);
            } else if (item.getItemId() == R.id.nav_hack_inprogress) {
                activity.selectTab(R.id.nav_inprogress);
                navigation.setSelectedItemId(R.id.nav_hack_browser);
            }
            return false; // the clicked item is not marked as selected
        });
        videoList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Collapsed shows the download button and bottom bar; half or fully expanded hides them;
        // dragging, settling and hidden leave them as they were.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    downloadButton.setVisibility(View.VISIBLE);
                    navigation.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    downloadButton.setVisibility(View.GONE);
                    navigation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * No-argument overload for the layout's closeBtn; collapsing the sheet lets the callback in
     * initViews bring back the download button and bottom bar.
     */
    @OnClick(R.id.closeBtn)
    public void onViewClicked() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    protected void bindViews(View view) {
        // Order matters: inject creates the presenter, ButterKnife then fills the view fields, and
        // only then is the presenter attached with its views in place.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this, view));
        presenter.attach(this);
    }

    @Override
    public AgentWeb getAgentWeb() {
        return agentWeb;
    }

    @Override
    public String getStartUrl() {
        return getUrl();
    }

    @Override
    public void showLoginSheet() {
        // The login sheet is built once and kept; the close and login buttons both only dismiss
        // it, and the privacy line opens PrivacyActivity. Its texts come from HTML string
        // resources.
        if (loginDialog == null) {
            View bottomSheetLayout = getLayoutInflater().inflate(R.layout.bottom_sheet_login, null);
            ImageView closeBtn = bottomSheetLayout.findViewById(R.id.closeBtn);
            Button btnLogin = bottomSheetLayout.findViewById(R.id.btnLogin);
            TextView loginInstaExplain = bottomSheetLayout.findViewById(R.id.txtLoginInstaExplain);
            loginInstaExplain.setText(Html.fromHtml(getString(R.string.instagram_offical_website)));
            TextView privacyPolicy = bottomSheetLayout.findViewById(R.id.privacy_policy);
            privacyPolicy.setText(Html.fromHtml(getString(R.string.privacy_policy_underline)));
            loginDialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme);
            loginDialog.setContentView(bottomSheetLayout);
            closeBtn.setOnClickListener((v) -> loginDialog.dismiss());
            btnLogin.setOnClickListener((v) -> loginDialog.dismiss());
            privacyPolicy.setOnClickListener((v) -> {
                requireActivity().startActivity(new Intent(requireActivity(), PrivacyActivity.class));
            });
        }
        if (loginDialog.isShowing()) {
            return;
        }
        loginDialog.show();
    }

    @Override
    public void showNoVideoSheet() {
        // Unlike the other two sheets, this one is built fresh on every call and not cached, so
        // each call shows a new dialog.
        View bottomSheetLayout = getLayoutInflater().inflate(R.layout.bottom_sheet_novideo, null);
        ImageView closeBtn = bottomSheetLayout.findViewById(R.id.closeBtn);
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme);
        dialog.setContentView(bottomSheetLayout);
        dialog.setCancelable(true);
        closeBtn.setOnClickListener((v) -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void showVideoList(List<Video> videos, ItemListener listener, boolean videoPicked) {
        // Three cases. The first call builds the dialog, adapter and buttons and shows it,
        // ignoring videoPicked. Later, videoPicked true only replaces the items in the current
        // adapter without showing the dialog again; false makes a new adapter with the new
        // listener and shows the dialog. For example, a first call with three videos shows three
        // rows; a later call with videoPicked true and four videos updates that list to four.
        if (videoDialog == null) {
            View bottomSheetLayout = getLayoutInflater().inflate(R.layout.bottom_sheet_linelayout, null);
            ImageView closeBtn = bottomSheetLayout.findViewById(R.id.closeBtn);
            Button preview = bottomSheetLayout.findViewById(R.id.btnPreview);
            Button download = bottomSheetLayout.findViewById(R.id.btnDownload);
            dialogVideoList = bottomSheetLayout.findViewById(R.id.videoList);
            videoDialog = new BottomSheetDialog(requireActivity(), R.style.BottomSheetDialogTheme);
            dialogVideoList.setLayoutManager(new LinearLayoutManager(requireActivity()));
            videoAdapter = new VideoFindedAdapter(requireActivity(), videos, listener);
            dialogVideoList.setAdapter(videoAdapter);
            videoDialog.setContentView(bottomSheetLayout);
            closeBtn.setOnClickListener((v) -> videoDialog.dismiss());
            // Both buttons dismiss the dialog first, then leave the chosen video to the presenter.
            preview.setOnClickListener((v) -> {
                videoDialog.dismiss();
                presenter.showSelectedVideo();
            });
            download.setOnClickListener((v) -> {
                videoDialog.dismiss();
                presenter.downloadSelected();
            });
            videoDialog.show();
        } else if (videoPicked) {
            videoAdapter.setItems(videos);
        } else {
            videoAdapter = new VideoFindedAdapter(requireActivity(), videos, listener);
            dialogVideoList.setAdapter(videoAdapter);
            videoDialog.show();
        }
    }

    @Override
    public void onVideoSelected(Video video) {
        openPlayer(video);
    }

    private void openPlayer(Video video) {
        // The video dialog exists only after showVideoList has run once, hence the null check.
        if (videoDialog != null)
            videoDialog.dismiss();
        Intent intent = new Intent(requireActivity(), ExoPlayerActivity.class);
        // The player gets the page title and a single media item built from the video URL, with
        // extension decoders not preferred.
        intent.putExtra("TITLE", video.getPageTitle());
        intent.putExtra("prefer_extension_decoders", false);
        List<MediaItem> mediaItems = new ArrayList<>();
        mediaItems.add(MediaItem.fromUri(video.getUrl()));
        ExoPlayerLauncher.putMediaItems(mediaItems, intent);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells the presenter the screen is paused; onResume clears the flag.
        presenter.setPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkLogin fires only when isAdded, isVisible and getUserVisibleHint all hold. The pause
        // flag is cleared in every case.
        if (isAdded() && isVisible() && getUserVisibleHint()) {
            if (presenter != null)
                presenter.checkLogin();
        }
        if (presenter != null)
            presenter.setPaused(false);
    }

    @Override
    protected ViewGroup getWebParent() {
        // Needs rootView, which is set only in onCreateView.
        return rootView.findViewById(R.id.browser_root);
    }
}
