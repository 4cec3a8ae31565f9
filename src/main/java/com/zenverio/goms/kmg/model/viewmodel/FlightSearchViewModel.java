/*
 * Holds the current FlightSearchFragmentModel in a LiveData so observers share one search setting;
 * no requests are made here.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.LoadingViewModel;

public final class FlightSearchViewModel extends LoadingViewModel {
    private MutableLiveData<FlightSearchFragmentModel> flightSearch = new MutableLiveData<>();

    public FlightSearchViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<FlightSearchFragmentModel> getFlightSearch() {
        return this.flightSearch;
    }

    /**
     * Replaces the LiveData itself, so observers of the old instance get no later values.
     */
    public final void setFlightSearch(MutableLiveData<FlightSearchFragmentModel> flightSearch) {
        this.flightSearch = flightSearch;
    }
}
