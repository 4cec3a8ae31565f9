/*
 * Declares one Retrofit GET that asks the server to send a verification code, with the map as
 * query parameters.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAsendVerifyCodeApi {
    @GET("/account/verify_code/send")
    Observable<ModelHttpResponse> sendVerifyCode(@QueryMap Map<String,Object> maps);
}
