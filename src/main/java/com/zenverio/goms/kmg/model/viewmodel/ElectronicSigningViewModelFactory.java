/*
 * ViewModelProvider.Factory that hands a fixed fid and repository to each
 * ElectronicSigningViewModel it creates, since that class has no no-argument constructor.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenverio.goms.kmg.model.data.ElectronicSigningRepository;

public final class ElectronicSigningViewModelFactory implements ViewModelProvider.Factory {
    private final String fid;
    private final ElectronicSigningRepository repository;

    public ElectronicSigningViewModelFactory(String fid, ElectronicSigningRepository repository) {
        this.fid = fid;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored and an ElectronicSigningViewModel is always built, so this factory
        // must only be used to request that class.
        return (T) new ElectronicSigningViewModel(this.fid, this.repository);
    }
}
