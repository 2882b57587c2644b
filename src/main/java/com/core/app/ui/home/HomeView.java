/*
 * Callbacks the home presenter makes on its screen: exposing the input widget, showing found items
 * or promotions, and toggling the download button.
 */
package com.core.app.ui.home;

import com.core.app.base.BaseView;
import com.core.app.repository.model.ChannelInfo;
import com.core.app.repository.model.Video;
import com.core.app.ui.widget.InputValueView;

import java.util.List;

public interface HomeView extends BaseView {
     InputValueView getInputView();

    void showFoundItems(List<Video> items);
    void setDownloadEnabled(boolean enable);

    void showPromotions(List<ChannelInfo> promotions);
}
