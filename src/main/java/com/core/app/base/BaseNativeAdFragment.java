/*
 * Fragment base that holds its BaseActivity host only between onAttach and onDetach, and routes UI
 * calls, dependency lookup and ad-type choice through it. onCreateView inflates getLayoutId, then
 * onViewCreated binds views and calls initViews. loadNativeAd picks an ad network from the host's
 * ad type and hands any loaded ad to onAdLoaded, an empty hook that subclasses override. The
 * listener and event helpers pass the application context to BroadcastManager and do nothing while
 * getContext returns null.
 */
package com.core.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.core.app.ads_mangager.NativeAdHolder;
import com.core.app.broadcast.BroadcastManager;
import com.core.app.di.component.ActivityComponent;
import com.core.app.utils.AnalyticsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

/**
 * Fragment base that forwards BaseView calls to its BaseActivity host and loads native ads;
 * subclasses supply the layout, view binding and initial view setup.
 */
public abstract class BaseNativeAdFragment extends Fragment implements BaseView {

    /**
     * Set in onAttach only when the attaching context is a BaseActivity, and cleared in onDetach.
     * The show and hide forwarders skip their call while it is null; getActivityComponent,
     * loadNativeAd and loadStartAppAd do not check it.
     */
    private BaseActivity host;
    /**
     * Released in onDestroy. onViewCreated discards the Unbinder that ButterKnife.bind returns, so
     * this is non-null only if a subclass passes one to setUnbinder.
     */
    private Unbinder unbinder;

    /**
     * Requests one native ad with the host activity as context and default options. The ad arrives
     * later in the forNativeAd callback. A failed load is only logged, so onAdLoaded is not
     * called. AD_REQ is logged as soon as the request is issued, before any result.
     */
    private void loadAdMobAd(String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(getHostActivity(), adUnitId);
        builder.forNativeAd(nativeAd -> {
            // While isDetached() is true the ad goes to destroy() instead of onAdLoaded and no AD_SHOW
            // event is logged.
            if (this.isDetached()) {
                nativeAd.destroy();
            } else {
                AnalyticsHelper.logEvent("NATIVE_AD", "AD_SHOW");
                // Tagged ADMOD_AD with the ad in the second slot and null in the third. The
                // StartApp path fills the opposite slot, so consumers tell the two apart by the
                // tag.
                NativeAdHolder holder = new NativeAdHolder("ADMOD_AD", nativeAd, null);
                onAdLoaded(holder);
            }
        });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                AnalyticsHelper.logMessage("Native Ad onAdFailedToLoad " + adError.getMessage());
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
        AnalyticsHelper.logEvent("NATIVE_AD", "AD_REQ");
    }

    /**
     * Asks for a single ad with automatic bitmap download and passes on only the first entry
     * returned. onFailedToReceiveAd is empty, so a failure produces no callback and no log.
     */
    private void loadStartAppAd() {
        // Uses host directly, so it needs an attached host: host is null before onAttach and after
        // onDetach.
        StartAppNativeAd nativeAd = new StartAppNativeAd(host);
        NativeAdPreferences prefs = new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2);
        AdEventListener listener = new AdEventListener(){
            @Override
            public void onReceiveAd(Ad ad) {
                // After this callback the Native Ads are loaded and ready to use
                ArrayList<NativeAdDetails> ads = nativeAd.getNativeAds();
                // A null or empty list ends here without calling onAdLoaded.
                if (ads != null && ads.size() > 0) {
                    NativeAdHolder holder = new NativeAdHolder("START_AD", null, ads.get(0));
                    onAdLoaded(holder);
                }
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {}
        };
        nativeAd.loadAd(prefs, listener);
    }

    /**
     * Called last in onViewCreated, after both binding steps.
     */
    protected abstract void initViews();

    protected abstract void bindViews(View view);

    protected abstract int getLayoutId();

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * Unregisters the listener stored under tag. It is a no-op when
     * getContext() returns null.
     */
    public void unregisterListener(String tag) {
        Context context = this.getContext();
        if (context != null) {
            BroadcastManager.getInstance().unregister(context.getApplicationContext(), tag);
        }
    }

    @Override
    public void showError(int messageId) {
        BaseActivity activity = this.host;
        if (activity != null) {
            activity.showError(messageId);
        }
    }

    @Override
    public void showMessage(int messageId) {
        BaseActivity activity = this.host;
        if (activity != null) {
            activity.showMessage(messageId);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context leaves host null, which turns every forwarder into a no-op. onPrepared
        // runs on each attach, so a fragment re-attached to a host calls it again.
        if (context instanceof BaseActivity) {
            this.host = (BaseActivity)context;
            this.host.onPrepared();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds no items to the options menu.
        this.setHasOptionsMenu(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container still supplies layout parameters.
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so calls made after detachment find no host.
        this.host = null;
        super.onDetach();
    }

    @Override
    public void hideLoading() {
        BaseActivity activity = this.host;
        if (activity != null) {
            activity.hideLoading();
        }
    }

    /**
     * Requires an attached BaseActivity, because host is read without a null check.
     */
    public ActivityComponent getActivityComponent() {
        return this.host.getActivityComponent();
    }

    @Override
    public void showLoading() {
        BaseActivity activity = this.host;
        if (activity != null) {
            activity.showLoading();
        }
    }

    public BaseActivity getHostActivity() {
        return this.host;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: ButterKnife runs first, then bindViews, so initViews sees fully bound
        // views.
        ButterKnife.bind(this, view);
        this.bindViews(view);
        this.initViews();
    }

    public void loadNativeAd(String adUnitId) {
        // host must be attached and getAdType must return non-null, since a switch on a null
        // String throws NullPointerException.
        String adType = host.getAdType();
        AnalyticsHelper.logMessage("onLoadNativeAd adType = " + adType);
        switch (adType) {
            // Only the exact value START_AD selects StartApp, and adUnitId is unused on that path.
            // Every other ad type, including an unknown one, falls through to AdMob.
            case "START_AD":
                loadStartAppAd();
                break;
            default:
                loadAdMobAd(adUnitId);
        }
    }

    public void showSnackbarRes(int textId) {
        BaseActivity activity = this.host;
        if (activity != null) {
            activity.showSnackbarRes(textId);
        }
    }

    /**
     * Empty hook called from the ad SDK callbacks with each loaded ad; subclasses override it to
     * display the holder.
     */
    public void onAdLoaded(NativeAdHolder nativeAd) {

    }

    public void showSnackbar(String content) {
        BaseActivity activity = this.host;
        if (activity != null) {
            activity.showSnackbar(content);
        }
    }

    public void showCustomToast(String message) {
        BaseActivity activity = this.host;
        if (activity != null) {
            activity.showCustomToast(message);
        }
    }


    /**
     * Keyed on the application context, so the registration outlives this fragment until
     * unregisterListener is called with the same tag.
     */
    public void registerListener(String tag, BroadcastManager.BundleListener listener) {
        Context context = this.getContext();
        // Nothing is registered while getContext returns null, so a call before onAttach has no
        // effect.
        if (context != null) {
            BroadcastManager.getInstance().register(context.getApplicationContext(), tag, listener);
        }
    }

    /**
     * Sends data under tag through BroadcastManager with the application context; the event is
     * dropped while getContext returns null.
     */
    public void sendEvent(String tag, Bundle data) {
        Context context = this.getContext();
        if (context != null) {
            BroadcastManager.getInstance().send(context.getApplicationContext(), tag, data);
        }
    }

}
