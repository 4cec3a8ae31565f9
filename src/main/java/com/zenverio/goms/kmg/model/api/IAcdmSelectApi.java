package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

import h.a.n_2;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAcdmSelectApi {

    /**
     * The leading slash resolves this path from the host root, not under the base URL path.
     */
    @GET("/account/verify/system_selection")
    n_2<ModelHttpResponse> getSelect(@QueryMap Map<String,Object> maps);
}
