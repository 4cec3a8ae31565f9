/*
 * Requests the reminder status for the session uid through the talent service and publishes the
 * Integer reply in countLiveData, which callers read through getCount. fetchCount builds the
 * parameters and subscribes a CountObserver with the loading flag set. The observer runs the base
 * success handling before it posts the value.
 */
package com.zenverio.goms.kmg.count.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.talent.api.TalentService;

import java.util.HashMap;

public final class UnreadCountViewModel extends LoadingViewModel {
    /**
     * Holds the last posted count and stays unset until a non-null reply arrives.
     */
    private MutableLiveData<Integer> countLiveData = new MutableLiveData();

    public UnreadCountViewModel(Application application) {
        super(application);
    }

    public final class CountObserver extends BaseVMObserver<Integer> {
        CountObserver(UnreadCountViewModel unreadCountViewModel, boolean showLoading) {
            super(unreadCountViewModel, showLoading);
        }

        @Override
        public void onSuccess(Integer num) {
            super.onSuccess(num);
            // A null reply still goes to the base handler but leaves the count unchanged.
            if (num != null) {
                UnreadCountViewModel.this.getCount().postValue(Integer.valueOf(num.intValue()));
            }
        }
    }

    public final void fetchCount() {
        HashMap params = new HashMap();
        params.put("uid", SessionManager.Companion.getUid());
        RxUtils.wrapRequest(HttpManager.Companion.getRetrofit().create(TalentService.class).getReminderStatus(RequestParams.buildParams(params, null, true, null))).subscribe(new CountObserver(this, true));
    }

    public final MutableLiveData<Integer> getCount() {
        return this.countLiveData;
    }
}
