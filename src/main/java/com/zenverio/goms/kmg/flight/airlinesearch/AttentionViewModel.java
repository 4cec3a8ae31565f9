/*
 * Follows or unfollows a flight for the signed-in user by calling the flight API with the session
 * uid and the given fid. Each success is reported by posting that same fid to one of two
 * single-delivery events. Both methods build and send the request the same way and differ only in
 * the endpoint and the event.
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
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;

import java.util.HashMap;
import java.util.Map;

public final class AttentionViewModel extends LoadingViewModel {

  /**
   * Carries the fid of the last follow the server accepted; only this class posts to it, and a
   * failed request posts nothing.
   */
  private final SingleLiveEvent<String> attentionLiveData = new SingleLiveEvent<>();
  private final SingleLiveEvent<String> cancelAttentionLiveData = new SingleLiveEvent<>();

  public AttentionViewModel(Application application) {
    super(application);
  }


  public final SingleLiveEvent<String> getAttentionLiveData() {
    return attentionLiveData;
  }

  public final SingleLiveEvent<String> getCancelAttentionLiveData() {
    return cancelAttentionLiveData;
  }

  /**
   * The response body is ignored; the observer learns which flight changed from the fid captured
   * here, so calls for different flights each report their own id.
   */
  public final void addAttention(final String fid) {
    Map<String, Object> params = new HashMap<>();
    params.put("uid", SessionManager.INSTANCE.getUid());
    params.put("fid", fid);

    // The service is created from the shared Retrofit instance on every call, and applySchedulers
    // wraps the observable before subscribing.
    RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
        .attentionFlight(RequestParams.buildParams(params, null, true, null)))
        .subscribe(new BaseVMObserver<SimpleResponseModel>(this, false, 2, null) {
          @Override
          public void onSuccess(SimpleResponseModel model) {
            getAttentionLiveData().postValue(fid);
          }
        });
  }

  public final void cancelAttention(final String fid) {
    Map<String, Object> params = new HashMap<>();
    params.put("uid", SessionManager.INSTANCE.getUid());
    params.put("fid", fid);

    RxUtils.applySchedulers(HttpManager.Companion.getRetrofit().create(IFlightApi.class)
        .cancelAttentionFlight(RequestParams.buildParams(params, null, true, null)))
        .subscribe(new BaseVMObserver<SimpleResponseModel>(this, false, 2, null) {
          @Override
          public void onSuccess(SimpleResponseModel model) {
            getCancelAttentionLiveData().postValue(fid);
          }
        });
  }

}
