/*
 * Drives a browser screen that finds media URLs on loaded pages and starts downloads of them. init
 * must run first: it stores the fragment, loads the script asset, registers this object as the
 * DownloaderInterface JavaScript bridge and enables JavaScript. The WebViewClient built here
 * injects the script on each resource and page finish and runs a VideoUrlDetector per resource,
 * whose finds fill videosByUrl and the newest-first videos list. The chrome client clears both
 * lists when a new title arrives. Menu actions and the bridge methods pass a chosen Video to
 * downloadVideo, which asks for storage permission and sends an ADD_DOWNLOAD event to the host
 * activity.
 */
package com.core.app.ui.browser;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.core.app.ApplicationImpl;
import com.core.app.base.BaseActivity;
import com.core.app.base.BasePresenter;
import com.core.app.base.BaseWebFragment;
import com.core.app.callback.ItemListener;
import com.core.app.permission.PermissionHelper;
import com.core.app.repository.Repository;
import com.core.app.repository.model.Video;
import com.core.app.ui.exo.PlayerController;
import com.core.app.utils.AnalyticsHelper;
import com.core.app.utils.AppHelper;

import com.core.app.web.VideoUrlDetector;
import com.easy.download.pinrest.R;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The anonymous clients and listeners created below capture this instance and read and write its
 * fields directly, so they all act on the fragment passed to the last init call.
 */
public class BrowserPresenterImpl<V extends BrowserView> extends BasePresenter<V> implements BrowserPresenter<V>,PlayerController.Callback {
    /**
     * Script text read from the pinetest.js asset; empty until a read succeeds, and injectScript
     * retries the read while it stays empty.
     */
    private String script;
    private String pageTitle;
    /**
     * Set by setPaused; while true, onLoadResource pauses the web view instead of processing
     * resources, except on the very first load.
     */
    private boolean paused;

    /**
     * Every video URL seen since the last title change, used to drop duplicates and to tell
     * showVideos whether anything was found; unlike videos it has no size cap.
     */
    private Map<String, Video> videosByUrl;
    /**
     * At most three found videos, newest at index 0; the selected flags on these items drive
     * showSelectedVideo and downloadSelected.
     */
    private List<Video> videos;
    /**
     * Default HTTPS socket factory captured in init and reinstated each time a detector finishes.
     */
    private SSLSocketFactory sslSocketFactory;
    /**
     * Built in init and handed to the view along with the video list.
     */
    private ItemListener itemListener;
    private AgentWeb agentWeb;
    private BaseWebFragment fragment;

    /**
     * True until the first onLoadResource call, so the first resource is processed even when
     * paused is already set.
     */
    private boolean firstLoad = true;

    /**
     * Set once an accounts URL loads while the repository reports no login; a later load of the
     * site root then marks the login as done. Nothing in this class clears it.
     */
    private boolean loginPending;

    public BrowserPresenterImpl(Repository repository, CompositeDisposable compositeDisposable) {
        super(repository, compositeDisposable);
        videosByUrl = new HashMap<>();
        videos = new ArrayList<>();
        script = "";
    }

    /**
     * Returns the first selected entry of videos, or null when none is selected or the passed list
     * is null or empty.
     */
    private Video findFirstSelected(List<Video> list){
        if(list!=null&&list.size()>0){
            for (Video video : videos) {
                if (video.isSelected()) return video;
            }
        }
        return null;
    }

    /**
     * A failed read leaves script empty, so injectScript tries the asset again on the next
     * injection; all exceptions here are swallowed.
     */
    private void loadScript() {
        try {
            this.script = AppHelper.readAssetText(fragment.getHostActivity(),"pinetest.js");
            injectScript(fragment.getWebView());
        }catch (Exception e){}
    }

    /**
     * Loads the cached script into the view; when it is empty, reads the asset again and injects
     * only a non-empty result, printing the stack trace of a read error.
     */
    private void injectScript(WebView view) {
        if (!TextUtils.isEmpty(this.script)) {
            view.loadUrl(this.script);
        } else {
            try {
                this.script = AppHelper.readAssetText(fragment.getHostActivity(),"pinetest.js");
                if (!TextUtils.isEmpty(this.script)) {
                    view.loadUrl(this.script);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void openInBrowser(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            fragment.getHostActivity().startActivity(intent);
        } else if(getView() != null) {
            getView().showError(R.string.error_cannot_open);
        }
    }


    /**
     * Posts to the main looper so the message is shown on the UI thread even when the download was
     * started from a JavaScript bridge call.
     */
    private void showDownloadStarted(){
        new Handler(Looper.getMainLooper()).post(() -> {
            if(getView() != null){
                getView().showMessage(R.string.start_download);
            }
        });
    }

    /**
     * Places the text on the system clipboard as a plain-text clip with a null label.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void init(BaseWebFragment fragment) {
        this.fragment = fragment;
        // The fragment must be stored before this call, since loadScript reads the host activity
        // and web view from it.
        loadScript();
        // Kept so that every VideoUrlDetector finish can put this factory back as the default.
        sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // A view must be attached before init, because getView() is dereferenced here without a
        // check.
        agentWeb = getView().getAgentWeb();
        // Both calls use the same name, DownloaderInterface, under which the page reaches this
        // object's @JavascriptInterface methods: processDownloadImage, processDownloadVideo and
        // reloadResource.
        this.fragment.getWebView().addInjectJavaScript("DownloaderInterface");
        this.fragment.getWebView().addJavascriptInterface(this,"DownloaderInterface");
        // The bridge and the injected script both depend on JavaScript being on.
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        // A tap on an item opens it through the view; a select marks only that item and redraws
        // the list.
        itemListener = new ItemListener() {
            @Override
            public void onVideoClick(Video video) {
                if(getView() != null) getView().onVideoSelected(video);
            }
            @Override
            public void onVideoSelect(Video video) {
                selectVideo(video);
            }
        };
        ApplicationImpl.configureAgentWeb(agentWeb);
        AnalyticsHelper.logMessage("User agent = " + this.fragment.getWebView().getSettings().getUserAgentString());
    }

    @Override
    public void detach() {
        super.detach();
    }

    @Override
    public void release() {

    }

    @Override
    public void showSelectedVideo() {
        Video selectedVideo = findFirstSelected(videos);
        if(selectedVideo != null && getView() != null) getView().onVideoSelected(selectedVideo);
    }

    @Override
    public void reloadPage() {
        if(agentWeb != null) agentWeb.getUrlLoader().reload();
    }

    /**
     * Clearing the web cache also drops the stored login flag, so checkLogin will show the login
     * sheet again; nothing happens before init sets agentWeb.
     */
    @Override
    public void clearCache() {
        if(agentWeb != null) {
            agentWeb.clearWebCache();
            if(getView() != null) getView().showMessage(R.string.success_clear_cache);
            getRepository().setLoginInsta(false);
        }
    }

    @Override
    public WebChromeClient createChromeClient() {
        // A new title is taken as a new page: videos found so far are dropped and the download
        // button is disabled until a detector reports a video again.
        return new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(getView() != null) getView().setDownloadButtonActive(false);
                videosByUrl.clear();
                videos.clear();
            }
        };
    }

    @Override
    public MiddlewareWebClientBase createMiddlewareClient() {
        return new MiddlewareWebClientBase() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors with a known code reach the default handling; subresource
                // failures and ERROR_UNKNOWN are ignored.
                if (request.isForMainFrame() && error.getErrorCode() != WebViewClient.ERROR_UNKNOWN) {
                    super.onReceivedError(view, request, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("InstagramDownloader", "MiddlewareWebClientBase#shouldOverrideUrlLoading url:" + url);
                // Only logs; the result is whatever the next client in the middleware chain
                // decides.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("InstagramDownloader", "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:" + request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    @Override
    public void copyPageUrl() {
        if (agentWeb != null) copyToClipboard(fragment.getHostActivity(),agentWeb.getWebCreator().getWebView().getUrl());
    }

    @Override
    public void openPageInBrowser() {
        if (agentWeb != null) openInBrowser(agentWeb.getWebCreator().getWebView().getUrl());
    }

    @Override
    public void showVideos() {
        if(getView() != null) {
            // An empty map means nothing has been found since the last title change, so the empty
            // sheet is shown instead of a list.
            if (videosByUrl.isEmpty()) {
                if (getView() != null) getView().showNoVideoSheet();
            } else {
                // the most recently found video is preselected
                for (int i = 0; i < videos.size(); i++){
                    videos.get(i).setSelected(i == 0);
                }
                if (videos.size() > 0) {
                    // The list is shown with videoPicked false, while selectVideo redraws it with
                    // true.
                    if(getView() != null) getView().showVideoList(videos, itemListener,false);
                }
            }
        }
    }

    @Override
    public void downloadSelected() {
        // Does nothing when no item in videos is selected.
        Video selectedItem = findFirstSelected(videos);
        if(selectedItem != null) downloadVideo(selectedItem);
    }

    private void downloadVideo(Video video) {
        // Requests storage write permission with request code 4444; once granted, the video is
        // wrapped as a one-item batch under NEW_DOWNLOAD and sent to the host activity as an
        // ADD_DOWNLOAD event.
        new PermissionHelper(this.fragment.getHostActivity()) {
            @Override
            public void onPermissionGranted() {
                showDownloadStarted();
                BaseActivity host = fragment.getHostActivity();
                Bundle params = new Bundle();
                params.putSerializable("NEW_DOWNLOAD",
                        AppHelper.singleItemBatch(video));
                host.sendEvent("ADD_DOWNLOAD",params);
            }

            @Override
            public void onDenied() {
                if (getView() != null) getView().showError(R.string.permission_denied);
            }

            // Never-ask-again ends in the same error message as a plain denial.
            @Override
            public void onNeverAskAgain() {
                onDenied();
            }

            @Override
            public void showRationale() {
                // No explanation is shown; the rationale step goes straight to a new system
                // request.
                requestSystemPermissions();
            }
        }.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4444);
    }

    /**
     * Called by page script on a bridge thread with an image link; the link goes through
     * AppHelper.restoreSeparators and the Video is built with false, where processDownloadVideo
     * passes true.
     */
    @JavascriptInterface
    public void processDownloadImage(final String href) {
        if (href != null && !TextUtils.isEmpty(href)) {
            String url = AppHelper.restoreSeparators(href);
            this.downloadVideo(new Video(url,false));
        }
    }

    @JavascriptInterface
    public void processDownloadVideo(final String link) {
        if (link != null && !TextUtils.isEmpty(link)) {
            String url = AppHelper.restoreSeparators(link);
            this.downloadVideo(new Video(url,true));
        }
    }

    @Override
    public WebViewClient createWebViewClient() {
        Log.e("InstagramDownloader","Create WebView client");
        return new WebViewClient() {
            // Start time per URL from onPageStarted, used by onPageFinished to log load duration;
            // entries are never removed, and a reload of the same URL overwrites its time.
            private HashMap<String, Long> pageStartTimes = new HashMap<>();

            @Override
            public void onLoadResource(WebView view, String url) {
                // While paused, each resource load pauses the web view and skips detection; the
                // firstLoad check lets the very first resource through even if paused was set
                // before it.
                if(paused && !firstLoad) {
                    view.onPause();
                    return;
                }
                firstLoad = false;
                Log.d("fb :", "URL: " +url);
                // A login-related URL seen while the repository says not logged in marks a login
                // as pending; a later exact load of the site root with that flag set is taken as a
                // finished login.
                if (url.contains("https://www.instagram.com/accounts/") && !getRepository().isLoginInsta()) {
                    loginPending =true;
                }

                if(loginPending && url.equals("https://www.instagram.com/")){
                    getRepository().setLoginInsta(true);
                }

                // The script is injected again for each resource, then prepareVideo is assigned to
                // window.onload and invoked immediately.
                injectScript(view);
                view.loadUrl("javascript:(window.onload=prepareVideo)()");
                // These locals are read per resource and passed to the detector with the resource
                // URL; the local pageTitle hides the field of the same name.
                String pageUrl = view.getUrl();
                String pageTitle = view.getTitle();
                // A separate detector is started for every loaded resource, so many can run at
                // once and each restores the saved socket factory when it finishes.
                new VideoUrlDetector(fragment.getHostActivity(), url, pageUrl,pageTitle) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinished(boolean hasVideo) {
                        // restore the socket factory saved in init
                        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
                    }

                    @Override
                    public void onVideoFound(Video video) {
                        Log.e("InstagramDownloader","@Find Video link => " + video.getUrl() + " duration => " + video.getDuration());
                        // Only unseen URLs are added; with videos [C,B,A], a new D gives [D,C,B,A]
                        // and removing index 3 leaves [D,C,B]. The button is enabled even when the
                        // URL was a duplicate.
                        if (!videosByUrl.containsKey(video.getUrl())) {
                            videosByUrl.put(video.getUrl(), video);
                            // keep only the three most recent videos
                            if (videos.size() < 3) {
                                videos.add(0, video);
                            } else {
                                videos.add(0, video);
                                videos.remove(3);
                            }
                        }
                        if (getView() != null) getView().setDownloadButtonActive(true);
                    }
                }.start();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script is injected once more after the page finishes, on top of the
                // per-resource injections.
                injectScript(view);
                if (getView() != null) {
                    // The back control is hidden only when the URL equals the view's start URL
                    // exactly; onPageStarted runs the same check.
                    if (url.equals(getView().getStartUrl())) {
                        getView().setBackVisibility(View.GONE);
                    } else {
                        getView().setBackVisibility(View.VISIBLE);
                    }
                }
                // Duration is logged only for URLs that went through onPageStarted while a view
                // was attached.
                if(pageStartTimes.get(url)!=null){
                    long end = System.currentTimeMillis();
                    long start = pageStartTimes.get(url);
                    Log.i("InstagramDownloader", "  page mUrl:" + url + "  used time:" + (end-start));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageTitle = view.getTitle();
                if (getView() != null) {
                    Log.i("InstagramDownloader", "mUrl:" + url + " onPageStarted  target:" + getView().getStartUrl());
                    pageStartTimes.put(url,System.currentTimeMillis());
                    if (url.equals(getView().getStartUrl())) {
                        getView().setBackVisibility(View.GONE);
                    } else {
                        getView().setBackVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                AnalyticsHelper.logMessage("Login Follow = " + request.getUrl().toString());
                // Reaching the save-device login URL marks the user as logged in.
                if (request.getUrl().toString().contains("https://m.facebook.com/login/save-device/")) {
                    getRepository().setLoginInsta(true);
                }
				return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onReceivedError(WebView webView, int code, String description, String errorResponse) {
                super.onReceivedError(webView, code, description, errorResponse);
                Log.i("InstagramDownloader", "onReceivedError:" + code + "  description:" + description + "  errorResponse:" + errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i("InstagramDownloader","view:" + new Gson().toJson(webView.getHitTestResult()));
                Log.i("InstagramDownloader", "mWebViewClient shouldOverrideUrlLoading:" + url);
                if (url.startsWith("intent://") && url.contains("dailymotion.com")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        };
    }

    @JavascriptInterface
    public void reloadResource() {
        // Bridge calls come on the bridge thread; the web view is used on the main thread only.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // Runs the same onload hook and reinjection as onLoadResource, but in the opposite
                // order; any exception is swallowed.
                this.fragment.getWebView().loadUrl("javascript:(window.onload=prepareVideo)()");
                injectScript(this.fragment.getWebView());
            }catch (Exception e){

            }
        });
    }

    /**
     * Marks exactly the items whose URL equals the chosen one and clears all others, then redraws
     * with videoPicked true; a URL absent from the list clears every selection.
     */
    private void selectVideo(Video selectedVideo) {
        for (int i = 0; i < videos.size(); i++) {
            Video video = videos.get(i);
            videos.get(i).setSelected(selectedVideo.getUrl().equals(video.getUrl()));
        }
        if(getView() != null) getView().showVideoList(videos, itemListener,true);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void checkLogin() {
        // Shows the login sheet only while the repository's login flag is false; the web view
        // client's URL checks set that flag and clearCache clears it.
        if(!getRepository().isLoginInsta() && getView() != null){
            getView().showLoginSheet();
        }
    }
}
