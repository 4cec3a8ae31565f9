/*
 * Immutable parameters for a flight search screen: a search type string, a quick-search type
 * number and a sleep-flight flag. The five-argument constructor fills in defaults for the last two
 * by a mask.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlightSearchFragmentModel {

    private final String searchType;

    private final int quickSearchType;

    private final boolean isSleepFlight;

    public FlightSearchFragmentModel(String searchType, int quickSearchType, boolean isSleepFlight) {
        this.searchType = searchType;
        this.quickSearchType = quickSearchType;
        this.isSleepFlight = isSleepFlight;
    }

    // Default-argument form: mask bit 2 defaults quickSearchType to -1, bit 4 defaults isSleepFlight to false.
    public FlightSearchFragmentModel(String searchType, int quickSearchType, boolean isSleepFlight, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 6 sets both bits, giving quickSearchType -1 and isSleepFlight false
        // whatever was passed, while mask 0 keeps both given values.
        this(searchType, (mask & 2) != 0 ? -1 : quickSearchType, (mask & 4) != 0 ? false : isSleepFlight);
    }

    public final int getQuickSearchType() {
        return this.quickSearchType;
    }

    public final String getSearchType() {
        return this.searchType;
    }

    public final boolean isSleepFlight() {
        return this.isSleepFlight;
    }
}
