/*
 * Binds NormalRateModel into a card with the estimated rate, a More link and a nested three-column
 * grid. Each holder owns a MultiTypeAdapter with NormalRateAdapter registered for GridItemModel.
 * Every bind replaces the grid's items with the model's analysis list. The two setters store the
 * values that the More link passes to NormalRateActivity.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.NormalRateModel;
import com.zenverio.goms.kmg.module.statistics.ui.NormalRateActivity;

import java.util.ArrayList;

/**
 * On-time rate card of the run-live home: the estimated normal rate and the analysis grid (bound
 * by NormalRateAdapter). "More" opens NormalRateActivity with the selected date type and airport
 * status colour.
 */
public final class NormalRateAdapter2 extends ItemViewBinder<NormalRateModel, NormalRateAdapter2.NormalRateHolder> {

    /** Airport status colour passed on to the detail screen. */
    private int selectedItemIndex;

    /** Date type of the home's date buttons, passed on to the detail screen. */
    private int selectedPosition;

    /**
     * The click listener reads this field at tap time, so a new value also applies to rows that
     * are already bound.
     */
    public final void setSelectedItemIndex(int value) {
        this.selectedItemIndex = value;
    }

    public final void setSelectedPosition(int value) {
        this.selectedPosition = value;
    }

    @Override
    public NormalRateHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new NormalRateHolder(inflater.inflate(R.layout.item_run_live_normal_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalRateHolder holder, NormalRateModel model) {
        final Context context = holder.itemView.getContext();
        String rate = model.getEst_normal_rate();
        holder.tvEstRate.setText(rate == null || rate.isEmpty() ? "--" : rate);
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalRateActivity.Companion.start(context, selectedPosition, selectedItemIndex);
            }
        });
        ArrayList<NormalRateModel.GridItemModel> analysis = model.getAnalysis();
        // A null analysis clears the grid instead of leaving the previous card's items in a
        // recycled holder.
        holder.gridAdapter.setItems(analysis != null ? analysis : new ArrayList<Object>());
        // The whole grid is redrawn, since its items are replaced all at once.
        holder.gridAdapter.notifyDataSetChanged();
    }

    public static final class NormalRateHolder extends RecyclerView.ViewHolder {
        final TextView tvEstRate;
        final TextView tvMore;
        /**
         * Created per holder, so recycled cards never share grid state.
         */
        final MultiTypeAdapter gridAdapter = new MultiTypeAdapter();

        public NormalRateHolder(View itemView) {
            super(itemView);
            tvEstRate = itemView.findViewById(R.id.tvEstNormalRate);
            tvMore = itemView.findViewById(R.id.tvNormalRateMore);
            gridAdapter.register(NormalRateModel.GridItemModel.class, new NormalRateAdapter());
            RecyclerView grid = itemView.findViewById(R.id.normalRateGrid);
            // Three columns: seven analysis items fill two full rows and put one item on a third.
            grid.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            grid.setAdapter(gridAdapter);
        }
    }
}
