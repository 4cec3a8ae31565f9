package com.zenverio.goms.kmg.module.talent.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zenverio.goms.acdm.R;

/**
 * One row of the score or training record list: five cells under the five column titles of
 * score_and_training_record_fragment. ScoreModel and TrainModel carry no fields yet, so the cells
 * stay empty until the models get them.
 */
public final class RecordItemBinder<T> extends ItemViewBinder<T, RecordItemBinder.RecordViewHolder> {

    @Override
    public RecordViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_score_and_training_record, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, T item) {
    }

    public static final class RecordViewHolder extends RecyclerView.ViewHolder {

        public RecordViewHolder(View view) {
            super(view);
        }
    }
}
