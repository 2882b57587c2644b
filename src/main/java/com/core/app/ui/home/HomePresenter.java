/*
 * Presenter behind the home screen: it listens to the input widget to cache the URL and toggle the
 * download button, sends the URL to the repository parser on request, shows the results or an
 * error, and starts downloads once storage permission is granted. attachView must run before
 * parseUrl or downloadFiles, since it stores the fragment and the input view they use; it also
 * loads promotions and, when a Remote Config flag is set, logs the IP. The last parser response is
 * cached with its URL, so pressing download again for the same link skips the network call when
 * that response had items.
 */
package com.core.app.ui.home;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.core.app.base.BaseActivity;
import com.core.app.base.BaseNativeAdFragment;
import com.core.app.base.BasePresenter;
import com.core.app.permission.PermissionHelper;
import com.core.app.repository.Repository;
import com.core.app.repository.model.ChannelInfo;
import com.core.app.repository.model.MediaResponse;
import com.core.app.repository.model.Video;
import com.core.app.repository.model.VideoList;
import com.core.app.ui.widget.InputValueView;
import com.core.app.utils.AppHelper;
import com.easy.download.pinrest.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter<V extends HomeView> extends BasePresenter<V> implements HomePresenterContract<V> {
    /**
     * Latest input text, set by the value listener; null until the first edit.
     */
    private String url;
    private InputValueView inputView;
    /**
     * parseResult together with lastParsedUrl acts as a one-entry cache for parseUrl; the error
     * path clears parseResult but leaves lastParsedUrl as it was.
     */
    private MediaResponse parseResult;
    private String lastParsedUrl;
    /**
     * Needed for string lookup, the host activity and the permission helper, none of which
     * HomeView exposes.
     */
    private BaseNativeAdFragment attachedFragment;

    public HomePresenter(Repository repository, CompositeDisposable disposables) {
        super(repository, disposables);
    }

    @Override
    public void attachView(BaseNativeAdFragment fragment) {
        attachedFragment = fragment;
        inputView = getView().getInputView();
        // Every edit updates url and recomputes the button, so the button follows the text without
        // any press.
        inputView.setValueChangeListener(value -> {
            url = value;
            updateDownloadButton();
        });
        loadPromotionApps();
        logIpIfEnabled();
        loadAppKey();
    }

    private void loadAppKey(){
        String appKey = FirebaseRemoteConfig.getInstance().getString("com_easy_download_pinrest_app_key");
        if (!TextUtils.isEmpty(appKey)){
            String []keys= appKey.split(",");

        }
    }

    private void loadPromotionApps() {
        try {
            String promotionsJson = FirebaseRemoteConfig.getInstance().getString("com_easy_download_pinrest_promotion_apps");
            // The Remote Config value is JSON for a list of ChannelInfo; a missing, empty or
            // unparsable value leaves promotions hidden, because the list is checked and
            // exceptions are swallowed.
            List<ChannelInfo> promotions = AppHelper.fromJson(promotionsJson, new TypeToken<List<ChannelInfo>>() {
            }.getType());
            if (promotions != null && promotions.size() > 0 && getView() != null) {
                getView().showPromotions(promotions);
            }
        } catch (Exception e) {

        }

    }


    private void logIpIfEnabled() {
        boolean logIp = FirebaseRemoteConfig.getInstance().getBoolean("com_easy_download_pinrest_log_ip");
        if (logIp) {
            // Work runs on the io scheduler and the result and errors are both ignored; the
            // subscription joins the shared disposable so it is cleared with the others.
            getDisposable().add(getRepository().logIp("com.easy.download.pinrest")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {

                    }, error -> {

                    }));
        }
    }

    private void updateDownloadButton() {
        // Example: typing a single letter enables the button, and parseUrl then rejects that text
        // with the URL error.
        boolean enabled = !TextUtils.isEmpty(url);
        if (getView() != null) {
            getView().setDownloadEnabled(enabled);
        }
    }

    @Override
    public void parseUrl() {
        //is valid url

        if (Patterns.WEB_URL.matcher(url).matches()) {
            // Cache hit: the same URL as last time and a cached response with status 1 and items
            // shows those items again without loading; a cached failure or empty response falls
            // through to a fresh request.
            if (parseResult != null && url.equals(lastParsedUrl)) {
                if (parseResult.status == 1 && parseResult.items != null && parseResult.items.size() > 0) {
                    if (getView() != null) {
                        VideoList videoList = AppHelper.toDownloadBatch(parseResult.items);
                        getView().showFoundItems(videoList.getVideos());
                    }
                    return;
                }
            }

            if (getView() != null) {
                getView().showLoading();
            }
            // lastParsedUrl and parseResult are both recorded when the request completes, so the
            // result is kept under the URL it belongs to.
            String requestedUrl = url;
            // The request runs on an io thread and the result is delivered on the main thread,
            // where the view calls below happen.
            getDisposable().add(getRepository().parser(url)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> {
                        parseResult = result;
                        lastParsedUrl = requestedUrl;
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        if (result != null && result.status == 1 && result.items != null && result.items.size() > 0) {
                            if (getView() != null) {
                                VideoList videoList = AppHelper.toDownloadBatch(result.items);
                                getView().showFoundItems(videoList.getVideos());
                            }
                        } else {
                            if (getView() != null) {
                                getView().showError(R.string.error_get_link);

                            }
                        }
                    }, error -> {
                        // With parseResult null the cache check fails for every URL, so the next
                        // press always requests again.
                        parseResult = null;
                        if (getView() != null) {
                            getView().hideLoading();
                        }
                        if (getView() != null) {
                            getView().showError(R.string.error_get_link);
                        }
                    }));
        } else {
            inputView.showError(attachedFragment.getString(R.string.error_url));
        }
    }

    private void showStartDownload() {
        if (getView() != null) {
            getView().showMessage(R.string.start_download);
        }
    }

    /**
     * A null or empty list does nothing. Once permission is granted, the selection is passed on
     * only through sendEvent "ADD_DOWNLOAD" under the key "NEW_DOWNLOAD". The permission request
     * code is 4444.
     */
    @Override
    public void downloadFiles(List<Video> files) {
        if (files != null && files.size() > 0) {
            new PermissionHelper(attachedFragment.getHostActivity()) {
                @Override
                public void onPermissionGranted() {
                    // The start message is shown before the event is sent.
                    showStartDownload();
                    VideoList videoList = new VideoList();
                    videoList.setVideos(files);
                    BaseActivity activity = attachedFragment.getHostActivity();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("NEW_DOWNLOAD", videoList);
                    activity.sendEvent("ADD_DOWNLOAD", bundle);
                }

                @Override
                public void onDenied() {
                    if (getView() != null) {
                        getView().showError(R.string.permission_denied);
                    }
                }

                @Override
                public void onNeverAskAgain() {
                    // A never-ask-again answer is reported the same way as a plain denial.
                    onDenied();
                }

                @Override
                public void showRationale() {
                    // The rationale step asks for the permission again straight away without
                    // showing an explanation.
                    requestSystemPermissions();
                }
            }.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
        }
    }
}
