/*
 * Turns raw download progress numbers into localized display strings taken from string resources,
 * and maps a content URI's MIME type to a file extension. Negative speed or ETA inputs give an
 * empty string.
 */
package com.core.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.easy.download.pinrest.R;

import java.text.DecimalFormat;

/**
 * Static utilities for creation of readable and time representations
 */
public final class DownloadFormatter {

    public static String formatSpeed(Context context, final long bytesPerSecond) {
        if (bytesPerSecond < 0) return "";

        // Uses decimal units of 1000. 2,500,000 B/s gives the MB string with 2.5, 1,500 gives the
        // KB string with 1.5, and 999 falls through to the bytes string. The ".##" pattern keeps
        // at most two decimals.
        double kb = bytesPerSecond / 1000.0;
        double mb = kb / 1000.0;
        final DecimalFormat decimalFormat = new DecimalFormat(".##");
        if (mb >= 1) {
            return context.getString(R.string.download_speed_mb, decimalFormat.format(mb));
        } else if (kb >= 1) {
            return context.getString(R.string.download_speed_kb, decimalFormat.format(kb));
        } else {
            return context.getString(R.string.download_speed_bytes, bytesPerSecond);
        }
    }

    public static String formatEta(Context context, final long millis) {
        if (millis < 0) return "";

        int sec = (int) (millis / 1000);

        // Splits whole seconds into units. 3,725,000 ms becomes 3725 s, which is 1 h, 2 min and 5
        // s, so the hours format is used. 65,000 ms gives the minutes format with 1 and 5.
        long hrs = sec / 3600;
        sec = (int) (sec - (hrs * 3600));
        long min = sec / 60;
        sec = (int) (sec - (min * 60));

        if (hrs > 0) {
            return context.getString(R.string.download_eta_hrs, hrs, min, sec);
        } else if (min > 0) {
            return context.getString(R.string.download_eta_min, min, sec);
        } else {
            return context.getString(R.string.download_eta_sec, sec);
        }
    }

    public static String getExtensionFromUri(Context context, Uri uri) {
        ContentResolver cR = context.getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getExtensionFromMimeType(cR.getType(uri));
        return (type == null) ? "*/*" : type;
    }

}
