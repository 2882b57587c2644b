/*
 * Base screen that sets the layout, builds a per-activity DI component from the application's
 * component, and then runs the subclass hooks initViews and setupData. It also supplies shared UI
 * helpers: toasts, a snackbar, a progress dialog, a confirm dialog and keyboard hiding. It also
 * loads native ads. The ad type read from Firebase Remote Config picks the Google Mobile Ads or
 * StartApp loader, and both hand their ad to showNativeAd. Permission results go on to one
 * registered callback, and a ButterKnife Unbinder given through setUnbinder is released in
 * onDestroy. The base context is wrapped by ViewPump before any view is inflated.
 */
package com.core.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.core.app.ApplicationImpl;
import com.core.app.ads_mangager.NativeAdHolder;
import com.core.app.broadcast.BroadcastManager;
import com.core.app.callback.ConfirmCallback;
import com.core.app.di.component.ActivityComponent;
import com.core.app.di.component.ActivityComponentImpl;
import com.core.app.di.module.ActivityModule;
import com.core.app.utils.AnalyticsHelper;
import com.core.app.utils.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.just.agentweb.R;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Null until loadAdTypeConfig runs; getAdType falls back to "ADMOD_AD" while it is null or
     * empty.
     */
    private String adType;
    private ActivityComponent activityComponent;
    private ActivityCompat.OnRequestPermissionsResultCallback permissionCallback;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;


    /**
     * Builds a one-off AdLoader for the given unit id. The loaded ad reaches showNativeAd only if
     * the activity still exists.
     */
    private void loadAdMobNativeAd(String admobId) {
        AdLoader.Builder builder = new AdLoader.Builder(this, admobId);
        builder.forNativeAd(unifiedNativeAd -> {
            // The load can finish after the screen is gone, so the ad is destroyed to release it
            // instead of being shown.
            if (isDestroyed()) {
                unifiedNativeAd.destroy();
                return;
            }
            AnalyticsHelper.logEvent("NATIVE_AD", "AD_SHOW");
            showNativeAd(new NativeAdHolder("ADMOD_AD", unifiedNativeAd, null));
        });


        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AnalyticsHelper.logMessage("Native Ad onAdFailedToLoad " + adError.getMessage());
            }
        };
        // A failed load is only logged; nothing is shown and no other network is tried.
        builder.withAdListener(adListener);
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(nativeAdOptions);
        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
        // The request event is logged after loadAd returns, not when the ad arrives.
        AnalyticsHelper.logEvent("NATIVE_AD", "AD_REQ");
    }

    /**
     * Requests exactly one StartApp native ad with its images already downloaded, and wraps the
     * first result in a NativeAdHolder.
     */
    private void loadStartAppNativeAd() {
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)    // Retrieve Images object (not just URLs)
                .setPrimaryImageSize(2), new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                // An empty or null list after onReceiveAd shows nothing.
                if (ads != null && ads.size() > 0) {
                    NativeAdHolder nativeAdHolder = new NativeAdHolder("START_AD", null, ads.get(0));
                    showNativeAd(nativeAdHolder);
                }
            }

            // A failed StartApp load is ignored, so no ad appears and AdMob is not tried.
            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    /**
     * Hook for subclasses that place the ad. The base version only logs, so an ad loaded on a
     * screen that does not override it is never displayed.
     */
    public void showNativeAd(NativeAdHolder nativeAdHolder) {
        AnalyticsHelper.logEvent("NATIVE_AD", "AD_SHOW");
    }

    public void showSnackbarRes(int textId) {
        this.showSnackbar(getString(textId));
    }


    public void showSnackbar(String content) {
        // Anchors to the window's content root, so it works without a CoordinatorLayout in the
        // layout.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), content, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        // The message text view is recoloured white to override the default snackbar text colour.
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        snackbar.show();
    }

    public void showCustomToast(String message) {
        // Inflated with a null root because a toast view has no parent; the layout must contain
        // toast_text or the next line throws.
        View toastView = LayoutInflater.from(this).inflate(com.easy.download.pinrest.R.layout.layout_toast_image, null);
        TextView tvMessage = toastView.findViewById(com.easy.download.pinrest.R.id.toast_text);
        tvMessage.setText(message);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    public void sendEvent(String name, Bundle bundle) {
        // Passes the application context rather than the activity.
        BroadcastManager.getInstance().send(getApplicationContext(), name, bundle);
    }

    /**
     * Holds a single callback; a later call replaces the earlier one. PermissionHelper registers
     * itself here from its constructor.
     */
    public void setPermissionCallback(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        this.permissionCallback = callback;
    }

    /**
     * The binder is released in onDestroy; a second call drops the earlier Unbinder without
     * unbinding it.
     */
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }


    @Override
    public void showError(int resId) {
        showShortToast(getString(resId));
    }

    @Override
    public void showMessage(int resId) {
        showCustomToast(getString(resId));
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onPrepared() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping here, before onCreate, lets ViewPump intercept every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    public void initCalligraphy() {
        // Calligraphy reaches every screen through ViewPump, set up in ApplicationImpl and wrapped
        // in attachBaseContext.
    }


    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }


    /**
     * For example, a remote value of "START_AD" is kept, while a null or empty value becomes
     * "ADMOD_AD" and stays cached in the field.
     */
    public String getAdType() {
        if (TextUtils.isEmpty(adType)) {
            adType = "ADMOD_AD";
        }
        return adType;
    }

    @Override
    public void hideLoading() {
        // Cancels only a dialog that is currently showing, so calling it twice or before
        // showLoading does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view,
        // nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showLoading() {
        // Closes any showing dialog first, then shows a fresh dialog from AppHelper.
        hideLoading();
        // The field keeps the new dialog so a later hideLoading can cancel it.
        progressDialog = AppHelper.createProgressDialog(this);
    }


    public void loadAdTypeConfig() {
        // Reads the currently active Remote Config value without fetching, so it reflects whatever
        // was last activated.
        adType = FirebaseRemoteConfig.getInstance().getString("com_easy_download_pinrest_ad_type");
    }

    /**
     * Order matters. The layout is set before initViews, and the component is built before
     * initViews and setupData may read getActivityComponent. The ad type loads last, so ads
     * requested during setup use the previous or default type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActivityModule activityModule = new ActivityModule(this);
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.setActivityModule(activityModule);
        // Assumes the Application class is ApplicationImpl; any other class throws
        // ClassCastException here.
        builder.setAppComponent(((ApplicationImpl) getApplication()).getComponent());
        // Built before initViews and setupData so both can call getActivityComponent; before this
        // line it returns null.
        activityComponent = builder.build();
        initCalligraphy();
        hideKeyboard();
        setupDefaults();
        initViews();
        setupData();
        loadAdTypeConfig();
    }

    private void setupDefaults() {

    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so bound views are cleared while the activity is still
        // alive.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, so fragments and the framework see the result before the registered
        // helper does.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The layout id passed to setContentView at the start of onCreate.
     */
    public abstract int getLayoutId();

    /**
     * Runs after initViews, so views and the DI component are already available.
     */
    protected abstract void setupData();

    public abstract void initViews();

    public void showConfirmDialog(String title, String message,
                                  String accept,
                                  String reject, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or outside taps do not close it. With both button labels empty
        // there is no button to close it.
        builder.setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // A button is added only when its label is non-empty. A null callback still lets the
        // button close the dialog.
        if (!TextUtils.isEmpty(accept)) {
            builder.setPositiveButton(accept, (dialog, which) -> {
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(reject)) {
            builder.setNegativeButton(reject, (dialog, which) -> {
                if (callback != null) callback.onCancel();
                dialog.dismiss();
            });
        }
        builder.show();
    }

    public void showShortToast(String content) {
        // Uses the long duration and centres the toast on screen.
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void loadAd(String id) {
        // "START_AD" selects StartApp and ignores id; every other value, including the "ADMOD_AD"
        // default, loads AdMob with id.
        switch (getAdType()) {
            case "START_AD":
                loadStartAppNativeAd();
                break;
            default:
                loadAdMobNativeAd(id);
                break;
        }
    }
}
