/*
 * Sets a DIProgressFragment's package-visible presenter field for field injection.
 */
package com.core.app.ui.inprogress;

public final class DIProgressFragmentInjector {
    public static void setPresenter(DIProgressFragment instance, DIProgressPresenter<Object> presenter) {
        instance.presenter = presenter;
    }
}
