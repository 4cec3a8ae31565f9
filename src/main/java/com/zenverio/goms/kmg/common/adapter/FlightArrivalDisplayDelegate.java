/*
 * Binds the arrival display setting row: a label plus a four-column grid of buttons in which the
 * first two act as a pair. It follows the same flow as AutoRefreshSettingDelegate.
 * onBindViewHolder sets the label and calls bindButtons, which sets up a given inner RecyclerView
 * once, records its identity key in boundRecyclerKeys, and on later binds only replaces the
 * adapter's items. Taps on either of the first two buttons change selection on the list captured
 * at setup, then every cell is redrawn.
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
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingArrivalDisplay;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.ArrayList;
import java.util.List;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class FlightArrivalDisplayDelegate extends
        ItemViewBinder<ModelFlightListSettingArrivalDisplay, FlightArrivalDisplayDelegate.ArrivalDisplayViewHolder> {


    static class ArrivalDisplayViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private RecyclerView buttonsRecyclerView;

        ArrivalDisplayViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            buttonsRecyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

    private List<String> boundRecyclerKeys = new ArrayList<>();

    private String identityKey(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }

    private void bindButtons(RecyclerView recyclerView, List<ModelFlightListSettingBtnItem> list) {
        // Null or empty input hides the grid and returns before any setup.
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        String identityKey = identityKey(recyclerView);
        // A view already seen only gets new items, because re-adding the decoration and touch
        // listener would stack them on the same RecyclerView.
        if (boundRecyclerKeys.contains(identityKey)) {
            // 更新回去
            MultiTypeAdapter recyclerAdapter = (MultiTypeAdapter) recyclerView.getAdapter();
            // The cast relies on the else branch having set a MultiTypeAdapter on this view
            // earlier.
            List<Object> adapterItems = recyclerAdapter.getItems();

            // 先清空, 然后更新
            adapterItems.clear();
            adapterItems.addAll(list);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            // 加入缓存
            boundRecyclerKeys.add(identityKey);

            final MultiTypeAdapter buttonAdapter = new MultiTypeAdapter();
            buttonAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());

            // The click handler reads and changes this list by position.
            final ArrayList<ModelFlightListSettingBtnItem> buttonItems = new ArrayList<>();
            buttonItems.addAll(list);
            buttonAdapter.setItems(buttonItems);

            // Four buttons per row.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(buttonAdapter);

            // 网格的间隙
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Putting d5 on every side places adjacent buttons twice d5 apart.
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
                    // The target state is the opposite of the tapped button's current state.
                    boolean isSelected = !buttonItems.get(position).isSelected();
                    ModelFlightListSettingBtnItem item1 = buttonItems.get(0);
                    ModelFlightListSettingBtnItem item2 = buttonItems.get(1);
                    // Tap 0 with button 0 on and button 1 off: isSelected is false, so button 0
                    // turns off and button 1 on. Tap 1 in that new state: isSelected is false
                    // again, so button 1 turns off and button 0 on. Each tap on either button
                    // swaps the pair.
                    if (position == 0) {
                        item1.setSelected(isSelected);
                        item2.setSelected(isSelected != true);
                    } else {
                        item1.setSelected(isSelected != true);
                        item2.setSelected(isSelected);
                    }

                    // All cells are redrawn because a single tap can change both of the first two.
                    for (int i = 0; i < buttonItems.size(); i++) {
                        buttonAdapter.notifyItemChanged(i);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ArrivalDisplayViewHolder holder,
            ModelFlightListSettingArrivalDisplay item) {
        holder.labelView.setText(item.getLabel());

        // flight item btn
        bindButtons(holder.buttonsRecyclerView, item.getList());
    }

    @Override
    public ArrivalDisplayViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting, parent, false);
        return new ArrivalDisplayViewHolder(view);
    }
}
