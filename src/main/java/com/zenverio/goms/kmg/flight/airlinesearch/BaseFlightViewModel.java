/*
 * Adds nothing to LoadingViewModel; it only forwards the application to its constructor.
 */
package com.zenverio.goms.kmg.flight.airlinesearch;

import android.app.Application;

import com.zenverio.android.base.LoadingViewModel;

public final class BaseFlightViewModel extends LoadingViewModel {

  public BaseFlightViewModel(Application application) {
    super(application);
  }
}
