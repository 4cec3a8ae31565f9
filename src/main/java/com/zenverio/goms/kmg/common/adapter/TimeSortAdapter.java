/*
 * Binds the options of a flight time-sort list with single selection. Each row shows the option's
 * name text for the configured nameMode, in blue with a check icon when selected. A click on an
 * unselected option clears the flag on every option in the adapter, marks the clicked one, and
 * reports the result to the listener given at construction.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;
import com.drakeet.multitype.ItemViewBinder;

/**
 * Desc 航班列表apapter
 */
public final class TimeSortAdapter extends ItemViewBinder<FlightListTimeSortModel, TimeSortAdapter.TimeSortViewHolder> {

    /**
     * Called on each click; isSelected is true only when that click newly selected the model.
     */
    public interface OnItemClickListener2 {
        void onSelected(boolean isSelected, @NonNull FlightListTimeSortModel sortModel);
    }

    @NonNull
    private final OnItemClickListener2 listener;
    /**
     * Passed unchanged to the model's getNameText on every bind.
     */
    private final int nameMode;

    public TimeSortAdapter(@NonNull OnItemClickListener2 mOnItemClickListener, int nameMode) {
        this.listener = mOnItemClickListener;
        this.nameMode = nameMode;
    }

    @Override
    public void onBindViewHolder(@NonNull TimeSortViewHolder holder, @NonNull FlightListTimeSortModel model) {
        final Context context = holder.itemView.getContext();
        ((TextView) holder.itemView.findViewById(ViewIds.tvItem)).setText(model.getNameText(context,nameMode));
        // Text color and check icon both follow the model's selected flag, so a row shows a change
        // only after it is bound again.
        int textColor = context.getResources().getColor(model.getSelected() ? R.color.blue_299fff : R.color.bg_333945);
        ((TextView) holder.itemView.findViewById(ViewIds.tvItem)).setTextColor(textColor);
        ((ImageView) holder.itemView.findViewById(ViewIds.imgSelected)).setVisibility(model.getSelected() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on each bind so a recycled row acts on the model it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clicking an already selected item keeps it selected but reports false
                boolean isSelected = false;
                // Single selection: before marking this model, every FlightListTimeSortModel found
                // in getAdapter().getItems() is cleared, and other entries are skipped. Only model flags change
                // here. No row is rebound in this method.
                if (!model.getSelected()) {
                    for (Object datum : getAdapter().getItems()) {
                        FlightListTimeSortModel sort;
                        if (datum instanceof FlightListTimeSortModel) {
                            sort = (FlightListTimeSortModel) datum;
                        } else {
                            sort = null;
                        }
                        if (sort != null) {
                            sort.setSelected(false);
                        }
                    }
                    isSelected = true;
                    model.setSelected(true);
                }
                listener.onSelected(isSelected,model);
            }
        });

    }


    @NonNull
    @Override
    public TimeSortViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_flight_list_sort_time, parent, false);

        // The theme's selectableItemBackground is resolved to a resource id and set as the row
        // background, giving the row the theme's touch feedback; the check icon's blue tint is
        // then set once, as it does not depend on the item.
        TypedValue typedValue = new TypedValue();
        Context context = parent.getContext();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        root.setBackgroundResource(typedValue.resourceId);

        ((ImageView) root.findViewById(ViewIds.imgSelected)).setColorFilter(parent.getContext().getResources().getColor(R.color.blue_299fff));
        return new TimeSortViewHolder(root);
    }


    public static final class TimeSortViewHolder extends RecyclerView.ViewHolder {
        public TimeSortViewHolder (View itemView) {
            super(itemView);
        }
    }
}
