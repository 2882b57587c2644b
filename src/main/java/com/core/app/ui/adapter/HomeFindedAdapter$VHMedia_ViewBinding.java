/*
 * Fills the five view fields of a HomeFindedAdapter.VHMedia from a row view by id, and nulls them
 * on unbind. unbind also drops its own target, so a second call throws.
 */
package com.core.app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;

public class HomeFindedAdapter$VHMedia_ViewBinding implements Unbinder {
    private HomeFindedAdapter.VHMedia target;

    public HomeFindedAdapter$VHMedia_ViewBinding(HomeFindedAdapter.VHMedia target, View source) {
        this.target = target;

        target.thumbnailView = Utils.findRequiredViewAsType(source, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageButton.class);
        target.mediaType = Utils.findRequiredViewAsType(source, R.id.mediaType, "field 'mediaType'", TextView.class);
        // The checkbox is looked up under the mediaSize id, the same id as selectCheckBox's
        // @BindView, and must be a CheckBox there.
        target.selectCheckBox = Utils.findRequiredViewAsType(source, R.id.mediaSize, "field 'selectCheckBox'", CheckBox.class);
        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFindedAdapter.VHMedia target = this.target;
        // Bindings are already gone, so only the first unbind gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumbnailView = null;
        target.playButton = null;
        target.mediaType = null;
        target.selectCheckBox = null;
        target.itemRoot = null;
    }
}
