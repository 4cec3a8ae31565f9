/*
 * Binds selectable option rows for a popup list, one NewTaskPopupModel per row, with each drawn as
 * a single TextView carrying a left-hand indicator drawable. The constructor flag picks a
 * checkbox-style or single-select-style indicator for all rows. The model's selected flag drives
 * the view's selected state and text color. A tap flips that flag on the model, reports the model
 * to the optional OnItemSelectListener, and then redraws the whole list so that every row rebinds
 * from its model.
 */
package com.zenverio.goms.kmg.module.talent.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.talent.data.model.NewTaskPopupModel;

import kotlin.jvm.internal.Intrinsics;

public final class NewTaskPopupAdapter extends ItemViewBinder<NewTaskPopupModel, NewTaskPopupAdapter.PopupViewHolder> {
    private OnItemSelectListener listener;
    /**
     * Chosen once at construction; true uses the checkbox selector, and false uses the
     * single-select selector.
     */
    private boolean useCheckbox;

    public NewTaskPopupAdapter(boolean z) {
        this.useCheckbox = z;
    }

    @Override
    public PopupViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Uses the same row layout as TaskSpecAdapter, and tvIsSelect is the only view inside it
        // that this binder touches.
        View inflate = layoutInflater.inflate(R.layout.item_task_specificationse_popup, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "root");
        return new PopupViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final PopupViewHolder popupViewHolder, final NewTaskPopupModel newTaskPopupModel) {
        Intrinsics.checkParameterIsNotNull(popupViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(newTaskPopupModel, "item");
        View view = popupViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Both drawables are selectors, so the image shown follows the TextView's selected state
        // that is set further down.
        Drawable drawable = this.useCheckbox ? context.getResources().getDrawable(R.drawable.selector_checkbox_47ccc4) : context.getResources().getDrawable(R.drawable.selector_btn_single_select);
        // setCompoundDrawables draws nothing without bounds; the drawable's own minimum size is
        // used, which keeps its natural dimensions.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        View view2 = popupViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
        ((TextView) view2.findViewById(ViewIds.tvIsSelect)).setCompoundDrawables(drawable, null, null, null);
        View view3 = popupViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
        TextView textView = (TextView) view3.findViewById(ViewIds.tvIsSelect);
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.itemView.tvIsSelect");
        textView.setText(newTaskPopupModel.getTitle());
        View view4 = popupViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
        ((TextView) view4.findViewById(ViewIds.tvIsSelect)).setTextSize(14.0f);
        View view5 = popupViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view5, "holder.itemView");
        TextView textView2 = (TextView) view5.findViewById(ViewIds.tvIsSelect);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "holder.itemView.tvIsSelect");
        // The selected state must be set on every bind, because recycled views keep the state of
        // their previous item.
        textView2.setSelected(newTaskPopupModel.getSelected());
        View view6 = popupViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view6, "holder.itemView");
        ((TextView) view6.findViewById(ViewIds.tvIsSelect)).setTextColor(context.getResources().getColor(newTaskPopupModel.getSelected() ? R.color.bg_title : R.color.text_3333945));
        View view7 = popupViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view7, "holder.itemView");
        ((TextView) view7.findViewById(ViewIds.tvIsSelect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the selection; the full refresh below redraws the item
                if (!newTaskPopupModel.getSelected()) {
                    newTaskPopupModel.setSelected(true);
                    View itemView = popupViewHolder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                    TextView selectView = (TextView) itemView.findViewById(ViewIds.tvIsSelect);
                    Intrinsics.checkExpressionValueIsNotNull(selectView, "holder.itemView.tvIsSelect");
                    // Marks the view at once so it shows selected before the list refresh;
                    // deselection relies on the refresh alone.
                    selectView.setSelected(true);
                } else {
                    newTaskPopupModel.setSelected(false);
                }
                // The listener gets the model after its flag has already been changed, so it sees
                // the new state.
                OnItemSelectListener onItemSelectListener = NewTaskPopupAdapter.this.listener;
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelect(newTaskPopupModel);
                }
                // Rebinds every row, not just this one, so any state that the listener changed on
                // other models also shows.
                NewTaskPopupAdapter.this.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public final void setListener(OnItemSelectListener onItemSelectListener) {
        Intrinsics.checkParameterIsNotNull(onItemSelectListener, "listener");
        this.listener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(NewTaskPopupModel newTaskPopupModel);
    }

    public static final class PopupViewHolder extends RecyclerView.ViewHolder {
        public PopupViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
        }
    }
}
