/*
 * Declares the lost-and-found requests. Two POSTs add an entry, one for general reports and one
 * for the user's own items, and both emit an untyped Object. The GETs return the tag list, one
 * item's detail, the categories, the full list and a description hint. Every method sends its map
 * as URL query parameters, and none of the paths starts with "/", so all of them resolve under the
 * base URL's path.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.json.ModelLostCategory;
import com.zenverio.goms.kmg.model.json.ModelLostInfo;
import com.zenverio.goms.kmg.model.json.ModelLostList;
import com.zenverio.goms.kmg.model.json.ModelLostReport;
import com.zenverio.goms.kmg.model.json.ModelLostTip;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ILostReport {


    //提交失物信息
    @POST("user/lost_articles/add_articles")
    Observable<Object> addLostReport(@QueryMap Map<String, Object> maps);

    //提交我的失物信息
    @POST("user/lost_articles/add_my_articles_new")
    Observable<Object> addMyLostReport(@QueryMap Map<String, Object> maps);

    //获取查询失物招领标签列表
    @GET("user/lost_articles/lost_list")
    Observable<List<ModelLostReport>> getLostReportList(@QueryMap Map<String, Object> maps);

    //查询失物信息详细
    @GET("user/lost_articles/lost_articles_info")
    Observable<ModelLostInfo> getLostReportInfo(@QueryMap Map<String, Object> maps);

    //获取失物分类
    @GET("user/lost_articles/get_category")
    Observable<List<ModelLostCategory>> getLostCategory(@QueryMap Map<String, Object> maps);


    //查询失物招领列表全部
    @GET("user/lost_articles/get_list_all_list")
    Observable<List<ModelLostList>> getAllLost(@QueryMap Map<String, Object> maps);

    //失物描述提示
    @GET("user/lost_articles/get_content_desc")
    Observable<ModelLostTip> getContentDesc(@QueryMap Map<String, Object> params);

}
