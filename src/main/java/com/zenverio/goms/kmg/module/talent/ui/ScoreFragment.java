/*
 * Score tab of the paged record list: rows are ScoreModel, and pages come from the view model's
 * score list and loadScores.
 */
package com.zenverio.goms.kmg.module.talent.ui;

import androidx.lifecycle.LiveData;

import com.zenverio.goms.kmg.module.talent.data.model.ScoreModel;

import java.util.List;

/** 积分记录: the user's score records, page by page. */
public final class ScoreFragment extends RecordListFragment<ScoreModel> {

    @Override
    protected Class<ScoreModel> recordClass() {
        return ScoreModel.class;
    }

    @Override
    protected LiveData<List<ScoreModel>> records() {
        return mViewModel.getScoreList();
    }

    @Override
    protected void load(int page, boolean showLoading) {
        // The page and indicator flag are passed straight through; results arrive via
        // getScoreList.
        mViewModel.loadScores(page, showLoading);
    }
}
