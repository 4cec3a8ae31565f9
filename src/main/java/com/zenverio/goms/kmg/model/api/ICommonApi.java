package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.bean.AdvertisingBO;
import com.zenverio.goms.kmg.model.bean.DataConfigTemp;
import com.zenverio.goms.kmg.model.json.AppVersionModel;
import com.zenverio.goms.kmg.model.json.StsTokenModel;

import h.a.n_2;

import java.util.Map;

import k.g0;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 同权限的请求API
 */
public interface ICommonApi {

    //绑定极光id
    @POST("/v4/account/verify/user_bind_jpush_id")
    n_2<Object> bindJpusId(@QueryMap Map<String, Object> maps);

    //获取临时数据源和实时数据源的配置
    @GET("/v5/config/temp/lists")
    n_2<DataConfigTemp> getDataTempList(@QueryMap Map<String, Object> maps);

    //获取APP最新版本
    @GET("/basic/soft/version")
    n_2<AppVersionModel> getAppVersion(@QueryMap Map<String, Object> maps);

    //退出登录
    @GET("/account/verify/logout")
    n_2<Object> getLogout(@QueryMap Map<String, Object> maps);

    //获取机场名称和图片
    @GET("/account/verify/splash_screen")
    n_2<AdvertisingBO> getSplash(@QueryMap Map<String, Object> maps);

    //获取OSS权限Token
    @GET("/v5/oss/sts")
    n_2<StsTokenModel> getStsToken(@QueryMap Map<String,Object> maps);

    /**
     * 根据图片的Url下载图片
     *
     * @param fileUrl 图片的路径
     * @return Call<g0>
     */
    @Streaming
    @GET
    Call<g0> getImageByUrl(@Url String fileUrl);
}
