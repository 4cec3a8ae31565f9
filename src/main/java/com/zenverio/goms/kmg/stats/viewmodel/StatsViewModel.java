/*
 * Only passes the Application to LoadingViewModel and declares no fields, requests or observers of
 * its own.
 */
package com.zenverio.goms.kmg.stats.viewmodel;

import android.app.Application;

import com.zenverio.android.base.LoadingViewModel;

public final class StatsViewModel extends LoadingViewModel {
    public StatsViewModel(Application application) {
        super(application);
    }
}
