/*
 * Binds a process-efficiency card made of three parts: a grid of rate items, a label that opens
 * CtotNormalRateActivity, and a safeguard row that shows an explanation dialog. Each bind creates
 * a new MultiTypeAdapter, registers ProcessEfficiencyItemAdapter for ItemModel, and sizes a
 * GridLayoutManager to the item count. rateStart and rateEnd are set on the binder from outside
 * and are only read when the label is clicked.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.statistics.data.ProcessEfficiencyModel;
import com.zenverio.goms.kmg.module.statistics.ui.CtotNormalRateActivity;

import java.util.ArrayList;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public final class ProcessEfficiencyAdapter extends ItemViewBinder<ProcessEfficiencyModel, ProcessEfficiencyAdapter.ProcessEfficiencyHolder> {
    /**
     * This range is passed to CtotNormalRateActivity.start. It is shared by every card this binder
     * binds and stays 0 until a setter is called.
     */
    private int rateStart;
    private int rateEnd;

    public final void setRateStart(int i) {
        rateStart = i;
    }

    public final void setRateEnd(int i) {
        rateEnd = i;
    }

    @Override
    public ProcessEfficiencyHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_process_efficiency, viewGroup, false);
        return new ProcessEfficiencyHolder(root);
    }

    @Override
    public void onBindViewHolder(ProcessEfficiencyHolder holder, ProcessEfficiencyModel model) {
        LinearLayout labelLayout = holder.itemView.findViewById(R.id.labelLayout);
        Context itemContext = holder.itemView.getContext();
        labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                //跳转至始发航班正常率
                CtotNormalRateActivity.Companion navigator = CtotNormalRateActivity.Companion;
                // The fields are read when the click happens, not captured when the card is bound.
                // Calling the setters after binding therefore still changes where existing cards
                // navigate.
                navigator.start(itemContext, ProcessEfficiencyAdapter.this.rateStart, ProcessEfficiencyAdapter.this.rateEnd);
            }
        });
        MultiTypeAdapter itemAdapter = new MultiTypeAdapter();
        itemAdapter.register(ProcessEfficiencyModel.ItemModel.class, new ProcessEfficiencyItemAdapter());
        ArrayList<ProcessEfficiencyModel.ItemModel> items1 = model.getItems();
        // A null item list is replaced by an empty one, so the item count below is 0.
        itemAdapter.setItems(items1 != null ? items1 : new ArrayList<>());
        int itemCount = itemAdapter.getItems().size();
        // The grid has at most three columns and at least one. For example, 5 items give 3
        // columns, 2 items give 2, and 0 items give 1, because GridLayoutManager requires a span
        // count of at least 1.
        int rateSpanCount = itemCount > 3 ? 3 : Math.max(1, itemCount);

        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(itemContext, rateSpanCount));

        RecyclerView recyclerView1 = holder.itemView.findViewById(R.id.recyclerView);
        recyclerView1.setAdapter(itemAdapter);
        //安保流
        LinearLayout safeguardLayout = holder.itemView.findViewById(R.id.safeguardLayout);
        safeguardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The dialog has only a negative button with a null listener, so tapping it just
                // dismisses the dialog.
                new AlertDialog.Builder(itemContext)
                        .setMessage(R.string.system_safeguard_explain)
                        .setNegativeButton(R.string.i_know, null)
                        .show();
            }
        });
    }

    public static final class ProcessEfficiencyHolder extends RecyclerView.ViewHolder {
        public ProcessEfficiencyHolder(View itemView) {
            super(itemView);
        }
    }
}
