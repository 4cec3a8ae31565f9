/*
 * Binds one settings row per entry: a label and a four-column grid of toggle buttons whose click
 * rules depend on the entry's type. A grid is recognised by its identity key in adapterIds. The
 * first bind of a grid gives it an adapter, a spacing decoration and a click listener. Later binds
 * of the same grid only replace its items. The type is stored as a tag on the grid at every bind
 * and read when a button is clicked, so a reused grid follows its current entry's rules. Clicks
 * change the items' selected flags and refresh only the changed positions.
 */
package com.zenverio.goms.kmg.flight.setting.airline;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.kmg.common.adapter.FlightListSettingBtnAdapter;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlightListSettingDelegate extends ItemViewBinder<ModelFlightListSettingBaseNew, FlightListSettingDelegate.FlightListViewHolder> {
    /**
     * 存取每个列表控件的标识用于适配器的复用
     */
    private List<String> adapterIds = new ArrayList<>();

    /**
     * The key is the view's identity hash in hex, so it depends on the view object, not on its
     * contents or bound data.
     */
    private String viewKey(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }

    /**
     * @param list         按钮数据
     * @param type         当前按钮区域的类型，由于需要特殊处理的需求，不同区域的处理逻辑可能不一样
     */
    private void bindItems(final RecyclerView recyclerView,
                           List<ModelFlightListSettingBtnItem> list, final int type) {
        // A null or empty list hides the grid before any adapter work, so such a grid gets no
        // listener until a later bind brings buttons.
        if (list == null || list.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        recyclerView.setVisibility(View.VISIBLE);

        final String key = viewKey(recyclerView);
        boolean hasInstance = adapterIds.contains(key);
        // The tag is set on every bind, before either branch, so the listener added once below
        // reads the current entry's type.
        recyclerView.setTag(R.id.recycler_view, type);
        // For a known view only the data and type are swapped, so the decoration and listener are
        // not added twice.
        if (hasInstance) {
            // The cast relies on the key being recorded only when this method itself set a
            // MultiTypeAdapter on the view; the adapter's item list is refilled in place and every
            // row redrawn.
            MultiTypeAdapter adapter = (MultiTypeAdapter) recyclerView.getAdapter();
            List<Object> dataList = adapter.getItems();
            dataList.clear();
            dataList.addAll(list);

            adapter.notifyDataSetChanged();
        } else {
            adapterIds.add(key);
            final MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
            // The click listener below keeps reading this list object, while the reuse branch
            // refills the list the adapter returns from getItems.
            final ArrayList itemList = new ArrayList();
            itemList.addAll(list);
            adapter.setItems(itemList);

            // 视图添加
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // The same padding is applied to all four sides, so two neighbouring buttons
                    // end up twice that distance apart.
                    int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = padding;
                    outRect.top = padding;
                    outRect.right = padding;
                    outRect.bottom = padding;
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View itemView, int position) {
                    int itemCount = itemList.size();
                    ModelFlightListSettingBtnItem allDataItem;
                    ModelFlightListSettingBtnItem item;

                    // switch 中执行相关业务逻辑处理：
                    // 说明：因为整个界面结构是一样，但是对于不同区域，所需要的业务逻辑是不一样的。
                    // case 值来自于数据对应的类型值，部分区域是互斥的，部分区域是不可能全空的。
                    switch ((Integer) recyclerView.getTag(R.id.recycler_view)) {
                        // Index 0 acts as 「全选」: selecting it clears every other button, selecting
                        // any other button clears it, and the last selected button cannot be
                        // turned off. Example: [全选 on, A off, B off], tapping A gives [off, on,
                        // off]; tapping A again is ignored because A is the only one on.
                        case 102:
                        case 104:
                        case 111:
                        case 113:
                            // 这些区域都需要检测「全选」选项
                            allDataItem = (ModelFlightListSettingBtnItem) itemList.get(0);
                            // 点击「全选」时：检测当前「全选」是否已经选中再进行处理
                            if (position == 0) {
                                // 检测全选是否被选择
                                if (allDataItem.isSelected()) {
                                    //仅默认项被选中时，不能取消
                                    if (isOnlyDefaultSelected(itemList)) {
                                        // Nothing besides index 0 is on, so turning it off would
                                        // leave the row empty.
                                        return;
                                    }
                                    //当选中的不是默认选项时，可以点击
                                    allDataItem.setSelected(false);
                                    adapter.notifyItemChanged(0);
                                } else {
                                    // 处于未全选状态，此时改为全选时，需要清除其它选项
                                    allDataItem.setSelected(true);
                                    adapter.notifyItemChanged(0);

                                    // Starts at 1 so index 0 keeps the selection just set.
                                    for (int i = 1; i < itemCount; i++) {
                                        item = (ModelFlightListSettingBtnItem) itemList.get(i);
                                        if (item.isSelected()) {
                                            item.setSelected(false);
                                            adapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            } else {
                                item = (ModelFlightListSettingBtnItem) itemList.get(position);
                                if (item.isSelected()) {
                                    //当前点击的是被选中状态，若为唯一被选项则不能取消
                                    if (canDeselectItem(itemList, position)) {
                                        // canDeselectItem returns true when no other item, index 0
                                        // included, is on, and here true means the tap is dropped.
                                        return;
                                    }

                                    // 将当前项置为未选择状态
                                    item.setSelected(false);
                                } else {
                                    // 因为点击的是其它选项，所以「全选」需要更改为未选中状态
                                    if (allDataItem.isSelected()) {
                                        allDataItem.setSelected(false);
                                        adapter.notifyItemChanged(0);
                                    }
                                    // 将当前项置为选中状态
                                    item.setSelected(true);
                                }
                                adapter.notifyItemChanged(position);
                            }
                            break;
                        // At most one selection: the tapped button toggles, then every other
                        // selected button is cleared. Example: [A on, B off], tapping B gives [A
                        // off, B on]; tapping B again is ignored since B is the sole selection.
                        case 108:
                        case 115: {
                            //单选状态
                            item = (ModelFlightListSettingBtnItem) itemList.get(position);
                            if (item.isSelected()){
                                if (canDeselectItem(itemList, position)) {
                                    return;
                                }
                            }

                            item.setSelected(!item.isSelected());
                            adapter.notifyItemChanged(position);

                            //确保只存在一个数据为true
                            for (int i = 0; i < itemCount; i ++){
                                ModelFlightListSettingBtnItem mitem = (ModelFlightListSettingBtnItem) itemList.get(i);
                                if (mitem.isSelected() && i != position){
                                    mitem.setSelected(false);
                                    adapter.notifyItemChanged(i);
                                }
                            }

                        }break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Returns true only when no item other than position is selected, which includes a one-item
     * list; callers read true as ignore this click. Example: [on, off, on] with position 2 finds
     * index 0 on and returns false, so index 2 may be turned off.
     */
    private boolean canDeselectItem(ArrayList itemList, int position) {
        int length = itemList.size();
        int i = 0;
        for (; i < length; i ++){
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) itemList.get(i);
            if (i != position && item.isSelected()){
                return false;
            }
        }
        return true;
    }


    /**
     * 检查数组中除了默认之外是否都未被选中，只要检查序号1 - length-1中是否都未被选择即可
     */

    private boolean isOnlyDefaultSelected(ArrayList itemList) {
        // Index 0 is never read. Example: size 4 with indices 1 to 3 off counts 3, equal to 4 - 1,
        // so true; a one-item list gives 0 == 0, true; an empty list gives 0 == -1, false.
        int length = itemList.size();
        int unselectedCount = 0;
        for (int i = 1; i < length; i ++){
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) itemList.get(i);
            if (!item.isSelected()){
                unselectedCount ++;
            }
        }
        return unselectedCount == length - 1;

    }

    @Override
    public void onBindViewHolder(FlightListViewHolder holder, ModelFlightListSettingBaseNew entity) {
        holder.labelView.setText(entity.getLabel());
        // bindItems decides whether this holder's grid gets a new adapter or has its existing one
        // refilled.
        bindItems(holder.itemsRecycler, entity.getList(), entity.getType());
    }

    @Override
    public FlightListViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_flight_list_setting_new, parent, false);
        return new FlightListViewHolder(itemView);
    }

    /**
     * Finds the row's label and button grid once per inflated row.
     */
    static class FlightListViewHolder extends RecyclerView.ViewHolder {

        private TextView     labelView;
        private RecyclerView itemsRecycler;

        FlightListViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            itemsRecycler = itemView.findViewById(R.id.recycler_view);
        }
    }
}
