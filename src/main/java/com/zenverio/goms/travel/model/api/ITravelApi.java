package com.zenverio.goms.travel.model.api;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.EvaluateBO;
import com.zenverio.goms.travel.model.EvaluateListModel;
import com.zenverio.goms.travel.model.ModelHttpResponseMsg;
import com.zenverio.goms.travel.model.MyNewsModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.OrderDetailBO;
import com.zenverio.goms.travel.model.ReceiptRankModel;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.UserBO;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The travel (car sharing) service of the main back end; paths are relative to its base URL.
 * Reads are GET with the common parameters in the query, changes are form POSTs.
 */
public interface ITravelApi {

    // 用户信息
    @GET("v4/travel/user/info")
    Observable<UserBO> userInfo(@QueryMap Map<String, Object> maps);

    // 站点列表
    @GET("v4/travel/site/list")
    Observable<List<SiteBO>> getSiteList(@QueryMap Map<String, Object> maps);

    // 司机接单状态
    @FormUrlEncoded
    @POST("v4/travel/driver/status")
    Observable<ModelHttpResponse> status(@FieldMap Map<String, Object> maps);

    // 修改车牌
    @FormUrlEncoded
    @POST("v4/travel/driver/licence_plate")
    Observable<Object> licensePlate(@FieldMap Map<String, Object> maps);

    // 待接订单
    @GET("v4/travel/order/grab_list")
    Observable<List<OrderBO>> grabList(@QueryMap Map<String, Object> maps);

    // 订单列表
    @GET("v4/travel/order/list")
    Observable<List<OrderBO>> orderList(@QueryMap Map<String, Object> maps);

    // 订单详情
    @GET("v4/travel/order/detail")
    Observable<OrderDetailBO> orderDetail(@QueryMap Map<String, Object> maps);

    // 发布行程
    @FormUrlEncoded
    @POST("v4/travel/order/add")
    Observable<OrderBO> addOrder(@FieldMap Map<String, Object> maps);

    // 重新发布行程
    @FormUrlEncoded
    @POST("v4/travel/order/re_add")
    Observable<OrderBO> reAddOrder(@FieldMap Map<String, Object> maps);

    // 司机接单
    @FormUrlEncoded
    @POST("v4/travel/order/accept")
    Observable<Object> acceptOrder(@FieldMap Map<String, Object> maps);

    // 乘客上车
    @FormUrlEncoded
    @POST("v4/travel/order/geton_confirm")
    Observable<Object> getonConfirm(@FieldMap Map<String, Object> maps);

    // 结束行程
    @FormUrlEncoded
    @POST("v4/travel/order/end")
    Observable<Object> end(@FieldMap Map<String, Object> maps);

    // 取消订单
    @FormUrlEncoded
    @POST("v4/travel/order/cancel")
    Observable<Object> cancel(@FieldMap Map<String, Object> maps);

    // 取消原因
    @GET("v4/travel/order/cancel_reason")
    Observable<List<CancelReasonBO>> getCancelReason(@QueryMap Map<String, Object> maps);

    // 评价订单
    @FormUrlEncoded
    @POST("v4/travel/order/evaluate")
    Observable<Object> evaluateOrder(@FieldMap Map<String, Object> maps);

    // 评价详情
    @GET("v4/travel/order/evaluate_detail")
    Observable<EvaluateBO> evaluateDetail(@QueryMap Map<String, Object> maps);

    // 司机评价列表
    @GET("v4/travel/driver/evaluate_list")
    Observable<EvaluateListModel> evaluateList(@QueryMap Map<String, Object> maps);

    // 排行榜
    @GET("v4/travel/rank")
    Observable<ReceiptRankModel> getRank(@QueryMap Map<String, Object> maps);

    // 我的消息
    @GET("v4/travel/message")
    Observable<List<MyNewsModel.DataBean>> getMessage(@QueryMap Map<String, Object> maps);

    // 意见反馈
    @FormUrlEncoded
    @POST("v4/travel/feedback")
    Observable<ModelHttpResponseMsg> feedbackContext(@FieldMap Map<String, Object> maps);

    // 扫码上车
    @FormUrlEncoded
    @POST("v4/travel/scan_code")
    Observable<Object> scanCode(@FieldMap Map<String, Object> maps);

    // 上报轨迹 (uid, oid, lat_lon: lat,lon,time|...)
    @FormUrlEncoded
    @POST("v4/travel/report_positions")
    Observable<Object> reportPositions(@FieldMap Map<String, Object> maps);
}
