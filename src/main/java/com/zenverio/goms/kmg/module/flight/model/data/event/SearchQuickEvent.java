/*
 * An event wrapping one ModelSearchQuickItem, which can be replaced through the setter; the
 * constructor and the setter both reject null.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event;

import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuickItem;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQuickEvent {
    private ModelSearchQuickItem searchQuick;

    public SearchQuickEvent(ModelSearchQuickItem searchQuick) {
        // Uses checkNotNullParameter rather than checkParameterIsNotNull as the other events do;
        // both reject a null argument.
        Intrinsics.checkNotNullParameter(searchQuick, "searchQuick");
        this.searchQuick = searchQuick;
    }

    public final ModelSearchQuickItem getSearchQuick() {
        return this.searchQuick;
    }

    public final void setSearchQuick(ModelSearchQuickItem searchQuick) {
        Intrinsics.checkNotNullParameter(searchQuick, "<set-?>");
        this.searchQuick = searchQuick;
    }
}
