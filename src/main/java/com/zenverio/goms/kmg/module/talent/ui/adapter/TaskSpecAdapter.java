/*
 * Binds the specification chips inside one task sub type row and keeps their selection in shared
 * maps on PopupTaskSpecifications.Companion, with one map for the pool task type and another for
 * all other types. Binding a chip whose id is in the map shows it selected and posts a
 * SelectTaskModel on EventBus with the sub type and the map. A click either empties the map when
 * the user moves to a different sub type row (tracked by posClick), or toggles the chip's id.
 * After a click, both this chip list and the enclosing sub type list are redrawn, so the rebinds
 * post the updated selection.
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
import com.zenverio.goms.kmg.module.talent.data.model.MyTaskType;
import com.zenverio.goms.kmg.module.talent.data.model.PopupTaskSpecifications;
import com.zenverio.goms.kmg.module.talent.data.model.SelectTaskModel;
import com.zenverio.goms.kmg.module.talent.data.model.TalentTaskSubType;

import de.greenrobot.event.EventBus;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class TaskSpecAdapter extends ItemViewBinder<IDName, TaskSpecAdapter.SpecViewHolder> {
    /**
     * The enclosing sub type list's adapter, which is refreshed after each click so that all sub
     * type rows rebind.
     */
    private MultiTypeAdapter adapter;
    /**
     * Index of the owning sub type row, taken at bind time by TaskSubTypeAdapter, and compared
     * with posClick to detect a switch of row.
     */
    private int position;
    /**
     * Holds the most recent SelectTaskModel that was built for posting, whether it came from a
     * bind or from the empty-selection case.
     */
    private SelectTaskModel selectTaskModel;
    private TalentTaskSubType talentTaskSubTypeModel;
    private int taskType;

    /**
     * taskType is the task type, position the value compared with posClick, multiTypeAdapter the
     * adapter refreshed after every click, and talentTaskSubType the sub type that owns these chips.
     */
    public TaskSpecAdapter(int taskType, int position, MultiTypeAdapter multiTypeAdapter, TalentTaskSubType talentTaskSubType) {
        Intrinsics.checkParameterIsNotNull(multiTypeAdapter, "ada");
        Intrinsics.checkParameterIsNotNull(talentTaskSubType, "model");
        this.taskType = taskType;
        this.position = position;
        this.adapter = multiTypeAdapter;
        this.talentTaskSubTypeModel = talentTaskSubType;
    }

    @Override
    public SpecViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.item_task_specificationse_popup, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "root");
        return new SpecViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SpecViewHolder specViewHolder, IDName iDName) {
        Intrinsics.checkParameterIsNotNull(specViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(iDName, "model");
        View view = specViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        TextView textView = (TextView) view.findViewById(ViewIds.tvIsSelect);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.itemView.tvIsSelect");
        textView.setText(iDName.getTitle());
        // Pool tasks read and write the pool map, and every other taskType value uses the "my"
        // map.
        if (this.taskType == MyTaskType.POOL.getValue()) {
            // A chip counts as selected when its id is a key in the pool map, and the stored
            // values are not consulted here.
            if (PopupTaskSpecifications.Companion.getTaskPoolIdData().keySet().contains(iDName.getId())) {
                View view2 = specViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
                TextView textView2 = (TextView) view2.findViewById(ViewIds.tvIsSelect);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "holder.itemView.tvIsSelect");
                textView2.setSelected(true);
                // The false flag marks a non-empty selection; the empty case in setClickListener
                // posts true.
                this.selectTaskModel = new SelectTaskModel(this.taskType, this.talentTaskSubTypeModel.getId(), this.talentTaskSubTypeModel.getTitle(), PopupTaskSpecifications.Companion.getTaskPoolIdData(), false);
                // Posted once for each selected chip on each bind, so one refresh with three
                // selected chips posts three events that carry the same map.
                EventBus.getDefault().post(this.selectTaskModel);
            } else {
                View view3 = specViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
                TextView textView3 = (TextView) view3.findViewById(ViewIds.tvIsSelect);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "holder.itemView.tvIsSelect");
                textView3.setSelected(false);
            }
            // The click handler is given the same map that this bind just read, so toggling and
            // display both work on the pool data.
            setClickListener(PopupTaskSpecifications.Companion.getTaskPoolIdData(), specViewHolder, iDName);
            return;
        }
        if (PopupTaskSpecifications.Companion.getTaskMyIdData().keySet().contains(iDName.getId())) {
            View view4 = specViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
            TextView textView4 = (TextView) view4.findViewById(ViewIds.tvIsSelect);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "holder.itemView.tvIsSelect");
            textView4.setSelected(true);
            // The same as the pool branch, except that the map comes from getTaskMyIdData.
            this.selectTaskModel = new SelectTaskModel(this.taskType, this.talentTaskSubTypeModel.getId(), this.talentTaskSubTypeModel.getTitle(), PopupTaskSpecifications.Companion.getTaskMyIdData(), false);
            EventBus.getDefault().post(this.selectTaskModel);
        } else {
            View view5 = specViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view5, "holder.itemView");
            TextView textView5 = (TextView) view5.findViewById(ViewIds.tvIsSelect);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "holder.itemView.tvIsSelect");
            textView5.setSelected(false);
        }
        // Attaches the toggle handler against the "my" map that this bind just read.
        setClickListener(PopupTaskSpecifications.Companion.getTaskMyIdData(), specViewHolder, iDName);
    }

    /**
     * Returns the outer list's adapter, which is different from getAdapter, the adapter that hosts
     * these chips.
     */
    public final MultiTypeAdapter getAda() {
        return this.adapter;
    }

    public final int getPosition() {
        return this.position;
    }

    public final SelectTaskModel getSelectTaskModel() {
        return this.selectTaskModel;
    }

    public final int getTaskType() {
        return this.taskType;
    }

    /**
     * Installs the toggle for one chip over the given selection map, which is cleared, shrunk or
     * added to in place.
     */
    public final void setClickListener(final HashMap<String, String> hashMap, SpecViewHolder specViewHolder, final IDName iDName) {
        Intrinsics.checkParameterIsNotNull(hashMap, "data");
        Intrinsics.checkParameterIsNotNull(specViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(iDName, "model");
        View view = specViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        ((TextView) view.findViewById(ViewIds.tvIsSelect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupTaskSpecifications.Companion companion = PopupTaskSpecifications.Companion;
                // A click in another sub type row starts a new selection
                if (companion.getPosClick() != TaskSpecAdapter.this.getPosition()) {
                    companion.setPosClick(TaskSpecAdapter.this.getPosition());
                    // Drops the ids picked in the previous row, so only one sub type row holds
                    // selected specs at a time.
                    hashMap.clear();
                }
                // Tapping a chip that is already selected removes its id, which deselects it.
                if (hashMap.keySet().contains(iDName.getId())) {
                    hashMap.remove(iDName.getId());
                    if (hashMap.isEmpty()) {
                        // With nothing left selected, an empty SelectTaskModel with a null map and
                        // a true flag is posted, because no bind will post for this row anymore.
                        TaskSpecAdapter.this.setSelectTaskModel(new SelectTaskModel(TaskSpecAdapter.this.getTaskType(), "", "", null, true));
                        EventBus.getDefault().post(TaskSpecAdapter.this.getSelectTaskModel());
                    }
                } else {
                    // New ids are recorded through the companion with the title and task type,
                    // rather than by a put on the local map.
                    companion.setId(iDName.getId(), iDName.getTitle(), TaskSpecAdapter.this.getTaskType());
                }
                // The chip list is refreshed first, then the outer list; the resulting rebinds
                // re-post events for the chips that are still selected.
                TaskSpecAdapter.this.getAdapter().notifyDataSetChanged();
                TaskSpecAdapter.this.getAda().notifyDataSetChanged();
            }
        });
    }

    public final void setSelectTaskModel(SelectTaskModel selectTaskModel) {
        this.selectTaskModel = selectTaskModel;
    }

    public static final class SpecViewHolder extends RecyclerView.ViewHolder {
        public SpecViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }
}
