// Stand-in for Fetch (com.tonyodev.fetch2.Download): a snapshot of one download's state.
package com.tonyodev.fetch2;

import android.net.Uri;

import com.tonyodev.fetch2core.Extras;

import java.io.File;
import java.io.Serializable;

public class Download implements Serializable, Cloneable {

    final Request request;
    final long created = System.currentTimeMillis();
    String file;
    Status status = Status.NONE;
    Error error = Error.NONE;
    long downloaded;
    long total = -1;
    long etaInMilliSeconds = -1;
    long downloadedBytesPerSecond;
    /** Bumped each time a transfer starts or stops, so an outdated transfer knows to quit. */
    transient int attempt;

    Download(Request request) {
        this.request = request;
        this.file = request.getFile();
    }

    public int getId() {
        return request.getId();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return file;
    }

    public Uri getFileUri() {
        return file.startsWith("content://") ? Uri.parse(file) : Uri.fromFile(new File(file));
    }

    public int getGroup() {
        return request.getGroupId();
    }

    public Request getRequest() {
        return request;
    }

    public Extras getExtras() {
        return request.getExtras();
    }

    public Status getStatus() {
        return status;
    }

    public long getTotal() {
        return total;
    }

    /** Percent done, or -1 while the size is unknown. */
    public int getProgress() {
        // This stub returns 100 for any COMPLETED download, even when total is unknown. Fetch
        // works progress out from downloaded and total bytes only: -1 when total is below one, and
        // never above 100.
        if (status == Status.COMPLETED) return 100;
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    public long getCreated() {
        return created;
    }

    Download copy() {
        try {
            return (Download) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "Download(id=" + getId() + ", url=" + getUrl() + ", file=" + file + ", status=" + status
                + ", downloaded=" + downloaded + ", total=" + total + ")";
    }
}
