// Stand-in for Firebase Remote Config. Values come from the properties file named by the system
// property remoteconfig.file, read again on getInstance and fetch; a key with no value gives "",
// 0 or false, as the real one does.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final List<String> TRUE_VALUES = Arrays.asList("1", "true", "t", "yes", "y", "on");

    private volatile Properties values = new Properties();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        INSTANCE.load();
        return INSTANCE;
    }

    private void load() {
        Properties loaded = new Properties();
        String file = System.getProperty("remoteconfig.file");
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                loaded.load(in);
            } catch (IOException e) {
                Log.w("FirebaseRemoteConfig", "Cannot read " + file, e);
            }
        }
        values = loaded;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public Task<Void> fetch() {
        // Values take effect at once; in the SDK, fetched values are read only after activate.
        load();
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        return values.getProperty(key, "").trim();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).toLowerCase(Locale.ROOT));
    }
}
