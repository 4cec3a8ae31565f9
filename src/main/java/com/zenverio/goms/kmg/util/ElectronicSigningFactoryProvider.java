/*
 * Singleton, reached through Instance, that builds a new ElectronicSigningViewModelFactory for the
 * given fid on each call, backed by the repository from
 * ElectronicSigningRepository.Companion.getInstance().
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.model.data.ElectronicSigningRepository;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModelFactory;

public final class ElectronicSigningFactoryProvider {
    public static final ElectronicSigningFactoryProvider Instance = new ElectronicSigningFactoryProvider();

    private ElectronicSigningFactoryProvider() {
    }

    public final ElectronicSigningViewModelFactory createViewModelFactory(String fid) {
        return new ElectronicSigningViewModelFactory(fid, ElectronicSigningRepository.Companion.getInstance());
    }
}
