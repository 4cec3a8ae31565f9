package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Application;

import androidx.lifecycle.u;

import com.zenverio.android.base.LoadingViewModel;

/**
 * Holds the current search request for observers. This class makes no network calls.
 */
public final class FlightSearchViewModel extends LoadingViewModel {
    private u<FlightSearchFragmentModel> flightSearch = new u<>();

    public FlightSearchViewModel(Application application) {
        super(application);
    }

    public final u<FlightSearchFragmentModel> getFlightSearch() {
        return this.flightSearch;
    }

    public final void setFlightSearch(u<FlightSearchFragmentModel> flightSearch) {
        this.flightSearch = flightSearch;
    }
}
