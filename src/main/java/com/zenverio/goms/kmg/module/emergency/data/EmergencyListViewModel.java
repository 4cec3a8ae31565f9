/*
 * Loads one page of emergency events and publishes it through mEmergencyList.
 * getEmergencyListFromServer puts the session uid and the page number into maps for
 * RequestParams.buildParams and calls IEmergencyApi.getEmergencyList. It keeps the subscription's
 * Disposable so that cancelEmergencyListRequest can stop a request in flight. Each success
 * replaces the LiveData value with that page alone, so joining pages is up to the observer.
 */
package com.zenverio.goms.kmg.module.emergency.data;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 应急事件列表（分页）
 */
public final class EmergencyListViewModel extends LoadingViewModel {
    private final MutableLiveData<ArrayList<EmergencyListItemModel>> mEmergencyList = new MutableLiveData<>();
    /**
     * This holds only the latest request. A second call overwrites it without disposing the first,
     * so a cancel then reaches only the newer request.
     */
    private Disposable mListRequest;

    public EmergencyListViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<ArrayList<EmergencyListItemModel>> getMEmergencyList() {
        return mEmergencyList;
    }

    /**
     * @param page 页码
     * @param silence 为 true 时（刷新、加载更多）不显示加载框
     */
    public final void getEmergencyListFromServer(int page, boolean silence) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> common = new HashMap<>();
        common.put("page", page);
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IEmergencyApi.class)
                .getEmergencyList(RequestParams.buildParams(map, common, true, null)))
                .subscribe(new BaseVMObserver<ArrayList<EmergencyListItemModel>>(this, silence) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The Disposable is stored on subscription, before any result, so a cancel
                        // issued right after the call already reaches the request.
                        mListRequest = d;
                    }

                    @Override
                    public void onSuccess(ArrayList<EmergencyListItemModel> data) {
                        super.onSuccess(data);
                        mEmergencyList.setValue(data != null ? data : new ArrayList<EmergencyListItemModel>());
                    }
                });
    }

    /**
     * 取消正在进行的列表请求
     */
    public final void cancelEmergencyListRequest() {
        if (mListRequest != null && !mListRequest.isDisposed()) {
            mListRequest.dispose();
        }
        // The field is cleared even when the request was already disposed, so a later cancel does
        // nothing.
        mListRequest = null;
    }
}
