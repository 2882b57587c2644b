/*
 * Coordinator behavior that slides a bottom navigation bar away while nested content scrolls
 * forward, and back into place when the content scrolls backward. Once onStartNestedScroll accepts
 * a vertical scroll, the sign of each onNestedPreScroll delta picks the direction, and a zero
 * delta changes nothing. Nothing is written to consumed, so the scrolling view still receives the
 * full distance.
 */
package com.core.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepts only the vertical axis, so any other nested scroll leaves the bar where it is.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        if (dy < 0) {
            show(child);
        } else if (dy > 0) {
            hide(child);
        }
    }

    private void hide(BottomNavigationView child) {
        // Translating by the bar's own height puts it entirely below its laid-out position.
        child.animate().translationY(child.getHeight());
    }

    private void show(BottomNavigationView child) {
        child.animate().translationY(0);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View dependency) {
        return dependency instanceof FrameLayout;
    }
}
