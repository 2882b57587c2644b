/*
 * Calls the presenter makes back into the main screen to switch pages and show the update prompt.
 */
package com.core.app.ui.main;

import com.core.app.base.BaseView;

public interface MainView extends BaseView {
    void navigateTab(int tabId, int prevTabId);
    void showUpdateDialog(String packageName);
}
