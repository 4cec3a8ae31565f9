/*
 * Singleton no-argument function given to LazyKt.lazy in DutyBookViewModel; invoke returns a new
 * empty ParcelModel for front-line duty book data on each call.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.DutyBookModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DutyFrontLineModelInitializer extends Lambda<ParcelModel<DutyBookModel>> implements Function0<ParcelModel<DutyBookModel>> {
    public static final DutyFrontLineModelInitializer INSTANCE = new DutyFrontLineModelInitializer();

    DutyFrontLineModelInitializer() {
        super(0);
    }

    @Override
    public final ParcelModel<DutyBookModel> invoke() {
        return new ParcelModel<>();
    }
}
