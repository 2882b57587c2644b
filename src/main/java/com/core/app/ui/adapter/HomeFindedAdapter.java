/*
 * Lists found media as rows, each with a thumbnail, a video or photo label followed by the title,
 * and a selection checkbox. The adapter keeps the caller's list itself. Checkbox changes set
 * isSelected on those Video objects, and getSelectedItems reads the flags back from the same list.
 * Taps on the row or the play button go to ItemListener.onVideoClick when a listener is set.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.core.app.callback.ItemListener;
import com.core.app.repository.model.Video;
import com.easy.download.pinrest.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFindedAdapter extends RecyclerView.Adapter<HomeFindedAdapter.VHMedia> {

    private Context context;
    /**
     * The caller's list, used without copying. getItemCount treats null as zero rows.
     */
    private List<Video> items;
    private ItemListener listener;

    public HomeFindedAdapter(Context context, List<Video> items, ItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returns, in list order, the videos whose isSelected flag is set; that is the flag the row
     * checkbox toggles. The result is empty when none are set.
     */
    public List<Video> getSelectedItems() {
        List<Video> selectedItems = new ArrayList<>();
        for (Video item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(VHMedia holder, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        final Video item = items.get(position);
        // A null or empty title becomes an empty description, so the label never ends in the text
        // null.
        String description = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();

        // isVideo chooses both the video/photo label and whether the play button shows. The
        // title follows after one space.
        holder.mediaType.setText((item.isVideo() ? context.getString(R.string.video) : context.getString(R.string.photo)) + " " + description);
        holder.playButton.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        // Loads the thumbnail from the item's URL with the adapter's context.
        Glide.with(context).load(item.getUrl()).into(holder.thumbnailView);
        // Detach the previous listener so rebinding a recycled holder does not fire it
        holder.selectCheckBox.setOnCheckedChangeListener(null);
        holder.selectCheckBox.setChecked(item.isSelected());
        // The lambda uses the position passed to this bind, not the holder's current adapter
        // position, to pick which Video gets the new flag.
        holder.selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> items.get(position).setSelected(isChecked));
        holder.playButton.setOnClickListener(v -> {
            if(listener != null) {
                listener.onVideoClick(item);
            }
        });
        // Tapping the row does the same thing as the play button, and does nothing when no
        // listener was given.
        holder.itemRoot.setOnClickListener(v -> {
            if(listener != null) {
                listener.onVideoClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public VHMedia onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_finded, parent, false);
        return new VHMedia(view);
    }

    static class VHMedia extends RecyclerView.ViewHolder {

        @BindView(R.id.thumbnail_view)
        ImageView thumbnailView;

        @BindView(R.id.playButton)
        ImageButton playButton;

        @BindView(R.id.mediaType)
        TextView mediaType;

        @BindView(R.id.mediaSize)
        CheckBox selectCheckBox;

        @BindView(R.id.item_root)
        LinearLayout itemRoot;

        public VHMedia(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
