/*
 * Declares one Retrofit GET to the system-selection path, with the map sent as query parameters
 * and the result emitted through an RxJava Observable.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAcdmSelectApi {

    @GET("/account/verify/system_selection")
    Observable<ModelHttpResponse> getSelect(@QueryMap Map<String,Object> maps);
}
