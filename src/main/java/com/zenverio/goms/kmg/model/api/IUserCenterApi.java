/*
 * Declares the Retrofit endpoints behind the user-centre screens: parking and airport maintenance
 * logs, airport special cases, notification settings, flight dynamic messages and the departure
 * warning lists, plus one call that corrects flagged abnormal data. Every method, GET or POST,
 * passes its map through @QueryMap, so the entries go into the URL query string and no request
 * body is built. Each returns an RxJava Observable, which needs an RxJava 2 call adapter on the
 * Retrofit instance. Paths beginning with a slash resolve from the host root and drop any path on
 * the base URL, while the others are appended to it.
 */
package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.model.json.ModelFlightDynamicMsgItem;
import com.zenverio.goms.kmg.model.json.ModelMaintenanceAirport;
import com.zenverio.goms.kmg.model.json.ModelMaintenancePosition;
import com.zenverio.goms.kmg.model.json.ModelWarningAirportSpecial;
import com.zenverio.goms.kmg.model.json.ModelWarningBaggageConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingMismatch;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfict;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfictSolve;
import com.zenverio.goms.kmg.model.json.ModelWarningDepartures;
import com.zenverio.goms.kmg.model.json.ModelWarningFlightTypeConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningGuestReminder;
import com.zenverio.goms.kmg.model.json.ModelWarningNotice;
import com.zenverio.goms.kmg.model.json.ModelWarningNoticeMessage;
import com.zenverio.goms.kmg.model.json.ModelWarningPositionConflict;
import com.zenverio.goms.kmg.model.json.ModelWarningWeatherWarning;
import com.zenverio.goms.kmg.model.json.NotificationSettingModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 关于我的信息获取
 */
public interface IUserCenterApi {

    /**
     * 获取维护机位日志
     */
    @POST("v5/maintain/parking_maintain/get_parking_log_list")
    Observable<List<ModelMaintenancePosition>> getMaintenancePosition(@QueryMap Map<String, Object> map);

    /**
     * 查询机场维护列表
     */
    @POST("v5/maintain/airport_maintain/get_airport_maintain_list")
    Observable<List<ModelMaintenanceAirport>> getMaintenanceAirport(@QueryMap Map<String, Object> map);

    /**
     * 机场特殊情况列表
     */
    @POST("v5/warning_information/warning_list/get_airport_special_case_list")
    Observable<List<ModelWarningAirportSpecial>> getSpecialAirport(@QueryMap Map<String, Object> map);

    /**
     * 修改通知配置
     */
    @POST("/v4/setting/notifcation/update")
    Observable<Object> changeNotificationSetting(@QueryMap Map<String, Object> map);

    /**
     * Fetches the dynamic messages for one flight as a list of ModelFlightDynamicMsgItem. Because
     * the path starts with a slash, Retrofit replaces the base URL's path instead of appending to
     * it, so moving this endpoint under a different base path means editing the string here. As
     * with the other calls, the map's entries become query parameters even though the method is
     * POST. Nothing is sent until the returned Observable is subscribed, and a non-2xx HTTP status
     * reaches the subscriber through onError.
     */
    @POST("/v5/flight/flight_detail/get_dynamic_msg")
    Observable<List<ModelFlightDynamicMsgItem>> getFlightDynamic(@QueryMap Map<String, Object> map);

    /**
     * 获取通知分类设置
     */
    @GET("/v5/setting/notification/get_notice_category_setting")
    Observable<NotificationSettingModel> getNoticeCategoryNew(@QueryMap Map<String, Object> map);

    /**
     * 获取警告通知
     */
    @POST("v5/warning_information/warning_list/get_warning_type_list")
    Observable<List<ModelWarningNotice>> getWarningNotice(@QueryMap Map<String, Object> map);

    /**
     * 获取某个警告的详情信息
     */
    @POST("v5/warning_information/warning_list/get_warning_type_latest_msg")
    Observable<ModelWarningNoticeMessage> getWarningNoticeMessage(@QueryMap Map<String, Object> map);

    /**
     * 离港预警-错误数据
     */
    @POST("v5/warning_information/warning_list/get_data_conflict_list")
    Observable<List<ModelWarningDataConfict>> getDataConflict(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 天气
     */
    @POST("v5/warning_information/warning_list/get_weather_warning_list")
    Observable<List<ModelWarningWeatherWarning>> getWeatherWarning(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 临近起飞
     */
    @POST("v5/warning_information/warning_list/get_departures_warning_list")
    Observable<List<ModelWarningDepartures>> getDeparturesWarning(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 离港航班机型与机位冲突
     */
    @POST("v5/warning_information/warning_list/get_parking_type_warning_list")
    Observable<List<ModelWarningFlightTypeConflict>> getFlightTypeConflict(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 机位冲突
     */
    @POST("v5/warning_information/warning_list/get_parking_conflict_warning_list")
    Observable<List<ModelWarningPositionConflict>> getPositionConflict(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 候机提醒
     */
    @POST("v5/warning_information/warning_list/get_boarding_warning_list")
    Observable<List<ModelWarningGuestReminder>> getGuestReminder(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 登机口冲突
     */
    @POST("v5/warning_information/warning_list/get_gate_conflict_list")
    Observable<List<ModelWarningBoardingConflict>> getBoardingConflict(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 登机口错配
     */
    @POST("v5/warning_information/warning_list/get_gate_mispair_list")
    Observable<List<ModelWarningBoardingMismatch>> getBoardingMismatch(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 行李冲突
     */
    @POST("v5/warning_information/warning_list/get_luggage_conflict_list")
    Observable<List<ModelWarningBaggageConflict>> getBaggageConflict(@QueryMap Map<String, Object> map);

    /**
     * 离港预警 - 修正异常数据
     */
    @POST("v5/warning_information/warning_list/correct_abnormal_data")
    Observable<ModelWarningDataConfictSolve> getDataConflictSolve(@QueryMap Map<String, Object> map);
}
