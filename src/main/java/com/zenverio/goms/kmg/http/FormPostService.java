/*
 * Declares the single Retrofit endpoint the app uses for form posts. The full URL is passed on
 * each call, the fields are sent form-encoded, and the parsed reply is emitted as an Observable.
 */
package com.zenverio.goms.kmg.http;

import com.zenverio.goms.kmg.model.json.ModelOriginalResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FormPostService {

    /**
     * 支持动态 Url，@Url 优先级高于 client 的 baseUrl
     */
    @POST
    @FormUrlEncoded
    Observable<ModelOriginalResponse> postForm(@Url String url, @FieldMap Map<String, String> params);
}
