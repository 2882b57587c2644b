/*
 * Binds LoginStore to SharedPrefsLoginStore lazily: each get pulls a store from the given provider
 * and returns it unchanged.
 */
package com.core.app.di.module;

import com.core.app.repository.prefs.LoginStore;
import com.core.app.repository.prefs.SharedPrefsLoginStore;

import javax.inject.Provider;

public final class LoginStoreModule {

    public static Provider<LoginStore> provideLoginStore(AppModule module, Provider<SharedPrefsLoginStore> store) {
        return () -> module.provideLoginStore(store.get());
    }
}
