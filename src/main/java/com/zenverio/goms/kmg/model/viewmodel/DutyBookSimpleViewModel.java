/*
 * Fetches a simplified duty book list for the session user and publishes it through the dutyBook
 * LiveData. It also raises loading and dismiss events around the request. loadDutyBook puts the
 * uid into the params and merges them with HttpRequests.mergeParams. It then calls
 * IDutyApi.getDutySimpleInfo. The observer posts a LoadingEvent on subscribe. On success it posts
 * a dismiss event and then the list; on error it posts a dismiss event and then sets the
 * exception.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.DutyBookSimple;
import com.zenverio.goms.kmg.model.api.IDutyApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;

public final class DutyBookSimpleViewModel extends LoadingViewModel {
    /**
     * Replaced by setDutyBook; observers attached to an earlier instance receive nothing from
     * later loads.
     */
    private MutableLiveData<List<DutyBookSimple>> dutyBook = new MutableLiveData<>();

    public DutyBookSimpleViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<List<DutyBookSimple>> getDutyBook() {
        return this.dutyBook;
    }

    /**
     * Loads the simplified duty book for the current session uid. The request runs on
     * io.reactivex.schedulers.Schedulers.io(), and results are handled on the main thread.
     */
    public final void loadDutyBook() {
        Map<String, Object> necessaryParams = new HashMap<>();
        necessaryParams.put("uid", SessionManager.INSTANCE.getUid());
        HttpManager.Companion.getRetrofit().create(IDutyApi.class).getDutySimpleInfo(HttpRequests.mergeParams(necessaryParams, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseVMObserver<List<DutyBookSimple>>(this, false, 2, null) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // setValue on the exception is used from onError, which the observeOn call above
                // places on the main thread, as setValue requires.
                DutyBookSimpleViewModel.this.getDismissLoadingEvent().postValue(new DismissLoadingEvent());
                DutyBookSimpleViewModel.this.getException().setValue(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // postValue works from whichever thread calls loadDutyBook, since onSubscribe runs
                // on the subscribing thread rather than after the observeOn hop.
                DutyBookSimpleViewModel.this.getLoading().postValue(new LoadingEvent("", null, 2, null));
            }

            @Override
            public void onSuccess(List<DutyBookSimple> list) {
                super.onSuccess(list);
                DutyBookSimpleViewModel.this.getDismissLoadingEvent().postValue(new DismissLoadingEvent());
                // The dismiss event is posted before the list, so observers are told loading has
                // ended ahead of the data.
                DutyBookSimpleViewModel.this.getDutyBook().postValue(list);
            }
        });
    }

    public final void setDutyBook(MutableLiveData<List<DutyBookSimple>> dutyBook) {
        this.dutyBook = dutyBook;
    }
}
