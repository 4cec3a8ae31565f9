/*
 * Loads electronic signing process data for one fid supplied at construction. getHttpData stores
 * the request type on the ParcelModel and then asks the repository to fill that same ParcelModel.
 * Screens read and observe it through getLiveData.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.zenverio.goms.kmg.model.data.ElectronicSigningRepository;
import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public final class ElectronicSigningViewModel extends ViewModel {
    private final ElectronicSigningRepository electronicSigningRepository;
    private final String fid;
    private ParcelModel<ElectronicProcessModel> mParcelModel;

    public ElectronicSigningViewModel(String fid, ElectronicSigningRepository electronicSigningRepository) {
        this.fid = fid;
        this.electronicSigningRepository = electronicSigningRepository;
        // One ParcelModel per view model, reused by every request, so observers attached through
        // getLiveData keep receiving later results.
        this.mParcelModel = new ParcelModel<>();
    }

    public final void getHttpData(Activity activity, int requestType) {
        this.mParcelModel.getMHttpRequestType().setValue(requestType);
        this.electronicSigningRepository.getModel(activity, this.fid, this.mParcelModel);
    }

    public final ParcelModel<ElectronicProcessModel> getLiveData() {
        return this.mParcelModel;
    }
}
