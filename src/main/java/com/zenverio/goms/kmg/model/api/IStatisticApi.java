package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.kmg.module.statistics.data.AirlineNormalRateModel;
import com.zenverio.goms.kmg.module.statistics.data.AirportNormalRateModel;
import com.zenverio.goms.kmg.module.statistics.data.CountryNormalRateModel;
import com.zenverio.goms.kmg.module.statistics.data.CtotNormalRateModel;
import com.zenverio.goms.kmg.module.statistics.data.ExecuteConditionModel;
import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightDO;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelay;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelayedAndAocAirport;
import com.zenverio.goms.kmg.module.statistics.data.ModelFlightDelayReason;
import com.zenverio.goms.kmg.module.statistics.data.ModelNational;
import com.zenverio.goms.kmg.module.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.module.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.module.statistics.data.ProcessModel;
import com.zenverio.goms.kmg.module.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.module.statistics.data.RunLiveModel;
import com.zenverio.goms.kmg.module.statistics.data.StatisticsTabModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 统计数据接口
 */
public interface IStatisticApi {

    /**
     * 标签栏数据获取
     */
    @GET("count/data/tab_set")
    Observable<ArrayList<StatisticsTabModel>> getTabSetting(@QueryMap Map<String, Object> map);

    /**
     * 实时运行
     */
    @GET("/count/data/live/")
    Observable<RunLiveModel> getDataLive(@QueryMap Map<String, Object> map);

    /**
     * 资源使用
     */
    @GET("/count/data/resource")
    Observable<ModelResourceUse> getDataResource(@QueryMap Map<String, Object> map);

    /**
     * 服务质量
     */
    @GET("/count/data/service")
    Observable<ModelServiceQuality> getDataService(@QueryMap Map<String, Object> map);

    /**
     * 延误
     */
    @POST("/count/data/delay/")
    Observable<ModelDelay> getDelay(@QueryMap Map<String, Object> map);

    /**
     * 特殊机场列表
     */
    @POST("/count/data/special_airport_list/")
    Observable<ModelDelayedAndAocAirport> getSpecial(@QueryMap Map<String, Object> map);

    /**
     * 全国数据统计
     */
    @POST("/count/data/national/")
    Observable<ModelNational> getNational(@QueryMap Map<String, Object> map);

    /**
     * 进出港执行情况统计
     */
    @GET("/count/data/execute")
    Observable<ExecuteConditionModel> getInOutActualCondition(@QueryMap Map<String, Object> map);

    /**
     * 历史航班统计数据
     */
    @GET("count/flight_data_statistics/flight_history_data_statistics")
    Observable<List<HistoryFlightDO>> getHistoryFlight(@QueryMap Map<String, Object> map);

    /**
     * 进出港航班航空公司正常率统计
     */
    @GET("/count/data/normal")
    Observable<AirlineNormalRateModel> getAirlineNormalRate(@QueryMap Map<String, Object> map);

    /**
     * 进出港航班机场正常率统计
     */
    @GET("/count/data/normal")
    Observable<AirportNormalRateModel> getAirportNormalRate(@QueryMap Map<String, Object> map);

    /**
     * 进出港航班国内/国际机场正常率
     */
    @GET("/count/data/normal")
    Observable<CountryNormalRateModel> getCountryNormalRate(@QueryMap Map<String, Object> map);


    /**
     * 进出港航班放行正常率
     */
    @GET("/count/data/normal")
    Observable<ReleaseNormalRateModel> getReleaseNormalRate(@QueryMap Map<String, Object> map);

    /**
     * 进出港航班CTOT执行正常率
     */
    @GET("/count/data/ensure")
    Observable<CtotNormalRateModel> getCtotNormalRate(@QueryMap Map<String, Object> map);

    /**
     * 航班延误原因统计
     */
    @GET("count/data/flight_delay_reason_list")
    Observable<ModelFlightDelayReason> getFlightDelayReason(@QueryMap Map<String, Object> map);

    /**
     * 航班流程数据
     */
    @GET("count/data/process")
    Observable<ProcessModel> getProcessFlight(@QueryMap Map<String, Object> map);

}
