/*
 * An immutable event pairing a flight id with an attention flag; both are fixed at construction,
 * and a null id is rejected there.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event;

import kotlin.jvm.internal.Intrinsics;

public final class FlightScheduleAttentionEvent {
    private final String fid;
    private final boolean isAttention;

    public FlightScheduleAttentionEvent(String fid, boolean isAttention) {
        // Throws before any field is set if fid is null.
        Intrinsics.checkParameterIsNotNull(fid, "fid");
        this.fid = fid;
        this.isAttention = isAttention;
    }

    public final String getFid() {
        return this.fid;
    }

    public final boolean isAttention() {
        return this.isAttention;
    }
}
