/*
 * Loads the duty list for one date and publishes it through LiveData. getDutyList puts the session
 * uid in one map and the date in another, merges them with RequestParams.buildParams, and calls
 * IEmergencyApi.getDutyList on the shared Retrofit instance. The result is handled by a
 * BaseVMObserver bound to this view model, which passes on the silence flag. On success the list
 * is set on mDutyList, which observers read through getMDutyList.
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

/**
 * 应急值班表
 */
public final class EmergencyDutyViewModel extends LoadingViewModel {
    private final MutableLiveData<ArrayList<EmergencyDutyModel>> mDutyList = new MutableLiveData<>();

    public EmergencyDutyViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<ArrayList<EmergencyDutyModel>> getMDutyList() {
        return mDutyList;
    }

    /**
     * @param date 日期参数
     * @param silence 为 true 时（下拉刷新）不显示加载框
     */
    public final void getDutyList(String date, boolean silence) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> common = new HashMap<>();
        common.put("date", date);
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IEmergencyApi.class)
                .getDutyList(RequestParams.buildParams(map, common, true, null)))
                .subscribe(new BaseVMObserver<ArrayList<EmergencyDutyModel>>(this, silence) {
                    @Override
                    public void onSuccess(ArrayList<EmergencyDutyModel> data) {
                        super.onSuccess(data);
                        // A null body becomes an empty list, so a successful load never publishes
                        // null and observers can clear the screen for a day with no duty entries.
                        mDutyList.setValue(data != null ? data : new ArrayList<EmergencyDutyModel>());
                    }
                });
    }
}
