package com.core.app.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.util.ArrayList;

public class MediaScanner {
    /**
     * Asks the media scanner to index one path. The completion is only logged, and any exception
     * is swallowed.
     */
    public static void scanFile(Context ctx, String path) {
        try {
            //Adding media to MediaScanner
            ArrayList<String> toBeScanned = new ArrayList<>();
            toBeScanned.add(path);
            String[] toBeScannedStr = new String[toBeScanned.size()];
            toBeScannedStr = toBeScanned.toArray(toBeScannedStr);

            MediaScannerConnection.scanFile(ctx, toBeScannedStr,
                    null, (path1, uri) -> Log.d("SCAN COMPLETED: ", path1));
        } catch (Exception e) {
        }
    }
}
