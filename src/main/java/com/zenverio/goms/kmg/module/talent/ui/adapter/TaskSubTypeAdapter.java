/*
 * Draws one task sub type per row, each row holding its title and a nested horizontal list of
 * specification chips. Every bind builds a fresh MultiTypeAdapter for that nested list, with a
 * TaskSpecAdapter that knows the task type, this row's position, this binder's own outer adapter
 * and the sub type. Chip taps can then refresh both levels and tell which row they came from.
 */
package com.zenverio.goms.kmg.module.talent.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.talent.data.model.IDName;
import com.zenverio.goms.kmg.module.talent.data.model.TalentTaskSubType;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TaskSubTypeAdapter extends ItemViewBinder<TalentTaskSubType, TaskSubTypeAdapter.SubTypeViewHolder> {
    /**
     * Passed through unchanged to each TaskSpecAdapter, which uses it to choose the pool selection
     * map or the "my" one.
     */
    private int taskType;

    public TaskSubTypeAdapter(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public SubTypeViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.item_task_type_popup, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "root");
        return new SubTypeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SubTypeViewHolder subTypeViewHolder, TalentTaskSubType talentTaskSubType) {
        Intrinsics.checkParameterIsNotNull(subTypeViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(talentTaskSubType, "talentTaskSubTypeModel");
        View view = subTypeViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        TextView textView = (TextView) view.findViewById(ViewIds.tvTaskType);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.itemView.tvTaskType");
        textView.setText(talentTaskSubType.getTitle());
        // A new nested adapter is made on every bind, so a recycled row never keeps the chips of
        // its previous sub type.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        ArrayList arrayList = new ArrayList();
        // The adapter position taken at this bind becomes the row index that the chips compare
        // with posClick; getAdapter is the outer list, so chip clicks can redraw all rows.
        multiTypeAdapter.register(IDName.class, new TaskSpecAdapter(this.taskType, subTypeViewHolder.getAdapterPosition(), getAdapter(), talentTaskSubType));
        // The list is handed over while still empty and is filled further down.
        multiTypeAdapter.setItems(arrayList);
        View view2 = subTypeViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(ViewIds.recycleTaskType);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "holder.itemView.recycleTaskType");
        recyclerView.setAdapter(multiTypeAdapter);
        // Clears a list that was only just created; the specifications are then copied in, and a
        // null list leaves the row without chips.
        arrayList.clear();
        List<IDName> talent_task_specifications = talentTaskSubType.getTalent_task_specifications();
        if (talent_task_specifications != null) {
            arrayList.addAll(talent_task_specifications);
        }
        // Redraws the nested list after the items were added to the list given to setItems.
        multiTypeAdapter.notifyDataSetChanged();
    }

    public static final class SubTypeViewHolder extends RecyclerView.ViewHolder {
        public SubTypeViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }
}
