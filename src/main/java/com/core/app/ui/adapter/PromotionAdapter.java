/*
 * Shows a row of channel promotions, each with a name and a Glide-loaded icon. Tapping the icon
 * passes the promotion's id to MessageListener.onPromotionClick. onBindViewHolder skips positions
 * outside the list and null entries, leaving that row's views as last bound.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.core.app.callback.MessageListener;
import com.core.app.repository.model.ChannelInfo;
import com.easy.download.pinrest.R;

import java.util.List;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.VHPromotion> {

    private List<ChannelInfo> promotions;
    private Context context;
    private MessageListener listener;

    public PromotionAdapter(List<ChannelInfo> promotions, Context context, MessageListener listener) {
        this.promotions = promotions;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(VHPromotion holder, int position) {
        if (position == RecyclerView.NO_POSITION) return;
        // Guards against a position past the end, for example after the list shrank before a
        // redraw.
        if ((position < 0) || (position >= promotions.size())) return;
        final ChannelInfo promotion = promotions.get(position);
        // A null entry is skipped, so a recycled holder keeps the text and image of its previous
        // promotion.
        if (promotion == null) return;
        holder.promotionNameView.setText(promotion.name);
        Glide.with(context).load(promotion.icon).into(holder.promotionImageView);
        // Only the icon is clickable. rootView is bound but given no listener here.
        holder.promotionImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPromotionClick(promotion.id);
            }
        });
    }

    @Override
    public VHPromotion onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion, parent, false);
        return new VHPromotion(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return promotions != null ? promotions.size() : 0;
    }

    static class VHPromotion extends RecyclerView.ViewHolder {

        @BindView(R.id.promotionNameView)
        TextView promotionNameView;

        @BindView(R.id.promotionImageView)
        ImageView promotionImageView;

        @BindView(R.id.rootView)
        LinearLayout rootView;

        public VHPromotion(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
