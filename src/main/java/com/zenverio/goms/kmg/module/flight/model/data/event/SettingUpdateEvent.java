/*
 * An immutable event carrying one CustomParam; the field is final and has no setter, so it cannot
 * change after construction.
 */
package com.zenverio.goms.kmg.module.flight.model.data.event;

import com.zenverio.goms.kmg.module.flight.model.data.CustomParam;

import kotlin.jvm.internal.Intrinsics;

public final class SettingUpdateEvent {
    private final CustomParam customParam;

    public SettingUpdateEvent(CustomParam customParam) {
        // Rejects null, so getCustomParam never returns null.
        Intrinsics.checkParameterIsNotNull(customParam, "customParam");
        this.customParam = customParam;
    }

    public final CustomParam getCustomParam() {
        return this.customParam;
    }
}
