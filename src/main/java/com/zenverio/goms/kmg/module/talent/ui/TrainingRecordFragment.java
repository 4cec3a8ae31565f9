/*
 * Training tab of the paged record list: rows are TrainModel, fed by the view model's train list
 * and loadTrains.
 */
package com.zenverio.goms.kmg.module.talent.ui;

import androidx.lifecycle.LiveData;

import com.zenverio.goms.kmg.module.talent.data.model.TrainModel;

import java.util.List;

/** 培训记录: the user's training records, page by page. */
public final class TrainingRecordFragment extends RecordListFragment<TrainModel> {

    @Override
    protected Class<TrainModel> recordClass() {
        return TrainModel.class;
    }

    @Override
    protected LiveData<List<TrainModel>> records() {
        return mViewModel.getTrainList();
    }

    @Override
    protected void load(int page, boolean showLoading) {
        // Results are expected on getTrainList, which the base class observes to fill or extend
        // the rows.
        mViewModel.loadTrains(page, showLoading);
    }
}
