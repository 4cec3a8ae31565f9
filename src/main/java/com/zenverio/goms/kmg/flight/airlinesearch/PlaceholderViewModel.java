package com.zenverio.goms.kmg.flight.airlinesearch;

import android.app.Application;

import com.zenverio.android.base.LoadingViewModel;

/**
 * Adds nothing to LoadingViewModel; it only supplies the Application constructor.
 */
public  final class PlaceholderViewModel extends LoadingViewModel {

  public PlaceholderViewModel(Application application) {
    super(application);
  }
}
