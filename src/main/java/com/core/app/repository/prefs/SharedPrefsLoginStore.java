/*
 * Keeps the flag in a private SharedPreferences file named by prefsName, under the key
 * PREF_LOGIN_INSTA; a missing key reads as false.
 */
package com.core.app.repository.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsLoginStore implements LoginStore {

    private final SharedPreferences prefs;


    public SharedPrefsLoginStore(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isLoginInsta() {
        return prefs.getBoolean("PREF_LOGIN_INSTA",false);
    }

    @Override
    public void setLoginInsta(boolean login) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putBoolean("PREF_LOGIN_INSTA",login).apply();
    }
}
