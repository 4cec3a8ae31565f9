/*
 * Renders each time-departure setting as a labelled row that holds its own nested four-column grid
 * of selectable buttons. When a row is bound, bindRecycler either builds a new adapter, layout
 * manager, margin decoration and click listener for that nested RecyclerView, or, if that
 * RecyclerView instance has been set up before, only swaps its items. The click handler lets at
 * most two buttons per grid be selected.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeDeparture;

import java.util.ArrayList;
import java.util.List;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class FlightListSettingTimeAdapter extends ItemViewBinder<ModelFlightListSettingTimeDeparture, FlightListSettingTimeAdapter.TimeViewHolder> {

    //保存每个 adapter 的 key, RecyclerView 的 zItem 是复用的
    private List<String> adapterKeys = new ArrayList<>();


    @Override
    public void onBindViewHolder(TimeViewHolder holder, ModelFlightListSettingTimeDeparture item) {
        holder.label.setText(item.getLabel());
        // A null or empty button list hides the nested grid; otherwise it is filled.
        bindRecycler(holder.recyclerView, item.getList());
    }

    @Override
    public TimeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting, parent, false);
        return new TimeViewHolder(view);
    }

    private int countSelected(ArrayList<ModelFlightListSettingBtnItem> items) {
        int count = 0;
        for (ModelFlightListSettingBtnItem item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private String viewKey(View view) {
        // Keys a view by its identity hash, not by equals, so two views count as different even
        // when their contents match.
        return Integer.toHexString(System.identityHashCode(view));
    }

    private void bindRecycler(final RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> list) {
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            String key = viewKey(recyclerView);
            // Reuse path: the adapter, decoration and listener already exist, so the item list is
            // refilled in place. MultiTypeAdapter returns the list passed to setItems, so this is
            // the same list the click listener reads as copy.
            if (adapterKeys.contains(key)) {
                MultiTypeAdapter rvAdapter = (MultiTypeAdapter) recyclerView.getAdapter();
                List<Object> items = rvAdapter.getItems();
                items.clear();
                items.addAll(list);
                rvAdapter.notifyDataSetChanged();
                return;
            }

            adapterKeys.add(key);

            final MultiTypeAdapter rvAdapter = new MultiTypeAdapter();
            rvAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
            // Copies the button list so the adapter's items can later be cleared and refilled
            // without altering the caller's list.
            final ArrayList copy = new ArrayList<>();
            copy.addAll(list);
            rvAdapter.setItems(copy);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(rvAdapter);
            // Puts the d5 margin on all four sides of every cell, so neighbouring buttons end up
            // two margins apart.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    //四个角设置 margin
                    int margin = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = margin;
                    outRect.top = margin;
                    outRect.right = margin;
                    outRect.bottom = margin;
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) copy.get(position);
                    //点击时选中两个时处理逻辑
                    boolean selected = !item.isSelected();
                    // At most two buttons may be selected. With A and B selected, a click on C
                    // returns with nothing changed, and a click on A clears it. Below two
                    // selected, a click simply toggles the item.
                    if (countSelected(copy) == 2) {
                        if (item.isSelected()) {
                            selected = false;
                        } else {
                            return;
                        }
                    }
                    item.setSelected(selected);
                    // Only the clicked cell is redrawn; the selection count comes from the model
                    // list, not from the views.
                    rvAdapter.notifyItemChanged(position);
                }
            });
        }
    }


    //===================  ViewHolder ===================
    static class TimeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are looked up once in the constructor and reused for every item bound to this
         * holder.
         */
        private TextView label;
        private RecyclerView recyclerView;

        TimeViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
