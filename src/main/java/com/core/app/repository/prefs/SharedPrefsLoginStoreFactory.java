/*
 * Provider that builds a SharedPrefsLoginStore from a context provider and a prefs-name provider.
 * It reads both on each get() and returns a new store each time; AppComponentImpl wraps it in
 * DoubleCheck so that one store is shared.
 */
package com.core.app.repository.prefs;

import android.content.Context;

import javax.inject.Provider;

public final class SharedPrefsLoginStoreFactory implements Provider<SharedPrefsLoginStore> {
    private final Provider<Context> contextProvider;
    private final Provider<String> prefsNameProvider;

    public SharedPrefsLoginStoreFactory(Provider<Context> contextProvider, Provider<String> prefsNameProvider) {
        this.contextProvider = contextProvider;
        this.prefsNameProvider = prefsNameProvider;
    }

    public static SharedPrefsLoginStoreFactory create(Provider<Context> contextProvider, Provider<String> prefsNameProvider) {
        return new SharedPrefsLoginStoreFactory(contextProvider, prefsNameProvider);
    }

    /**
     * Builds a store from ready values; get() also goes through here.
     */
    public static SharedPrefsLoginStore newInstance(Context context, String prefsName) {
        return new SharedPrefsLoginStore(context, prefsName);
    }

    @Override
    public SharedPrefsLoginStore get() {
        return newInstance(contextProvider.get(), prefsNameProvider.get());
    }
}
