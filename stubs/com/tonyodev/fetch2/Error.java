// Stand-in for Fetch (com.tonyodev.fetch2.Error): why a download or a call failed.
package com.tonyodev.fetch2;

/**
 * Only six of real Fetch's error values exist here.
 */
public enum Error {
    NONE,
    UNKNOWN,
    REQUEST_NOT_SUCCESSFUL,
    UNKNOWN_IO_ERROR,
    DOWNLOAD_NOT_FOUND,
    FAILED_TO_RENAME_FILE
}
