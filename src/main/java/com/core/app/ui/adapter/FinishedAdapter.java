/*
 * Shows downloads as RecyclerView rows and sends every row action to a DownloadListener. Callers
 * pass fetch2 Download objects to addOrUpdate, replaceDownload and updateProgress. These find the
 * row by download id in the items list, change it and send the matching notify call.
 * onBindViewHolder then reads that row's current Download to fill in the size, name and date and
 * to load a Glide thumbnail. Taps on the thumbnail, play button or row open the item. The more
 * button opens a popup menu whose choices call delete (after a confirm dialog), share, rename,
 * location, open-with or repost.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.core.app.callback.DownloadListener;
import com.core.app.utils.AppHelper;
import com.core.app.utils.DownloadFileUtils;
import com.easy.download.pinrest.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;
import com.tonyodev.fetch2.Download;

import java.util.ArrayList;
import java.util.List;

public final class FinishedAdapter extends RecyclerView.Adapter<FinishedAdapter.ViewHolder> {
    private final DownloadListener actions;
    /**
     * Rows newest first: unknown downloads are inserted at index 0. Every notify call below passes
     * an index in this list, so the list may only change through those methods.
     */
    private final List<DownloadItem> items = new ArrayList<>();
    private Context context;
    private RequestOptions options;

    public FinishedAdapter(DownloadListener actions, Context context) {
        this.actions = actions;
        this.context = context;
        // One options object is reused for every thumbnail load: the play icon shows while loading
        // and the launcher icon shows if the load fails.
        this.options = new RequestOptions();
        options.placeholder(R.drawable.ic_play_arrow);
        options.error(R.mipmap.ic_launcher_new);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finished_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // NO_POSITION is -1, which would make items.get throw, so the row is left unbound.
        if (position == RecyclerView.NO_POSITION) return;
        final DownloadItem downloadItem = items.get(position);
        // The item view's context serves strings, file names and the delete dialog. Glide and the
        // popup menu use the context given to the constructor.
        Context ctx = holder.itemView.getContext();

        holder.tvFileSize.setText(AppHelper.formatFileSize(downloadItem.download.getTotal()));
        holder.fileNameView.setText(DownloadFileUtils.getFileName(ctx, downloadItem.download.getFileUri()));
        holder.tvDownloadDate.setText(AppHelper.formatTimestamp(downloadItem.download.getCreated()));

        // The default options are set on the manager just before the load, so this thumbnail gets
        // the placeholder and error images.
        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(options);
        // The thumbnail comes from the local file path (getFile), while the name above is resolved
        // from getFileUri.
        requestManager.load(downloadItem.download.getFile()).into(holder.thumbnailView);

        // The play button is shown only for video downloads and is removed from layout otherwise.
        boolean showPlay = DownloadFileUtils.isVideoDownload(downloadItem.download);
        holder.playButton.setVisibility(showPlay ? View.VISIBLE : View.GONE);
        // The thumbnail, the play button and the whole row all open the same download through
        // onItemClick.
        holder.thumbLayout.setOnClickListener(v -> actions.onItemClick((downloadItem.download)));
        holder.playButton.setOnClickListener(v -> actions.onItemClick((downloadItem.download)));

        holder.rootView.setOnClickListener(v -> actions.onItemClick((downloadItem.download)));
        holder.btnMore.setOnClickListener(v -> {

            PopupMenu popupMenu = new PopupMenu(context, v);
            // Videos and other files inflate different menu resources. Both handlers map the same
            // ids to the same listener calls. An id not listed returns false, so that menu click
            // counts as not handled.
            if (DownloadFileUtils.isVideoDownload(downloadItem.download)) {
                popupMenu.inflate(R.menu.item_downloaded_menu);
                popupMenu.setOnMenuItemClickListener(item -> {
                    int itemId = item.getItemId();
                    switch (itemId) {
                        case R.id.menu_delete:
                            // Delete asks for confirmation first. Only the positive button calls
                            // delete; cancel just closes the dialog.
                            String confirmMessage = String.format(ctx.getString(R.string.delete_title), DownloadFileUtils.getFileName(ctx, downloadItem.download.getFileUri()));
                            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                            builder.setMessage(confirmMessage);
                            builder.setPositiveButton(R.string.delete, (dialog, which) -> actions.delete(downloadItem.download))
                                    .setNegativeButton(R.string.cancel, null).show();
                            return true;
                        case R.id.menu_share:
                            actions.onShare(downloadItem.download);
                            return true;
                        case R.id.menu_edit_name:
                            actions.onEditName(downloadItem.download);
                            return true;
                        case R.id.menu_location:
                            actions.onShowLocation(downloadItem.download);
                            return true;
                        case R.id.menu_open_with:
                            actions.onOpenWith(downloadItem.download);
                            return true;
                        case R.id.menu_repost:
                            actions.onRepost(downloadItem.download);
                            return true;
                    }
                    // Reached only for a menu id none of the cases above match.
                    return false;
                });
            } else {
                popupMenu.inflate(R.menu.item_downloaded_menu_image);
                popupMenu.setOnMenuItemClickListener(item -> {
                    int itemId = item.getItemId();
                    switch (itemId) {
                        case R.id.menu_delete:
                            String confirmMessage = String.format(ctx.getString(R.string.delete_title), DownloadFileUtils.getFileName(ctx, downloadItem.download.getFileUri()));
                            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                            builder.setMessage(confirmMessage);
                            builder.setPositiveButton(R.string.delete, (dialog, which) -> actions.delete(downloadItem.download))
                                    .setNegativeButton(R.string.cancel, null).show();
                            return true;
                        case R.id.menu_share:
                            actions.onShare(downloadItem.download);
                            return true;
                        case R.id.menu_edit_name:
                            actions.onEditName(downloadItem.download);
                            return true;
                        case R.id.menu_location:
                            actions.onShowLocation(downloadItem.download);
                            return true;
                        case R.id.menu_open_with:
                            actions.onOpenWith(downloadItem.download);
                            return true;
                        case R.id.menu_repost:
                            actions.onRepost(downloadItem.download);
                            return true;
                    }
                    return false;
                });
            }
            // Shown only after the menu is inflated and its click listener is set.
            popupMenu.show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row by downloadId with a linear scan. A new id is inserted at the top and
     * announced with notifyItemInserted(0). A known id gets the new Download in place and a redraw
     * of that row. Example: rows hold ids 7, 3; adding id 5 gives 5, 7, 3; adding id 3 again
     * updates index 2 and inserts nothing.
     */
    public void addOrUpdate(Download download) {
        DownloadItem result = null;
        int index = -1;
        boolean find = false;

        for (int i = 0; i < items.size(); i++) {
            DownloadItem downloadItem = items.get(i);
            if (downloadItem.downloadId == download.getId()) {
                find = true;
                index = i;
                result = downloadItem;
                break;
            }
        }

        if (!find) {
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.downloadId = download.getId();
            downloadItem.download = download;
            items.add(0, downloadItem);
            notifyItemInserted(0);
        } else {
            result.download = download;
            notifyItemChanged(index);
        }
    }

    /**
     * Finds the row by old's id and points it at newDownload, but keeps downloadId unchanged.
     * Later lookups therefore still match old's id, even if newDownload's id differs. Nothing
     * happens when old's id is not listed.
     */
    public void replaceDownload(Download old, Download newDownload) {
        for (int index = 0; index < items.size(); index++) {
            final DownloadItem downloadItem = items.get(index);
            if (downloadItem.downloadId == old.getId()) {
                downloadItem.download = newDownload;
                notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Finds the row by id. A REMOVED or DELETED status drops the row. Any other status stores the
     * download, eta and speed and redraws the row. An unknown id changes nothing.
     */
    public void updateProgress(Download download, long eta, long downloadedBytesPerSecond) {
        for (int index = 0; index < items.size(); index++) {
            final DownloadItem downloadItem = items.get(index);
            if (downloadItem.downloadId != download.getId()) continue;
            switch (download.getStatus()) {
                case REMOVED:
                case DELETED:
                    // Removing from the list and notifying with the same index keeps
                    // RecyclerView's row count equal to items.size().
                    items.remove(index);
                    notifyItemRemoved(index);
                    break;
                default:
                    downloadItem.download = download;
                    downloadItem.eta = eta;
                    downloadItem.speed = downloadedBytesPerSecond;
                    notifyItemChanged(index);
                    break;
            }
            // Ends the scan after the first match, so removing a row never shifts the index of a
            // row still being visited.
            break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btnMore)
        ImageButton btnMore;

        @BindView(R.id.thumbnail_view)
        AspectRatioImageView thumbnailView;

        @BindView(R.id.thumbLayout)
        CardView thumbLayout;

        @BindView(R.id.fileNameView)
        TextView fileNameView;

        @BindView(R.id.tvDownloadDate)
        TextView tvDownloadDate;

        @BindView(R.id.tvFileSize)
        TextView tvFileSize;

        @BindView(R.id.playButton)
        ImageButton playButton;

        @BindView(R.id.rootView)
        ConstraintLayout rootView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A row wrapper keyed by downloadId. equals and hashCode use only the id, so two wrappers for
     * the same download are equal even when their Download objects differ.
     */
    public static class DownloadItem {
        public Download download;
        public int downloadId;
        long eta;
        long speed;

        public DownloadItem() {
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || obj instanceof DownloadItem && ((DownloadItem) obj).downloadId == downloadId;
        }

        @Override
        public int hashCode() {
            return downloadId;
        }

        @Override
        public String toString() {
            return download == null ? "" : download.toString();
        }
    }
}
