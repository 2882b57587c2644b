/*
 * RecyclerView adapter fed by download events. addDownload inserts or refreshes a row keyed by
 * download id, and updateDownload applies state, time left and speed or drops the row once the
 * download completes or is removed or deleted. Each row owns a mutable DownloadItem that every
 * bind reads afresh, and rows are never sorted. Lookups are linear scans over the list, and the
 * notify calls tie all updates to the main thread.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.app.callback.IntCallback;
import com.core.app.utils.DownloadFormatter;
import com.easy.download.pinrest.R;
import com.tonyodev.fetch2.Download;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists unfinished downloads, one row per download id, in the order they were added. Each row's
 * buttons hand its download id to the IntCallback given at construction.
 */
public final class DownloadProgressAdapter extends RecyclerView.Adapter<DownloadProgressAdapter.ViewHolder> {
    /**
     * Receives the remove, resume, retry and pause requests, always with the row's download id.
     */
    private final IntCallback actions;
    private final Context context;
    /**
     * One entry per distinct download id; an index in this list is the row's adapter position.
     */
    private final List<DownloadItem> items = new ArrayList<>();

    public DownloadProgressAdapter(IntCallback actions, Context context) {
        this.actions = actions;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_progress_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadItem item = items.get(position);
        Download download = item.download;
        // A negative progress is clamped to 0 on the bar and leaves the percentage text empty; for
        // example -1 gives an empty bar with no label, while 42 gives 42 on both.
        int progress = download.getProgress();
        // The name is the URL's last path segment; for example a URL ending in /media/clip.mp4
        // shows clip.mp4.
        holder.nameView.setText(Uri.parse(download.getUrl()).getLastPathSegment());
        holder.progressBar.setProgress(Math.max(progress, 0));
        holder.progressView.setText(progress < 0 ? "" : context.getString(R.string.download_progress, progress));
        // Speed shows only when positive, and a new item's speed starts at 0, so a row added by
        // addDownload shows no speed until its first updateDownload.
        holder.speedView.setText(item.speed > 0 ? DownloadFormatter.formatSpeed(context, item.speed) : "");
        // The stored eta is passed on as it is, including the initial -1 before any update
        // arrives.
        holder.etaView.setText(DownloadFormatter.formatEta(context, item.eta));
        // The listener captures this bind's download, but only its id is used, and that id stays
        // the same for the row.
        holder.removeButton.setOnClickListener(v -> actions.remove(download.getId()));
        // One button per state: running rows pause, paused rows resume, failed rows retry.
        holder.actionButton.setEnabled(true);
        // Enabled is reset just above because holders are recycled; a holder last bound in the
        // default branch would otherwise stay disabled.
        switch (download.getStatus()) {
            case PAUSED:
                holder.actionButton.setText(R.string.download_resume);
                holder.actionButton.setOnClickListener(v -> actions.resume(download.getId()));
                break;
            case FAILED:
            case CANCELLED:
                holder.actionButton.setText(R.string.download_retry);
                holder.actionButton.setOnClickListener(v -> actions.retry(download.getId()));
                break;
            case QUEUED:
            case DOWNLOADING:
                holder.actionButton.setText(R.string.download_pause);
                holder.actionButton.setOnClickListener(v -> actions.pause(download.getId()));
                break;
            // Any other status keeps the pause label but disables the button, so a listener left
            // from an earlier bind cannot fire.
            default:
                holder.actionButton.setText(R.string.download_pause);
                holder.actionButton.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A new id is appended; a known id only takes the new state.
     */
    public void addDownload(Download download) {
        // Matches by id and replaces only the download, so adding an id again never duplicates its
        // row and keeps the eta and speed from earlier updates.
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).download.getId() == download.getId()) {
                items.get(index).download = download;
                notifyItemChanged(index);
                return;
            }
        }
        // A new id goes at the end; for example, when the list grows to 3 items, position 2 is
        // reported as inserted.
        DownloadItem item = new DownloadItem();
        item.download = download;
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * A completed, removed or deleted download leaves the list; any other state is shown with the
     * given time left and speed (-1 and 0 show none). Unknown ids are ignored.
     */
    public void updateDownload(Download download, long eta, long downloadedBytesPerSecond) {
        // Finds the row for this id; an id with no row falls out of the loop with no change.
        for (int index = 0; index < items.size(); index++) {
            DownloadItem item = items.get(index);
            if (item.download.getId() != download.getId()) continue;
            switch (download.getStatus()) {
                case COMPLETED:
                case REMOVED:
                case DELETED:
                    // Later rows shift up by one, and notifyItemRemoved at the same index tells
                    // RecyclerView about that shift.
                    items.remove(index);
                    notifyItemRemoved(index);
                    break;
                default:
                    item.download = download;
                    item.eta = eta;
                    // Only this method sets eta and speed; addDownload leaves the last values in
                    // place.
                    item.speed = downloadedBytesPerSecond;
                    notifyItemChanged(index);
            }
            // Returning right after the first match means a removal never leaves the loop running
            // over shifted indexes.
            return;
        }
    }

    /**
     * Looks up every row view once per holder, so binding does no view searches; each id must
     * exist in download_progress_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ProgressBar progressBar;
        final TextView progressView;
        final TextView speedView;
        final TextView etaView;
        final Button actionButton;
        final Button removeButton;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nameView);
            progressBar = itemView.findViewById(R.id.progressBar);
            progressView = itemView.findViewById(R.id.progressView);
            speedView = itemView.findViewById(R.id.speedView);
            etaView = itemView.findViewById(R.id.etaView);
            actionButton = itemView.findViewById(R.id.actionButton);
            removeButton = itemView.findViewById(R.id.removeButton);
        }
    }

    /**
     * Per-row state: download is replaced on every event, eta starts at -1 and speed at 0 until an
     * update sets them.
     */
    static class DownloadItem {
        Download download;
        long eta = -1;
        long speed;
    }
}
