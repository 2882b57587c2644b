/*
 * Relays bottom-bar taps to the view and decides at startup whether to show an update dialog.
 * checkForUpdate compares a remote-config number with a fixed value and, when it is higher, passes
 * a package name to the view. Both view calls are skipped while no view is attached.
 */
package com.core.app.ui.main;

import android.text.TextUtils;

import com.core.app.base.BaseActivity;
import com.core.app.base.BasePresenter;
import com.core.app.repository.Repository;
import com.core.app.utils.AnalyticsHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.disposables.CompositeDisposable;

public class MainPresenterImpl<V extends MainView> extends BasePresenter<V> implements MainPresenter<V> {

    private BaseActivity activity;

    public MainPresenterImpl(Repository repository, CompositeDisposable subscription) {
        super(repository, subscription);
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(int tabId, int prevTabId) {
        // The view is null when detached, and the tap is then dropped.
        if (getView() != null) {
            getView().navigateTab(tabId, prevTabId);
        }
        // Always true, so the bar marks the tapped item even when no view handled it.
        return true;
    }

    /**
     * Runs only when the rating prompt was not shown.
     */
    @Override
    public void checkForUpdate(boolean ratingPromptShown) {
        if (ratingPromptShown) {
            return;
        }
        // A key with no remote or default value reads as 0 in remote config, which gives no
        // update.
        long latestVersionCode = FirebaseRemoteConfig.getInstance().getLong("com_easy_download_pinrest_version");

        // For example, 12 gives an update, while 11 or an unset key does not.
        boolean hasUpdate = latestVersionCode > 11L;

        AnalyticsHelper.logMessage("AppStore Version = " + latestVersionCode);

        if (hasUpdate && getView() != null) {
            String packageName = FirebaseRemoteConfig.getInstance().getString("com_easy_download_pinrest_id");
            // An empty or missing remote id falls back to the hard-coded package name.
            if(TextUtils.isEmpty(packageName)){
                packageName = "com.easy.download.pinrest";
            }
            getView().showUpdateDialog(packageName);
        }
    }
}
