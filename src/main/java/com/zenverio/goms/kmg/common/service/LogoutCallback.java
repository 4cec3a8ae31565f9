/*
 * Observer for the logout request; it only logs success or the failure's throwable and changes no
 * state.
 */
package com.zenverio.goms.kmg.common.service;

import com.zenverio.android.util.Logger;
import com.zenverio.goms.net.LoadingObserver;

public final class LogoutCallback extends LoadingObserver<Object> {

  LogoutCallback() {
  }

  @Override
  public void onFailure(Throwable e) {
    Logger.log("ServiceLoginOut", "login out failure" + e);
  }

  @Override
  public void onSuccess(Object t) {
    Logger.log("ServiceLoginOut", "login out success");
  }
}
