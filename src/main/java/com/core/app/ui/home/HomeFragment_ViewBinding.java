/*
 * Binds HomeFragment's view fields from the source tree and routes five clickable views to their
 * fragment methods through debounced listeners. Two of those views are also fragment fields; the
 * other three exist only as listener holders kept in private fields here. unbind may run once: it
 * nulls the six view fields on the fragment, removes all five listeners and throws if called
 * again.
 */
package com.core.app.ui.home;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.core.app.ui.widget.InputValueView;
import com.easy.download.pinrest.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.santalu.aspectratioimageview.AspectRatioImageView;
import com.startad.android.ads.nativetemplates.StartAdNativeView;

/**
 * Fills HomeFragment's bound fields and click handlers from the views under source; unbind() reverses
 * this.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which nulls it; the guard there uses this to reject a second call.
     */
    private HomeFragment target;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's type does not match, naming the
        // field in the message, so the layout must contain every id bound here.
        target.promotionRecycleView = Utils.findRequiredViewAsType(source, R.id.promotionRecycleView, "field 'promotionRecycleView'", RecyclerView.class);
        target.inputUrlView = Utils.findRequiredViewAsType(source, R.id.inputUrlView, "field 'inputUrlView'", InputValueView.class);
        View view;
        // Every clickable view is kept in a private field here so unbind() can remove its listener.
        // Only some of these views are also fragment fields.
        view = Utils.findRequiredView(source, R.id.btnDownloadView, "field 'btnDownloadView' and method 'onDownloadPress'");
        target.btnDownloadView = Utils.castView(view, R.id.btnDownloadView, "field 'btnDownloadView'", Button.class);
        btnDownloadViewView = view;
        // The fragment handlers take no arguments, so the clicked view p0 is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadPress();
            }
        });
        // Clicks on nav_other go to onOpenPinterest, which calls AppHelper.openPinterest.
        view = Utils.findRequiredView(source, R.id.nav_other, "field 'navOther' and method 'onOpenPinterest'");
        target.navOther = Utils.castView(view, R.id.nav_other, "field 'navOther'", AspectRatioImageView.class);
        navOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenPinterest();
            }
        });
        // Both ad views must exist in the layout, though each loaded ad makes only one of them
        // visible.
        target.nativeAdView = Utils.findRequiredViewAsType(source, R.id.nativeAdView, "field 'nativeAdView'", TemplateView.class);
        target.startNativeAdView = Utils.findRequiredViewAsType(source, R.id.startNativeAdView, "field 'startNativeAdView'", StartAdNativeView.class);
        // nav_bar, btnPasteView and nav_how have no fragment field, so only the private copies
        // below keep them reachable for unbind.
        view = Utils.findRequiredView(source, R.id.nav_bar, "method 'onViewClicked'");
        navBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPasteView, "method 'onPastePress'");
        btnPasteViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPastePress();
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_how, "method 'howToDownLoad'");
        navHowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.howToDownLoad();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.") ;
        this.target = null;

        // After this, fragment code sees null views, which onAdLoaded checks before touching the
        // ad views.
        target.promotionRecycleView = null;
        target.inputUrlView = null;
        target.btnDownloadView = null;
        target.navOther = null;
        target.nativeAdView = null;
        target.startNativeAdView = null;

        // Removing the listeners drops the anonymous classes that capture the fragment.
        btnDownloadViewView.setOnClickListener(null);
        btnDownloadViewView = null;
        navOtherView.setOnClickListener(null);
        navOtherView = null;
        navBarView.setOnClickListener(null);
        navBarView = null;
        btnPasteViewView.setOnClickListener(null);
        btnPasteViewView = null;
        navHowView.setOnClickListener(null);
        navHowView = null;
    }

    private View btnDownloadViewView;
    private View navOtherView;
    private View navBarView;
    private View btnPasteViewView;
    private View navHowView;
}
