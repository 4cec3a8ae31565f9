package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.bean.AdvertisingBO;
import com.zenverio.goms.kmg.model.bean.DataConfigTemp;
import com.zenverio.goms.kmg.model.json.AppVersionModel;
import com.zenverio.goms.kmg.model.json.StsTokenModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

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
    Observable<Object> bindJpusId(@QueryMap Map<String, Object> maps);

    //获取临时数据源和实时数据源的配置
    @GET("/v5/config/temp/lists")
    Observable<DataConfigTemp> getDataTempList(@QueryMap Map<String, Object> maps);

    //获取APP最新版本
    @GET("/basic/soft/version")
    Observable<AppVersionModel> getAppVersion(@QueryMap Map<String, Object> maps);

    //退出登录
    @GET("/account/verify/logout")
    Observable<Object> getLogout(@QueryMap Map<String, Object> maps);

    //获取机场名称和图片
    @GET("/account/verify/splash_screen")
    Observable<AdvertisingBO> getSplash(@QueryMap Map<String, Object> maps);

    //获取OSS权限Token
    @GET("/v5/oss/sts")
    Observable<StsTokenModel> getStsToken(@QueryMap Map<String,Object> maps);

    /**
     * 根据图片的Url下载图片
     *
     * @param fileUrl 图片的路径
     * @return Call<ResponseBody>
     */
    @Streaming
    @GET
    Call<ResponseBody> getImageByUrl(@Url String fileUrl);
}
