package com.core.app.di.module;

import com.core.app.ui.exo.ExoMembers;
import com.core.app.ui.exo.ExoPresenterFactory;

/**
 * Hands back the presenter it is given, typed as the screen's presenter field.
 */
public final class ExoMembersFactory {

    public static ExoMembers<Object> create(ActivityModule module, ExoPresenterFactory<Object> presenter) {
        return presenter;
    }
}
