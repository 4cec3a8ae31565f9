/*
 * Shows the top-level task types as a vertical list in a popup, where one row is highlighted as
 * the current choice. The chosen row index is stored on PopupTaskSpecifications.Companion,
 * separately for the pool task type and the "my" task type, so each popup keeps its own choice. A
 * tap stores the row's position, tells the optional OnTypeSelectListener, and redraws the list.
 * Each rebind then compares its own position with the stored one to pick the highlighted colors or
 * the plain ones.
 */
package com.zenverio.goms.kmg.module.talent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.talent.data.model.MyTaskType;
import com.zenverio.goms.kmg.module.talent.data.model.PopupTaskSpecifications;
import com.zenverio.goms.kmg.module.talent.data.model.TalentTaskType;

import kotlin.jvm.internal.Intrinsics;

public final class TaskTypePopupAdapter extends ItemViewBinder<TalentTaskType, TaskTypePopupAdapter.TypeViewHolder> {
    /**
     * Optional listener; when it is null, taps still store the position and redraw the list.
     */
    private OnTypeSelectListener listener;
    /**
     * Selects which stored position is read and written; only the POOL and MY values set up click
     * handling and colors.
     */
    private int taskType;

    public TaskTypePopupAdapter(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public TypeViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.item_task_popup, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "root");
        return new TypeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final TypeViewHolder typeViewHolder, final TalentTaskType talentTaskType) {
        Intrinsics.checkParameterIsNotNull(typeViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(talentTaskType, "item");
        View view = typeViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        TextView textView = (TextView) view.findViewById(ViewIds.tvTaskTypes);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.itemView.tvTaskTypes");
        textView.setText(talentTaskType.getTitle());
        // The pool branch reads and writes the pool position, and the MY branch below uses the
        // separate my-task position.
        if (this.taskType == MyTaskType.POOL.getValue()) {
            typeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupTaskSpecifications.Companion companion = PopupTaskSpecifications.Companion;
                    // The position is read at tap time, so it reflects any moves in the list made
                    // after binding.
                    companion.setTaskPooltaskTypePosition(typeViewHolder.getAdapterPosition());
                    OnTypeSelectListener onTypeSelectListener = TaskTypePopupAdapter.this.listener;
                    if (onTypeSelectListener != null) {
                        // Reports the value that was just stored, so for a tap on row 2 the
                        // listener gets 2.
                        onTypeSelectListener.onTypeSelected(talentTaskType, companion.getTaskPooltaskTypePosition());
                    }
                    // The full refresh lets the old row lose its highlight and the new row gain it
                    // on rebind.
                    TaskTypePopupAdapter.this.getAdapter().notifyDataSetChanged();
                }
            });
            // For example, with the stored position at 1, only the row at adapter position 1 gets
            // grey_f4f4f4 and bg_title; every other row gets the plain colors.
            if (PopupTaskSpecifications.Companion.getTaskPooltaskTypePosition() == typeViewHolder.getAdapterPosition()) {
                View view2 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
                Context context = view2.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "holder.itemView.context");
                // Colors are set on both branches at every bind, because recycled rows keep the
                // colors of their previous item.
                view2.setBackgroundColor(context.getResources().getColor(R.color.grey_f4f4f4));
                View view3 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
                TextView textView2 = (TextView) view3.findViewById(ViewIds.tvTaskTypes);
                View view4 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
                Context context2 = view4.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "holder.itemView.context");
                textView2.setTextColor(context2.getResources().getColor(R.color.bg_title));
                return;
            }
            // Rows that are not selected are reset to a white background with text_333945 text.
            View view5 = typeViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view5, "holder.itemView");
            Context context3 = view5.getContext();
            if (context3 != null) {
                view5.setBackgroundColor(context3.getResources().getColor(R.color.white));
                View view6 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view6, "holder.itemView");
                TextView textView3 = (TextView) view6.findViewById(ViewIds.tvTaskTypes);
                View view7 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view7, "holder.itemView");
                Context context4 = view7.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, "holder.itemView.context");
                textView3.setTextColor(context4.getResources().getColor(R.color.text_333945));
                return;
            }
            // Reached only when the item view has no context, and it ends the bind with a
            // NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        } else if (this.taskType == MyTaskType.MY.getValue()) {
            typeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupTaskSpecifications.Companion companion = PopupTaskSpecifications.Companion;
                    // Stores the tapped row in the my-task slot, so the pool popup's choice is
                    // left untouched.
                    companion.setMyTasktaskTypePosition(typeViewHolder.getAdapterPosition());
                    OnTypeSelectListener onTypeSelectListener = TaskTypePopupAdapter.this.listener;
                    if (onTypeSelectListener != null) {
                        onTypeSelectListener.onTypeSelected(talentTaskType, companion.getMyTasktaskTypePosition());
                    }
                    TaskTypePopupAdapter.this.getAdapter().notifyDataSetChanged();
                }
            });
            // Highlights the row whose adapter position equals the stored my-task position.
            if (PopupTaskSpecifications.Companion.getMyTasktaskTypePosition() == typeViewHolder.getAdapterPosition()) {
                View view8 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view8, "holder.itemView");
                Context context5 = view8.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, "holder.itemView.context");
                view8.setBackgroundColor(context5.getResources().getColor(R.color.grey_f4f4f4));
                View view9 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view9, "holder.itemView");
                TextView textView4 = (TextView) view9.findViewById(ViewIds.tvTaskTypes);
                View view10 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view10, "holder.itemView");
                Context context6 = view10.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, "holder.itemView.context");
                textView4.setTextColor(context6.getResources().getColor(R.color.bg_title));
                return;
            }
            // The plain colors here match the pool branch, so both popups look the same apart from
            // which row is chosen.
            View view11 = typeViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view11, "holder.itemView");
            Context context7 = view11.getContext();
            if (context7 != null) {
                view11.setBackgroundColor(context7.getResources().getColor(R.color.white));
                View view12 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view12, "holder.itemView");
                TextView textView5 = (TextView) view12.findViewById(ViewIds.tvTaskTypes);
                View view13 = typeViewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view13, "holder.itemView");
                Context context8 = view13.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, "holder.itemView.context");
                textView5.setTextColor(context8.getResources().getColor(R.color.text_333945));
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public final void setListener(OnTypeSelectListener onTypeSelectListener) {
        Intrinsics.checkParameterIsNotNull(onTypeSelectListener, "listener");
        this.listener = onTypeSelectListener;
    }

    /**
     * Receives the tapped type together with the stored position, which is the tapped row's
     * adapter position.
     */
    public interface OnTypeSelectListener {
        void onTypeSelected(TalentTaskType talentTaskType, int position);
    }

    public static final class TypeViewHolder extends RecyclerView.ViewHolder {
        public TypeViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }
}
