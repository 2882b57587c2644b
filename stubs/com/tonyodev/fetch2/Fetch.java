// Stand-in for Fetch (com.tonyodev.fetch2.Fetch): a small download manager. Downloads are kept in memory
// by id; transfers run on a pool of background threads (as many as the concurrent limit) through the
// configured Downloader, and listeners and result callbacks are called on the main thread.
package com.tonyodev.fetch2;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public class Fetch {

    /**
     * Progress goes out at most every half second here, while real Fetch reports every two seconds
     * by default.
     */
    private static final long PROGRESS_INTERVAL_NANOS = 500_000_000L;
    /** Downloads by id, per application and namespace, so that a new instance sees earlier ones. */
    private static final Map<Context, Map<String, Map<Integer, Download>>> STORES = new WeakHashMap<>();

    private final Context context;
    private final Downloader downloader;
    private final String namespace;
    /** Also the lock for every change of a download's state. */
    private final Map<Integer, Download> downloads;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private volatile NetworkType networkType = NetworkType.ALL;
    private volatile boolean closed;

    public static class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Fetch(configuration);
        }
    }

    private Fetch(FetchConfiguration configuration) {
        context = configuration.context;
        downloader = configuration.downloader;
        namespace = configuration.namespace;
        int threads = Math.max(1, configuration.concurrentLimit);
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "fetch-" + namespace);
            thread.setDaemon(true);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
        // Downloads live only in this in-memory map, so they are lost when the process ends,
        // whereas real Fetch keeps them in a database that survives restarts.
        synchronized (STORES) {
            downloads = STORES.computeIfAbsent(context, key -> new HashMap<>())
                    .computeIfAbsent(namespace, key -> new LinkedHashMap<>());
        }
        // Transfers that a closed instance left unfinished go on here.
        synchronized (downloads) {
            for (Download download : downloads.values()) {
                if (download.status == Status.QUEUED || download.status == Status.DOWNLOADING) {
                    download.status = Status.QUEUED;
                    start(download);
                }
            }
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        listeners.clear();
        synchronized (downloads) {
            for (Download download : downloads.values()) {
                download.attempt++;
            }
        }
        executor.shutdownNow();
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** A request with the id of a known download replaces it. func gets the requests once all are queued. */
    public Fetch enqueue(List<Request> requests, Func<List<Request>> func) {
        List<Download> added = new ArrayList<>();
        synchronized (downloads) {
            for (Request request : requests) {
                Download download = new Download(request);
                Download old = downloads.put(download.getId(), download);
                if (old != null) {
                    old.attempt++;
                }
                download.status = Status.ADDED;
                tell(download, FetchListener::onAdded);
                download.status = Status.QUEUED;
                tell(download, (listener, d) -> listener.onQueued(d, false));
                added.add(download);
            }
            mainHandler.post(() -> func.call(requests));
            for (Download download : added) {
                start(download);
            }
        }
        return this;
    }

    public Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        return getDownloadsInGroupWithStatus(groupId, Arrays.asList(Status.values()), func);
    }

    public Fetch getDownloadsInGroupWithStatus(int groupId, List<Status> statuses, Func<List<Download>> func) {
        List<Download> result = new ArrayList<>();
        synchronized (downloads) {
            for (Download download : downloads.values()) {
                if (download.getGroup() == groupId && statuses.contains(download.status)) {
                    result.add(download.copy());
                }
            }
        }
        mainHandler.post(() -> func.call(result));
        return this;
    }

    /** Stops the transfer of a queued or running download; resume goes on from the bytes it has. */
    public Fetch pause(int id) {
        synchronized (downloads) {
            Download download = downloads.get(id);
            if (download != null && (download.status == Status.QUEUED || download.status == Status.DOWNLOADING)) {
                download.attempt++;
                download.status = Status.PAUSED;
                download.etaInMilliSeconds = -1;
                download.downloadedBytesPerSecond = 0;
                tell(download, FetchListener::onPaused);
            }
        }
        return this;
    }

    public Fetch resume(int id) {
        synchronized (downloads) {
            Download download = downloads.get(id);
            if (download != null && download.status == Status.PAUSED) {
                download.status = Status.QUEUED;
                tell(download, FetchListener::onResumed);
                start(download);
            }
        }
        return this;
    }

    public Fetch retry(int id) {
        synchronized (downloads) {
            Download download = downloads.get(id);
            if (download != null && (download.status == Status.FAILED || download.status == Status.CANCELLED)) {
                download.status = Status.QUEUED;
                download.error = Error.NONE;
                tell(download, (listener, d) -> listener.onQueued(d, false));
                start(download);
            }
        }
        return this;
    }

    /** Forgets the download and stops its transfer; its file stays. */
    public Fetch remove(int id) {
        synchronized (downloads) {
            Download download = downloads.remove(id);
            if (download != null) {
                download.attempt++;
                download.status = Status.REMOVED;
                tell(download, FetchListener::onRemoved);
            }
        }
        return this;
    }

    /**
     * A content URI gets the new name as its display name; a file is moved to newFileName.
     */
    public Fetch renameCompletedDownloadFile(int id, String newFileName, Func<Download> func, Func<Error> func2) {
        synchronized (downloads) {
            Download download = downloads.get(id);
            boolean renamed = download != null && download.status == Status.COMPLETED && rename(download, newFileName);
            Download result = renamed ? download.copy() : null;
            Error error = download == null ? Error.DOWNLOAD_NOT_FOUND : Error.FAILED_TO_RENAME_FILE;
            mainHandler.post(() -> {
                if (result != null) {
                    func.call(result);
                } else {
                    func2.call(error);
                }
            });
        }
        return this;
    }

    /** Queued and running downloads start over under the new rule; with WIFI_ONLY off Wi-Fi they wait. */
    public Fetch setGlobalNetworkType(NetworkType networkType) {
        this.networkType = networkType;
        synchronized (downloads) {
            for (Download download : downloads.values()) {
                if (download.status == Status.QUEUED || download.status == Status.DOWNLOADING) {
                    download.status = Status.QUEUED;
                    start(download);
                }
            }
        }
        return this;
    }

    private boolean rename(Download download, String newFileName) {
        File target = new File(newFileName);
        if (download.file.startsWith("content://")) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, target.getName());
            return context.getContentResolver().update(Uri.parse(download.file), values, null, null) > 0;
        }
        if (target.exists() || !new File(download.file).renameTo(target)) {
            return false;
        }
        download.file = target.getPath();
        return true;
    }

    /** Called holding the lock. A newer attempt makes any older transfer of the download quit. */
    private void start(Download download) {
        int attempt = ++download.attempt;
        executor.execute(() -> transfer(download, attempt));
    }

    private void transfer(Download download, int attempt) {
        synchronized (downloads) {
            if (download.attempt != attempt || download.status != Status.QUEUED) return;
            // The download stays QUEUED and starts again only when setGlobalNetworkType, a new
            // instance or pause and resume calls start again; real Fetch watches connectivity and
            // starts waiting downloads itself.
            if (networkType == NetworkType.WIFI_ONLY && !onWifi()) {
                tell(download, FetchListener::onWaitingNetwork);
                return;
            }
            download.status = Status.DOWNLOADING;
            tell(download, (listener, d) -> listener.onStarted(d, Collections.emptyList(), 1));
        }
        HttpURLConnection connection = null;
        try {
            connection = downloader.execute(download.getUrl(), download.downloaded);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + download.getUrl());
            }
            // Only a 206 answer continues from the bytes already saved; any other starts over.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long length = connection.getContentLengthLong();
            synchronized (downloads) {
                if (download.attempt != attempt) return;
                if (!append) download.downloaded = 0;
                download.total = length < 0 ? -1 : download.downloaded + length;
            }
            long startTime = System.nanoTime();
            long startBytes = download.downloaded;
            long lastReport = startTime;
            try (InputStream in = connection.getInputStream(); OutputStream out = openOutput(download.file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    synchronized (downloads) {
                        if (download.attempt != attempt) return;
                        out.write(buffer, 0, read);
                        download.downloaded += read;
                        long now = System.nanoTime();
                        if (now - lastReport >= PROGRESS_INTERVAL_NANOS) {
                            lastReport = now;
                            long speed = (download.downloaded - startBytes) * 1_000_000_000L / (now - startTime);
                            download.downloadedBytesPerSecond = speed;
                            download.etaInMilliSeconds = download.total < 0 || speed == 0
                                    ? -1 : (download.total - download.downloaded) * 1000 / speed;
                            tell(download, (listener, d) -> listener.onProgress(d, d.etaInMilliSeconds, d.downloadedBytesPerSecond));
                        }
                    }
                }
            }
            synchronized (downloads) {
                if (download.attempt != attempt) return;
                // A connection dropped before the announced length just ends the stream; that fails,
                // and retry goes on from the bytes saved.
                if (download.total >= 0 && download.downloaded < download.total) {
                    throw new EOFException("Connection closed after " + download.downloaded + " of " + download.total + " bytes");
                }
                download.total = download.downloaded;
                download.status = Status.COMPLETED;
                download.etaInMilliSeconds = 0;
                download.downloadedBytesPerSecond = 0;
                tell(download, FetchListener::onCompleted);
            }
        } catch (IOException | RuntimeException e) {
            synchronized (downloads) {
                if (download.attempt != attempt) return;
                download.status = Status.FAILED;
                download.error = e instanceof EOFException ? Error.UNKNOWN_IO_ERROR
                        : e instanceof IOException ? Error.REQUEST_NOT_SUCCESSFUL : Error.UNKNOWN;
                download.etaInMilliSeconds = -1;
                download.downloadedBytesPerSecond = 0;
                tell(download, (listener, d) -> listener.onError(d, d.error, e));
            }
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private OutputStream openOutput(String file, boolean append) throws IOException {
        if (file.startsWith("content://")) {
            return context.getContentResolver().openOutputStream(Uri.parse(file), append ? "wa" : "wt");
        }
        File target = new File(file);
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        return new FileOutputStream(target, append);
    }

    private boolean onWifi() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Hands listeners a snapshot of the download, on the main thread. */
    private void tell(Download download, BiConsumer<FetchListener, Download> event) {
        Download snapshot = download.copy();
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) {
                event.accept(listener, snapshot);
            }
        });
    }
}
