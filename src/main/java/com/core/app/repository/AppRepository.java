/*
 * Implements Repository by delegation: the login flag is read and written through the LoginStore,
 * and both network calls return the ApiHelper's Observables unchanged, so subscription, threading
 * and error handling are left to the caller.
 */
package com.core.app.repository;

import android.content.Context;

import com.core.app.data.network.ApiHelper;
import com.core.app.repository.model.MediaResponse;
import com.core.app.repository.model.ModelBase;
import com.core.app.repository.prefs.LoginStore;
import com.core.app.repository.tracker.TrackerSource;

import io.reactivex.Observable;

public class AppRepository implements Repository {

    private final LoginStore prefs;
    private final ApiHelper apiHelper;

    public AppRepository(Context context, LoginStore prefs, ApiHelper apiHelper, TrackerSource tracker) {
        this.prefs = prefs;
        this.apiHelper = apiHelper;
    }

    @Override
    public boolean isLoginInsta() {
        return prefs.isLoginInsta();
    }

    @Override
    public void setLoginInsta(boolean login) {
        prefs.setLoginInsta(login);
    }

    /**
     * An Observable from a Retrofit interface sends its request only when subscribed, so calling
     * this alone does no network work.
     */
    @Override
    public Observable<ModelBase> logIp(String ip){
        return apiHelper.logIp(ip);
    }
    @Override
    public Observable<MediaResponse> parser(String url){
        return apiHelper.parser(url);
    }
}
