/*
 * Drives a deicing request through three server calls whose results chain through the
 * SingleLiveEvent fields. applyDeice2 posts the current flight's fid, the user id and a parking
 * value, then stores the returned deicing id. loadDeiceDetail fetches the record for that stored
 * id into pvgDeice, and submitDeice2 reads every field back out of pvgDeice and posts it. The
 * calls therefore depend on order: flightInfo must hold a flight before applying, and deicingId
 * and pvgDeice must be filled before loading and submitting. Any missing value is sent as an empty
 * string instead of stopping the request.
 */
package com.zenverio.goms.kmg.deice;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.android.network.NetClient;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.module.ice.pvg.data.ApplyDeiceResponseModel;
import com.zenverio.goms.kmg.module.ice.pvg.data.FlightInfoModel;
import com.zenverio.goms.kmg.module.ice.pvg.data.IPvgDeiceApi;
import com.zenverio.goms.kmg.module.ice.pvg.data.PvgDeiceModel;

import java.util.HashMap;
import java.util.Map;

public final class DeiceViewModel extends LoadingViewModel {
    /**
     * Never set inside this class; applyDeice2 only reads it, so a value must be set through
     * getFlightInfo beforehand for a non-empty fid to be sent.
     */
    private final SingleLiveEvent<FlightInfoModel> flightInfo;
    private final SingleLiveEvent<PvgDeiceModel> pvgDeice;
    /**
     * Filled from applyDeice2's response and read by both loadDeiceDetail and submitDeice2 as
     * their deicing_id.
     */
    private final SingleLiveEvent<String> deicingId;
    private final SingleLiveEvent<Boolean> applySuccess;
    private final SingleLiveEvent<Boolean> submitSuccess;
    /**
     * Receives only submit failures with error code 999; other failures go through the observer's
     * default onError handling.
     */
    private final SingleLiveEvent<Throwable> error;

    public DeiceViewModel(Application application) {
        super(application);
        this.flightInfo = new SingleLiveEvent<>();
        this.pvgDeice = new SingleLiveEvent<>();
        this.deicingId = new SingleLiveEvent<>();
        this.applySuccess = new SingleLiveEvent<>();
        this.submitSuccess = new SingleLiveEvent<>();
        this.error = new SingleLiveEvent<>();
    }

    public final SingleLiveEvent<Boolean> getApplySuccess() {
        return this.applySuccess;
    }

    public final SingleLiveEvent<String> getDeicingId() {
        return this.deicingId;
    }

    public final SingleLiveEvent<PvgDeiceModel> getPvgDeice() {
        return this.pvgDeice;
    }

    public final SingleLiveEvent<FlightInfoModel> getFlightInfo() {
        return this.flightInfo;
    }

    public final SingleLiveEvent<Throwable> getError() {
        return this.error;
    }

    public final SingleLiveEvent<Boolean> getSubmitSuccess() {
        return this.submitSuccess;
    }

    public final void applyDeice2(String deicingParking) {
        Map params = new HashMap<>();
        FlightInfoModel flight = this.flightInfo.getValue();
        String fid;
        // A missing flight or a null fid falls back to an empty string, so the request is still
        // sent with fid "".
        if (flight == null || (fid = flight.getFid()) == null) {
            fid = "";
        }

        params.put("fid", fid);
        params.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        normalParams.put("deicing_parking", deicingParking == null ? "" : deicingParking);
        // fid and uid go into the first map and the parking value into the second, and
        // RequestParams.buildParams receives the two maps separately.
        RxUtils.applySchedulers(NetClient.Companion.getRetrofit().create(IPvgDeiceApi.class).applyDeice(RequestParams.buildParams(params, normalParams, true, null))).subscribe(new BaseVMObserver<ApplyDeiceResponseModel>(this, false, 2, null) {
            @Override
            public void onSuccess(ApplyDeiceResponseModel data) {
                super.onSuccess(data);
                // A null response still sets deicingId to null and still signals applySuccess, so
                // a later load or submit would send an empty deicing_id.
                DeiceViewModel.this.getDeicingId().setValue(data != null ? data.getDeicing_id() : null);
                DeiceViewModel.this.getApplySuccess().setValue(Boolean.TRUE);
            }
        });
    }

    public final void loadDeiceDetail() {
        Map params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        // If applyDeice2 has not yet succeeded, the id is null and an empty deicing_id is sent.
        String id = this.deicingId.getValue();
        params.put("deicing_id", id == null ? "" : id);
        RxUtils.applySchedulers(NetClient.Companion.getRetrofit().create(IPvgDeiceApi.class).getDeiceDetail(RequestParams.buildParams(params, null, true, null))).subscribe(new BaseVMObserver<PvgDeiceModel>(this, false, 2, null) {
            @Override
            public void onSuccess(PvgDeiceModel data) {
                super.onSuccess(data);
                // The fetched record becomes the source of every field submitDeice2 sends, so this
                // must complete before submitting.
                DeiceViewModel.this.getPvgDeice().setValue(data);
            }
        });
    }

    public final void submitDeice2() {
        Map params = new HashMap<>();
        String id = this.deicingId.getValue();
        // Default for anti_icing_fluid_unit, kept when pvgDeice or its unit is null.
        String antiIcingFluidUnit = "";
        params.put("deicing_id", id == null ? "" : id);
        params.put("uid", SessionManager.INSTANCE.getUid());
        // pvgDeice is read again before each field; if it holds no record, every field below is
        // sent as an empty string.
        PvgDeiceModel model = this.pvgDeice.getValue();
        Object startTime;
        if (model == null || (startTime = model.getStart_time()) == null) {
            startTime = "";
        }
        params.put("start_time", startTime);
        model = this.pvgDeice.getValue();
        Object estFinishDeicing;
        if (model == null || (estFinishDeicing = model.getEst_finish_deicing()) == null) {
            estFinishDeicing = "";
        }
        params.put("est_finish_deicing", estFinishDeicing);
        // Start and estimated finish times go in the first map; end time, parking, and both fluid
        // amounts with their units go in the second.
        Map<String, Object> normalParams = new HashMap<>();
        model = this.pvgDeice.getValue();
        Object endTime;
        if (model == null || (endTime = model.getEnd_time()) == null) {
            endTime = "";
        }
        normalParams.put("end_time", endTime);
        model = this.pvgDeice.getValue();
        String deicingParking;
        if (model == null || (deicingParking = model.getDeicing_parking()) == null) {
            deicingParking = "";
        }
        normalParams.put("deicing_parking", deicingParking);
        model = this.pvgDeice.getValue();
        Object deicingFluid;
        if (model == null || (deicingFluid = model.getDeicing_fluid()) == null) {
            deicingFluid = "";
        }
        normalParams.put("deicing_fluid", deicingFluid);
        model = this.pvgDeice.getValue();
        String deicingFluidUnit;
        if (model == null || (deicingFluidUnit = model.getDeicing_fluid_unit()) == null) {
            deicingFluidUnit = "";
        }
        normalParams.put("deicing_fluid_unit", deicingFluidUnit);
        model = this.pvgDeice.getValue();
        Object antiIcingFluid;
        if (model == null || (antiIcingFluid = model.getAnti_icing_fluid()) == null) {
            antiIcingFluid = "";
        }
        normalParams.put("anti_icing_fluid", antiIcingFluid);
        model = this.pvgDeice.getValue();
        if (model != null) {
            String unit = model.getAnti_icing_fluid_unit();
            if (unit != null) {
                antiIcingFluidUnit = unit;
            }
        }

        normalParams.put("anti_icing_fluid_unit", antiIcingFluidUnit);
        RxUtils.applySchedulers(NetClient.Companion.getRetrofit().create(IPvgDeiceApi.class).submitDeice(RequestParams.buildParams(params, normalParams, true, null))).subscribe(new BaseVMObserver<Object>(this, false, 2, null) {
            @Override
            public void onError(Throwable e) {
                // Error code 999 is passed on to the view instead of the default error handling
                if (ErrorHandler.getErrorCode(e) == 999) {
                    // super.onError is skipped for this code, so the loading dismissal is posted
                    // here directly before the throwable is handed to the error event.
                    this.getViewModel().getDismissLoadingEvent().postValue(new DismissLoadingEvent());
                    DeiceViewModel.this.getError().setValue(e);
                } else {
                    super.onError(e);
                }

            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Success is signalled only after the base observer's own onSuccess handling has
                // run.
                DeiceViewModel.this.getSubmitSuccess().setValue(Boolean.TRUE);
            }
        });
    }
}
