/*
 * Provider whose every get calls AppModule.provideCalligraphyConfig, so each caller receives a
 * newly built default config.
 */
package com.core.app.di.module;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

import javax.inject.Provider;

public final class CalligraphyModule {

    public static Provider<CalligraphyConfig> provideCalligraphyConfig(AppModule module) {
        return module::provideCalligraphyConfig;
    }
}
