/*
 * Loads the electronic signing process for one flight id and posts the result into a
 * caller-supplied ParcelModel. The request carries the session uid as a required parameter and the
 * fid as an optional one, combined by HttpRequests.buildParams and sent through IFlightApi on
 * RxUtils schedulers. The LoadingObserver is tied to the calling activity. Outcomes reach the
 * caller only through the ParcelModel's request type, model and error LiveData, and the single
 * instance comes from Companion.getInstance.
 */
package com.zenverio.goms.kmg.model.data;

import android.app.Activity;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.android.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public final class ElectronicSigningRepository {
    /**
     * Volatile so the lock-free first check in getInstance never sees a partly built object.
     */
    private static volatile ElectronicSigningRepository instance;
    public static final ElectronicSigningRepository.Companion Companion = new ElectronicSigningRepository.Companion();

    /**
     * Private, so instances are created only through Companion.getInstance.
     */
    private ElectronicSigningRepository() {
    }

    public final void getModel(Activity activity, String fid, final ParcelModel<ElectronicProcessModel> parcelModel) {
        Map<String, Object> necessary = new HashMap<>();
        necessary.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> optional = new HashMap<>();
        optional.put("fid", fid);
        IFlightApi api = HttpManager.Companion.getRetrofit().create(IFlightApi.class);
        RxUtils.applySchedulers(api.getElectronicProcess(HttpRequests.buildParams(necessary, optional))).subscribe(new LoadingObserver<ElectronicProcessModel>(activity, true) {
            @Override
            public void onFailure(Throwable e) {
                parcelModel.getMHttpRequestType().setValue(0);
                parcelModel.getMResponseError().setValue(e);
                // The model is cleared on failure so observers drop data from an earlier flight
                // instead of showing it beside the error.
                parcelModel.getMModel().setValue(null);
                ToastUtil.showToastDebounced(ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
            }

            @Override
            public void onSuccess(ElectronicProcessModel value) {
                parcelModel.getMHttpRequestType().setValue(0);
                // Posted as is, including null, so observers must handle an empty result.
                parcelModel.getMModel().setValue(value);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The second read inside the lock stops two threads that both saw null from each
         * constructing a repository.
         */
        public final ElectronicSigningRepository getInstance() {
            ElectronicSigningRepository repository = ElectronicSigningRepository.instance;
            if (repository == null) {
                synchronized (this) {
                    repository = ElectronicSigningRepository.instance;
                    if (repository == null) {
                        repository = new ElectronicSigningRepository();
                        ElectronicSigningRepository.instance = repository;
                    }
                }
            }
            return repository;
        }
    }
}
