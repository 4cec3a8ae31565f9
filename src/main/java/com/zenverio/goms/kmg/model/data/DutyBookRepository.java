/*
 * Fetches duty book data from the server and publishes the outcome into a ParcelModel's LiveData
 * fields rather than returning it. Each method puts the session uid in a required map and the date
 * (plus duty type for local duty) in a second map, merges the two, and calls IDutyApi through the
 * shared Retrofit instance with RxUtils schedulers. Callers reach the single instance through
 * Companion.getInstance and observe the ParcelModel they pass in. Every completed request sets the
 * request type to 0; failures also dismiss the loading dialog, post the error and show a debounced
 * toast.
 */
package com.zenverio.goms.kmg.model.data;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IDutyApi;
import com.zenverio.goms.kmg.model.json.DutyBookLocal;
import com.zenverio.goms.kmg.model.json.DutyBookModel;

import java.util.HashMap;
import java.util.Map;

public final class DutyBookRepository {
    /**
     * Volatile so that the unsynchronized first read in Companion.getInstance sees either null or
     * a fully constructed repository.
     */
    private static volatile DutyBookRepository INSTANCE;
    public static final DutyBookRepository.Companion Companion = new DutyBookRepository.Companion();

    public final void getDutyFrontModel(final ParcelModel<DutyBookModel> parcelModel, String date) {
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        normalParams.put("date", date);
        IDutyApi api = HttpManager.Companion.getRetrofit().create(IDutyApi.class);
        Map<String, Object> params = HttpRequests.mergeParams(necessaryParams, normalParams);
        RxUtils.applySchedulers(api.getFrontLineDutyInfo(params)).subscribe(new LoadingObserver<DutyBookModel>() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.getInstance().dismiss();
                parcelModel.getMHttpRequestType().setValue(0);
                parcelModel.getMResponseError().setValue(e);
                ToastUtil.showToastDebounced(ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
            }

            @Override
            public void onSuccess(DutyBookModel value) {
                parcelModel.getMHttpRequestType().setValue(0);
                // A null body changes only the request type; mModel keeps its previous value and
                // its observers are not notified.
                if (value != null) {
                    parcelModel.getMModel().setValue(value);
                }

            }
        });
    }

    public final void getDutyLocalModel(final ParcelModel<DutyBookLocal> parcelModel, String date, final int dutyType) {
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> normalParams = new HashMap<>();
        normalParams.put("date", date);
        normalParams.put("duty_type", dutyType);
        IDutyApi api = HttpManager.Companion.getRetrofit().create(IDutyApi.class);
        Map<String, Object> params = HttpRequests.mergeParams(necessaryParams, normalParams);
        // The response arrives as a DutyBookModel and is wrapped into a DutyBookLocal before it is
        // posted, so observers of mModel receive the wrapper type.
        RxUtils.applySchedulers(api.getDutyInfo(params)).subscribe(new LoadingObserver<DutyBookModel>() {
            @Override
            public void onFailure(Throwable e) {
                LoadingDialog.getInstance().dismiss();
                parcelModel.getMHttpRequestType().setValue(0);
                parcelModel.getMResponseError().setValue(e);
                ToastUtil.showToastDebounced(ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
            }

            @Override
            public void onSuccess(DutyBookModel value) {
                // Unlike getDutyFrontModel there is no null check, so observers always receive a
                // new DutyBookLocal, even one wrapping a null value.
                parcelModel.getMHttpRequestType().setValue(0);
                // duty type 1 is the local duty, any other is the regional one
                parcelModel.getMModel().setValue(new DutyBookLocal(value, dutyType == 1 ? "DUTY_LOCAL" : "DUTY_DI_ZHOU"));
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the second read inside the lock stops two threads that both saw
         * null from each creating an instance.
         */
        public final DutyBookRepository getInstance() {
            DutyBookRepository repository = DutyBookRepository.INSTANCE;
            if (repository == null) {
                synchronized (this) {
                    repository = DutyBookRepository.INSTANCE;
                    if (repository == null) {
                        repository = new DutyBookRepository();
                        DutyBookRepository.INSTANCE = repository;
                    }
                }
            }
            return repository;
        }
    }
}
