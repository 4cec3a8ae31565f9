/*
 * Loads the delay-reason configuration for a flight and saves a chosen delay reason, each through
 * IFlightApi with the session uid and fid. Results come back as single-delivery events: the
 * configuration object when one is returned, and true when a save succeeds. The two requests are
 * independent, and nothing here requires a load before a save.
 */
package com.zenverio.goms.kmg.flight.airlinesearch;

import android.app.Application;

import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.module.flight.model.data.DelayReasonBO;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 延误原因VM
 */
public  final class DelayReasonViewModel extends LoadingViewModel {

  /**
   * Only true is ever posted here; a failed save posts nothing to it.
   */
  private final SingleLiveEvent<Boolean> saveResult = new SingleLiveEvent<>();
  private final SingleLiveEvent<DelayReasonBO> delayReasonLiveData = new SingleLiveEvent<>();

  public DelayReasonViewModel(Application application) {
    super(application);
  }


  public final void loadDelayReasonConfig(String fid) {
    Map<String, Object> params = new HashMap<>();
    params.put("fid", fid);
    params.put("uid", SessionManager.INSTANCE.getUid());

    RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
        .getDelayReasonConfig(RequestParams.buildParams(params, null, true, null)))
        .subscribe(new BaseVMObserver<DelayReasonBO>(this, false, 2, null) {
          @Override
          public void onSuccess(DelayReasonBO bo) {
            super.onSuccess(bo);
            // A null body is skipped, so this path never delivers null to observers of the
            // delay-reason event.
            if (bo != null) {
              getDelayReasonLiveData().postValue(bo);
            }
          }
        });
  }


  public final SingleLiveEvent<Boolean> getSaveResultLiveData() {
    return saveResult;
  }


  /**
   * A null subCode is sent as an empty string, code is put as given, and source goes out as an
   * int. The response is typed Object and its content is ignored.
   */
  public final void saveDelayReason2(String fid, String code, String subCode, int source) {
    Map<String, Object> params = new HashMap<>();
    params.put("fid", fid);
    params.put("uid", SessionManager.INSTANCE.getUid());
    params.put("code", code);
    params.put("sub_code", subCode != null ? subCode : "" );
    params.put("source", source);

    RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
        .saveDelayReason(RequestParams.buildParams(params, null, true, null)))
        .subscribe(new BaseVMObserver<Object>(this, false, 2, null) {
          @Override
          public void onSuccess(Object o) {
            super.onSuccess(o);
            getSaveResultLiveData().postValue(true);
          }
        });
  }

  public final SingleLiveEvent<DelayReasonBO> getDelayReasonLiveData() {
    return delayReasonLiveData;
  }

}
