/*
 * Loads, edits, applies and submits the flight list settings as a list of SettingHandler objects
 * kept in settingsLiveData. loadSettings fills the list from FlightListCacheManager or, when that
 * is empty, from the server through fetchSettings, whose callback turns the response's config
 * entries and user values into handlers. validateAirline checks the airline codes the user
 * entered, applyAndSave writes each handler into one CustomParam that is broadcast on EventBus,
 * and submitSettings has each handler build its server values before posting them. Every operation
 * except fetchSettings reads settingsLiveData, so loadSettings has to run first.
 */
package com.zenverio.goms.kmg.flightsetting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.base.BaseVMObserver
import com.zenverio.android.base.LoadingViewModel
import com.zenverio.android.network.HttpManager
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.base.SingleLiveEvent
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.kmg.airport.select.FlightListCacheManager
import com.zenverio.goms.kmg.airport.select.FlightListSettingFactory
import com.zenverio.goms.kmg.airport.select.FlightTabSettings
import com.zenverio.goms.kmg.flight.listsetting.AirlineSetting
import com.zenverio.goms.kmg.flight.listsetting.SettingHandler
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam
import com.zenverio.goms.kmg.module.flight.model.data.FlightListSetBo
import com.zenverio.goms.kmg.module.flight.model.data.ParkingSettingSwitch
import com.zenverio.goms.kmg.module.flight.model.data.event.SettingUpdateEvent
import com.zenverio.goms.kmg.util.LinkedAirlineRepository
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * @desc 航班设置管理器
 */
class FlightSettingManager(application: Application) : LoadingViewModel(application) {

    /**
     * Callback through which fetchSettings hands back the handlers it built; it is only called
     * when the response holds configs and user data.
     */
    interface OnItemsLoadedListener {
        fun onItemsLoaded(items: ArrayList<SettingHandler>)
    }

    /**
     * Called only after the submit request succeeds; there is no failure callback here.
     */
    interface OnSubmitListener {
        fun onSuccess()
    }

    // 存放所有设置项
    private val settingsLiveData = SingleLiveEvent<ArrayList<SettingHandler>>()

    fun getSettingsLiveData(): SingleLiveEvent<ArrayList<SettingHandler>> {
        return settingsLiveData
    }

    /**
     * Starts from an empty list so observers never see the previous list while a fetch is running.
     */
    fun loadSettings(context: Activity) {
        settingsLiveData.value = ArrayList()

        // 优先使用缓存的设置项
        val cacheSetting = FlightListCacheManager.getInstance().models
        // A non-empty cache wins and no request is made; fetched handlers are saved first, so a
        // later call can be served from the cache.
        if (!cacheSetting.isNullOrEmpty()) {
            settingsLiveData.value = cacheSetting
            return
        }
        fetchSettings(context, object : OnItemsLoadedListener {
            override fun onItemsLoaded(items: ArrayList<SettingHandler>) {
                items.forEach { handler ->
                    handler.save()
                }
                settingsLiveData.value = items
            }

        })
    }

    /**
     * 应用并保存本地数据
     */
    fun applyAndSave(context: Context) {
        // Each handler copies its current value into one shared CustomParam, which is then posted
        // as a SettingUpdateEvent before any handler is saved.
        FlightTabSettings.setNewCustom(context, true)
        val customParam = CustomParam()
        settingsLiveData.value?.forEach { handler ->
            handler.setupSettingValueForLocal(customParam)
        }
        EventBus.getDefault().post(SettingUpdateEvent(customParam))
        settingsLiveData.value?.forEach { handler ->
            handler.save()
        }
    }

    @SuppressLint("CheckResult")
    fun validateAirline(): Boolean {
        // No loaded settings, no airline handler, or an empty airline string all count as valid.
        val handlers = settingsLiveData.value ?: return true
        val airHandler = handlers.firstOrNull {
            it is AirlineSetting
        } ?: return true
        val codes: String? = (airHandler as AirlineSetting).airlineCodes
        if (codes == null || codes.isEmpty()) {
            return true
        }

        // A Ref holder lets AirlineValidationCallback overwrite the result; the method returns
        // whatever it holds once subscribe returns.
        val isValid = Ref.BooleanRef()
        isValid.element = true
        // A single character such as "C" fails at once with a toast. "CA MU " splits to ["CA",
        // "MU", ""], and dropLastWhile trims the trailing empty entry.
        if (codes.length < 2) {
            ToastUtil.showToastDebounced(BaseApplication.getContext().getString(R.string.airline_iata_error))
            isValid.element = false
        } else {
            /**
             * 验证航司二字码是否正确
             */
            val airlineCodes = codes.split(" ").dropLastWhile { it.isEmpty() }
            // allCodesPresent comes from CodeListFilter; its emitted Boolean decides validity.
            val iataVerification: Observable<Boolean> =
                LinkedAirlineRepository(BaseApplication.getContext()).allCodesPresent(airlineCodes)
            iataVerification.subscribe(AirlineValidationCallback(ref = isValid))
        }
        return isValid.element
    }

    /**
     * Stores each emitted value in the shared holder and shows the IATA error toast on false.
     */
    private class AirlineValidationCallback(private val ref: Ref.BooleanRef) : Consumer<Boolean> {
        override fun accept(aBoolean: Boolean) {
            ref.element = aBoolean
            if (!aBoolean) {
                ToastUtil.showToastDebounced(
                    BaseApplication.getContext().getString(R.string.airline_iata_error)
                )
            }
        }

    }

    /**
     * 提交
     */
    fun submitSettings(submitListener: OnSubmitListener) {
        // Each handler builds its setting value first, because setupSettingValueForServer reads it
        // on the next pass.
        settingsLiveData.value?.forEach {
            it.generateSettingValue()
        }
        val params: MutableMap<String, Any> = HashMap()
        params["uid"] = SessionManager.getUid()
        // fetchSettings sends action 1 to the same endpoint; this write path sends action 2.
        params["action"] = 2
        val settingsData = HashMap<String, Any>()
        settingsLiveData.value?.forEach {
            it.setupSettingValueForServer(settingsData)
        }
        // Set after the handlers run, so it overrides any flight_push_ver a handler put in the
        // map.
        settingsData["flight_push_ver"] = 2

        HttpManager.getRetrofit().create(IFlightApi::class.java)
            .getFlightSetList(HttpRequests.mergeParams(params, settingsData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseVMObserver<FlightListSetBo>(this, false) {

                // super.onSuccess runs before the listener, so the base observer finishes its own
                // handling first.
                override fun onSuccess(bo: FlightListSetBo?) {
                    super.onSuccess(bo)
                    submitListener.onSuccess()
                }
            })
    }

    /**
     * 航班设置
     */
    companion object FlightSettingLoader {

        /**
         * Both arguments may be null; a null listener means the handlers are built and then
         * dropped.
         */
        fun fetchSettings(context: Activity?, listener: OnItemsLoadedListener?) {
            val params: MutableMap<String, Any> = HashMap()
            params["uid"] = SessionManager.getUid()
            params["action"] = 1
            val settingsData: MutableMap<String, Any> = HashMap()
            settingsData["flight_push_ver"] = 2

            HttpManager.getRetrofit().create(IFlightApi::class.java)
                .getFlightSetList(HttpRequests.mergeParams(params, settingsData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FlightSettingCallback(listener, context, context))
        }

        /**
         * Receives the same activity twice, once for showing the loading state and once for
         * reporting errors.
         */
        private class FlightSettingCallback(
            private val listener: OnItemsLoadedListener?,
            private val activity: Activity?,
            loadingActivity: Activity?
        ) : LoadingObserver<FlightListSetBo>(loadingActivity) {

            override fun onSuccess(bo: FlightListSetBo?) {
                // A null body, missing or empty config, or missing user data ends the callback
                // silently, so loadSettings keeps its empty list.
                if (bo == null) {
                    return
                }
                val configs: List<FlightListSetBo.ConfigBean>? = bo.config
                val user: FlightListSetBo.UserBean? = bo.user
                if (configs == null || configs.isEmpty() || user == null) {
                    return
                }
                val settings = ArrayList<SettingHandler>()
                //停机位类型
                var parkingState: FlightListSetBo.ConfigBean? = null
                //停机区域
                var parkingArea: FlightListSetBo.ConfigBean? = null
                for (config in configs) {
                    // Configs without a key are skipped. Keys other than the six matched below are
                    // ignored, and terminal, airline, cla and fcategory handlers follow the
                    // server's config order.
                    val key: String? = config.key ?: continue
                    when (key) {
                        "parking_area" -> parkingArea = config
                        "parking_attr" -> parkingState = config
                        "terminal" -> {
                            val entry: SettingHandler =
                                FlightListSettingFactory.getInstance()
                                    .createGroupSetting(config, user.terminal)
                            settings.add(entry)
                        }
                        "airline" -> {
                            val airlineEntry: AirlineSetting =
                                FlightListSettingFactory.getInstance()
                                    .createSimpleSetting(config, user.airline)
                            // The airline handler also carries the user's exclude flag alongside
                            // the selected codes.
                            airlineEntry.excludeFlag = user.airline_exclude
                            settings.add(airlineEntry)
                        }
                        "cla" -> {
                            val entry: SettingHandler =
                                FlightListSettingFactory.getInstance()
                                    .createPrimarySetting(config, user.cla)
                            settings.add(entry)
                        }
                        "fcategory" -> {
                            val entry: SettingHandler =
                                FlightListSettingFactory.getInstance()
                                    .createTabSetting(config, user.fcategory)
                            settings.add(entry)
                        }
                    }
                }

                //停机类型
                var useParkingType: ParkingSettingSwitch = ParkingSettingSwitch.AREA
                // Only the value "parking_attr" selects TYPE; any other value, including null,
                // leaves AREA.
                if (user.use_type == "parking_attr") {
                    useParkingType = ParkingSettingSwitch.TYPE
                }
                // Requires a config keyed parking_attr, while parkingArea may be null; both
                // parking configs are merged into one handler.
                val entry =
                    FlightListSettingFactory.getInstance()
                        .createParkingSetting(
                            parkingState!!,
                            user.parking,
                            user.parking_attr,
                            parkingArea,
                            user.parking_area,
                            useParkingType
                        )
                // The final order is config-driven handlers, then parking, arrival, departure,
                // flight push and attention push.
                settings.add(entry)

                // 进港设置
                settings.add(FlightListSettingFactory.getInstance().createArrivalSetting())
                // 出港设置
                settings.add(FlightListSettingFactory.getInstance().createDepartureSetting())
                bo.flight_push?.let {
                    settings.add(it)
                }
                bo.attention_push?.let {
                    // The attention push entry always gets the fixed key "attention_setting_push",
                    // whatever the server sent.
                    it.key = "attention_setting_push"
                    settings.add(it)
                }
                listener?.onItemsLoaded(settings)
            }

            /**
             * Errors are shown only when an activity was supplied; otherwise the listener is
             * simply never called.
             */
            override fun onFailure(e: Throwable) {
                if (activity != null) {
                    ErrorHandler.logAndShowError(activity, e)
                }
            }
        }
    }

}
