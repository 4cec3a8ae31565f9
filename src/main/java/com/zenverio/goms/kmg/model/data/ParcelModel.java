/*
 * Bundles three LiveData channels for one network request: the parsed model, a request-type code
 * and the failure. Repositories write into these inner fields and views observe them. The
 * constructor creates all three, so the getters never return null unless a setter is given null.
 */
package com.zenverio.goms.kmg.model.data;

import androidx.lifecycle.MutableLiveData;

public final class ParcelModel<T> extends MutableLiveData<T> {
    private MutableLiveData<T> mModel;
    /**
     * The repositories in this package set it to 0 whenever a request finishes, on both success
     * and failure.
     */
    private MutableLiveData<Integer> mHttpRequestType;
    private MutableLiveData<Throwable> mResponseError;

    public final MutableLiveData<T> getMModel() {
        return this.mModel;
    }

    /**
     * Replacing the LiveData instance leaves observers attached to the old one, so they see no
     * later values.
     */
    public final void setMModel(MutableLiveData<T> mModel) {
        this.mModel = mModel;
    }

    public final MutableLiveData<Integer> getMHttpRequestType() {
        return this.mHttpRequestType;
    }

    public final void setMHttpRequestType(MutableLiveData<Integer> mHttpRequestType) {
        this.mHttpRequestType = mHttpRequestType;
    }

    public final MutableLiveData<Throwable> getMResponseError() {
        return this.mResponseError;
    }

    public final void setMResponseError(MutableLiveData<Throwable> mResponseError) {
        this.mResponseError = mResponseError;
    }

    public ParcelModel() {
        this.mModel = new MutableLiveData<>();
        this.mHttpRequestType = new MutableLiveData<>();
        this.mResponseError = new MutableLiveData<>();
    }
}
