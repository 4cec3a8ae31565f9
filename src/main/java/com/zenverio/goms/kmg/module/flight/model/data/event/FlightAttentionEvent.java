/*
 * An immutable event holding a flight id and an attention flag; the constructor rejects a null id,
 * so getFid never returns null.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event;

import kotlin.jvm.internal.Intrinsics;

public final class FlightAttentionEvent {
    private final String fid;
    private final boolean isAttention;

    public FlightAttentionEvent(String fid, boolean isAttention) {
        // Kotlin's intrinsic check fails construction when fid is null.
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
