/*
 * Presenter contract for the in-progress screen, plus a hook that receives the native-ad fragment.
 */
package com.core.app.ui.inprogress;

import com.core.app.base.BaseNativeAdFragment;
import com.core.app.base.Presenter;

public interface DIProgressPresenter<V extends Object> extends Presenter<V> {

    void attachView(BaseNativeAdFragment view);
}
