/*
 * An event that carries a list of ModelSearchParams and keeps a reference to the list it was
 * given, so the sender and the receiver share one list object. Null is rejected by both the
 * constructor and the setter.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event;

import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchParams;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SearchHistoryRefreshEvent {
    private ArrayList<ModelSearchParams> historyList;

    public SearchHistoryRefreshEvent(ArrayList<ModelSearchParams> historyList) {
        Intrinsics.checkParameterIsNotNull(historyList, "historyList");
        // Stores the reference as given; adding to or removing from the sender's list later also
        // changes what getHistoryList returns.
        this.historyList = historyList;
    }

    public final ArrayList<ModelSearchParams> getHistoryList() {
        return this.historyList;
    }

    public final void setHistoryList(ArrayList<ModelSearchParams> historyList) {
        Intrinsics.checkParameterIsNotNull(historyList, "<set-?>");
        this.historyList = historyList;
    }
}
