/*
 * Singleton no-argument function given to LazyKt.lazy in DutyBookViewModel; invoke returns the
 * instance from DutyBookRepository.Companion.getInstance() rather than creating a repository.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import com.zenverio.goms.kmg.model.data.DutyBookRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ModelRepositoryInitializer extends Lambda<DutyBookRepository> implements Function0<DutyBookRepository> {
    public static final ModelRepositoryInitializer INSTANCE = new ModelRepositoryInitializer();

    ModelRepositoryInitializer() {
        super(0);
    }

    @Override
    public final DutyBookRepository invoke() {
        return DutyBookRepository.Companion.getInstance();
    }
}
