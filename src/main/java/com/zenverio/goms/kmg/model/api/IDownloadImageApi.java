/*
 * Declares a Retrofit call that requests the exact URL passed through @Url in place of the base
 * URL. Because of @Streaming the body is not buffered, so the caller must read and close the
 * ResponseBody. It returns a Call, which the caller runs itself.
 */
package com.zenverio.goms.kmg.model.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IDownloadImageApi {

    /**
     * 根据图片的Url下载图片
     *
     * @param fileUrl 图片的路径
     * @return Call<ResponseBody>
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadImage(@Url String fileUrl);
}
