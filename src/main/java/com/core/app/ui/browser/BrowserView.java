/*
 * Declares the callbacks the browser presenter uses to drive its screen: start URL, back
 * visibility, download button state, video, empty and login sheets, and access to the AgentWeb
 * instance.
 */
package com.core.app.ui.browser;

import com.core.app.base.BaseView;
import com.core.app.callback.ItemListener;
import com.core.app.repository.model.Video;
import com.just.agentweb.AgentWeb;

import java.util.List;

public interface BrowserView extends BaseView {
    String getStartUrl();

    void onVideoSelected(Video video);

    void setDownloadButtonActive(boolean active);

    void setBackVisibility(int visible);

    void showNoVideoSheet();

    void showLoginSheet();

    void showVideoList(List<Video> videos, ItemListener itemListener, boolean videoPicked);

    AgentWeb getAgentWeb();

}
