/*
 * Drives the login screen: it sends the typed credentials to one of two login endpoints, publishes
 * the returned airport accounts, then lets the user pick one and confirms that pick with a second
 * request. Separate calls fetch the soft config and the permission config and store them through
 * SessionManager and SoftConfigHelper. Each request is built as a parameter map, signed by
 * HttpRequests or RequestParams, run through RxUtils.applySchedulers and observed by an anonymous
 * observer that reports back only through the SingleLiveEvent fields and toast messages. Failures
 * of the login and airport-select requests share handleLoginException, which can raise the
 * changePwd event.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.model.PermissionConfigModel;
import com.zenverio.goms.appfmk.model.PermissionModel;
import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.appfmk.model.event.TaxiSiteUpgradeEvent;
import com.zenverio.goms.constant.PrefKeys;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.airport.select.LinkedAirlineManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.Environment2;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;
import com.zenverio.goms.kmg.model.api.IAcdmSelectApi;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.FlightListSettingManager;
import com.zenverio.goms.kmg.util.SoftConfigHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginViewModel extends LoadingViewModel {

    /**
     * Returns the proxy flag read once in the constructor; later changes to Environment2 are not
     * reflected here.
     */
    public final boolean getProxySetting() {
        return proxySetting;
    }

    /**
     * Fed by both login paths: login passes the server list as is, pvgLogin wraps its single
     * account in a one-element list, so observers handle both the same way.
     */
    @NotNull
    private SingleLiveEvent<List<AcdmLoginModel>> loginModel = new SingleLiveEvent<>();

    public final SingleLiveEvent<List<AcdmLoginModel>> getLoginModel() {
        return loginModel;
    }

    public final void setLoginModel(SingleLiveEvent<List<AcdmLoginModel>> loginModel) {
        this.loginModel = loginModel;
    }

    /**
     * Set to true only after a non-null soft config has been stored and the airport and airline
     * checks have run, and to false on request failure; a null body posts nothing.
     */
    @NotNull
    private SingleLiveEvent<Boolean> configRes = new SingleLiveEvent<>();

    public final SingleLiveEvent<Boolean> getConfigRes() {
        return configRes;
    }

    public final void setConfigRes(SingleLiveEvent<Boolean> configRes) {
        this.configRes = configRes;
    }

    @NotNull
    private ObservableField<String> userName;

    @NotNull
    public final ObservableField<String> getUserName() {
        return userName;
    }

    public final void setUserName(ObservableField<String> userName) {
        this.userName = userName;
    }

    @NotNull
    private ObservableField<String> pwd;

    @NotNull
    public final ObservableField<String> getPwd() {
        return pwd;
    }

    public final void setPwd(ObservableField<String> pwd) {
        this.pwd = pwd;
    }

    /**
     * Posted with the model the caller passed to selecteLoginAirport, not with the server
     * response, once the select request succeeds.
     */
    @NotNull
    private SingleLiveEvent<AcdmLoginModel> selectedAirport = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<AcdmLoginModel> getSelectedAirport() {
        return selectedAirport;
    }

    public final void setSelectedAirport(SingleLiveEvent<AcdmLoginModel> selectedAirport) {
        this.selectedAirport = selectedAirport;
    }

    /**
     * Raised only by handleLoginException, when a login or select call fails with NetException
     * code -4.
     */
    @NotNull
    private SingleLiveEvent<Boolean> changePwd = new SingleLiveEvent<>();

    @NotNull
    public final SingleLiveEvent<Boolean> getChangePwd() {
        return changePwd;
    }

    public final void setChangePwd(SingleLiveEvent<Boolean> changePwd) {
        this.changePwd = changePwd;
    }

    /**
     * When AirdromeFlags.isDisabled() is true, the whole request is delegated to pvgLogin and
     * nothing below runs.
     */
    public final void login() {

        if (AirdromeFlags.isDisabled()) {
            pvgLogin();
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // ObservableField.get() can return null after a set(null), so null credentials are sent as
        // empty strings rather than dropped from the map.
        map.put("mobile", userName.get() == null ? "" : userName.get());
        map.put("psw", pwd.get() == null ? "" : pwd.get());
        map.put("version", FlightDisplayUtils.getAppChannel() + "");
        map.put("device", "2");
        map.put("device_info", FlightDisplayUtils.getSystemInfo());
        map.put("device_token", FlightDisplayUtils.getDeviceId());
        map.put("unique_id", FlightDisplayUtils.getDeviceId());
        map.put("from_client", "acdm");
        map.put("ratio", RequestParams.getScreenSize(getApplication()));

        // Extra params are signed together with the main map by buildParamsFull; sysv is added
        // only for the isVirtualAcdmKwe case.
        Map extraParams = new HashMap();
        extraParams.put("appid", FlightDisplayUtils.getFlagValue());

        if (AirdromeFlags.INSTANCE.isVirtualAcdmKwe()) {
            extraParams.put("sysv", "V3");
        }

        Application context = getApplication();
        Observable<List<AcdmLoginModel>> loginObservable =
                HttpManager.Companion.getRetrofit(ApiUrls.getApiHost()).create(IAcdmLoginApi.class)
                        .getLogin(HttpRequests.buildParamsFull(map, extraParams, false, "ACDM_MD5_KEY_PLACEHOLDER"));
        RxUtils.applySchedulers(loginObservable).subscribe(new BaseVMObserver<List<AcdmLoginModel>>(this, false, 2, null) {
            @Override
            public void onSuccess(List<AcdmLoginModel> list) {
                super.onSuccess(list);
                // Only a null body shows the no-user toast; an empty list is still published to
                // loginModel and left to its observers.
                if (list == null) {
                    getToastMsg().setValue(context.getString(R.string.no_user_msg));
                } else {
                    getLoginModel().setValue(list);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                handleLoginException(e);
            }

        });
    }

    /**
     * Sends the session uid and, when a non-null list comes back, hands it to
     * SoftConfigHelper.updatePermissionConfig; the listener reloads the flight list settings from
     * the server only when that helper reports a VIP flight permission change.
     */
    public final void getPermissionConfig() {
        Map<String, Object> params = new HashMap();
        params.put("uid", SessionManager.INSTANCE.getUid());
        Observable<List<PermissionConfigModel>> necessaryParams = HttpManager.Companion.getRetrofit().create
                (IBasicConfigApi.class)
                .getPermissionConfig(RequestParams.buildCommonParams(params, null));
        RxUtils.applySchedulers(necessaryParams).subscribe(new NetworkObserver<List<PermissionConfigModel>>() {
            public void onError(@NotNull Throwable e) {
            }

            public void onSuccess(List<PermissionConfigModel> list) {
                if (list != null) {
                    SoftConfigHelper.INSTANCE.updatePermissionConfig(list, (PermissionModel
                            .OnVipFlightPermissionChangeListener) (new PermissionModel.OnVipFlightPermissionChangeListener() {
                        public void onChange() {
                            FlightListSettingManager.getInstance().reloadFromServer();
                        }
                    }));
                }

            }
        });
    }

    /**
     * Downloads the soft config, saves it in SessionManager, and refreshes cached airport and
     * airline data whose version strings differ from the new config.
     */
    public final void getSoftConfig() {
        Observable<SoftConfigBO> softConfig =
                HttpManager.Companion.getRetrofit().create(IBasicConfigApi.class)
                        .getSoftConfig(RequestParams.buildCommonParams(null, null));
        RxUtils.applySchedulers(softConfig).subscribe(new BaseVMObserver<SoftConfigBO>(this, false) {
            @Override
            public void onSuccess(SoftConfigBO bo) {
                super.onSuccess(bo);
                if (bo != null) {
                    Application context = LoginViewModel.this.getApplication();
                    // The previous taxi_site is read before saveSoftConfig replaces the stored
                    // config, defaulting to 0 when nothing was stored.
                    long oldTaxiSite = 0L;
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    SoftConfigBO oldBo = sessionManager.getSoftConfig();
                    if (oldBo != null) {
                        oldTaxiSite = oldBo.getTaxi_site();
                    }

                    sessionManager.saveSoftConfig(bo);
                    SoftConfigBO newBo = bo;
                    // With no stored config, or a larger new taxi_site, the new object's taxi_site
                    // is set back to the old value and a sticky event carries it; for example
                    // stored 3 and received 5 gives taxi_site 3 and an event with 3, while
                    // received 2 changes nothing and posts no event.
                    if (oldBo == null || newBo.getTaxi_site() > oldBo.getTaxi_site()) {
                        newBo.setTaxi_site(oldTaxiSite);
                        EventBus.getDefault().postSticky(new TaxiSiteUpgradeEvent(oldTaxiSite));
                    }

                    // Intrinsics.areEqual treats two nulls as equal, so a null version on both
                    // sides skips the airport update.
                    if (!Intrinsics.areEqual(SoftConfigHelper.INSTANCE.getAirportVersion(context), bo.getAirport_v
                            ())) {
                        SoftConfigHelper.INSTANCE.updateAirports(context, bo.getAirport_v(), false);
                    }
                    // When the airline version is unchanged, linked airlines are synced on their
                    // own instead of going through updateAirlines.
                    if (!Intrinsics.areEqual(SoftConfigHelper.INSTANCE.getAirlineVersion(context), bo.getAirline_v
                            ())) {
                        SoftConfigHelper.INSTANCE.updateAirlines(context, bo.getAirline_v(), false);
                    } else {
                        LinkedAirlineManager.syncLinkedAirlines(false);
                    }

                    getConfigRes().postValue(true);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // This override does not call super.onError, so the loading dismissal is posted
                // here before configRes is set to false.
                getViewModel().getDismissLoadingEvent().postValue(new DismissLoadingEvent());
                getConfigRes().postValue(false);
            }


        });
    }

    /**
     * Confirms the chosen account with the select API using the user id, uid and api domain from
     * the login result; the keys for user id and domain come from PrefKeys.
     */
    public final void selecteLoginAirport(final AcdmLoginModel model) {
        Map<String, Object> map = new HashMap<String, Object>();
        String userIdKey = PrefKeys.userIdKey;
        String user_id = model.getUser_id();
        map.put(userIdKey, user_id);
        map.put("uid", model.getUid());
        String api_domain = PrefKeys.apiDomainKey;
        String domain = model.getApi_domain();
        map.put(api_domain, domain);
        map.put("from_client", "acdm");

        map.put("version", FlightDisplayUtils.getAppChannel() + "");
        map.put("device", "2");
        map.put("device_info", FlightDisplayUtils.getSystemInfo());
        map.put("device_token", FlightDisplayUtils.getDeviceId());
        map.put("unique_id", FlightDisplayUtils.getDeviceId());

        Map extraParams = new HashMap();
        extraParams.put("appid", FlightDisplayUtils.getFlagValue());
        // The weak-password flag from the login result is passed on as a signed extra parameter.
        extraParams.put("is_weak_password", model.getIs_weak_password());

        Observable<ModelHttpResponse> selectObservable =
                HttpManager.Companion.getRetrofit(ApiUrls.getApiHost()).create(IAcdmSelectApi.class)
                        .getSelect(HttpRequests.buildParamsFull(map, extraParams, false, "ACDM_MD5_KEY_PLACEHOLDER"));
        RxUtils.applySchedulers(selectObservable).subscribe(new BaseVMObserver<ModelHttpResponse>(this, false, 2, null) {
            @Override
            public void onSuccess(ModelHttpResponse bo) {
                super.onSuccess(bo);
                getSelectedAirport().postValue(model);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                handleLoginException(e);
            }

        });
    }


    /**
     * Alternate login used when AirdromeFlags.isDisabled() is true: it sends the name under key u,
     * omits from_client and ratio, has no extra params, and targets the PVG base URL with its own
     * signing key.
     */
    private void pvgLogin() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("u", userName.get() == null ? "" : userName.get());
        map.put("psw", pwd.get() == null ? "" : pwd.get());
        map.put("version", FlightDisplayUtils.getAppChannel() + "");
        map.put("device", "2");
        map.put("device_info", FlightDisplayUtils.getSystemInfo());
        map.put("device_token", FlightDisplayUtils.getDeviceId());
        map.put("unique_id", FlightDisplayUtils.getDeviceId());

        Application context = getApplication();
        Observable<AcdmLoginModel> apdObservable =
                HttpManager.Companion.getRetrofit(ApiUrls.Companion.getPvgBaseUrl())
                        .create(IAcdmLoginApi.class)
                        .pvgLogin(HttpRequests.buildParamsFull(map, null, false, "PVG_MD5_KEY_PLACEHOLDER"));

        RxUtils.applySchedulers(apdObservable).subscribe(new BaseVMObserver<AcdmLoginModel>(this, false, 2, null) {
            @Override
            public void onSuccess(AcdmLoginModel model) {
                super.onSuccess(model);
                if (model == null) {
                    getToastMsg().setValue(context.getString(R.string.no_user_msg));
                } else {
                    // The single account is wrapped in a list so loginModel observers see the same
                    // shape as in login.
                    List<AcdmLoginModel> list = CollectionsKt.listOf(model);
                    getLoginModel().setValue(list);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                handleLoginException(e);
            }

        });
    }

    /**
     * Errors other than NetException, and NetException codes other than -4, are left to what the
     * observers' super.onError already did.
     */
    private void handleLoginException(Throwable e) {
        if (e instanceof NetException) {
            if (((NetException) e).getCode() == -4) {
                changePwd.postValue(true);

            }
        }
    }

    /**
     * Snapshot of Environment2.isProxyEnabled() taken at construction.
     */
    private boolean proxySetting;

    /**
     * Both credential fields start as empty strings, so the login maps never start out holding
     * null.
     */
    public LoginViewModel(Application application) {
        super(application);
        this.userName = new ObservableField("");
        this.pwd = new ObservableField("");
        this.proxySetting = Environment2.INSTANCE.isProxyEnabled();
    }
}
