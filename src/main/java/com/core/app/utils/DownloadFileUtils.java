/*
 * Prepares and inspects download targets for a Fetch download queue. buildRequests turns each item
 * of a batch into a request whose destination depends on the API level. Above Android Q the
 * destination is a new MediaStore row under a named subfolder of Movies or Pictures; otherwise it
 * is a timestamped file in a folder at the external storage root. Each request carries the batch's
 * group id and an isVideo extra, which isVideoDownload reads back later. The other helpers resolve
 * names and paths for existing files and URIs.
 */
package com.core.app.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.core.app.repository.model.Video;
import com.core.app.repository.model.VideoList;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Extras;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadFileUtils {

    private static final String moviesRelativePath =
            Environment.DIRECTORY_MOVIES + File.separator + "Pinterest Download";
    private static final String picturesRelativePath =
            Environment.DIRECTORY_PICTURES + File.separator + "Pinterest Download";

    /**
     * No dot, or a dot only at index 0, yields an empty string. So "clip.mp4" gives "mp4",
     * "a.tar.gz" gives "gz", and ".nomedia" gives "".
     */
    public static String getFileExtension(String filename) {
        return ((filename.lastIndexOf(".") < 1) ? "" : filename.substring(filename.lastIndexOf(".") + 1));
    }

    public static List<Request> buildRequests(Context context, VideoList videos, int groupId) {
        List<Request> requests = new ArrayList<>();
        for (Video video : videos.getVideos()) {
            Request request;
            // SDK_INT above Q means API 30 or later. There the destination is a MediaStore content
            // URI rather than a raw file path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Uri fileUri = Uri.parse(video.getUrl());
                request = new Request(video.getUrl(), insertMediaStoreEntry(context, fileUri.getLastPathSegment(), video.isVideo()));
            } else {
                String path = buildFilePath(video.getUrl(), context);
                request = new Request(video.getUrl(), path);
            }
            Map<String, String> extras = new HashMap<>();
            // Extras hold strings, so the flag is stored as text, and isVideoDownload compares it
            // against "true".
            extras.put("isVideo", video.isVideo() ? "true" : "false");

            request.setExtras(new Extras(extras));
            request.setGroupId(groupId);
            requests.add(request);
        }
        return requests;
    }

    public static String buildFilePath(String url, Context context) {
        Uri fileUri = Uri.parse(url);
        // Prefixing the current time in milliseconds makes names from separate calls differ even
        // for the same URL, unless two calls land in the same millisecond.
        final String fileName = System.currentTimeMillis() + "_" + fileUri.getLastPathSegment();
        return DownloadFileUtils.getDownloadDirectoryPath(context) + '/' + fileName;
    }

    /**
     * Creates an empty row in the primary external volume's video or image collection, under the
     * Movies or Pictures subfolder, and returns its URI for the downloader to fill. Every video is
     * declared video/mp4 and every image image/jpeg, whatever the downloaded content is.
     * VOLUME_EXTERNAL_PRIMARY and RELATIVE_PATH need API 29; the only caller here is the branch
     * above Q.
     */
    public static Uri insertMediaStoreEntry(Context context, String displayName, boolean isVideo) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        if (isVideo) {
            Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            ContentValues newVideoDetails = new ContentValues();
            newVideoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            newVideoDetails.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            newVideoDetails.put(MediaStore.Video.Media.RELATIVE_PATH, moviesRelativePath);
            return resolver.insert(collection, newVideoDetails);
        } else {
            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            ContentValues newImageDetails = new ContentValues();
            newImageDetails.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            newImageDetails.put(MediaStore.Images.Media.RELATIVE_PATH, picturesRelativePath);
            return resolver.insert(collection, newImageDetails);
        }
    }

    /**
     * A content URI gives its media store DISPLAY_NAME, or its last path segment when no row is
     * found; a file URI gives its last path segment.
     */
    public static String getFileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * For a content URI, returns the RELATIVE_PATH column of its row. It returns null when no row
     * is found, the column is missing or the query throws. Any other URI comes back unchanged as
     * its full string form.
     */
    public static String getMediaRelativePath(Context context, Uri uri) {
        String filePath = null;
        try {
            filePath = uri.toString();
            if (filePath.startsWith("content:")) {
                try (Cursor cursor = context.getContentResolver().query(uri,
                        null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.RELATIVE_PATH));
                    } else {
                        filePath = null;
                    }
                }
            }
        } catch (Exception ignored) {
            filePath = null;
        }
        return filePath;
    }

    public static String getDownloadDirectoryPath(Context context) {
        return getDownloadDirectory().getAbsolutePath();
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * A request without an isVideo extra counts as a video, because the default passed is "true".
     * Any stored value other than "true" counts as an image.
     */
    public static boolean isVideoDownload(Download download) {
        return "true".equals(download.getRequest().getExtras()
                .getString("isVideo", "true"));
    }

    /**
     * Creates the folder, with any missing parents, when it is absent, and returns the File either
     * way.
     */
    private static File getDownloadDirectory() {
        File dir = Environment.getExternalStorageDirectory();
        dir = new File(dir, "Pinterest Download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
