/*
 * Singleton no-argument function given to LazyKt.lazy in DutyBookViewModel; invoke returns a new
 * empty ParcelModel for local duty data on each call.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.DutyBookLocal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DutyLocalModelInitializer extends Lambda<ParcelModel<DutyBookLocal>> implements Function0<ParcelModel<DutyBookLocal>> {
    public static final DutyLocalModelInitializer INSTANCE = new DutyLocalModelInitializer();

    DutyLocalModelInitializer() {
        super(0);
    }

    @Override
    public final ParcelModel<DutyBookLocal> invoke() {
        return new ParcelModel<>();
    }
}
