// Stand-in for Fetch (com.tonyodev.fetch2core.Downloader): opens the connection a download reads from.
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Real Downloader's execute takes a ServerRequest and returns a Response.
 */
public interface Downloader {

    enum FileDownloaderType {
        SEQUENTIAL,
        PARALLEL
    }

    /** Connects to url, asking for the bytes from fromByte on when it is above 0. */
    HttpURLConnection execute(String url, long fromByte) throws IOException;
}
