/*
 * Fills the three view fields of a PromotionAdapter.VHPromotion from a row view by id, and nulls
 * them on unbind. Clearing its own target makes unbind work once; a second call throws.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;

public class PromotionAdapter$VHPromotion_ViewBinding implements Unbinder {
    private PromotionAdapter.VHPromotion target;

    public PromotionAdapter$VHPromotion_ViewBinding(PromotionAdapter.VHPromotion target,
            View source) {
        this.target = target;

        target.promotionImageView = Utils.findRequiredViewAsType(source, R.id.promotionImageView, "field 'promotionImageView'", ImageView.class);
        target.promotionNameView = Utils.findRequiredViewAsType(source, R.id.promotionNameView, "field 'promotionNameView'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PromotionAdapter.VHPromotion target = this.target;
        // Bindings were cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promotionImageView = null;
        target.promotionNameView = null;
        target.rootView = null;
    }
}
