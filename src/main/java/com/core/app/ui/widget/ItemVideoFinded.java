/*
 * Abstract row for a found media entry. Subclasses supply onViewClicked, which
 * ItemVideoFinded_ViewBinding calls for taps on both the thumbnail and the row root while also
 * filling the four view fields.
 */
package com.core.app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.download.pinrest.R;

public abstract class ItemVideoFinded extends LinearLayout {

    @BindView(R.id.thumbnail_view)
    ImageView thumbnailView;
    @BindView(R.id.mediaType)
    TextView mediaType;
    @BindView(R.id.mediaSize)
    TextView mediaSize;
    @BindView(R.id.item_root)
    LinearLayout itemRoot;

    @OnClick({R.id.thumbnail_view, R.id.item_root})
    public abstract void onViewClicked(View view);

    protected ItemVideoFinded(Context context) {
        super(context);
    }
}
