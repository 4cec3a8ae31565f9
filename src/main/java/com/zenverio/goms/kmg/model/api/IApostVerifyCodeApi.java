/*
 * Declares one Retrofit GET that checks a verification code and emits a list of AcdmLoginModel,
 * the same type getLogin returns.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IApostVerifyCodeApi {

    @GET("/account/verify_code/verify")
    Observable<List<AcdmLoginModel>> postVerifyCode(@QueryMap Map<String,Object> maps);
}
