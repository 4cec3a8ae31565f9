/*
 * Loads the evaluation list for one id and hands it to an EvaluateView. The loading indicator is
 * shown when the request starts and hidden when it succeeds or fails.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.travel.model.EvaluateListModel;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public final class EvaluateListPresenterImpl implements EvaluatePresenter {

    private final EvaluateView view;
    public EvaluateListPresenterImpl(EvaluateView viewEvaluateList) {
        this.view = viewEvaluateList;
    }

    @Override
    public void onClose() {

    }

    /**
     * view_type is sent as "view" alongside uid in the common map, and oid is sent as "id" in the
     * url map. No disposable is kept, so the empty onClose has nothing to cancel.
     */
    @Override
    public void loadEvaluates(int oid, int view_type) {
        getView().setLoadingIndicator(true);

        Map<String,Object> commonMap = new HashMap<>();
        commonMap.put("uid", UserPrefs.getUid());
        commonMap.put("view", view_type);

        Map<String,Object> urlMap = new HashMap<>();
        urlMap.put("id", oid);

        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit()
                .create(ITravelApi.class)
                .evaluateList(RequestParams.buildCommonParams(commonMap, urlMap)))
                .subscribe(new LoadingObserver<EvaluateListModel>(){

                    @Override
                    public void onSuccess(EvaluateListModel result) {
                        getView().setLoadingIndicator(false);
                        getView().showEvaluateList(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        getView().setLoadingIndicator(false);
                        // On failure, the indicator is hidden and the error shown;
                        // showEvaluateList is not called, so the view keeps what it had.
                        ErrorHandler.logAndShowError(BaseApplication.getContext(), e);
                    }
                });
    }

    public final EvaluateView getView() {
        return view;
    }
}
