/*
 * Loads a flight's process data for one flight id and publishes it through a single-event holder
 * for the UI. It also remembers whether a load has succeeded yet. getProcess sends the request on
 * an IO thread and handles the result on the main thread. A success stores the model, then clears
 * the first-load flag, then ends loading. isSetAllTabForDefaultPage reads the stored model
 * together with that flag to decide whether the all-items tab should be the default page.
 */
package com.zenverio.goms.kmg.module.process.data;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightProcessModel;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProcessViewModel extends LoadingViewModel {
    private final SingleLiveEvent<FlightProcessModel> mProcessModel = new SingleLiveEvent<>();

    /**
     * Stays true until the first successful response. Failed loads leave it set, so a later
     * success still counts as the first load.
     */
    private boolean mIsFirstLoadingData = true;

    public final SingleLiveEvent<FlightProcessModel> getMProcessModel() {
        return this.mProcessModel;
    }

    /**
     * Sends uid from the session and the given fid, plus get_re_info set to "1" as extra
     * parameters. The silence flag is passed unchanged to BaseVMObserver.
     */
    public final void getProcess(String fid, final boolean silence) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("fid", fid);
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("get_re_info", "1");
        HttpManager.Companion.getRetrofit().create(IFlightApi.class).getFlightProcess(HttpRequests.buildParams(params, extraParams)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseVMObserver<FlightProcessModel>(this, silence) {
            @Override
            public void onError(Throwable e) {
                // super.onError runs first, then loading is ended here as well.
                super.onError(e);
                ProcessViewModel.this.dismissLoading();
            }

            @Override
            public void onSuccess(FlightProcessModel response) {
                // The value is published before the flag is cleared. Code that calls
                // isSetAllTabForDefaultPage while this first value is being set still sees the
                // flag as true.
                ProcessViewModel.this.getMProcessModel().setValue(response);
                ProcessViewModel.this.mIsFirstLoadingData = false;
                ProcessViewModel.this.dismissLoading();
            }
        });
    }

    /**
     * Returns true only if a model is present, its mine node list is non-null and empty, and no
     * load has succeeded yet. A null list counts as false, not as empty.
     */
    public final boolean isSetAllTabForDefaultPage() {
        FlightProcessModel value = this.mProcessModel.getValue();
        if (value != null) {
            List tbd = value.getMineNodeItems();
            if (tbd != null &&
                    tbd.isEmpty() &&
                    this.mIsFirstLoadingData) {
                return true;
            }
        }
        return false;
    }

    public ProcessViewModel(Application application) {
        super(application);
    }
}
