package com.zenverio.goms.kmg.util

import android.content.Context
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.appfmk.model.PermissionConfigModel
import com.zenverio.goms.appfmk.model.PermissionModel
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.http.service.AesDecrypter
import com.zenverio.goms.kmg.model.bean.SourceServiceData
import com.zenverio.goms.kmg.model.green.BaseAirline
import com.zenverio.goms.kmg.model.green.BaseAirport
import com.zenverio.goms.kmg.airport.select.AirportHelper
import com.zenverio.goms.kmg.airport.select.LinkedAirlineManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * 软配置下载或缓存等
 */
object SoftConfigHelper {

    /**
     * Built lazily by getPermissionModel and then kept for the life of the process.
     */
    private var permissionModel: PermissionModel? = null

    // The forms the callers reach this object by: SoftConfigHelper.instance (Java field),
    // SoftConfigHelper.getInstance(), and the permission checks asked of the helper itself.
    @JvmField
    val instance: SoftConfigHelper = this

    @JvmStatic
    fun getInstance(): SoftConfigHelper = this

    fun vipFlightEnable(): Boolean = getPermissionModel().vipFlightEnable()

    fun cdmPermissionEnable(): Boolean = getPermissionModel().cdmPermissionEnable()

    @JvmStatic
    val airlines: List<BaseAirline>
        get() {
            // Queries the database on every access with no caching, on the caller's thread.
            return AppDatabase.getOrCreate(BaseApplication.getContext())
                .airlineDao()
                .list
        }

    @JvmStatic
    val airports: List<BaseAirport>
        get() {
            // Queries the database on every access with no caching, on the caller's thread.
            return AppDatabase.getOrCreate(BaseApplication.getContext())
                .airportDao()
                .list
        }

    @JvmStatic
    fun initSoftConfig(context: Context) {
        // Resets the stored airport version before fetching, so a failed or empty fetch leaves
        // "-1" rather than the previous url.
        saveAirportVersion(context, "-1")
        SessionManager.getSoftConfig()?.run {
            val airPort_v = airport_v
            // The url from soft config is fetched with forceRefresh true, so linked airports are
            // refreshed as well.
            updateAirports(context, airPort_v, true)
        }
    }

    /**
     * 缓存航空公司查询字典的版本号
     */
    fun saveAirlineVersion(context: Context, version: String?) {
        // A null version is stored as "", so the getter then returns "" rather than its "-1"
        // default.
        ConfigStore.updateUserValue("airline_v", version ?: "")
    }

    /**
     * 缓存机场查询字典的版本号
     */
    @JvmStatic
    fun saveAirportVersion(context: Context, version: String?) {
        ConfigStore.updateUserValue("airport_v", version ?: "")
    }

    /**
     * 获取航空公司查询字段的版本号
     */
    fun getAirlineVersion(context: Context): String {
        // "-1" only when the key has never been written.
        return ConfigStore.getUserValue("airline_v", "-1") as String
    }

    /**
     * 获取机场查询字段的版本号
     */
    fun getAirportVersion(context: Context): String {
        return ConfigStore.getUserValue("airport_v", "-1") as String
    }


    /**
     * 获取航班权限配置信息
     */
    fun getPermissionModel(): PermissionModel {
        // First call seeds the model from the cached config, with no change listener attached.
        if (permissionModel == null) {
            permissionModel = PermissionModel()
            permissionModel!!.setPermissionConfig(PermissionModel.cacheConfig, null)
        }
        return permissionModel!!
    }

    /**
     * 缓存航班权限配置信息
     */
    fun updatePermissionConfig(
        configModels: List<PermissionConfigModel>,
        listener: PermissionModel.OnVipFlightPermissionChangeListener
    ) {
        // The in-memory model is updated first, then the list is persisted so a later process
        // seeds from the same config.
        getPermissionModel().setPermissionConfig(configModels, listener)
        PermissionModel.cacheConfig(BaseApplication.getContext(), configModels)
    }


    /**
     * 获取航空公司查询字典
     * @param forceRefresh  是否强制刷新
     */
    fun updateAirlines(context: Context, url: String?, forceRefresh: Boolean) {
        // A blank url sends no request and leaves the stored version and table untouched.
        if (StringUtils.isBlank(url)) return
        // There is no observeOn, so the callbacks run on whichever thread emits, not the main
        // thread.
        AesDecrypter.getService()
            .fetchSource(url)
            .map(object : Function<SourceServiceData, String> {
                override fun apply(sourceServiceData: SourceServiceData): String {
                    // If parseJson throws, "-1" is handed to the Gson step instead of an error
                    // being raised here.
                    var source = "-1"
                    try {
                        source = sourceServiceData.parseJson()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return source
                    }
                    try {
                        Logger.logInfo("SoftConfigUtil", source)
                        return source
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return source
                }
            })
            .map(object : Function<String, List<BaseAirline>> {
                override fun apply(s: String): List<BaseAirline> {
                    val type = object : TypeToken<List<BaseAirline>>() {
                    }.type
                    // Parses the decoded text as a JSON array of airlines.
                    return Gson().fromJson(s, type) as List<BaseAirline>
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(object:LoadingObserver<List<BaseAirline>>(){
                override fun onFailure(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSuccess(airlines: List<BaseAirline>?) {
                    airlines?.let {
                        // An empty or null list is ignored, so the old table and version stay as
                        // they were.
                        if (it.isNotEmpty()) {
                            // The stored "version" is the source url itself, so a different url
                            // from soft config counts as a new dictionary.
                            saveAirlineVersion(context, url)
                            // Full replacement: existing rows are deleted before the new list is
                            // inserted, never merged.
                            AppDatabase.getOrCreate(BaseApplication.getContext())
                                .airlineDao()
                                .deleteAll()
                            AppDatabase.getOrCreate(BaseApplication.getContext())
                                .airlineDao()
                                .insertAll(it)
                            // Runs only after the new rows are inserted, passing forceRefresh
                            // through.
                            LinkedAirlineManager.syncLinkedAirlines(forceRefresh)
                            Logger.logInfo("SoftConfigUtil", it.size.toString() + "")
                        }
                    }
                }
            })
    }


    /**
     * 获取机场查询字典
     * @param forceRefresh  是否强制刷新
     */
    fun updateAirports(context: Context, url: String?, forceRefresh: Boolean) {
        if (StringUtils.isBlank(url)) return
        AesDecrypter.getService()
            .fetchSource(url)
            .map(object : Function<SourceServiceData, String> {
                override fun apply(sourceServiceData: SourceServiceData): String {
                    // If parseJson throws, "-1" is handed to the Gson step instead of an error
                    // being raised here.
                    var source = "-1"
                    try {
                        source = sourceServiceData.parseJson()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return source
                    }
                    try {
                        Logger.logInfo("SoftConfigUtil", source)
                        return source
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return source
                }
            })
            .map(object : Function<String, List<BaseAirport>> {
                override fun apply(s: String): List<BaseAirport> {
                    val type = object : TypeToken<List<BaseAirport>>() {
                    }.type
                    return Gson().fromJson(s, type) as List<BaseAirport>
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(object:LoadingObserver<List<BaseAirport>>(){
                override fun onFailure(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSuccess(airports: List<BaseAirport>?) {
                    airports?.let {
                        // An empty or null list is ignored, so the old table and version stay as
                        // they were.
                        if (it.isNotEmpty()) {
                            // The stored "version" is the source url itself.
                            saveAirportVersion(context, url)
                            // Full replacement: existing rows are deleted before the new list is
                            // inserted, never merged.
                            AppDatabase.getOrCreate(BaseApplication.getContext())
                                .airportDao()
                                .deleteAll()
                            AppDatabase.getOrCreate(BaseApplication.getContext())
                                .airportDao()
                                .insertAll(it)
                            // Runs only after the new rows are inserted, passing forceRefresh
                            // through.
                            AirportHelper.refreshLinkAirports(forceRefresh)
                            Logger.logInfo("SoftConfigUtil", it.size.toString() + "")
                        }
                    }
                }
            })
    }
}
