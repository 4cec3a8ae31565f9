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

/**
 * Binds the efficiency card: a link to the departure normal-rate screen, a grid of metric dials,
 * and a safeguard explanation.
 */
public final class ProcessEfficiencyAdapter extends ItemViewBinder<ProcessEfficiencyModel, ProcessEfficiencyAdapter.ProcessEfficiencyHolder> {
    /**
     * The range passed to CtotNormalRateActivity is read at click time, so values set after
     * binding still apply.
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
        LinearLayout linearLayout = holder.itemView.findViewById(R.id.labelLayout);
        Context itemContext = holder.itemView.getContext();
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                //跳转至始发航班正常率
                CtotNormalRateActivity.Companion navigator = CtotNormalRateActivity.Companion;
                Context context = itemContext;
                navigator.start(context, ProcessEfficiencyAdapter.this.rateStart, ProcessEfficiencyAdapter.this.rateEnd);
            }
        });
        // A fresh nested adapter is built on every bind, and null items become an empty list.
        MultiTypeAdapter multiTypeAdapter1 = new MultiTypeAdapter();
        multiTypeAdapter1.register(ProcessEfficiencyModel.ItemModel.class, new ProcessEfficiencyItemAdapter());
        ArrayList<ProcessEfficiencyModel.ItemModel> items1 = model.getItems();
        multiTypeAdapter1.setItems(items1 != null ? items1 : new ArrayList<>());
        int itemSize1 = multiTypeAdapter1.getItems().size();
        // The column count is the item count capped at three: five items give 3 columns, two items
        // give 2.
        int rateSpanCount = itemSize1 > 3 ? 3 : Math.max(1, itemSize1);

        RecyclerView recyclerView = holder.itemView.findViewById(R.id.recyclerView);
        Context context = itemContext;
        recyclerView.setLayoutManager(new GridLayoutManager(context, rateSpanCount));

        RecyclerView recyclerView1 = holder.itemView.findViewById(R.id.recyclerView);
        recyclerView1.setAdapter(multiTypeAdapter1);
        //安保流
        LinearLayout linearLayout1 = holder.itemView.findViewById(R.id.safeguardLayout);
        // Tapping the safeguard row shows the system_safeguard_explain text in a dialog with an
        // i_know button.
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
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
