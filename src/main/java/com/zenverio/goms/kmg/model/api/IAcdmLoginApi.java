/*
 * Retrofit declarations for login and for fetching an IM token; each sends the map as URL query
 * parameters and returns an RxJava Observable. getLogin's path starts with "/", so it resolves
 * from the base URL's host root, while the two v4 paths resolve under the base URL's path.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IAcdmLoginApi {

    //登录
    @GET("/account/verify/login")
    Observable<List<AcdmLoginModel>> getLogin(@QueryMap Map<String, Object> maps);

    //登录 New
    @GET("v4/account/verify/logindo")
    Observable<AcdmLoginModel> pvgLogin(@QueryMap Map<String, Object> maps);

    //获取IM云账户
    @GET("v4/account/auth/get_token")
    Observable<String> getIMLoginToken(@QueryMap Map<String, Object> maps);
}
