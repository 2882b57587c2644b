/*
 * Coordinator behavior that keeps a view at the bottom of the parent and slides it down in
 * proportion to how far an AppBarLayout has scrolled away. Declaring the app bar a dependency
 * makes CoordinatorLayout call onDependentViewChanged each time the app bar moves.
 */
package com.core.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomNavigationViewBehavior() {
        super();
    }

    public BottomNavigationViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
        int offset = appBarLayoutBehavior.getTopAndBottomOffset();
        // This is integer math before the float conversion. For example, an offset of -56 with a
        // 112px child and a 224px app bar gives 56 * 112 / 224 = 28px downward.
        float translationY = (-offset) * child.getMeasuredHeight() / dependency.getMeasuredHeight();
        ViewCompat.setTranslationY(child, translationY);
        return false;
    }

    /**
     * Setting the top margin to parent height minus child height places the child against the
     * bottom edge before the default layout runs.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).topMargin = parent.getMeasuredHeight() - child.getMeasuredHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
