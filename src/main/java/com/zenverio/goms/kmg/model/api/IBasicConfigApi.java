/*
 * Declares five Retrofit GETs for base configuration: followed airports, linked airports, linked
 * airlines, permission settings and feature configuration. The first three emit plain string
 * lists. Each passes its map as query parameters, and every path starts with "/", so it resolves
 * from the base URL's host root. The feature-configuration path keeps its trailing slash as
 * written.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.PermissionConfigModel;
import com.zenverio.goms.appfmk.model.SoftConfigBO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IBasicConfigApi {

    /**
     * 关注机场
     */
    @GET("/user/follow/iata")
    Observable<List<String>> getFollowAirport(@QueryMap Map<String, Object> maps);

    /**
     * 关联机场
     */
    @GET("/basic/link/airport")
    Observable<List<String>> getLinkAirport(@QueryMap Map<String, Object> maps);

    /**
     * 关联航司
     */
    @GET("/basic/link/airline")
    Observable<List<String>> getLinkAirline(@QueryMap Map<String, Object> maps);

    /**
     * 权限配置
     */
    @GET("/count/data/is_show")
    Observable<List<PermissionConfigModel>> getPermissionConfig(@QueryMap Map<String, Object> maps);

    /**
     * 航班动态功能配置
     */
    @GET("/basic/soft/config/")
    Observable<SoftConfigBO> getSoftConfig(@QueryMap Map<String, Object> maps);
}
