/*
 * Fetches the delay bill detail for a given bid and fid together with the session uid, and
 * publishes it in mDelayBillModel. The request is built with RequestParams.buildParams and
 * scheduled through RxUtils.applySchedulers. It is observed by a BaseVMObserver that also receives
 * the silence flag.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;

import java.util.HashMap;
import java.util.Map;

public final class FlightDelayBillViewModel extends LoadingViewModel {
    private final MutableLiveData<FlightDelayBillModel> mDelayBillModel = new MutableLiveData<>();

    public FlightDelayBillViewModel(Application application) {
        super(application);
    }

    /**
     * silence is passed to BaseVMObserver and also decides whether a failure is written to the
     * exception LiveData.
     */
    public final void getHttpData(String bid, String fid, boolean silence) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        map.put("bid", bid);
        map.put("fid", fid);
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .getFlightDelayBillDetail(RequestParams.buildParams(map, null, true, null)))
                .subscribe(new BaseVMObserver<FlightDelayBillModel>(this, silence) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only silent requests write the error to getException; non-silent ones stop after
                // super.onError.
                if (silence) {
                    FlightDelayBillViewModel.this.getException().setValue(e);
                }
            }

            @Override
            public void onSuccess(FlightDelayBillModel model) {
                super.onSuccess(model);
                // setValue rather than postValue, so the model is stored at once on the delivering
                // thread.
                FlightDelayBillViewModel.this.getMDelayBillModel().setValue(model);
            }
        });
    }

    public final MutableLiveData<FlightDelayBillModel> getMDelayBillModel() {
        return this.mDelayBillModel;
    }
}
