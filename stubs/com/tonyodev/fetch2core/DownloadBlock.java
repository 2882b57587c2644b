// Stand-in for Fetch (com.tonyodev.fetch2core.DownloadBlock): a part of a download, as listeners see it.
package com.tonyodev.fetch2core;

import java.io.Serializable;

/**
 * Empty here; real DownloadBlock exposes block position and byte range.
 */
public interface DownloadBlock extends Serializable {
}
