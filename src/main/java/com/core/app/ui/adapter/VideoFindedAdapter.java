/*
 * Shows found videos as selectable rows. Each row has a selected or unselected background, a
 * thumbnail, the tag group title and either a duration or a file size. onBindViewHolder hands the
 * Video and listener to the holder's bind, which stores them for the click handler. A tap on the
 * row calls onVideoSelect, and a tap on the thumbnail calls onVideoClick, both with the item from
 * the last bind.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.core.app.callback.ItemListener;
import com.core.app.repository.model.Video;
import com.core.app.utils.AppHelper;
import com.easy.download.pinrest.R;

import java.util.List;

public class VideoFindedAdapter extends RecyclerView.Adapter<VideoFindedAdapter.VHVideoFinded> {

    private Context context;
    /**
     * The caller's list, replaced wholesale by setItems. null is counted as zero rows.
     */
    private List<Video> items;
    private ItemListener listener;

    public VideoFindedAdapter(Context context, List<Video> items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(VHVideoFinded holder, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        // Skips positions past the end of the current list instead of letting get throw.
        if (position < 0 || (position >= items.size())) return;
        final Video video = items.get(position);
        holder.bind(video, listener, context);
    }

    @Override
    public VHVideoFinded onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_finded, parent, false);
        return new VHVideoFinded(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Takes the given list without copying and redraws every row, since no per-row change is
     * known. A null list shows zero rows.
     */
    public void setItems(List<Video> videos) {
        this.items = videos;
        notifyDataSetChanged();
    }

    static class VHVideoFinded extends RecyclerView.ViewHolder {

        @BindView(R.id.mediaType)
        TextView mediaType;

        @BindView(R.id.mediaSize)
        TextView mediaSize;

        @BindView(R.id.item_root)
        LinearLayout itemRoot;

        @BindView(R.id.thumbnail_view)
        ImageView thumbnailView;

        /**
         * Set by bind and read by onViewClicked, so a click acts on the Video this recycled holder
         * showed last.
         */
        Video item;
        ItemListener listener;
        boolean selected;

        public VHVideoFinded(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Video item, ItemListener listener, Context context) {
            this.item = item;
            // This copies isSelected at bind time. A later change shows only after the row is
            // bound again.
            this.selected = item.isSelected();
            this.listener = listener;
            Drawable drawable;
            // The background reflects the selection copied above: bg_video_selected when set,
            // bg_video_unselected otherwise.
            if (selected) {
                drawable = context.getDrawable(R.drawable.bg_video_selected);
            } else {
                drawable = context.getDrawable(R.drawable.bg_video_unselected);
            }
            itemRoot.setBackground(drawable);
            Glide.with(context).load(item.getUrl()).into(thumbnailView);
            mediaType.setText(this.item.getTagGroup().getTitle());
            // A tag group named "m3u8" shows a duration. Any other group shows formatFileSize of
            // getSize. The duration is cast to int and then multiplied by 1000, so 90 becomes
            // 90000.
            if ("m3u8".equals(this.item.getTagGroup().getTitle())) {
                mediaSize.setText(AppHelper.formatDuration((int) this.item.getDuration() * 1000));
            } else {
                mediaSize.setText(AppHelper.formatFileSize(this.item.getSize()));
            }
        }

        /**
         * Reached through the binding class's listeners for both ids. The view id chooses the
         * action, and without a listener the click does nothing.
         */
        @OnClick({R.id.item_root, R.id.thumbLayout})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // A tap on the row selects the item, while a tap on the thumbnail opens it.
                case R.id.item_root:
                    if (listener != null) {
                        listener.onVideoSelect(this.item);
                    }
                    break;
                case R.id.thumbLayout:
                    if (listener != null) {
                        listener.onVideoClick(this.item);
                    }
                    break;
            }
        }
    }
}
