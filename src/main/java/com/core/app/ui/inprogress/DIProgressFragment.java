/*
 * Lists downloads that are still unfinished and lets the user control them through the shared
 * Fetch instance. Setup loads the group's unfinished downloads into the adapter, oldest first. It
 * then registers fetchListener, so each later add, progress or state change updates the same
 * adapter. An ADD_DOWNLOAD event carrying a VideoList enqueues new requests into the same group
 * and reloads the active downloads. onDestroyView removes both the Fetch listener and the event
 * listener.
 */
package com.core.app.ui.inprogress;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.ads_mangager.NativeAdHolder;
import com.core.app.callback.IntCallback;
import com.core.app.base.BaseView;
import com.core.app.base.BaseNativeAdFragment;
import com.core.app.repository.model.VideoList;
import com.core.app.ui.adapter.DownloadProgressAdapter;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.utils.AnalyticsHelper;
import com.core.app.utils.AppHelper;
import com.core.app.utils.DownloadFileUtils;
import com.core.app.utils.MediaScanner;
import com.easy.download.pinrest.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.startad.android.ads.nativetemplates.StartAdTemplateStyle;
import com.startad.android.ads.nativetemplates.StartAdNativeView;
import com.tonyodev.fetch2.AbstractFetchListener;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DIProgressFragment extends BaseNativeAdFragment implements BaseView, IntCallback {

  /**
   * Passed to buildRequests and to both group queries. Requests and queries must share this value,
   * or new downloads never appear in the list.
   */
  private final static int DOWNLOAD_GROUP_ID = -1246295935;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.networkSwitch)
  SwitchCompat networkSwitch;
  @BindView(R.id.nativeAdView)
  TemplateView nativeAdView;
  @BindView(R.id.startNativeAdView)
  StartAdNativeView startNativeAdView;

  /**
   * Attached in bindViews and detached in onDestroyView.
   */
  DIProgressPresenter<Object> presenter;

  private DownloadProgressAdapter adapter;
  /**
   * Each state callback refreshes the download's row with an eta of -1 and a speed of 0. Only
   * onProgress passes real timing values.
   */
  private final FetchListener fetchListener = new AbstractFetchListener() {

    @Override
    public void onAdded(Download download) {
      adapter.addDownload(download);
    }

    @Override
    public void onCancelled(Download download) {
      adapter.updateDownload(download, -1, 0);
    }

    @Override
    public void onCompleted(Download download) {
      // Besides refreshing the row, this publishes DOWNLOAD_COMPLETE with the Download under
      // NEW_DOWNLOAD for listeners of that event. It also asks MediaScanner to index the saved
      // file by its URI string.
      adapter.updateDownload(download, -1, 0);
      Bundle bundle = new Bundle();
      bundle.putSerializable("NEW_DOWNLOAD", download);
      sendEvent("DOWNLOAD_COMPLETE", bundle);

      MediaScanner.scanFile(getHostActivity(), download.getFileUri().toString());
    }

    @Override
    public void onDeleted(Download download) {
      adapter.updateDownload(download, -1, 0);
    }

    @Override
    public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
      // Runs the base handler first, then refreshes the row like the other state changes.
      super.onError(download, error, throwable);
      adapter.updateDownload(download, -1, 0);
    }

    @Override
    public void onPaused(Download download) {
      adapter.updateDownload(download, -1, 0);
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
      adapter.updateDownload(download, etaInMilliSeconds, downloadedBytesPerSecond);
    }

    @Override
    public void onQueued(Download download, boolean waitingOnNetwork) {
      adapter.updateDownload(download, -1, 0);
    }

    @Override
    public void onRemoved(Download download) {
      adapter.updateDownload(download, -1, 0);
    }

    @Override
    public void onResumed(Download download) {
      adapter.updateDownload(download, -1, 0);
    }
  };

  /**
   * Each IntCallback action takes a Fetch download id and forwards it to the shared Fetch
   * instance. The adapter is constructed with this fragment.
   */
  @Override
  public void resume(int id) {
    ApplicationImpl.getFetch().resume(id);
  }

  @Override
  public void retry(int id) {
    ApplicationImpl.getFetch().retry(id);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Detaching here, and dropping the Fetch and ADD_DOWNLOAD callbacks before the base teardown,
    // keeps callbacks from reaching the adapter after the view is gone.
    if (presenter != null) {
      presenter.detach();
    }
    ApplicationImpl.getFetch().removeListener(fetchListener);
    this.unregisterListener("ADD_DOWNLOAD");
    super.onDestroyView();
  }

  @Override
  public void remove(int id) {
    ApplicationImpl.getFetch().remove(id);
  }

  @Override
  public void pause(int id) {
    ApplicationImpl.getFetch().pause(id);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void initViews() {
    // Assumes the presenter was already injected; unlike onDestroyView, there is no null check
    // here.
    presenter.attachView(this);
    this.loadNativeAd("ca-app-pub-0000000000000000/0000000000");
    recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));

    // Sets Fetch's global network type. When checked, downloads are limited to Wi-Fi; when
    // unchecked, any network is allowed.
    networkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        ApplicationImpl.getFetch().setGlobalNetworkType(NetworkType.WIFI_ONLY);
      } else {
        ApplicationImpl.getFetch().setGlobalNetworkType(NetworkType.ALL);
      }
    });

    // Created before the group query and the listener are set up, so their callbacks always find
    // an adapter.
    adapter = new DownloadProgressAdapter(this, getHostActivity());
    recyclerView.setAdapter(adapter);

    ApplicationImpl.getFetch()
        .getDownloadsInGroup(DOWNLOAD_GROUP_ID, downloads -> {
          ArrayList<Download> list = new ArrayList<>(downloads);
          // Sorts by creation time, ascending, so rows are added oldest first. For created times
          // 300 and 100, the one at 100 is added first. Completed downloads are skipped.
          Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
          for (Download download : list) {
            if (download.getStatus() != Status.COMPLETED) {
              adapter.addDownload(download);
            }
          }
        }).addListener(fetchListener);

    // The NEW_DOWNLOAD extra must be a non-empty VideoList, or nothing is enqueued. It is logged
    // before that check, so null or empty payloads are still logged.
    this.registerListener("ADD_DOWNLOAD", bundle -> {
      AnalyticsHelper.logObject(bundle.getSerializable("NEW_DOWNLOAD"));
      VideoList videoList = (VideoList) bundle.getSerializable("NEW_DOWNLOAD");
      if (videoList != null && videoList.getVideos() != null && videoList.getVideos().size() > 0) {
        // Enqueues requests built for the group. Once Fetch reports the result, it reloads the
        // group's downloads in the active statuses below, oldest first, and registers
        // fetchListener again.
        ApplicationImpl.getFetch().enqueue(DownloadFileUtils.buildRequests(getHostActivity(), videoList, DOWNLOAD_GROUP_ID), result -> {
          // Only these five statuses are fetched, so cancelled, removed or completed downloads are
          // left out.
          List<Status> statuses = new ArrayList<>();
          statuses.add(Status.QUEUED);
          statuses.add(Status.DOWNLOADING);
          statuses.add(Status.PAUSED);
          statuses.add(Status.FAILED);
          statuses.add(Status.ADDED);
          ApplicationImpl.getFetch()
              .getDownloadsInGroupWithStatus(DOWNLOAD_GROUP_ID, statuses, downloads -> {
                ArrayList<Download> list = new ArrayList<>(downloads);
                Collections.sort(list, (first, second) -> Long.compare(first.getCreated(), second.getCreated()));
                for (Download download : list) {
                  if (download.getStatus() != Status.COMPLETED) {
                    adapter.addDownload(download);
                  }
                }
              }).addListener(fetchListener);
        });
      }
    });
  }

  public static DIProgressFragment newInstance() {
    // Creates the fragment with an empty arguments bundle.
    Bundle args = new Bundle();
    DIProgressFragment fragment = new DIProgressFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void bindViews(View view) {
    // Order matters: the presenter is attached only after injection and view binding. The unbinder
    // is handed to the base class.
    this.getActivityComponent().inject(this);
    this.setUnbinder(ButterKnife.bind(this, view));
    presenter.attach(this);
  }

  @Override
  public void onAdLoaded(NativeAdHolder holder) {
    // The ad type selects which ad view is filled. Both views are null-checked because unbind
    // sets them to null, and a late ad callback must not touch them.
    if ("ADMOD_AD".equals(holder.getAdType())) {
      if (holder.getAdmobNativeAd() != null && nativeAdView != null) {
        nativeAdView.setVisibility(View.VISIBLE);
        // An alpha byte of 00 makes the background fully transparent.
        ColorDrawable colorDrawable = new ColorDrawable(0x00efefef);
        NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
        builder.withMainBackgroundColor(colorDrawable);
        NativeTemplateStyle styles = builder.build();
        nativeAdView.setStyles(styles);
        nativeAdView.setNativeAd(holder.getAdmobNativeAd());
      }
    }

    // Checked separately from the first branch, so an ad type matching neither string leaves both
    // views untouched.
    if ("START_AD".equals(holder.getAdType())) {
      if (holder.getStartAdNativeAd() != null && startNativeAdView != null) {
        startNativeAdView.setVisibility(View.VISIBLE);
        ColorDrawable colorDrawable = new ColorDrawable(0x00efefef);
        StartAdTemplateStyle.Builder builder = new StartAdTemplateStyle.Builder();
        builder.withBackgroundColor(colorDrawable);
        StartAdTemplateStyle styles = builder.build();
        startNativeAdView.setStyles(styles);
        startNativeAdView.setNativeAd(holder.getStartAdNativeAd());
      }
    }
  }

  @OnClick(R.id.nav_other)
  public void onOpenPinterest() {
    AppHelper.openPinterest(getHostActivity());
  }

  @OnClick(R.id.nav_how)
  public void onHowTo() {
    Intent intent = new Intent(getHostActivity(), HowToDownloadActivity.class);
    getHostActivity().startActivity(intent);
  }

  /**
   * Requires the host to be MainActivity; any other host throws ClassCastException.
   */
  @OnClick(R.id.nav_bar)
  public void onViewClicked() {
    ((MainActivity) getHostActivity()).toggleDrawer();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_diprogress;
  }
}
