/*
 * Declares three Retrofit GETs for duty data: two emit a DutyBookModel for the two tabs, and one
 * emits a list of DutyBookSimple. None of the paths starts with "/", so all three resolve under
 * the base URL's path.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.DutyBookSimple;
import com.zenverio.goms.kmg.model.json.DutyBookModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IDutyApi {

    // tab 责任制
    @GET("duty/duty/get")
    Observable<DutyBookModel> getDutyInfo(@QueryMap Map<String, Object> map);

    // tab 一线
    @GET("duty/duty/get_general_duty")
    Observable<DutyBookModel> getFrontLineDutyInfo(@QueryMap Map<String, Object> map);

    // 请假
    @GET("basic/duty/get_duty")
    Observable<List<DutyBookSimple>> getDutySimpleInfo(@QueryMap Map<String,Object> map);
}
