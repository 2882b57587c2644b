/*
 * Static helper that stores a Calligraphy font configuration in an ApplicationImpl's
 * package-private field.
 */
package com.core.app;

import io.github.inflationx.calligraphy3.CalligraphyConfig;

public final class ApplicationConfigSetter {

    public static void setCalligraphyConfig(ApplicationImpl application, CalligraphyConfig config) {
        application.calligraphyConfig = config;
    }
}
