/*
 * Operations the home fragment calls on its presenter beyond the inherited attach and detach:
 * wiring the input, parsing the URL and downloading a selection.
 */
package com.core.app.ui.home;

import com.core.app.base.BaseNativeAdFragment;
import com.core.app.base.Presenter;
import com.core.app.repository.model.Video;

import java.util.List;

public interface HomePresenterContract<V extends HomeView> extends Presenter<V> {

    void attachView(BaseNativeAdFragment fragment);

    void parseUrl();

    void downloadFiles(List<Video> items);
}
