package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import h.a.n_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IApostPswApi {

    /**
     * This is a GET, so every parameter, including the password fields, goes into the URL query.
     */
    @GET("/account/verify/change_psw")
    n_2<ModelHttpResponse> postPsw(@QueryMap Map<String, Object> maps);
}
