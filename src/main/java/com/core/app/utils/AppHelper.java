package com.core.app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.FileProvider;

import com.core.app.repository.model.MediaItem;
import com.core.app.repository.model.Video;
import com.core.app.repository.model.VideoList;
import com.core.app.base.BaseActivity;
import com.easy.download.pinrest.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class AppHelper {

    private static StringBuilder formatBuffer = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuffer, Locale.getDefault());

    private static Gson gson = new Gson();

    public static void showInstallDialog(BaseActivity activity, final String packagename) {
        String title = activity.getResources().getString(R.string.install_app);
        String message = activity.getResources().getString(R.string.install_app_content);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> AppHelper.openInMarket(packagename, activity))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    public static VideoList singleItemBatch(Video video) {
        VideoList videoList = new VideoList();
        List<Video> videos = new ArrayList<>();
        videos.add(video);
        videoList.setVideos(videos);
        return videoList;
    }

    public static VideoList toDownloadBatch(List<MediaItem> mediaItems) {
        List<Video> videos = new ArrayList<>();
        VideoList list = new VideoList();
        for (MediaItem m : mediaItems) {
            Video v = new Video(m.url, m.isVideo);
            v.setSelected(true);
            v.setTitle(m.label);
            videos.add(v);
        }
        list.setVideos(videos);
        return list;
    }

    public static String formatTimestamp(long milli) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date(milli));
    }

    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String uuidString = uuid.toString();
        return uuidString.replaceAll("-", "");
    }

    public static Uri getFileUri(Context context, String tmpPath) {
        return FileProvider.getUriForFile(context,
                "com.easy.download.pinrest.provider",
                new File(tmpPath));
    }

    public static String formatFileSize(long size) {
        if (size == 0) return "0B";
        final DecimalFormat formatter = new DecimalFormat("#.00");
        if (size < 1024) {
            return formatter.format((double) size) + "B";
        } else if (size < (1024 * 1024)) {
            return formatter.format((double) size / 1024) + "KB";
        } else if (size < (1024 * 1024 * 1024)) {
            return formatter.format((double) size / (1024 * 1024)) + "MB";
        } else {
            return formatter.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }
    }

    public static String restoreSeparators(String key) {
        key = key.replace("\u0003a ", ":");
        key = key.replace("\u0003d ", "=");
        key = key.replace("\u0016 ", "&");
        return key;
    }

    public static void openInMarket(String pkg, BaseActivity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkg)));
        } catch (Exception anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    public static String readAssetText(Context context, String filename) throws IOException {
        InputStream is = context.getAssets().open(filename);
        int size = is.available();

        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();
        return new String(buffer, "UTF-8");
    }

    public static void openPinterest(BaseActivity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            try {
                Intent launchIntent = new Intent();
                launchIntent.setClassName("com.pinterest", "com.pinterest.activity.PinterestActivity");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(launchIntent);
            } catch (Exception e) {
                showInstallDialog(activity, "com.pinterest");
            }
        } else {
            try {
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.pinterest");
                activity.startActivity(launchIntent);
            } catch (Exception e) {
                showInstallDialog(activity, "com.pinterest");
            }
        }
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.progress_dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static String formatDuration(int durationMs) {
        int duration = durationMs / 1000;
        int seconds = duration % 60;
        int minutes = (duration / 60) % 60;
        int hours = duration / 3600;
        formatBuffer.setLength(0);

        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static <T> T fromJson(String data, Type type) {
        try {
            return gson.fromJson(data, type);
        } catch (Exception e) {
            return null;
        }
    }
}
