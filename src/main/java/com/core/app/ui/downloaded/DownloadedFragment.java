/*
 * Lists completed downloads from one Fetch group and offers per-row actions: play or preview, open
 * with, share, repost, rename, show location and delete. initViews fills FinishedAdapter with the
 * group's completed downloads, oldest first. It also adds a FetchListener that reacts to removals
 * and deletions, and registers a DOWNLOAD_COMPLETE handler that appends newly finished files.
 * Every row handler except delete first checks that the file still exists, removing the download
 * and showing an error when it does not. Share, repost, open-with and item clicks then run as the
 * callback of showInterstitialAd.
 */
package com.core.app.ui.downloaded;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.app.ApplicationImpl;
import com.core.app.ads_mangager.NativeAdHolder;
import com.core.app.callback.DownloadListener;
import com.core.app.base.BaseView;
import com.core.app.base.BaseNativeAdFragment;
import com.core.app.ui.adapter.FinishedAdapter;
import com.core.app.ui.exo.ExoPlayerActivity;
import com.core.app.ui.exo.ExoPlayerLauncher;
import com.core.app.ui.howto.HowToDownloadActivity;
import com.core.app.ui.imagepreview.ImagePreviewActivity;
import com.core.app.ui.main.MainActivity;
import com.core.app.utils.AnalyticsHelper;
import com.core.app.utils.AppHelper;
import com.core.app.utils.DownloadFileUtils;
import com.core.app.utils.MediaScanner;
import com.easy.download.pinrest.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.startad.android.ads.nativetemplates.StartAdNativeView;
import com.startad.android.ads.nativetemplates.StartAdTemplateStyle;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.DownloadBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Passes itself to FinishedAdapter as its DownloadListener, so row taps and menu actions come back
 * into the on* handlers below.
 */
public class DownloadedFragment extends BaseNativeAdFragment  implements BaseView, DownloadListener {
    // Fetch group that holds the completed downloads listed here
    private static final int downloadGroupId = -1246295935;
    /**
     * The three view fields are filled by DownloadedFragment_ViewBinding and reset to null on
     * unbind.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.nativeAdView) TemplateView nativeAdView;
    @BindView(R.id.startNativeAdView) StartAdNativeView startNativeAdView;
    /**
     * Kept in a field so onDestroyView can remove the same instance that initViews added.
     */
    private FetchListener fetchListener;

    /**
     * Null until initViews runs; renameDownload, the Fetch callbacks and the DOWNLOAD_COMPLETE
     * handler all dereference it.
     */
    private FinishedAdapter adapter;
    /**
     * Package-private so DownloadPresenterBinder can assign it; bindViews calls attach on it right
     * after the inject call.
     */
    DownloadPresenter<Object> presenter;


    /**
     * Example: path segments [storage, emulated, 0, a.jpg] and name b.jpg give
     * "/storage/emulated/0/b.jpg". An empty segment list gives "/" and the new name.
     */
    private void renameDownload(Download download, String newFileName) {
        // keep the parent path and replace only the last segment
        List<String> segments = download.getFileUri().getPathSegments();
        // Starting with "/" makes the result an absolute path; the loop bound size() - 1 leaves
        // out the old file name.
        StringBuilder sb = new StringBuilder("/");
        for (int i = 0; i < segments.size() -1; i++) {
            sb.append(segments.get(i)).append("/");
        }
        sb.append(newFileName);

        Fetch fetch = ApplicationImpl.getFetch();
        // On success Fetch hands back an updated Download, and it replaces the old row so later
        // actions use the new path; on failure only an error is shown.
        fetch.renameCompletedDownloadFile(download.getId(), sb.toString(), newDownload -> {
            showMessage(R.string.success);
            adapter.replaceDownload(download, newDownload);
        }, error -> {
            showError(R.string.error_change_name);
        });
    }

    public static DownloadedFragment newInstance() {
        Bundle args = new Bundle();
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void openWith(Download download) {
        try {
            String mimeType = DownloadFileUtils.isVideoDownload(download) ? "video/*" : "image/*";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri fileUri;
            if (download.getFile().startsWith("content://")) {
                fileUri = download.getFileUri();
            } else {
                fileUri = AppHelper.getFileUri(getHostActivity(), download.getFile());
            }
            intent.setDataAndType(fileUri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.share_content_title)));
        } catch (Exception e) {
            showSnackbar(getString(R.string.cannot_open_with));
        }
    }

    /**
     * Videos open in ExoPlayerActivity with a one-item media list built from the local file URI.
     * Everything else opens in ImagePreviewActivity, which receives the file URI as a string.
     */
    private void playOrPreview(Download download) {


        if (DownloadFileUtils.isVideoDownload(download)) {
            Intent intent = new Intent(getHostActivity(), ExoPlayerActivity.class);
            // The title is the last segment of the source URL, not the local file name; for
            // example ".../videos/clip.mp4" gives "clip.mp4".
            intent.putExtra("TITLE",Uri.parse(download.getUrl()).getLastPathSegment());
            intent.putExtra("prefer_extension_decoders", false);
            List<MediaItem> mediaItems = new ArrayList<>();
            mediaItems.add(MediaItem.fromUri(download.getFileUri()));
            ExoPlayerLauncher.putMediaItems(mediaItems, intent);
            startActivity(intent);
        } else {
            Intent previewIntent = new Intent(getHostActivity(), ImagePreviewActivity.class);
            previewIntent.putExtra("EXTRA_URL", download.getFileUri().toString());
            startActivity(previewIntent);
        }
    }

    /**
     * Builds an ACTION_SEND intent aimed at one package and a story intent for the same package,
     * with the same URI and MIME type. The story intent is added as an extra initial choice in the
     * chooser. Failures end in the cannot_repost snackbar.
     */
    private void repostToInstagram(Download download) {
        try {
            String instagramPackage = "com.instagram.android";
            boolean isVideo = DownloadFileUtils.isVideoDownload(download);
            Uri inputUri;
            if (download.getFile().startsWith("content://")) {
                inputUri = download.getFileUri();
            } else {
                inputUri = AppHelper.getFileUri(getHostActivity(), download.getFile());
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(isVideo ? "video/*" : "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, inputUri);
            shareIntent.setPackage(instagramPackage);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent storyIntent = new Intent("com.instagram.share.ADD_TO_STORY");
            storyIntent.setDataAndType(inputUri, isVideo ? "video/*" : "image/*");
            storyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            storyIntent.setPackage(instagramPackage);

            // Explicit read grant for the target package, covering the file whichever of the two
            // intents the user picks.
            getHostActivity().grantUriPermission(
                    instagramPackage,
                    inputUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(shareIntent, getString(R.string.choose_method));
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{storyIntent});

            getHostActivity().startActivity(chooser);

        } catch (Exception e) {
            showSnackbar(getString(R.string.cannot_repost));
        }
    }

    /**
     * Chooses the URI the same way as openWith, but sends the file through ACTION_SEND in
     * EXTRA_STREAM.
     */
    private void shareDownload(Download download) {
        String mimeType = DownloadFileUtils.isVideoDownload(download) ? "video/*" : "image/*";
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        if (download.getFile().startsWith("content://")) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, download.getFileUri());
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, AppHelper.getFileUri(getHostActivity(), download.getFile()));
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_content_title)));
    }

    /**
     * Bottom sheet prefilled with the current file name. Change renames and then dismisses, while
     * close and cancel only dismiss.
     */
    private void showRenameSheet(Download download) {
        View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet_change_name, null);
        ImageView closeBtn = dialogView.findViewById(R.id.closeBtn);
        Button btnChange = dialogView.findViewById(R.id.btnChange);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        EditText editText = dialogView.findViewById(R.id.fileNameEdt);
        editText.setText(DownloadFileUtils.getFileName(getHostActivity(), download.getFileUri()));

        BottomSheetDialog sheet = new BottomSheetDialog(getHostActivity(), R.style.BottomSheetDialogTheme);

        // Added after setText, so the prefilled name does not fire it; Change keeps the enabled
        // state from the layout until the first edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A name made only of spaces counts as filled, since TextUtils.isEmpty checks only
                // for null or zero length.
                boolean isFilled = !TextUtils.isEmpty(editable.toString());
                btnChange.setEnabled(isFilled);

            }
        });

        sheet.setContentView(dialogView);

        closeBtn.setOnClickListener(v -> {
            sheet.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            sheet.dismiss();
        });

        btnChange.setOnClickListener(v -> {
            // The text goes to renameDownload as typed, with no trimming and no extension check.
            String fileName = editText.getText().toString();
            renameDownload(download, fileName);
            sheet.dismiss();
        });

        sheet.show();
    }


    /**
     * A download counts as missing when its relative media path is null or empty, or when its file
     * is a plain path not found on disk; content: values skip the disk check. A missing download
     * is removed from Fetch and an error is shown. Otherwise sharing runs as the callback of
     * showInterstitialAd.
     */
    @Override
    public void onShare(Download download) {
        String mediaPath = DownloadFileUtils.getMediaRelativePath(getHostActivity(), download.getFileUri());
        if (mediaPath == null || mediaPath.isEmpty()) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }
        if (!download.getFile().startsWith("content:") && !DownloadFileUtils.fileExists(download.getFile())) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }

        ApplicationImpl.getAdManager().showInterstitialAd(() -> {
            shareDownload(download);
        }, getHostActivity());
    }

    /**
     * Same missing-file guard as onShare; repostToInstagram is then passed as the interstitial
     * callback.
     */
    @Override
    public void onRepost(Download download) {
        String mediaPath = DownloadFileUtils.getMediaRelativePath(getHostActivity(), download.getFileUri());
        if (mediaPath == null || mediaPath.isEmpty()) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }
        if (!download.getFile().startsWith("content:") && !DownloadFileUtils.fileExists(download.getFile())) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }


        ApplicationImpl.getAdManager().showInterstitialAd(() -> {
            repostToInstagram(download);
        }, getHostActivity());
    }

    /**
     * Same missing-file guard as onShare; openWith is then passed as the interstitial callback.
     */
    @Override
    public void onOpenWith(Download download) {
        String mediaPath = DownloadFileUtils.getMediaRelativePath(getHostActivity(), download.getFileUri());
        if (mediaPath == null || mediaPath.isEmpty()) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }
        if (!download.getFile().startsWith("content:") && !DownloadFileUtils.fileExists(download.getFile())) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }

        ApplicationImpl.getAdManager().showInterstitialAd(() -> {
            openWith(download);
        }, getHostActivity());
    }

    /**
     * Detaches the presenter and removes both the Fetch listener and the DOWNLOAD_COMPLETE handler
     * before the base teardown, so no later event reaches the adapter or the unbound views.
     */
    @Override
    public void onDestroyView() {
        if(presenter!=null) presenter.detach();
        ApplicationImpl.getFetch().removeListener(fetchListener);
        unregisterListener("DOWNLOAD_COMPLETE");
        super.onDestroyView();
    }

    /**
     * Bound to nav_other and delegates entirely to AppHelper.
     */
    @OnClick(R.id.nav_other)
    public void onOpenPinterest() {
        AppHelper.openPinterest(getHostActivity());
    }

    /**
     * Same missing-file guard as onShare, but the rename sheet opens straight away with no
     * interstitial.
     */
    @Override
    public void onEditName(Download download) {
        String mediaPath = DownloadFileUtils.getMediaRelativePath(getHostActivity(), download.getFileUri());
        if (mediaPath == null || mediaPath.isEmpty()) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }
        if (!download.getFile().startsWith("content:") && !DownloadFileUtils.fileExists(download.getFile())) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }

        showRenameSheet(download);
    }


    /**
     * Same missing-file guard as share, and the folder is shown through showCustomToast instead
     * of being opened.
     */
    @Override
    public void onShowLocation(Download download) {
        String mediaPath = DownloadFileUtils.getMediaRelativePath(getHostActivity(), download.getFileUri());
        if (mediaPath == null || mediaPath.isEmpty()) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }
        if (!download.getFile().startsWith("content:") && !DownloadFileUtils.fileExists(download.getFile())) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }
        // content URIs are shown whole, file paths only up to their folder
        if (download.getFile().startsWith("content:")) {
            showCustomToast(Uri.decode(mediaPath));
        } else {
            // Keeps the text before the last "/" and percent-decodes it; for example
            // "Pictures%20Saved/a.jpg" gives "Pictures Saved".
            showCustomToast(Uri.decode(mediaPath.substring(0, mediaPath.lastIndexOf("/"))));
        }
    }

    /**
     * Fetch's remove drops the download record without deleting the file, and registered listeners
     * get onRemoved, which is how the guards' delete calls reach the adapter.
     */
    @Override
    public void delete(Download download) {
        ApplicationImpl.getFetch().remove(download.getId());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downloaded;
    }

    @Override
    protected void initViews() {

        loadNativeAd("ca-app-pub-0000000000000000/0000000000");

        // The adapter is created here, so callbacks that use it only work once initViews has run.
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new FinishedAdapter(this, getHostActivity());
        recyclerView.setAdapter(adapter);


        // Only onRemoved and onDeleted react, and both pass the download to adapter.updateProgress
        // with -1L and 0L. Every other Fetch event is ignored here.
        fetchListener = new FetchListener() {
            @Override
            public void onQueued(Download download, boolean waitingOnNetwork) {
            }

            @Override
            public void onWaitingNetwork(Download download) {
            }

            @Override
            public void onCompleted(Download download) {
            }

            @Override
            public void onError(Download download, com.tonyodev.fetch2.Error error, Throwable throwable) {
            }

            @Override
            public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
            }

            @Override
            public void onStarted(Download download, List<? extends DownloadBlock> downloadBlocks, int totalBlocks) {
            }

            @Override
            public void onProgress(Download download, long etaInMilliseconds, long downloadedBytesPerSecond) {
            }

            @Override
            public void onPaused(Download download) {
            }

            @Override
            public void onResumed(Download download) {
            }

            @Override
            public void onCancelled(Download download) {
            }

            @Override
            public void onRemoved(Download download) {
                adapter.updateProgress(download, -1L, 0L);
            }

            @Override
            public void onDeleted(Download download) {
                adapter.updateProgress(download, -1L, 0L);

            }

            @Override
            public void onAdded(Download download) {
            }
        };

        // Queries completed downloads in the group once; getDownloadsInGroupWithStatus returns the
        // Fetch instance, so addListener chains on the same object.
        ApplicationImpl.getFetch()
                .getDownloadsInGroupWithStatus(downloadGroupId, Collections.singletonList(Status.COMPLETED), downloads -> {
                    // Sorted as a copy, so the list handed over by Fetch is left untouched.
                    List<Download> sortedDownloads = new ArrayList<>(downloads);
                    // Long.compare avoids the overflow that subtracting timestamps could cause,
                    // and because Collections.sort is stable, equal creation times keep Fetch's
                    // order.
                    Collections.sort(sortedDownloads, (lhs, rhs) -> Long.compare(lhs.getCreated(), rhs.getCreated()));
                    for (Download download : sortedDownloads) {
                        adapter.addOrUpdate(download);
                    }
                })
                .addListener(fetchListener);


        // New downloads arrive as a Serializable Download under NEW_DOWNLOAD. Only completed ones
        // are media-scanned, added or updated in the list, and announced; a missing extra or any
        // other status is ignored.
        registerListener("DOWNLOAD_COMPLETE", bundle -> {
            // Logged before the null and status check, so every event is recorded, even one
            // without a download.
            AnalyticsHelper.logObject(bundle.getSerializable("NEW_DOWNLOAD"));
            Download download = (Download) bundle.getSerializable("NEW_DOWNLOAD");
            if (download != null && download.getStatus() == Status.COMPLETED) {
                MediaScanner.scanFile(getHostActivity(), download.getFile());
                adapter.addOrUpdate(download);
                showSnackbarRes(R.string.download_complete);

            }
        });
    }

    @OnClick(R.id.nav_how)
    public void onHowTo() {
        getHostActivity().startActivity(new Intent(getHostActivity(), HowToDownloadActivity.class));
    }

    /**
     * The cast requires the host activity to be a MainActivity.
     */
    @OnClick(R.id.nav_bar)
    public void onViewClicked() {
        ((MainActivity) getHostActivity()).toggleDrawer();
    }

    /**
     * Order matters: injection supplies presenter, ButterKnife fills the view fields and the
     * unbinder is stored, and attach comes last so the presenter receives a fully bound view.
     */
    @Override
    protected void bindViews(View view) {

        getActivityComponent().inject(this);

        setUnbinder(ButterKnife.bind(this, view));
        presenter.attach(this);
    }

    /**
     * Only the ad types "ADMOD_AD" and "START_AD" are handled, and each needs a non-null ad
     * and view. The views are null after unbind, so late ad loads are ignored.
     */
    @Override
    public void onAdLoaded(NativeAdHolder adHolder) {
        if ("ADMOD_AD".equals(adHolder.getAdType()) && adHolder.getAdmobNativeAd()!=null) {
            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.VISIBLE);
                // Alpha 0x00 makes the background fully transparent, whatever the RGB part.
                ColorDrawable colorDrawable = new ColorDrawable(0x00efefef);
                NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
                builder.withMainBackgroundColor(colorDrawable);
                NativeTemplateStyle shortStyle = builder.build();
                nativeAdView.setStyles(shortStyle);
                nativeAdView.setNativeAd(adHolder.getAdmobNativeAd());
            }
        } else if ("START_AD".equals(adHolder.getAdType()) && adHolder.getStartAdNativeAd()!= null && startNativeAdView != null) {
            startNativeAdView.setVisibility(View.VISIBLE);
            // Same fully transparent background as the first branch.
            ColorDrawable colorDrawable = new ColorDrawable(0x00efefef);

            StartAdTemplateStyle.Builder builder = new StartAdTemplateStyle.Builder();
            builder.withBackgroundColor(colorDrawable);
            StartAdTemplateStyle smallStyles = builder.build();
            startNativeAdView.setStyles(smallStyles);
            startNativeAdView.setNativeAd(adHolder.getStartAdNativeAd());

        }
    }

    /**
     * Same missing-file guard as onShare; playOrPreview is then passed as the interstitial
     * callback.
     */
    @Override
    public void onItemClick(Download download) {
        String mediaPath = DownloadFileUtils.getMediaRelativePath(getHostActivity(), download.getFileUri());
        if (mediaPath == null || mediaPath.isEmpty()) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }
        if (!download.getFile().startsWith("content:") && !DownloadFileUtils.fileExists(download.getFile())) {
            delete(download);
            showError(R.string.file_is_not_exist);
            return;
        }

        ApplicationImpl.getAdManager().showInterstitialAd(() -> {
            playOrPreview(download);
        }, getHostActivity());
    }
}
