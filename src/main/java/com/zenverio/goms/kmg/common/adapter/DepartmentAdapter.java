/*
 * Binds department rows for a selection list, showing an optional parent name, the department name
 * and a select button. The shown selection comes from isSelected, which weighs two flags on the
 * model, and a click flips a pending query choice without touching the stored selection.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.DepartmentModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.drakeet.multitype.ItemViewBinder;

/**
 * Desc 选择部门
 */

public final class DepartmentAdapter extends ItemViewBinder<DepartmentModel, DepartmentAdapter.DepartmentViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull final DepartmentViewHolder holder, @NonNull final DepartmentModel model) {
        CharSequence parent_name = model.getParent_name();
        // A null or empty parent name hides the parent line, so a recycled row shows no parent
        // from an earlier item.
        boolean hasParent = parent_name == null ? false : parent_name.length() > 0;
        ((TextView) holder.itemView.findViewById(ViewIds.tvParentDepartment)).setVisibility(hasParent ? View.VISIBLE : View.GONE);
        if (hasParent) {
            TextView parentView = (TextView) holder.itemView.findViewById(ViewIds.tvParentDepartment);
            String parentName = FlightDisplayUtils.valueOrNoData(model.getParent_name());
            parentView.setText(parentName);
        }

        TextView departmentView = (TextView) holder.itemView.findViewById(ViewIds.tvDepartment);
        departmentView.setText(FlightDisplayUtils.valueOrNoData(model.getDepartment_name()));
        ((ImageButton) holder.itemView.findViewById(ViewIds.btnSelect)).setSelected(isSelected(model));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The new choice is the opposite of what is shown: with select true and no edit
                // yet, a click stores querySelect false and marks the model edited, leaving select
                // itself unchanged.
                model.setQuerySelect(!isSelected(model));
                model.setQueryEdited(true);
                ((ImageButton) holder.itemView.findViewById(ViewIds.btnSelect)).setSelected(model.getQuerySelect());
            }
        });

    }

    @NonNull
    @Override
    public DepartmentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_selected_department, parent, false);
        return new DepartmentViewHolder(root);
    }


    /**
     * Once a model is marked edited, its query choice overrides the stored select flag.
     */
    private final boolean isSelected(final DepartmentModel model) {
        return model.getQueryEdited() ? model.getQuerySelect() : model.getSelect();
    }


    public static final class DepartmentViewHolder extends RecyclerView.ViewHolder {

        public DepartmentViewHolder(View itemView) {
            super(itemView);

        }

    }
}
