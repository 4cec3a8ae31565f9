/*
 * Binds one settings row of a multi-type list: a label and a four-column grid of selectable
 * buttons. onCreateViewHolder inflates the row, and onBindViewHolder sets the label and passes the
 * row's button list to bindButtons. The first bind of a given inner RecyclerView gives it an
 * adapter, grid layout, spacing and click handling, and records its identity key in
 * boundRecyclerKeys. Later binds of that same view only swap the adapter's items. A tap selects
 * the tapped button and clears button 1 when button 0 is tapped, or button 0 otherwise.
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
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.ArrayList;
import java.util.List;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

/**
 * Filename:     AutoRefreshSettingDelegate.java
 * Description:  自动刷新设置
 */
public class AutoRefreshSettingDelegate extends
        ItemViewBinder<ModelFlightListSettingAutoRefresh, AutoRefreshSettingDelegate.AutoRefreshViewHolder> {

    static class AutoRefreshViewHolder extends RecyclerView.ViewHolder {

        // 标签
        private TextView labelView;
        // 按钮区域
        private RecyclerView buttonsRecyclerView;

        AutoRefreshViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            buttonsRecyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }


    /**
     * Identity keys of inner RecyclerViews that are already set up; entries are only added, and
     * one list serves every row this binder binds.
     */
    private List<String> boundRecyclerKeys = new ArrayList<>();

    /**
     * Uses the identity hash, not equals or hashCode, so the key follows the exact view instance
     * that a recycled holder brings back.
     */
    private String identityKey(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }

    private void bindButtons(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> list) {
        // Null or empty input hides the grid and returns before any setup, so that view gets no
        // adapter on this pass.
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        String identityKey = identityKey(recyclerView);
        // Setup runs once per view because RecyclerView keeps every decoration and touch listener
        // added to it, so repeating it on each rebind would pile them up.
        if (boundRecyclerKeys.contains(identityKey)) {
            // 更新回去
            MultiTypeAdapter recyclerAdapter = (MultiTypeAdapter) recyclerView.getAdapter();
            // The cast holds because only views that went through the branch below, which installs
            // a MultiTypeAdapter, reach this point.
            List<Object> adapterItems = recyclerAdapter.getItems();

            // 先清空, 然后更新
            adapterItems.clear();
            adapterItems.addAll(list);
            // A full refresh is used because the new list can differ from the old one in both
            // length and content.
            recyclerAdapter.notifyDataSetChanged();
        } else {
            // 加入缓存
            boundRecyclerKeys.add(identityKey);

            final MultiTypeAdapter buttonAdapter = new MultiTypeAdapter();
            buttonAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());

            // The click handler reads and changes selection on these same objects by position.
            final ArrayList<ModelFlightListSettingBtnItem> buttonItems = new ArrayList<>();
            buttonItems.addAll(list);
            buttonAdapter.setItems(buttonItems);

            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(buttonAdapter);

            // 网格的间隙
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The d5 size goes on all four sides, so adjacent buttons sit twice d5 apart
                    // and the outer ones keep d5 from the edge.
                    int left = recyclerView.getContext().getResources().getDimensionPixelSize(
                            R.dimen.d5);
                    outRect.left = left;
                    outRect.top = left;
                    outRect.right = left;
                    outRect.bottom = left;
                }
            });

            // item 点击监听
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    // Items 0 and 1 are read by index, so the grid needs at least two buttons.
                    ModelFlightListSettingBtnItem btnItem = buttonItems.get(position);
                    // Tap at 0: button 1 is cleared and button 0 set. Tap at 2: button 0 is
                    // cleared and button 2 set, and button 1 keeps its state.
                    if (position == 0) {
                        buttonItems.get(1).setSelected(false);
                        btnItem.setSelected(true);
                        buttonAdapter.notifyItemChanged(1);
                    } else {
                        buttonItems.get(0).setSelected(false);
                        btnItem.setSelected(true);
                        buttonAdapter.notifyItemChanged(0);
                    }
                    buttonAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(AutoRefreshViewHolder holder,
            ModelFlightListSettingAutoRefresh item) {
        holder.labelView.setText(item.getLabel());

        // flight item btn
        bindButtons(holder.buttonsRecyclerView, item.getList());
    }

    @Override
    public AutoRefreshViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The same row layout is used by FlightArrivalDisplayDelegate, so both holders look up
        // tv_label and recycler_view.
        View view = inflater.inflate(R.layout.item_flight_list_setting, parent, false);
        return new AutoRefreshViewHolder(view);
    }
}
