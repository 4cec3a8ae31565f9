/*
 * Wraps a nullable integer bid in which 0 means an empty bill. A null bid is also read as 0, so
 * emptyBill is true for both null and 0, and setEmpty or the companion factory produce that state
 * explicitly.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ElectronicDelayIndexModel {
    public static final Companion Companion = new Companion(null);
    private static final int EMPTY_BILL_ID = 0;
    private Integer bid;

    public ElectronicDelayIndexModel(Integer bid) {
        this.bid = bid;
    }

    public final boolean emptyBill() {
        // Goes through getBid, so a null bid counts as empty as well as an explicit 0.
        return getBid() == 0;
    }

    public final int getBid() {
        Integer bid = this.bid;
        // Example: a bid of null gives 0, and a bid of 15 gives 15.
        return bid != null ? bid.intValue() : EMPTY_BILL_ID;
    }

    public final void setEmpty() {
        this.bid = Integer.valueOf(EMPTY_BILL_ID);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call builds a new instance holding bid 0, so callers never share a mutable empty
         * model.
         */
        public final ElectronicDelayIndexModel getEmptyBillModel() {
            return new ElectronicDelayIndexModel(0);
        }
    }

}
