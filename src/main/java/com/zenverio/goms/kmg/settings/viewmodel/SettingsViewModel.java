/*
 * Adds nothing to LoadingViewModel beyond a constructor that hands the Application to it.
 */
package com.zenverio.goms.kmg.settings.viewmodel;

import android.app.Application;

import com.zenverio.android.base.LoadingViewModel;

public final class SettingsViewModel extends LoadingViewModel {
    public SettingsViewModel(Application application) {
        super(application);
    }
}
