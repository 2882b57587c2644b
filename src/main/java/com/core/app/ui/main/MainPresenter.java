/*
 * Contract for the main screen's presenter: it receives the activity, routes bottom-bar selections
 * and decides whether to offer an update.
 */
package com.core.app.ui.main;

import com.core.app.base.BaseActivity;
import com.core.app.base.Presenter;

public interface MainPresenter<V extends MainView> extends Presenter<V> {
    void setActivity(BaseActivity activity);
    boolean onNavigationItemSelected(int tabId, int prevTabId);
    void checkForUpdate(boolean ratingPromptShown);
}
