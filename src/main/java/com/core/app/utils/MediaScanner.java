/*
 * Asks the system media scanner to index one file path, logging the path when the scan completes.
 * Exceptions from the request are swallowed.
 */
package com.core.app.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;


public class MediaScanner {
    public static void scanFile(Context ctx, String path) {
        try {
            //Adding media to MediaScanner
            MediaScannerConnection.scanFile(ctx, new String[]{path},
                    null, (path1, uri) -> Log.d("SCAN COMPLETED: ", path1));
        } catch (Exception e) {
        }
    }
}
