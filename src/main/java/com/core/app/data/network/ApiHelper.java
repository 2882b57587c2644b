/*
 * Retrofit interface for two GET endpoints; each call returns an RxJava Observable of the JSON
 * body parsed by the configured converter.
 */
package com.core.app.data.network;

import com.core.app.repository.model.MediaResponse;
import com.core.app.repository.model.ModelBase;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Сервис общения с рест сервисом.
 */
public interface ApiHelper {


    /**
     * With encoded = true the value goes into the query as given, without further escaping, so
     * callers must encode it.
     */
    @GET("v1/log")
    Observable<ModelBase> logIp(@Query(value = "p", encoded = true) String ip);
    @GET("v1/link")
    Observable<MediaResponse> parser(@Query(value = "url", encoded = true) String url);

}
