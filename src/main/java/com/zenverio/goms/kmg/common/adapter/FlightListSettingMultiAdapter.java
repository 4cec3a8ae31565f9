/*
 * Binds each flight list setting group: a label plus a four-column grid of toggle buttons. The
 * grid's adapter, layout manager, decoration and click listener are set up only the first time a
 * given RecyclerView instance is bound; the instance is recognised by a key kept in
 * registeredViews. Later binds of the same view refill that adapter's list in place. Inside a
 * grid, item 0 acts as a select-all switch that the other items keep in step with through
 * allOthersSelected.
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
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;

import java.util.ArrayList;
import java.util.List;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class FlightListSettingMultiAdapter extends ItemViewBinder<ModelFlightListSettingMulti, FlightListSettingMultiAdapter.SettingViewHolder> {

    // Identity keys of the button lists that already have an adapter set up
    private List<String> registeredViews = new ArrayList<>();

    /**
     * The key is the view's identity hash in hex, so it follows the RecyclerView object itself,
     * not its contents or equals.
     */
    private String identityHex(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }

    @Override
    public void onBindViewHolder(final SettingViewHolder holder, final ModelFlightListSettingMulti item) {
        holder.labelView.setText(item.getLabel());
        bindButtons(holder.buttonsView, item.getList());
    }

    private void bindButtons(final RecyclerView recyclerView, final List<ModelFlightListSettingBtnItem> list) {
        // A null or empty list only hides the grid; any adapter set up earlier stays on the view
        // unchanged.
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        String viewHex = identityHex(recyclerView);
        // The holder was recycled and its grid already set up, so the existing adapter's list is
        // cleared and refilled in place rather than replaced, keeping the list object the adapter
        // was given.
        if (registeredViews.contains(viewHex)) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
            List<Object> objList = adapter.getItems();
            objList.clear();
            objList.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // The key is recorded before setup, so a later bind of this view takes the refill
            // branch instead of stacking another decoration and touch listener.
            registeredViews.add(viewHex);
            final MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
            // A separate list object holding the same item models; the click listener below reads
            // and toggles items through it, so toggling changes the bound models.
            final ArrayList selectedList = new ArrayList();
            selectedList.addAll(list);
            adapter.setItems(selectedList);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every side of each cell gets d5, so two neighbouring cells end up two d5
                    // apart.
                    int space = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = space;
                    outRect.top = space;
                    outRect.right = space;
                    outRect.bottom = space;
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    // Item 0 selects or clears all; other items toggle themselves and keep item 0 in sync
                    ModelFlightListSettingBtnItem model = (ModelFlightListSettingBtnItem) selectedList.get(0);
                    // With items [All, A, B], tapping All while it is selected clears all three;
                    // tapping it while unselected selects all three.
                    if (model.isSelected() && position == 0) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) selectedList.get(i);
                            item.setSelected(false);
                            adapter.notifyItemChanged(i);
                        }
                    } else if (!model.isSelected() && position == 0) {
                        for (int i = 0; i < selectedList.size(); i++) {
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) selectedList.get(i);
                            item.setSelected(true);
                            adapter.notifyItemChanged(i);
                        }
                    } else {
                        // Any other item flips itself, then item 0 follows the rest. Example: from
                        // [All off, A on, B off], tapping B gives B on, and since A and B are now
                        // both on, All turns on.
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) selectedList.get(position);
                        item.setSelected(!item.isSelected());
                        adapter.notifyItemChanged(position);
                        boolean isAllOtherSelected = allOthersSelected(selectedList);
                        if (isAllOtherSelected) {
                            model.setSelected(true);
                        } else {
                            model.setSelected(false);
                        }
                        adapter.notifyItemChanged(0);
                    }
                }
            });
        }
    }

    /**
     * Counts selected items from index 1 on and compares the count with size minus one. For a
     * one-item list the loop never runs and 0 equals 0, giving true.
     */
    private boolean allOthersSelected(ArrayList selectedList) {
        int count = 0;
        for (int i = 1; i < selectedList.size(); i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) selectedList.get(i);
            if (item.isSelected()) {
                count++;
            }
        }
        return count == selectedList.size() - 1;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_flight_list_setting, viewGroup, false);
        return new SettingViewHolder(view);
    }

    /**
     * Holds the label and the nested button grid found once at creation.
     */
    static class SettingViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private RecyclerView buttonsView;

        SettingViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            buttonsView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
