/*
 * Binds settings rows that each hold a four-column grid of chosen button items. At most eight
 * items are visible, and a more button appears when the full list is longer. Tapping the "all"
 * chip toggles it or collapses the list to that chip alone. Tapping any other chip reports its
 * label to the subclass, removes it, and backfills the window from the hidden items. One nested
 * MultiTypeAdapter and one selectedItems list are created on the first bind and shared by every
 * row. items, position and context track the row bound most recently. The include and exclude
 * buttons write their choice straight back to the row's model.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingDelete;
import com.zenverio.goms.kmg.util.FlightListSettings;

import java.util.ArrayList;
import java.util.List;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public abstract class BaseFlightListSettingAdapter<T> extends ItemViewBinder<T, BaseFlightListSettingAdapter.BaseFlightListSettingHolder> {

    /**
     * Eight fills two rows of the four-column grid that setupRecycler installs.
     */
    private final int maxVisibleCount = 8;

    /**
     * The nested adapter and selectedItems are created once and shared by every bound row. items,
     * position and context point at the row bound last.
     */
    protected MultiTypeAdapter adapter;

    protected Context context;

    protected List<ModelFlightListSettingBtnItem> items;

    /**
     * Visible window holding the first maxVisibleCount entries of items, in the same order, so a
     * grid index is also an index into items. It is a raw list and the nested adapter holds this
     * same reference.
     */
    protected ArrayList selectedItems;

    protected RecyclerItemClickListener itemClickListener;

    protected RecyclerView.ItemDecoration itemDecoration;

    /**
     * Index of the outer row, taken from the model. removeItem uses it to redraw that row once the
     * list shrinks to the cap.
     */
    private int position;

    static class BaseFlightListSettingHolder extends RecyclerView.ViewHolder {

        public TextView label, detailBtn, includeBtn, excludeBtn;

        public LinearLayout includeLayout;

        public ImageView moreBtn;

        public RecyclerView recyclerView;

        public View bottomLine;

        public RecyclerItemClickListener itemClickListener;

        BaseFlightListSettingHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            detailBtn = itemView.findViewById(R.id.btn_detail);
            includeLayout = itemView.findViewById(R.id.layout_include);
            includeBtn = itemView.findViewById(R.id.btn_include);
            excludeBtn = itemView.findViewById(R.id.btn_exclude);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            moreBtn = itemView.findViewById(R.id.btn_more);
            bottomLine = itemView.findViewById(R.id.line_bottom);
        }
    }

    /**
     * Example: 9 items show the button, while 8 items or a null list hide it.
     */
    private void updateMoreButton(ImageView moreBtn) {
        if (items != null && items.size() > maxVisibleCount) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
    }

    /**
     * position comes from the nested grid and indexes selectedItems. If the "all" chip is now
     * deselected, or it is the only chip, only chip 0 is redrawn. If it is now selected among
     * other chips, both lists shrink to just that chip, and onSelectionChanged runs before and
     * after the shrink. Any other chip goes to onItemLabelClicked and is then removed.
     */
    private void onItemClicked(View view, int position) {
        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) selectedItems.get(position);

        if (item.getLabel().equals(FlightListSettings.allLabel)) {
            item.setSelected(!item.isSelected());

            if (!item.isSelected() || selectedItems.size() <= 1) {
                adapter.notifyItemChanged(0);
            } else {
                onSelectionChanged();
                selectedItems.clear();
                items.clear();
                selectedItems.add(item);
                items.add(item);
                adapter.notifyDataSetChanged();
                onSelectionChanged();
            }
        } else {
            onItemLabelClicked(item.getLabel());
            removeItem(position);
        }
    }

    /**
     * Hook that subclasses override to react when the selection changes. The default does nothing.
     */
    protected void onSelectionChanged() {
    }

    /**
     * Appends without clearing, so callers must empty selectedItems first. Example: 11 items copy
     * indices 0 to 7, and 5 items copy all five.
     */
    private void fillVisibleItems() {
        if (items.size() > maxVisibleCount) {
            for (int i = 0; i < maxVisibleCount; ++i) {
                selectedItems.add(items.get(i));
            }
        } else {
            selectedItems.addAll(items);
        }
    }

    /**
     * The decoration is created once and reused. On later calls it is removed before being added
     * again, so repeated binds to the same recycler do not stack the d5 padding on each side.
     */
    protected void setupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int size = context.getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = outRect.top = outRect.right = outRect.bottom = size;
                }
            };
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * t is cast to ModelFlightListSettingDelete, so every item this binder is registered for must
     * be that type at runtime. The include listeners capture this row's model and holder, and they
     * are replaced on each bind.
     */
    public void bind(BaseFlightListSettingHolder holder, T t) {
        ModelFlightListSettingDelete modelFlightListSettingDelete = (ModelFlightListSettingDelete) t;

        context = holder.itemView.getContext();
        holder.label.setText(modelFlightListSettingDelete.getLabel());
        items = modelFlightListSettingDelete.getList();
        position = modelFlightListSettingDelete.getPosition();
        holder.detailBtn.setText(modelFlightListSettingDelete.getBtnText());

        if (modelFlightListSettingDelete.isShowInclude()) {
            holder.includeLayout.setVisibility(View.VISIBLE);
            holder.includeBtn.setSelected(modelFlightListSettingDelete.isInclude());
            holder.excludeBtn.setSelected(!modelFlightListSettingDelete.isInclude());

            holder.includeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.includeBtn.setSelected(true);
                    holder.excludeBtn.setSelected(false);

                    modelFlightListSettingDelete.setInclude(true);
                }
            });

            holder.excludeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.includeBtn.setSelected(false);
                    holder.excludeBtn.setSelected(true);

                    modelFlightListSettingDelete.setInclude(false);
                }
            });
        } else {
            holder.includeLayout.setVisibility(View.GONE);
        }

        // 最后一项显示底部分割线
        if (holder.getLayoutPosition() == getAdapter().getItemCount() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // On the first bind the nested adapter receives the selectedItems list itself. Later binds
        // clear and refill that same list, then call notifyDataSetChanged so the grid shows the
        // new row's items.
        if (adapter == null) {
            adapter = new MultiTypeAdapter();
            selectedItems = new ArrayList();

            fillVisibleItems();

            // register the button binder and set the visible items
            adapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());

            adapter.setItems(selectedItems);
        } else {
            selectedItems.clear();

            fillVisibleItems();

            adapter.notifyDataSetChanged();
        }

        updateMoreButton(holder.moreBtn);

        // Created on every bind so it refers to this holder.
        if (holder.itemClickListener != null) {
            // Dropping the listener left over from an earlier bind keeps one touch listener per
            // grid, so a single tap is not handled twice.
            holder.recyclerView.removeOnItemTouchListener(holder.itemClickListener);
        }
        itemClickListener = new RecyclerItemClickListener(context) {

            @Override
            protected void onItemClick(View view, int position) {
                onItemClicked(view, position);
                // A click can remove a chip or collapse the list, so the more button is checked
                // again against the new size.
                updateMoreButton(holder.moreBtn);
            }
        };
        holder.itemClickListener = itemClickListener;

        holder.recyclerView.addOnItemTouchListener(itemClickListener);
        // Every row's grid is given the same adapter instance, so all rows show the window of the
        // row bound last.
        holder.recyclerView.setAdapter(adapter);
        setupRecycler(holder.recyclerView);
    }

    /**
     * Over the cap, the item is removed from both lists at the same index. The item that moves
     * into items[7] is then appended to the window. Example: with 10 items, removing index 2
     * leaves 9, and the old items[8] becomes the eighth visible chip. At the cap or below, the
     * item is removed. If one chip is left, it is forced selected and onSelectionChanged runs.
     */
    protected void removeItem(int position) {
        if (items.size() > maxVisibleCount) {
            selectedItems.remove(position);
            items.remove(position);
            adapter.notifyItemRemoved(position);

            selectedItems.add(items.get(maxVisibleCount - 1));
            adapter.notifyItemInserted(maxVisibleCount - 1);

            // 数量不再超出maxVisibleCount时刷新该item
            if (items.size() == maxVisibleCount) {
                getAdapter().notifyItemChanged(this.position);
            }
        } else {
            selectedItems.remove(position);
            items.remove(position);
            adapter.notifyItemRemoved(position);

            if (selectedItems.size() == 1) {
                ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) selectedItems.get(0);
                item.setSelected(true);
                adapter.notifyItemChanged(0);
                onSelectionChanged();
            }
        }
    }

    /**
     * Hook that receives the label of a tapped chip other than "all", before that chip is removed.
     * The default does nothing.
     */
    protected void onItemLabelClicked(String label) {
    }


    @Override
    public BaseFlightListSettingHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_flight_list_setting_delete_enable, parent, false);
        return new BaseFlightListSettingHolder(view);
    }
}
