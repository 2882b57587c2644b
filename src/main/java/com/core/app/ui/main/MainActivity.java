/*
 * Runs the app's main screen: a four-page ViewPager2 that only code can move, a bottom bar, a
 * start-side drawer of links, and a bottom-sheet exit prompt that may carry a native ad. initViews
 * must run before setupData, because the injected presenter and the bound views it sets are used
 * there. Leaving the browser page switches pages at once, while other bar changes wait for the ad
 * manager's interstitial callback. Back on a non-home page returns to home, and back on home opens
 * the exit sheet.
 */
package com.core.app.ui.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.ads_mangager.NativeAdHolder;
import com.core.app.callback.ConfirmCallback;
import com.core.app.base.BaseActivity;
import com.core.app.ui.adapter.MainPagerAdapter;
import com.core.app.ui.feedback.FeedbackActivity;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.privacy.PrivacyActivity;
import com.easy.download.pinrest.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.startad.android.ads.nativetemplates.StartAdNativeView;
import com.startad.android.ads.nativetemplates.StartAdTemplateStyle;

import rating.prompt.core.RatingPrompt;
import rating.prompt.core.config.RatingThreshold;

/**
 * Main screen with four pager pages driven by the bottom bar, a side drawer and an exit sheet.
 * Navigation decisions go through the presenter, which calls back into navigateTab.
 */
public class MainActivity extends BaseActivity implements MainView {

    /**
     * Null until initViews runs the activity component's inject call.
     */
    @Inject
    MainPresenter<MainView> presenter;

    /**
     * The ButterKnife bindings set this and the next two view fields in initViews, and unbind sets
     * them back to null.
     */
    @BindView(R.id.viewPaper2)
    ViewPager2 mViewPaper2;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private MainPagerAdapter adapter;

    private RatingPrompt ratingPrompt;

    /**
     * True for two seconds after the exit sheet opens from the home page. While it is true,
     * onBackPressed uses the default back handling.
     */
    private boolean exitPending = false;

    /**
     * The last ad passed to showNativeAd. While it is null, showExitDialog makes neither ad view
     * visible.
     */
    private NativeAdHolder nativeAd;

    /**
     * Kept so that onPause can dismiss the sheet. Each showExitDialog call replaces it.
     */
    private BottomSheetDialog bottomSheetDialog;

    private void subscribeToNews() {
        // Called from every onCreate, so the subscription is requested again each time the
        // activity is created.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
    }

    @Override
    public void showNativeAd(NativeAdHolder ad) {
        this.nativeAd = ad;
    }

    @Override
    public void initViews() {
        // Inject must come first so that attach gets a non-null presenter. Binding last sets the
        // view fields that setupData reads.
        getActivityComponent().inject(this);
        presenter.attach(this);
        setUnbinder(ButterKnife.bind(this));
    }

    public void openPlayStore(String packageName) {
        // Tries the store app's market URI first. If startActivity throws, for example because
        // nothing handles that scheme, it opens the store web page instead, and that second start
        // is not guarded.
        try {
            final Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            startActivity(appStoreIntent);
        } catch (Exception e) {
            final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            startActivity(webIntent);
        }
    }

    public void toggleDrawer() {
        if(drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        }else{
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @OnClick({
            R.id.navHowToDownload,
            R.id.navShareApp,
            R.id.navRateUs,
            R.id.navFeedBack,
            R.id.navPolicy})
    public void onViewClicked(View view) {
        // The switch only starts the chosen screen or chooser. toggleDrawer then runs for every
        // bound item, after the switch.
        switch (view.getId()) {
            case R.id.navShareApp:
                shareApp();
                break;
            case R.id.navRateUs:
                openPlayStore("com.easy.download.pinrest");
                break;
            case R.id.navFeedBack:
                Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.navPolicy:
                startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                break;
            case R.id.navHowToDownload:
                startActivity(new Intent(MainActivity.this, HowToDownloadActivity.class));
                break;
        }
        toggleDrawer();
    }

    public void shareApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.easy.download.pinrest");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_recommend) + " " + uri.toString());
        shareIntent.setType("text/plain");
        // A null chooser title leaves the system's default title.
        startActivity(Intent.createChooser(shareIntent, null));
    }

    public void showExitDialog() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_exitapp, null);
        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        Button exitAppBtn = view.findViewById(R.id.exitAppBtn);

        TemplateView admobAdView = view.findViewById(R.id.nativeAdView);

        StartAdNativeView startAdView = view.findViewById(R.id.startNativeAdView);

        if (nativeAd != null) {
            // Only the exact type string "ADMOD_AD" selects the first template view. Any other
            // type fills the second view, using getStartAdNativeAd.
            if (nativeAd.getAdType().equals("ADMOD_AD")) {
                admobAdView.setVisibility(View.VISIBLE);
                ColorDrawable backgroundColor = new ColorDrawable(0xefefef);
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(backgroundColor).build();
                admobAdView.setStyles(styles);
                admobAdView.setNativeAd(nativeAd.getAdmobNativeAd());
            } else {
                startAdView.setVisibility(View.VISIBLE);
                ColorDrawable backgroundColor = new ColorDrawable(0xefefef);
                StartAdTemplateStyle styles = new StartAdTemplateStyle.Builder().withBackgroundColor(backgroundColor).build();
                startAdView.setStyles(styles);
                startAdView.setNativeAd(nativeAd.getStartAdNativeAd());
            }
        }

        // A new dialog is built on every call, and the field keeps only the latest one.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        bottomSheetDialog.setContentView(view);

        closeBtn.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        // Dismisses the sheet before finish() so the dialog is not left attached to a finishing
        // activity.
        exitAppBtn.setOnClickListener(v->{
            bottomSheetDialog.dismiss();
            finish();
        });

        bottomSheetDialog.show();
    }

    /**
     * Page map: 0 is home, 1 is in-progress, 2 is downloaded, 3 is the browser. The bottom bar
     * is hidden only for the browser.
     */
    public void selectTab(int tabId) {
        // Unlike navigateTab, this method never calls the ad manager itself, and it sets the bar's
        // selected item explicitly for every page except the browser.
        switch (tabId) {
            case R.id.nav_home:
                navigation.setVisibility(View.VISIBLE);
                navigation.setSelectedItemId(R.id.nav_home);
                mViewPaper2.setCurrentItem(0, false);
                break;
            case R.id.nav_browser:
                // The browser case leaves the bar's selected item unchanged and only hides the
                // bar.
                navigation.setVisibility(View.GONE);
                mViewPaper2.setCurrentItem(3, false);
                break;
            case R.id.nav_inprogress:
                navigation.setVisibility(View.VISIBLE);
                navigation.setSelectedItemId(R.id.nav_inprogress);
                mViewPaper2.setCurrentItem(1, false);
                break;
            case R.id.nav_downloaded:
                navigation.setVisibility(View.VISIBLE);
                navigation.setSelectedItemId(R.id.nav_downloaded);
                mViewPaper2.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    public void navigateTab(int tabId, int prevTabId) {
        // If the page being left is the browser, the switch happens at once. Otherwise the same
        // switch is passed as a callback to showInterstitialAd and runs only when that callback is
        // invoked.
        switch (tabId) {
            case R.id.nav_home:
                if (prevTabId == R.id.nav_browser) {
                    navigation.setVisibility(View.VISIBLE);
                    mViewPaper2.setCurrentItem(0, false);
                } else {
                    ApplicationImpl.getAdManager().showInterstitialAd(() -> {
                        navigation.setVisibility(View.VISIBLE);
                        mViewPaper2.setCurrentItem(0, false);
                    }, this);
                }
                break;
            case R.id.nav_downloaded:
                if (prevTabId == R.id.nav_browser) {
                    navigation.setVisibility(View.VISIBLE);
                    mViewPaper2.setCurrentItem(2, false);
                } else {
                    ApplicationImpl.getAdManager().showInterstitialAd(() -> {
                        navigation.setVisibility(View.VISIBLE);
                        mViewPaper2.setCurrentItem(2, false);
                    }, this);
                }
                break;
            // The browser always opens directly, with no interstitial.
            case R.id.nav_browser:
                navigation.setVisibility(View.GONE);
                mViewPaper2.setCurrentItem(3, false);
                break;
            case R.id.nav_inprogress:
                if (prevTabId == R.id.nav_browser) {
                    navigation.setVisibility(View.VISIBLE);
                    mViewPaper2.setCurrentItem(1, false);
                } else {
                    ApplicationImpl.getAdManager().showInterstitialAd(() -> {
                        navigation.setVisibility(View.VISIBLE);
                        mViewPaper2.setCurrentItem(1, false);
                    }, this);
                }
                break;
        }
    }

    @Override
    public void showUpdateDialog(String packageName) {
        // Cancel does nothing. Confirm opens the store for the package name the presenter
        // supplied.
        showConfirmDialog(getString(R.string.update_app_title), getString(R.string.update_app_message), getString(R.string.Ok), getString(R.string.cancel), new ConfirmCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                openPlayStore(packageName);
            }
        });
    }

    @Override
    protected void setupData() {
        presenter.setActivity(this);

        adapter = new MainPagerAdapter(getSupportFragmentManager(), getLifecycle());

        mViewPaper2.setAdapter(adapter);
        // A limit equal to the page count keeps every page created, so code-driven switches do not
        // recreate them.
        mViewPaper2.setOffscreenPageLimit(adapter.getItemCount());
        // Swiping is off, so pages change only through selectTab and navigateTab.
        mViewPaper2.setUserInputEnabled(false);

        navigation.setOnNavigationItemSelectedListener(item -> {
            // Read before the bar commits the tapped item, so it is the tab being left. The
            // presenter's true result lets the bar mark the tapped item.
            int prevTabId = navigation.getSelectedItemId();
            return presenter.onNavigationItemSelected(item.getItemId(), prevTabId);
        });

        ratingPrompt = new RatingPrompt(this);
        ratingPrompt.enableInAppReview();
        // The prompt needs at least 3 launches and no waiting days, then 3 more launches before it
        // shows again. RatingThreshold.FIVE is passed as the threshold.
        ratingPrompt.setMinLaunchTimes(3);
        ratingPrompt.setMinDays(0);
        ratingPrompt.setMinLaunchTimesToShowAgain(3);
        ratingPrompt.setMinDaysToShowAgain(0);
        ratingPrompt.setRatingThreshold(RatingThreshold.FIVE);

        // The update check is skipped when the prompt was shown
        boolean ratingPromptShown = ratingPrompt.showIfMeetsConditions();
        presenter.checkForUpdate(ratingPromptShown);
        loadAd("YOUR_ADMOB_NATIVE_AD_UNIT_ID");
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            return;
        }

        // Only page 0 opens the exit sheet. Page 1 and every other page go to home through
        // selectTab, with no interstitial.
        int currentTabPage = mViewPaper2.getCurrentItem();
        switch (currentTabPage) {
            case 0:
                // A second back press within two seconds leaves the app
                exitPending = true;
                showExitDialog();
                // Posted on the main looper so the flag is cleared on the UI thread. For example,
                // a back press at 0 ms sets the flag, a press at 1500 ms reaches
                // super.onBackPressed, and after 2000 ms a press opens the sheet again.
                Handler handler = new Handler(getMainLooper());
                handler.postDelayed(() -> exitPending = false, 2000);
                break;
            case 1:
                selectTab(R.id.nav_home);
                break;
            default:
                selectTab(R.id.nav_home);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeToNews();

        // Loads an interstitial early so that later navigateTab calls can show it.
        ApplicationImpl.getAdManager().loadInterstitialAd(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, then closes the object returned by
        // ApplicationImpl.getFetch().
        presenter.detach();
        super.onDestroy();

        ApplicationImpl.getFetch().close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sheet exists only after the first showExitDialog call, hence the null check. It is
        // dismissed whenever the activity pauses.
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
