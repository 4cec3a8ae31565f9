package com.zenverio.goms.kmg.model.api;

import k.g0;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IDownloadImageApi {

    /**
     * 根据图片的Url下载图片
     *
     * @param fileUrl 图片的路径
     * @return Call<g0>
     */
    @Streaming
    @GET
    Call<g0> downloadImage(@Url String fileUrl);
}
