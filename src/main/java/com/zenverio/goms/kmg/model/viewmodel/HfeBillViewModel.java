/*
 * Fetches the HFE bill for one flight and publishes it. getBill posts the session uid and flight
 * id, calls initData on a non-null result, and sets it on mBillModel, where observers receive it.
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
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

import java.util.HashMap;
import java.util.Map;

public final class HfeBillViewModel extends LoadingViewModel {

    private final MutableLiveData<HfeBillModel> mBillModel = new MutableLiveData<>();

    public HfeBillViewModel(Application application) {
        super(application);
    }

    public final void getBill(String fid, final boolean silence) {
        final Map paramsMap = new HashMap<>();

        paramsMap.put("uid", SessionManager.INSTANCE.getUid());
        paramsMap.put("fid", fid);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .getHFEBillDetail(RequestParams.buildParams(paramsMap, null, true, null)))
                .subscribe(new BaseVMObserver<HfeBillModel>(this, silence) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With silence true, the error is also set on the exception LiveData; with
                        // false, only the base observer handles it.
                        if (silence) {
                            HfeBillViewModel.this.getException().setValue(e);
                        }
                    }

                    @Override
                    public void onSuccess(HfeBillModel model) {
                        super.onSuccess(model);
                        // initData runs before publishing, so observers get a model already
                        // prepared; a null model skips it.
                        if (model != null) {
                            model.initData();
                        }
                        // Null is published too, so observers must handle an empty bill.
                        HfeBillViewModel.this.getMBillModel().setValue(model);
                    }
                });
    }

    public final MutableLiveData<HfeBillModel> getMBillModel() {
        return this.mBillModel;
    }
}
