/*
 * Contract for reading and writing the single isLoginInsta flag.
 */
package com.core.app.repository.prefs;

public interface LoginStore {
    boolean isLoginInsta();
    void setLoginInsta(boolean login);

}
