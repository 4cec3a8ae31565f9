/*
 * Loads the cargo and crew details of one flight and sends the edited details back. getHttpData
 * posts the flight id and the current session uid, then stores the response in mFlightGoodsModel.
 * submit reads that stored model, turns its crew params and passenger models into JSON, and posts
 * them with the same fid and uid. submit relies on an earlier successful getHttpData, since it
 * sends nothing until a model is stored.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightGoodsModel;

import java.util.HashMap;
import java.util.Map;

public final class FlightGoodsViewModel extends LoadingViewModel {
    /**
     * Shared state between loading and submitting: submit reads the model that getHttpData put
     * here, so edits made to that object by observers are what gets sent.
     */
    private SingleLiveEvent<FlightGoodsModel> mFlightGoodsModel = new SingleLiveEvent<>();

    public interface OnSubmitSuccessListener {
        void onSuccess();
    }

    public FlightGoodsViewModel(Application application) {
        super(application);
    }

    public final SingleLiveEvent<FlightGoodsModel> getMFlightGoodsModel() {
        return this.mFlightGoodsModel;
    }

    /**
     * Swaps in a new event object, so observers still attached to the old instance get no later
     * values.
     */
    public final void setMFlightGoodsModel(SingleLiveEvent<FlightGoodsModel> mFlightGoodsModel) {
        this.mFlightGoodsModel = mFlightGoodsModel;
    }

    public final void getHttpData(String fid) {
        Map map = new HashMap<>();
        map.put("fid", fid);
        map.put("uid", SessionManager.INSTANCE.getUid());
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .getFlightCargoInfo(RequestParams.buildParams(map, null, true, null)))
                .subscribe(new BaseVMObserver<FlightGoodsModel>(this, false, 2, null) {
            @Override
            public void onSuccess(FlightGoodsModel data) {
                // The base observer handles the success first, and only then is the model
                // published to observers.
                super.onSuccess(data);
                FlightGoodsViewModel.this.getMFlightGoodsModel().setValue(data);
            }
        });
    }

    public final void submit(String fid, OnSubmitSuccessListener listener) {
        // With no loaded model (load not yet done, or it failed), submit returns without a request
        // and the listener is never called.
        if (this.mFlightGoodsModel.getValue() == null) {
            return;
        } else {
            Map map = new HashMap<>();
            map.put("fid", fid);
            map.put("uid", SessionManager.INSTANCE.getUid());
            Map commonParams = new HashMap<>();
            FlightGoodsModel.CrewModel crew = this.mFlightGoodsModel.getValue().getCrew();
            // A missing crew is passed to the serializer as null rather than skipping the "crew"
            // key.
            commonParams.put("crew", JsonUtils.toJson(crew != null ? crew.getParams() : null));
            commonParams.put("cargo", JsonUtils.toJson(this.mFlightGoodsModel.getValue().getPassengerModels()));
            RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                    .entryFlightCargoInfo(RequestParams.buildParams(map, commonParams, true, null)))
                    .subscribe(new BaseVMObserver<Object>(this, false, 2, null) {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    // The caller hears back only on success; a failed submit never reaches this
                    // listener.
                    listener.onSuccess();
                }
            });
        }
    }
}
