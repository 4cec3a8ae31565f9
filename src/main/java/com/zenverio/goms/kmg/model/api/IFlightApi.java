/*
 * Declares the Retrofit endpoints for flight data: seats, logs, details, process nodes, search and
 * lists, follows, passenger and cargo counts, display screens, vehicle-process bills, parking and
 * gates, notice settings and delay reasons. Every method takes a map that Retrofit encodes as URL
 * query parameters; the @POST methods use it the same way, so their bodies stay empty. Each
 * returns an RxJava Observable of the parsed response, and the Observable<Object> methods leave it
 * untyped. Paths starting with "/" resolve from the base URL's host root, and the rest resolve
 * under its path.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.FlightSearchModel;
import com.zenverio.goms.kmg.model.SearchCount;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.model.json.FlightGetPushModel;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortResponseModel;
import com.zenverio.goms.kmg.model.json.FlightProcessModel;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.ModelDAParking;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.ModelEntryATOBTTime;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.model.json.ModelFlightLog;
import com.zenverio.goms.kmg.model.json.ModelFlightSeat;
import com.zenverio.goms.kmg.model.json.ParkingAndBoardingGateModel;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.goms.kmg.model.json.UploadNodeImageResponseModel;
import com.zenverio.goms.kmg.module.flight.model.data.DelayReasonBO;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListBo;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListSetBo;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;
import com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Some methods reach one resource under different version prefixes with the same response type:
 * getFlightDetail uses v6 and getFlightDetailV5 uses v5, and submitPersonAndGoodsNumber and
 * entryFlightCargoInfo enter cargo info under v6 and v5. Follow actions come in add and cancel
 * pairs for flight tags and for flight schedules, each emitting SimpleResponseModel. In the v5/ebs
 * vehicle-process group, only getFlightDelayBillDetail and getSettlementBill start with "/", so a
 * base URL that has a path affects those two differently from the others.
 */
public interface IFlightApi {

    //获取航班舱位信息
    @POST("/v5/flight/seat/index")
    Observable<ModelFlightSeat> getFlightSeat(@QueryMap Map<String, Object> maps);

    //获取航班日志
    @GET("/flight/flight_detail/log_list")
    Observable<List<ModelFlightLog>> getFlightLog(@QueryMap Map<String, Object> maps);

    //删除航班流程的节点
    @POST("/v5/flight/process/node_delete")
    Observable<ModelDeleteNodeResponse> deleteProcessNode(@QueryMap Map<String, Object> maps);

    //添加图片地址的URL到服务器
    @POST("/v5/flight/process/add_node_pic")
    Observable<UploadNodeImageResponseModel> sendImageUrl(@QueryMap Map<String, Object> maps);

    //添加节点时间
    @POST("/v5/flight/process/node_entry")
    Observable<AddNodeResponseModel> addProcessNode(@QueryMap Map<String, Object> maps);

    //提交货机流程节点
    @POST("/v4/flight/cargo_flight_process/node_entry")
    Observable<AddNodeResponseModel> addGoodsNode(@QueryMap Map<String, Object> maps);

    //获取ATOBT
    @POST("/v4/flight/entry_flight_node_time/execute")
    Observable<ModelEntryATOBTTime> getFlightAtobt(@QueryMap Map<String, Object> maps);

    //获取航班详情
    @GET("/v6/flight/flight_detail")
    Observable<ModelFlightDetails> getFlightDetail(@QueryMap Map<String, Object> maps);

    //获取航班详情
    @GET("/v5/flight/flight_detail")
    Observable<ModelFlightDetails> getFlightDetailV5(@QueryMap Map<String, Object> maps);

    //获取航班流程
    @GET("/v5/flight/process/index")
    Observable<FlightProcessModel> getFlightProcess(@QueryMap Map<String, Object> maps);

    //查询航班列表
    @GET("/v5/flight/search/index")
    Observable<List<FlightSearchModel>> searchFlight(@QueryMap Map<String, Object> maps);

    //查询航班列表 搜索统计
    @GET("v5/flight/search/get_count")
    Observable<SearchCount> searchCount(@QueryMap Map<String, Object> maps);

    //获取航班列表
    @GET("v5/flight/flight_list/get_list")
    Observable<FlightListModel> getFlightList(@QueryMap Map<String, Object> maps);

    //航班列表配置升降接口
    @POST("/v5/flight/flight_list/set_tab_list")
    Observable<Object> setFlightListTabSort(@QueryMap Map<String, Object> map);

    //获取升降的列表
    @GET("v5/flight/flight_list/get_tab_list")
    Observable<ArrayList<FlightListTimeSortResponseModel>> getFlightListTimeSort(@QueryMap Map<String, Object> maps);

    //获取VIP航班列表
    @GET("v5/flight/flight_list/get_vip_list")
    Observable<FlightListModel> getVipFlightList(@QueryMap Map<String, Object> maps);

    //获取航空公司列表
    @GET("/v4/flight/flight_airlines/get_airlines_list")
    Observable<List<ModelAirline>> getAirlineList(@QueryMap Map<String, Object> maps);

    //关注航班标签
    @POST("/v4/flight/flight_list/add_attention_flight")
    Observable<SimpleResponseModel> attentionFlight(@QueryMap Map<String, Object> maps);

    //取消关注航班标签
    @POST("/v4/flight/flight_list/cancel_attention_flight")
    Observable<SimpleResponseModel> cancelAttentionFlight(@QueryMap Map<String, Object> maps);

    //关注航班时刻
    @POST("/v4/flight/flight_attention_fnum/add_attention_fnum")
    Observable<SimpleResponseModel> attentionFlightSchedule(@QueryMap Map<String, Object> maps);

    //取消关注航班时刻
    @POST("/v4/flight/flight_attention_fnum/cancel_attention_fnum")
    Observable<SimpleResponseModel> cancelAttentionSchedule(@QueryMap Map<String, Object> maps);

    //录入/更新旅客和货量测试
    @GET("v6/flight/flight_detail/entry_cargo_info")
    Observable<Object> submitPersonAndGoodsNumber(@QueryMap Map<String, Object> params);

    //录入/更新旅客和货量
    @GET("/v5/flight/flight_detail/entry_cargo_info")
    Observable<Object> entryFlightCargoInfo(@QueryMap Map<String, Object> params);

    //获取旅客和货量 (the path is not known from the app; the stand-in server needs the same route)
    @GET("/v5/flight/flight_detail/get_cargo_info")
    Observable<FlightGoodsModel> getFlightCargoInfo(@QueryMap Map<String, Object> params);

    //获取航显列表
    @GET("fids/screen/airport")
    Observable<FlightListBo> getFlightDisplayList(@QueryMap Map<String, Object> params);

    //获取航显设置
    @GET("fids/screen/setting")
    Observable<FlightListSetBo> getFlightSetList(@QueryMap Map<String, Object> params);

    //车辆流程
    @GET("v5/ebs/bill/get_bill_item_list")
    Observable<ElectronicProcessModel> getElectronicProcess(@QueryMap Map<String, Object> params);

    //车辆流程--提交
    @POST("v5/ebs/bill/update_bill_data")
    Observable<Object> updateElectronicProcess(@QueryMap Map<String, Object> params);

    //车辆流程--申请延迟、取消
    @POST("v5/ebs/delay_bill/entry")
    Observable<Object> enterFlightDelayBill(@QueryMap Map<String, Object> params);

    //车辆流程--延迟、取消--详情
    @GET("/v5/ebs/delay_bill/get_detail")
    Observable<FlightDelayBillModel> getFlightDelayBillDetail(@QueryMap Map<String, Object> params);

    //车辆流程--延迟、取消--撤销
    @POST("v5/ebs/delay_bill/delete")
    Observable<Object> deleteFlightDelayBill(@QueryMap Map<String, Object> params);

    //车辆流程--货站服务完成提报
    @GET("v5/ebs/electronic_bill/get_bill")
    Observable<HfeBillModel> getHFEBillDetail(@QueryMap Map<String, Object> params);

    //车辆流程--货站服务完成提报--提交
    @POST("v5/ebs/electronic_bill/entry")
    Observable<Object> submitHFEBill(@QueryMap Map<String, Object> params);

    //车辆流程--结算单
    @GET("/v5/ebs/electronic_bill/settlement")
    Observable<SettlementBillModel> getSettlementBill(@QueryMap Map<String, Object> params);

    // 车辆流程--结算单提交
    @POST("v5/ebs/electronic_bill/confirm")
    Observable<Object> submitSettlementBill(@QueryMap Map<String, Object> params);

    // 航班详情-停车位 & 登机门
    @GET("v4/flight/flight_parking/get_parking_gate_list")
    Observable<ParkingAndBoardingGateModel> getParkingAndBoardingGate(@QueryMap Map<String, Object> params);

    // 登机口 停车位信息
    @GET("/v4/data_analysis/data_index/get_parking_info")
    Observable<ModelDAParking> getParkingInfo(@QueryMap Map<String, Object> params);

    // 获取过站动态提报提醒
    @GET("v6/setting/notification/get_airport_notice_setting")
    Observable<FlightGetPushModel> getAirportNoticeSetting(@QueryMap Map<String, Object> params);

    // 设置过站动态提报提醒
    @POST("v6/setting/notification/set_airport_notice_setting")
    Observable<Object> setAirportNoticeSetting(@QueryMap Map<String, Object> params);


    //航班关注列表
    @GET("/v5/flight/attention/index")
    Observable<FlightListModel> getFlightAttentionList(@QueryMap Map<String, Object> maps);

    // 延误原因请求配置 & 原因列表
    @GET("v6/flight/delay_reason/get_config")
    Observable<DelayReasonBO> getDelayReasonConfig(@QueryMap Map<String, Object> params);

    // 保存延误
    @POST("v6/flight/delay_reason/save")
    Observable<Object> saveDelayReason(@QueryMap Map<String, Object> params);
}
