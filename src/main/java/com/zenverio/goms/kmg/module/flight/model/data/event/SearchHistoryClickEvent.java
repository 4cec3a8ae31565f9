/*
 * An event carrying one history string that stays non-null, since both the constructor and the
 * setter reject null.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event;

import kotlin.jvm.internal.Intrinsics;

public final class SearchHistoryClickEvent {
    private String history;

    public SearchHistoryClickEvent(String history) {
        Intrinsics.checkParameterIsNotNull(history, "history");
        this.history = history;
    }

    public final String getHistory() {
        return this.history;
    }

    public final void setHistory(String history) {
        // "<set-?>" is the parameter name reported when the check fails on a null argument.
        Intrinsics.checkParameterIsNotNull(history, "<set-?>");
        this.history = history;
    }
}
