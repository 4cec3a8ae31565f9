/*
 * Receives the result of a flight sort: tab models plus time-sort lists keyed by integer, or the
 * throwable that stopped it.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.model.json.FlightListTabSortModel;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface FlightSortCallback {
    void onSuccess(ArrayList<FlightListTabSortModel> tabArrayList, HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSortModelArrayList);

    void onFailure(Throwable throwable);
}
