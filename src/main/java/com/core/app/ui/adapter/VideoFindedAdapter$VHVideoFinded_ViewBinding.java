/*
 * Binds a VHVideoFinded to its row view. It assigns four view fields and puts click listeners on
 * item_root and thumbLayout that both call target.onViewClicked. The two clicked views are kept in
 * fields so unbind can remove their listeners after nulling the target's fields. unbind throws if
 * called a second time.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;

public class VideoFindedAdapter$VHVideoFinded_ViewBinding implements Unbinder {
    private VideoFindedAdapter.VHVideoFinded target;

    /**
     * Kept only so unbind can detach the item_root click listener.
     */
    private View itemRootView;

    private View thumbLayoutView;

    public VideoFindedAdapter$VHVideoFinded_ViewBinding(final VideoFindedAdapter.VHVideoFinded target,
            View source) {
        this.target = target;

        target.mediaType = Utils.findRequiredViewAsType(source, R.id.mediaType, "field 'mediaType'", TextView.class);
        target.mediaSize = Utils.findRequiredViewAsType(source, R.id.mediaSize, "field 'mediaSize'", TextView.class);
        View view;
        // item_root is both a field and a click target. It is found once as a plain View, cast to
        // LinearLayout for the field and remembered for unbind.
        view = Utils.findRequiredView(source, R.id.item_root, "field 'itemRoot' and method 'onViewClicked'");
        target.itemRoot = Utils.castView(view, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
        itemRootView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before doClick passes
        // the view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
        // thumbLayout has no field on the holder; it is looked up only to attach the click method.
        view = Utils.findRequiredView(source, R.id.thumbLayout, "method 'onViewClicked'");
        thumbLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoFindedAdapter.VHVideoFinded target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaType = null;
        target.mediaSize = null;
        target.itemRoot = null;
        target.thumbnailView = null;

        // Removing the listeners stops later clicks from reaching a holder whose fields are
        // already null.
        itemRootView.setOnClickListener(null);
        itemRootView = null;
        thumbLayoutView.setOnClickListener(null);
        thumbLayoutView = null;
    }
}
