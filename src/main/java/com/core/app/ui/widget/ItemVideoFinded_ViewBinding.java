/*
 * Binds ItemVideoFinded to its views. The constructor finds each required view in source and
 * stores it into the item's fields. It gives the thumbnail and the row root debouncing click
 * listeners that pass the tapped view to onViewClicked. unbind clears the fields and listeners
 * once.
 */
package com.core.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.download.pinrest.R;

public class ItemVideoFinded_ViewBinding implements Unbinder {
  private ItemVideoFinded target;

  private View thumbnailClickView;

  private View itemRootClickView;

  public ItemVideoFinded_ViewBinding(ItemVideoFinded target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate because this view is both a field and a click target,
    // so the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.thumbnail_view, "field 'thumbnailView' and method 'onViewClicked'");
    target.thumbnailView = Utils.castView(view, R.id.thumbnail_view, "field 'thumbnailView'", ImageView.class);
    thumbnailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so one handler can tell the thumbnail from the row root by id.
        target.onViewClicked(p0);
      }
    });
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.mediaType, "field 'mediaType'", TextView.class);
    target.mediaSize = Utils.findRequiredViewAsType(source, R.id.mediaSize, "field 'mediaSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_root, "field 'itemRoot' and method 'onViewClicked'");
    target.itemRoot = Utils.castView(view, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
    itemRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ItemVideoFinded target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailView = null;
    target.mediaType = null;
    target.mediaSize = null;
    target.itemRoot = null;

    thumbnailClickView.setOnClickListener(null);
    thumbnailClickView = null;
    itemRootClickView.setOnClickListener(null);
    itemRootClickView = null;
  }
}
