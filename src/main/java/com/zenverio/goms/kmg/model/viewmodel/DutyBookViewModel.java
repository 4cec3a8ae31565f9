/*
 * Holds duty book state shared by the screens that use this view model. That state is the selected
 * date and duty type, a changed front-line people list, and ParcelModel holders for front-line and
 * local duty data. Each holder is built on its first getter call by a singleton initializer
 * through LazyKt.lazy. The repository is DutyBookRepository.Companion.getInstance(). The two fetch
 * methods set the request type on the matching ParcelModel, then pass that same ParcelModel to the
 * repository.
 */
package com.zenverio.goms.kmg.model.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenverio.goms.kmg.model.data.DutyBookRepository;
import com.zenverio.goms.kmg.model.data.ParcelModel;
import com.zenverio.goms.kmg.model.json.DutyBookLocal;
import com.zenverio.goms.kmg.model.json.DutyBookModel;
import com.zenverio.goms.kmg.model.json.DutyDate;
import com.zenverio.goms.kmg.model.json.People;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class DutyBookViewModel extends ViewModel {
    /**
     * LazyKt.lazy uses its synchronized mode here, so each holder is created once per view model
     * even if it is first read from several threads.
     */
    private final Lazy mDutyLocalModelLazy = LazyKt.lazy(DutyLocalModelInitializer.INSTANCE);
    private final Lazy mDutyFrontLineModelLazy = LazyKt.lazy(DutyFrontLineModelInitializer.INSTANCE);
    private final Lazy mModelRepositoryLazy = LazyKt.lazy(ModelRepositoryInitializer.INSTANCE);
    private final Lazy mDutyDateLiveDateLazy = LazyKt.lazy(DutyDateLiveDateInitializer.INSTANCE);
    private final Lazy mDutyFrontChangeLazy = LazyKt.lazy(DutyFrontChangeInitializer.INSTANCE);

    public final void changeDate(String date, String dutyType) {
        // A new DutyDate object is set on each call, so observers are notified even when date and
        // duty type repeat earlier values.
        getMDutyDateLiveDate().setValue(new DutyDate(date, dutyType));
    }

    public final void changeDutyFront(List<People> list) {
        getMDutyFrontChange().setValue(list);
    }

    public final void getDutyFrontLineHttpData(int requestType, String date) {
        // The request type is stored before the repository call, so it is already in place on the
        // ParcelModel when that call starts.
        getMDutyFrontLineModel().getMHttpRequestType().setValue(requestType);
        getMModelRepository().getDutyFrontModel(getMDutyFrontLineModel(), date);
    }

    public final void getDutyLocalHttpData(int requestType, String date, int localType) {
        getMDutyLocalModel().getMHttpRequestType().setValue(requestType);
        getMModelRepository().getDutyLocalModel(getMDutyLocalModel(), date, localType);
    }

    public final MutableLiveData<DutyDate> getMDutyDateLiveDate() {
        // The Lazy fields are untyped, so every getter casts; a mismatch between an initializer
        // and its getter would only show up as a ClassCastException at runtime.
        return (MutableLiveData) this.mDutyDateLiveDateLazy.getValue();
    }

    public final MutableLiveData<List<People>> getMDutyFrontChange() {
        return (MutableLiveData) this.mDutyFrontChangeLazy.getValue();
    }

    public final ParcelModel<DutyBookModel> getMDutyFrontLineModel() {
        return (ParcelModel) this.mDutyFrontLineModelLazy.getValue();
    }

    public final ParcelModel<DutyBookLocal> getMDutyLocalModel() {
        return (ParcelModel) this.mDutyLocalModelLazy.getValue();
    }

    private final DutyBookRepository getMModelRepository() {
        return (DutyBookRepository) this.mModelRepositoryLazy.getValue();
    }
}
