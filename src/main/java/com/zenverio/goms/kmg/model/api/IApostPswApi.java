/*
 * Declares one Retrofit GET for changing a password; whatever the caller puts in the map travels
 * in the URL query string, not in a request body.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IApostPswApi {

    @GET("/account/verify/change_psw")
    Observable<ModelHttpResponse> postPsw(@QueryMap Map<String, Object> maps);
}
