/*
 * Backs a ride-code scan screen: getList loads the car list for the session uid and checkCode
 * verifies a scanned notice id and car id with the vehicle API, each publishing its result on a
 * SingleLiveEvent. Both requests attach the uid from SessionManager and are signed by
 * HttpRequests.buildParams with no extra parameters.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ScanCodeItem;
import com.zenverio.goms.kmg.model.ScanResponse;
import com.zenverio.goms.kmg.model.api.IVehicleApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScanCodeViewModel extends LoadingViewModel {

    /**
     * Only ever posted with non-null lists from getList.
     */
    @NotNull
    private SingleLiveEvent<List<ScanCodeItem>> itemList;

    @NotNull
    public final SingleLiveEvent<List<ScanCodeItem>> getItemList() {
        return this.itemList;
    }

    public final void setItemList(@NotNull SingleLiveEvent<List<ScanCodeItem>> itemList) {
        this.itemList = itemList;
    }

    /**
     * Carries the verify response on success, or null after a NetException with a non-zero code,
     * so observers must handle a null value.
     */
    @NotNull
    private SingleLiveEvent<ScanResponse> scanResponse;

    @NotNull
    public final SingleLiveEvent<ScanResponse> getScanResponse() {
        return this.scanResponse;
    }

    public final void setScanResponse(@NotNull SingleLiveEvent<ScanResponse> scanResponse) {
        this.scanResponse = scanResponse;
    }

    /**
     * Null ids are sent as empty strings so both keys are always present in the signed map.
     */
    public final void checkCode(@Nullable String noticeId, @Nullable String car_id) {
        Map map = (Map) (new HashMap());
        map.put("uid", SessionManager.INSTANCE.getUid());
        map.put("notice_id", noticeId == null ? "" : noticeId);
        map.put("car_id", car_id == null ? "" : car_id);
        IVehicleApi api = HttpManager.Companion.getRetrofit().create(IVehicleApi.class);
        Map params = HttpRequests.buildParams(map, (Map) null);
        RxUtils.applySchedulers(api.verifyRidingCode(params)).subscribe(new BaseVMObserver<ScanResponse>((LoadingViewModel) this, false) {
            @Override
            public void onSuccess(@Nullable ScanResponse bo) {
                super.onSuccess(bo);
                ScanCodeViewModel.this.getScanResponse().postValue(bo);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                // Errors that are not NetException, or have code 0, post nothing here and rely
                // only on super.onError.
                if (e instanceof NetException && ((NetException) e).getCode() != 0) {
                    ScanCodeViewModel.this
                            .getScanResponse()
                            .postValue(null);
                }

            }
        });
    }

    public final void getList() {
        Map map = (Map) (new HashMap());
        map.put("uid", SessionManager.INSTANCE.getUid());
        IVehicleApi api = HttpManager.Companion.getRetrofit().create(IVehicleApi.class);
        Map params = HttpRequests.buildParams(map, (Map) null);
        RxUtils.applySchedulers(api.getFlightCarList(params))
                .subscribe(new BaseVMObserver<List<ScanCodeItem>>((LoadingViewModel) this, false) {
            @Override
            public void onSuccess(@Nullable List<ScanCodeItem> bo) {
                super.onSuccess(bo);
                // A null body is skipped, so observers keep their last list instead of receiving
                // null.
                if (bo != null) {
                    getItemList().postValue(bo);
                }
            }

        });
    }

    /**
     * Both events are created here, so the getters do not return null unless a setter is given
     * null.
     */
    public ScanCodeViewModel(@NotNull Application application) {
        super(application);
        this.itemList = new SingleLiveEvent();
        this.scanResponse = new SingleLiveEvent();
    }
}
