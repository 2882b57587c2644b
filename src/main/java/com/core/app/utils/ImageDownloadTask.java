/*
 * AsyncTask that opens an HttpURLConnection on a background thread, decodes the body with
 * BitmapFactory, and disconnects in finally whatever the outcome; IO failures are logged through
 * AnalyticsHelper.
 */
package com.core.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes the image at imageUrl off the main thread. The result is null when the
 * image cannot be fetched or decoded.
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    private final String imageUrl;

    public ImageDownloadTask(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it ends in
            // the same logged null result.
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // try-with-resources closes the stream before finally disconnects.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            AnalyticsHelper.logMessage("Image download failed " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
