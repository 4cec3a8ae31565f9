/*
 * Binds the parking-zone filter setting as one row containing two four-column grids. The first
 * grid holds zone buttons, with the entry at position 0 acting as the select-all button; the
 * second previews child zones selected under unselected parents. Each bind rebuilds the zone and
 * preview lists from the bound model through collectSelectedParking, refreshes both nested
 * MultiType adapters from those lists, and attaches touch listeners. Tapping a zone toggles it
 * together with its children and keeps the select-all button in step; tapping a preview item
 * deselects that child. All list, adapter and listener fields live on the binder and describe the
 * most recently bound model.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.kmg.activity.FlightListParkingSettingActivity;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;

import java.util.ArrayList;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

/**
 * 机位分区规则选择
 */

public class ParkingSettingAdapter extends ItemViewBinder<ModelFlightListSettingParking, ParkingSettingAdapter.ParkingViewHolder> {

    /**
     * Top-level zones copied from the model; this is also the source that allButtonList is
     * refilled from.
     */
    private ArrayList parkingList = new ArrayList();
    private MultiTypeAdapter selectedAdapter = null;
    /**
     * Preview items currently shown, at most maxVisibleCount. It backs selectedAdapter and is
     * cleared and refilled in place, so the adapter keeps the same list object.
     */
    private ArrayList selectedList = new ArrayList();
    /**
     * Every child zone selected under an unselected parent, which can exceed the preview;
     * selectedList holds its first entries in the same order.
     */
    private ArrayList<SettingParkingModel> selectedItems = new ArrayList<>();
    private RecyclerView.ItemDecoration itemDecoration;
    private MultiTypeAdapter allButtonAdapter = null;
    private ArrayList allButtonList = new ArrayList();
    private RecyclerItemClickListener allButtonTouchListener;
    private RecyclerItemClickListener selectedItemTouchListener;

    private ModelFlightListSettingParking parkingModel;
    /**
     * Eight previews fill two rows of the four-column grid; beyond that count the more button
     * appears.
     */
    private final int maxVisibleCount = 8;

    private void bindRemoveHandler(RecyclerView rvPreviewPicture) {
        if (selectedItemTouchListener == null) {
            selectedItemTouchListener = new RecyclerItemClickListener(rvPreviewPicture.getContext()) {
                @Override
                protected void onItemClick(View view, int position) {
                    // Example: with 10 selected children and 8 shown, removing position 2 leaves 9
                    // and 7, so selectedItems[7] is appended to bring the preview back to 8, and
                    // since 9 is not 8 nothing else refreshes. With 9 children, the same tap
                    // leaves 8 and 8, so the whole row is rebound and the more button hides.
                    selectedItems.get(position).setSelected(false);
                    // The same index is valid in both lists because the preview is always the head
                    // of selectedItems.
                    selectedList.remove(position);
                    selectedItems.remove(position);
                    // When the preview becomes empty, the row is rebound instead, which hides the
                    // preview label and grid.
                    if (selectedList.size() > 0) {
                        selectedAdapter.notifyItemRemoved(position);
                        if (selectedItems.size() <= selectedList.size())
                            return;
                        selectedList.add(selectedItems.get(selectedList.size()));
                        selectedAdapter.notifyItemInserted(selectedList.size() - 1);
                        if (selectedItems.size() != maxVisibleCount)
                            return;
                    }
                    //更新全部状态
                    ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parkingModel.getPosition());

                }
            };
        } else {
            // The listener is built once; removing it before adding keeps a rebound grid from
            // holding it twice and running each removal twice.
            rvPreviewPicture.removeOnItemTouchListener(selectedItemTouchListener);
        }
        rvPreviewPicture.addOnItemTouchListener(selectedItemTouchListener);
    }

    /**
     * Copies the head of selectedItems into the preview: the first eight when there are more than
     * eight, otherwise all of them.
     */
    private void fillSelectedPreview() {
        if (selectedItems.size() > maxVisibleCount) {
            for (int i = 0; i < maxVisibleCount; i++)
                selectedList.add(selectedItems.get(i));
        } else
            selectedList.addAll(selectedItems);
    }

    static class ParkingViewHolder extends RecyclerView.ViewHolder {

        public ImageView moreButton;
        private TextView detailButton;
        private RecyclerView recyclerView1;
        private TextView label2;
        private RecyclerView recyclerView2;

        ParkingViewHolder(View itemView) {
            super(itemView);
            detailButton = itemView.findViewById(R.id.btn_detail);
            recyclerView1 = itemView.findViewById(R.id.recycler_view_1);
            label2 = itemView.findViewById(R.id.tv_label_2);
            recyclerView2 = itemView.findViewById(R.id.recycler_view_2);
            GridLayoutManager layoutManager1 = new GridLayoutManager(itemView.getContext(), 4);
            GridLayoutManager layoutManager2 = new GridLayoutManager(itemView.getContext(), 4);
            recyclerView1.setLayoutManager(layoutManager1);
            recyclerView2.setLayoutManager(layoutManager2);
            
            moreButton = itemView.findViewById(R.id.btn_more);
        }
    }

    @Override
    public ParkingViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_flight_list_parking_setting, viewGroup, false);
        return new ParkingViewHolder(view);
    }

    //选中的机位分区
    private void collectSelectedParking() {
        // With no zone list the earlier lists are left untouched, so the bind shows whatever the
        // previous model produced.
        if (parkingModel.getParkingList() == null) return;
        parkingList.clear();
        selectedItems.clear();
        if (selectedList != null)
            selectedList.clear();

        // The loop variable shadows the parkingModel field, so inside the loop it is the current
        // zone, not the bound row model.
        for (SettingParkingModel parkingModel : parkingModel.getParkingList()) {
            parkingList.add(parkingModel);

            //判断分区是否被选中,判断子分区的选中情况
            if (!parkingModel.isSelected()) { //未被选中
                if (parkingModel.getChildrenParking() != null && parkingModel.getChildrenParking().size() > 0) {  //存在子分区被选中的情况
                    for (SettingParkingModel childParking : parkingModel.getChildrenParking()) {
                        if (childParking.isSelected())
                            selectedItems.add(childParking);
                    }
                }
            }
        }
    }


    /**
     * Cascades the state to direct children only; deeper levels are not touched here.
     */
    private void setParkingSelected(SettingParkingModel parkingModel, boolean selected) {

        parkingModel.setSelected(selected);
        //同步选中子停机位分区
        if (parkingModel.getChildrenParking() != null)
            for (SettingParkingModel childModel : parkingModel.getChildrenParking()) {
                childModel.setSelected(selected);
            }
    }

    //判断除全部按钮外的item是否都被选中
    private boolean isAllSelected(ArrayList parkingList) {
        for (SettingParkingModel parkingModel : (ArrayList<SettingParkingModel>) parkingList) {
            if (!parkingModel.getAllButton() && !parkingModel.isSelected())
                return false;
        }
        return true;
    }


    private RecyclerItemClickListener createAllButtonListener(final Context context) {
        return new RecyclerItemClickListener(context) {
            @Override
            protected void onItemClick(View view, int position) {
                final SettingParkingModel selectedParking = (SettingParkingModel) allButtonList.get(position);
                // For position 0 this is the flipped state of the all button itself.
                final boolean selected = !selectedParking.isSelected();  //点击后的选中状态
                if (position == 0) { //全部按钮

                    //同步全部分区被选行为
                    for (SettingParkingModel parkingModel : parkingModel.getParkingList()) {
                        setParkingSelected(parkingModel, selected);
                    }
                    allButtonAdapter.notifyDataSetChanged();

                    //预览item
                    if (selectedItems.isEmpty()) {
                        return;
                    }
                    selectedItems.clear();
                    ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parkingModel.getPosition());
                } else {
                    SettingParkingModel allButton = (SettingParkingModel) allButtonList.get(0);

                    setParkingSelected(selectedParking, selected);
                    allButtonAdapter.notifyItemChanged(position);
                    //存在不为全选中的按钮
                    if (!isAllSelected(allButtonList)) {
                        boolean allSelected = allButton.isSelected();  //是否是全选中前的状态
                        allButton.setSelected(false);

                        // A non-empty preview means rebinding the whole row, which also redraws
                        // both grids; otherwise only the changed buttons are refreshed.
                        if (!selectedList.isEmpty()) {
                            ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parkingModel.getPosition());
                        } else {
                            if (allSelected)
                                allButtonAdapter.notifyItemChanged(0);
                            allButtonAdapter.notifyItemChanged(position);
                        }
                    } else { //全选中
                        // Reaching this branch means the last unselected zone was just selected,
                        // so the all button turns on and no child can remain in the preview.
                        allButton.setSelected(true);
                        allButtonAdapter.notifyItemChanged(0);

                        //预览item
                        if (selectedItems.isEmpty())
                            return;
                        selectedItems.clear();
                        ParkingSettingAdapter.this.getAdapter().notifyItemChanged(parkingModel.getPosition());
                    }
                }
            }
        };
    }


    @Override
    public void onBindViewHolder(final ParkingViewHolder viewHolder, final ModelFlightListSettingParking o) {
        final Context context = viewHolder.itemView.getContext();
        // The listeners are created once and read this field when tapped, so they always act on
        // the latest bound model.
        this.parkingModel = o;

        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlightListParkingSettingActivity.Companion.start((Activity) context, 111, o.getParkingList());
            }
        });
        //预览子机位分区select
        collectSelectedParking();
        if (selectedItems.isEmpty()) {
            viewHolder.label2.setVisibility(View.GONE);
            viewHolder.recyclerView2.setVisibility(View.GONE);
        } else {
            viewHolder.label2.setVisibility(View.VISIBLE);
            viewHolder.recyclerView2.setVisibility(View.VISIBLE);
            // The nested adapter is created once and keeps selectedList as its item list, so later
            // binds refill that list in place and then notify.
            if (selectedAdapter == null) {
                selectedAdapter = new MultiTypeAdapter();
                selectedAdapter.setItems(selectedList);
                selectedAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
            }
            viewHolder.recyclerView2.setAdapter(selectedAdapter);
            selectedList.clear();
            fillSelectedPreview();
            selectedAdapter.notifyDataSetChanged();

            // One decoration instance is shared by both grids, and removing it before adding stops
            // offsets from stacking on rebind. Each side gets d5, so neighbouring cells sit two d5
            // apart.
            if (itemDecoration == null) {
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int px = viewHolder.recyclerView2.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                        outRect.left = px;
                        outRect.top = px;
                        outRect.right = px;
                        outRect.bottom = px;
                    }
                };
            } else
                viewHolder.recyclerView2.removeItemDecoration(itemDecoration);
            viewHolder.recyclerView2.addItemDecoration(itemDecoration);
            bindRemoveHandler(viewHolder.recyclerView2);
        }

        if (allButtonAdapter == null) {
            allButtonAdapter = new MultiTypeAdapter();
            allButtonAdapter.setItems(allButtonList);
            allButtonAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
        }
        viewHolder.recyclerView1.setAdapter(allButtonAdapter);
        // allButtonList is refilled in place for the same reason as selectedList.
        allButtonList.clear();
        allButtonList.addAll(parkingList);
        allButtonAdapter.notifyDataSetChanged();

        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int px = viewHolder.recyclerView1.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = px;
                    outRect.top = px;
                    outRect.right = px;
                    outRect.bottom = px;
                }
            };
        } else
            viewHolder.recyclerView1.removeItemDecoration(itemDecoration);
        viewHolder.recyclerView1.addItemDecoration(itemDecoration);
        if (allButtonTouchListener == null) {
            allButtonTouchListener = createAllButtonListener(context);
        } else {
            viewHolder.recyclerView1.removeOnItemTouchListener(allButtonTouchListener);
        }
        viewHolder.recyclerView1.addOnItemTouchListener(allButtonTouchListener);

        // Runs after collection so the button reflects the current count; for example, nine
        // selected children show eight previews plus the more button.
        updateMoreButton(viewHolder.moreButton);

    }

    private void updateMoreButton(ImageView moreButton) {
        if (selectedItems != null && selectedItems.size() > maxVisibleCount)
            moreButton.setVisibility(View.VISIBLE);
        else
            moreButton.setVisibility(View.GONE);
    }


}
