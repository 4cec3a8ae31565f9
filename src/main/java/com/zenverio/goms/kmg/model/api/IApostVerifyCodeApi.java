package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import h.a.n_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IApostVerifyCodeApi {

    /**
     * This is a GET despite the name, and it returns a list rather than one login model.
     */
    @GET("/account/verify_code/verify")
    n_2<List<AcdmLoginModel>> postVerifyCode(@QueryMap Map<String,Object> maps);
}
