// Stand-in for Fetch's HTTP downloader (com.tonyodev.fetch2.HttpUrlConnectionDownloader), built on HttpURLConnection.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionDownloader implements Downloader {

    /** Each download reads over one connection, whichever type is given. */
    public HttpUrlConnectionDownloader(FileDownloaderType fileDownloaderType) {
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
