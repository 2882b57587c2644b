/*
 * Binds the eight view fields of a FinishedAdapter.ViewHolder to children of a row view, and later
 * clears them. The constructor looks up each view by id in source and assigns it, typed, to the
 * holder. unbind nulls the same fields and its own target reference, so it works once and a second
 * call throws.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;
import com.santalu.aspectratioimageview.AspectRatioImageView;

public class FinishedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FinishedAdapter.ViewHolder target;

    public FinishedAdapter$ViewHolder_ViewBinding(FinishedAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType fails when the id is not found under
        // source or the view is not of the given class. The quoted field name labels that failure.
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", ImageButton.class);
        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", AspectRatioImageView.class);
        target.thumbLayout = Utils.findRequiredViewAsType(source, R.id.thumbLayout, "field 'thumbLayout'", CardView.class);
        target.fileNameView = Utils.findRequiredViewAsType(source, R.id.fileNameView, "field 'fileNameView'", TextView.class);
        target.tvDownloadDate = Utils.findRequiredViewAsType(source, R.id.tvDownloadDate, "field 'tvDownloadDate'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageButton.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        FinishedAdapter.ViewHolder target = this.target;
        // target was nulled by an earlier unbind, so calls after the first end here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnMore = null;
        target.thumbnailView = null;
        target.thumbLayout = null;
        target.fileNameView = null;
        target.tvDownloadDate = null;
        target.tvFileSize = null;
        target.playButton = null;
        target.rootView = null;
    }
}
