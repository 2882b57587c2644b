// Stand-in for the Fetch HTTP downloader (com.download.http.HttpDownloader), built on HttpURLConnection.
package com.download.http;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader implements Downloader {

    /** Each download reads over one connection, whichever type is given. */
    public HttpDownloader(FileDownloaderType fileDownloaderType) {
    }

    @Override
    public HttpURLConnection execute(String url, long fromByte) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setInstanceFollowRedirects(true);
        if (fromByte > 0) {
            connection.setRequestProperty("Range", "bytes=" + fromByte + "-");
        }
        connection.connect();
        return connection;
    }
}
