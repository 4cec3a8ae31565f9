/*
 * Binds each duty person row with department, name and a phone icon, and turns a tap into a choice
 * of numbers to call. A tap marks only that row as selected, through the shared mSelected flag on
 * every EmergencyDutyModel in the adapter, and then redraws the list so the icon appears on that
 * row alone. It then opens a bottom dialog listing the person's mobile and landline numbers.
 * Picking a number dials it, and both picking and dismissing clear the selection again.
 */
package com.zenverio.goms.kmg.module.emergency.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.dialog.BottomDialog;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDutyModel;

import com.drakeet.multitype.ItemViewBinder;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 应急值勤人员信息显示界面
 */

public final class EmergencyDutyViewBinder extends ItemViewBinder<EmergencyDutyModel,
        EmergencyDutyViewBinder.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final EmergencyDutyModel item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        // A missing department or name is shown as "--".
        TextView tvDepartment = itemView.findViewById(ViewIds.tvDepartment);
        Intrinsics.checkExpressionValueIsNotNull(tvDepartment, "holder.itemView.tvDepartment");
        String dep_name = item.getDep_name();
        tvDepartment.setText((dep_name != null) ? dep_name : "--");
        View itemView2 = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView2, "holder.itemView");
        TextView tvName = itemView2.findViewById(ViewIds.tvName);
        Intrinsics.checkExpressionValueIsNotNull(tvName, "holder.itemView.tvName");
        String user_name = item.getUser_name();
        tvName.setText((user_name != null) ? user_name : "--");
        View itemView3 = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView3, "holder.itemView");
        ImageView imgPhone = itemView3.findViewById(ViewIds.imgPhone);
        Intrinsics.checkExpressionValueIsNotNull(imgPhone, "holder.itemView.imgPhone");
        // INVISIBLE instead of GONE keeps the icon's space, so rows keep the same layout whether
        // selected or not.
        imgPhone.setVisibility(item.getMSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // Walks every adapter item, including any of other types, and sets the flag on
                // each EmergencyDutyModel.
                for (Object type : getAdapter().getItems()) {
                    if (type instanceof EmergencyDutyModel) {
                        EmergencyDutyModel model = ((EmergencyDutyModel) type);
                        // The flag is set by equals, so any item equal to the tapped one is marked
                        // as selected too.
                        model.setMSelected(Intrinsics.areEqual(type, item));
                    }
                }
                getAdapter().notifyDataSetChanged();
                View itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                Context context = itemView.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
                showCallDialog(context, item);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = inflater.inflate(R.layout.item_emergency_duty, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ViewHolder(view);
    }

    /**
     * 显示号码选择对话框
     */
    private final void showCallDialog(final Context context, final EmergencyDutyModel model) {
        // phoneList and displayList are filled in the same order, mobile first and then tel, so a
        // dialog position maps to the same number. For example, with an empty mobile and a set
        // tel, position 0 is the tel number. Null and empty numbers are skipped.
        final ArrayList phoneList = new ArrayList<>();
        final ArrayList<String> displayList = new ArrayList<>();
        if (model.getMobile() != null && (model.getMobile().length() > 0)) {
            phoneList.add(model.getMobile());
            displayList.add(model.getMobile());
        }
        if (model.getTel() != null && (model.getTel().length() > 0)) {
            phoneList.add(model.getTel());
            displayList.add(model.getTel());
        }
        BottomDialog.BottomDialogItemListener listener = new BottomDialog.BottomDialogItemListener() {
            // Dials the number at the tapped position, then clears this row's selection so the
            // phone icon hides again.
            public void onItemClick(int position) {
                Object phoneNumber = phoneList.get(position);
                Intrinsics.checkExpressionValueIsNotNull(phoneNumber, "phoneList[position]");
                AndroidExtKt.callPhone(context, (String) phoneNumber);
                model.setMSelected(false);
                getAdapter().notifyDataSetChanged();
            }
        };

        new BottomDialog().show(context, context.getString(R.string.call_phone),
                displayList, listener, new DialogInterface.OnDismissListener() {

                    @Override
                    public final void onDismiss(DialogInterface dialog) {
                        // Dismissing the dialog also clears the selection.
                        model.setMSelected(false);
                        getAdapter().notifyDataSetChanged();
                    }
                });
    }
}
