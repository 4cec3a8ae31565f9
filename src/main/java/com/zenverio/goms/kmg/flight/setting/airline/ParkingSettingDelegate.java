/*
 * Binds the parking settings row: a grid of category buttons, a grid of entered parking numbers
 * shown as deletable chips, and a detail link that opens FlightListParkingSettingActivity. When
 * area buttons exist, a radio pair switches between type and area mode. TYPE mode uses getList and
 * getParkingList, AREA mode uses getParkingAreaList and getParkingWithAreaList, and
 * saveParkingSwitch persists the mode on every bind and switch. Adapters, backing lists, listeners
 * and the decoration are delegate fields created once and then re-attached, so every holder shares
 * them. Click handlers read the last bound model and its mode when clicked, edit its lists in
 * place and rebind the row through notifyItemChanged(model.getPosition()).
 */
package com.zenverio.goms.kmg.flight.setting.airline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.kmg.activity.FlightListParkingSettingActivity;
import com.zenverio.goms.kmg.common.adapter.FlightListSettingBtnAdapter;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.SettingParkingModel;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListParkSettingModel;
import com.zenverio.goms.kmg.module.flight.model.data.ParkingSettingSwitch;
import com.zenverio.goms.kmg.util.FlightParkingSettings;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParkingSettingDelegate extends ItemViewBinder<FlightListParkSettingModel, ParkingSettingDelegate.ParkingViewHolder> {

    /**
     * Also the threshold for the more button, which shows only when more than this many labels
     * exist.
     */
    private final int                          maxVisibleCount = 8;//预期可见最大数量
    /**
     * Chip items for the first maxVisibleCount labels; this same list backs typeAdapter for the
     * delegate's lifetime.
     */
    private       ArrayList                    typeItems       = new ArrayList();
    /**
     * Every parking label of the current mode, including those past the visible limit; chips are
     * built from it.
     */
    private       ArrayList<String>            typeLabels      = new ArrayList<>();
    /**
     * Created on first use and reused afterwards, registered for ModelFlightListSettingBtnItem
     * only.
     */
    private       MultiTypeAdapter                          typeAdapter     = null;
    private       RecyclerItemClickListener    typeItemListener;
    /**
     * Backing list of areaAdapter, refilled on every non-empty setupAreaList call.
     */
    private       ArrayList                    areaItems       = new ArrayList();
    private       MultiTypeAdapter                          areaAdapter     = null;
    private       RecyclerItemClickListener    areaItemListener;
    /**
     * Last model passed to onBindViewHolder; the click handlers read this field, not a per-row
     * copy.
     */
    private       FlightListParkSettingModel   model;
    /**
     * One decoration for both grids, created on first use.
     */
    private       RecyclerView.ItemDecoration  itemDecoration;


    /**
     * Reads typeLabels, so it must run after setupTypeList has filled them.
     */
    private void updateMoreButtonVisibility(ImageView btnMore) {
        if (typeLabels != null && typeLabels.size() > maxVisibleCount) {
            btnMore.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.GONE);
        }
    }

    /**
     * 填充已选机位
     *
     * @param recyclerView     列表控件
     * @param detailLabelView  标签控件
     * @param allTypeItems     机位列表
     */
    private void setupTypeList(RecyclerView recyclerView,
                               TextView detailLabelView,
                               List<String> allTypeItems) {
        // With an empty list only the label and grid are hidden; typeItems and the adapter are
        // left untouched until a non-empty call.
        typeLabels.clear();
        typeLabels.addAll(allTypeItems);

        if (typeLabels.isEmpty()) {
            detailLabelView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        detailLabelView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter keeps typeItems as its list, so later clears and adds on that field appear
        // after a notify call.
        if (typeAdapter == null) {
            typeAdapter = new MultiTypeAdapter();
            typeAdapter.setItems(typeItems);
            typeAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
        }

        // 视图添加
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 4));
        recyclerView.setAdapter(typeAdapter);

        typeItems.clear();
        // Example: 11 labels build 8 chips, and updateMoreButtonVisibility then shows the more
        // button.
        buildTypeItems();

        typeAdapter.notifyDataSetChanged();

        // The decoration and the listener are each removed before being added again, so rebinding
        // the same grid does not stack padding or fire a click twice.
        setupItemDecoration(recyclerView);

        setupTypeRecyclerListener(recyclerView);
    }

    /**
     * 填充分类按钮
     *
     * @param itemsRecycler    列表控件
     * @param list             按钮列表
     */
    private void setupAreaList(RecyclerView itemsRecycler,
                               List<ModelFlightListSettingBtnItem> list) {
        // A null or empty list hides the grid without clearing areaItems.
        if (list == null || list.size() == 0) {
            itemsRecycler.setVisibility(View.GONE);
            return;
        }

        itemsRecycler.setVisibility(View.VISIBLE);

        if (areaAdapter == null) {
            areaAdapter = new MultiTypeAdapter();
            areaAdapter.setItems(areaItems);
            areaAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
        }

        // 视图添加
        itemsRecycler.setLayoutManager(new GridLayoutManager(itemsRecycler.getContext(), 4));
        itemsRecycler.setAdapter(areaAdapter);

        areaItems.clear();
        // ArrayList.addAll adds the model's own button objects, so setSelected calls from the area
        // listener change the model's buttons directly.
        areaItems.addAll(list);

        areaAdapter.notifyDataSetChanged();

        setupItemDecoration(itemsRecycler);

        // The listener is built with the first grid's context and reused; removing it first keeps
        // a single copy on a grid that is bound again.
        if (areaItemListener == null) {
            areaItemListener = createAreaListener(itemsRecycler.getContext());
        } else {
            itemsRecycler.removeOnItemTouchListener(areaItemListener);
        }
        itemsRecycler.addOnItemTouchListener(areaItemListener);
    }

    private void setupItemDecoration(RecyclerView recyclerView) {
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    // The captured RecyclerView is the one from the first call and serves only to
                    // reach resources for the padding.
                    int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = padding;
                    outRect.top = padding;
                    outRect.right = padding;
                    outRect.bottom = padding;
                }
            };
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * Returns true when the click must be ignored: no parking is entered and index is the only
     * selected item. If the active mode's parking list holds any parking it always returns false.
     * Index 0 counts like any other item.
     */
    private boolean canDeselectItem(ArrayList list, int index) {
        //已输入机位时，不限制按钮的选定状态修改
        if (!(ParkingSettingDelegate.this.model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? ParkingSettingDelegate.this.model.getParkingList() : ParkingSettingDelegate.this.model.getParkingWithAreaList()).isEmpty()) {
            return false;
        }
        // Example: buttons [off, on, off] with index 1 and no parking entered leave no other item
        // on, so true and the tap is dropped.
        int        length      = list.size();
        for (int i = 0; i < length; i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) list.get(i);
            if (i != index && item.isSelected()) {
                return false;
            }
        }


        return true;
    }


    /**
     * 检查数组中除了默认之外是否都未被选中，只要检查序号1 - length-1中是否都未被选择即可
     */

    private boolean isOnlyDefaultSelected(ArrayList itemList) {
        int length = itemList.size();
        int unselectedCount      = 0;
        for (int i = 1; i < length; i++) {
            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) itemList.get(i);
            if (!item.isSelected()) {
                unselectedCount++;
            }
        }
        // Example: [on, off, off] counts 2 off against length 3, so true; [off, on] counts 0
        // against 1, so false.
        return unselectedCount == length - 1;

    }

    @Override
    public void onBindViewHolder(final ParkingViewHolder holder, FlightListParkSettingModel flightListParkSettingModel) {
        final Context context = holder.itemView.getContext();

        // Stored first because the helpers and click handlers below read the field rather than the
        // parameter.
        model = flightListParkSettingModel;

        // Area buttons decide whether the mode radio group replaces the plain label.
        boolean hasAreaButton = model.getParkingAreaList().size() > 0;
        holder.labelView.setVisibility(hasAreaButton ? View.GONE : View.VISIBLE);
        holder.selectGroup.setVisibility(hasAreaButton ? View.VISIBLE : View.GONE);


        if (hasAreaButton) {
            holder.typeRadio.setText(context.getString(R.string.parking_type));
            holder.areaRadio.setText(context.getString(R.string.parking_region));
            // Restores the saved mode: the matching radio is checked, the mode is persisted again,
            // and both grids are filled from that mode's lists. Only then does bindRadioListener
            // install the group's listener from this call.
            if (model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE) {
                holder.typeRadio.setChecked(true);
                FlightParkingSettings.ParkingSettingHelper.saveParkingSwitch("type");
                setupAreaList(holder.itemsRecycler, model.getList());
                setupTypeList(holder.detailRecycler, holder.detailLabelView, model.getParkingList());
            } else {
                holder.areaRadio.setChecked(true);
                FlightParkingSettings.ParkingSettingHelper.saveParkingSwitch("area");
                setupAreaList(holder.itemsRecycler, model.getParkingAreaList());
                setupTypeList(holder.detailRecycler, holder.detailLabelView, model.getParkingWithAreaList());
            }
            bindRadioListener(holder);
        } else {
            // With no area buttons the mode is forced to TYPE and persisted, so later clicks read
            // getParkingList.
            model.setParkingSettingSwitch(ParkingSettingSwitch.TYPE);
            FlightParkingSettings.ParkingSettingHelper.saveParkingSwitch("type");
            setupAreaList(holder.itemsRecycler, model.getList());
            setupTypeList(holder.detailRecycler, holder.detailLabelView, model.getParkingList());
        }

        // Runs after setupTypeList so it sees the labels of the mode just chosen.
        updateMoreButtonVisibility(holder.moreButton);


        holder.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the selection to pass on. With parking entered, the helper gets the
                // entered list plus the mode's buttons. With none entered, it gets only the
                // buttons.
                ArrayList<String> parkingList = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE
                        ? model.getParkingList()
                        : model.getParkingWithAreaList();
                ArrayList<SettingParkingModel> selected;

                if (!parkingList.isEmpty()) {
                    selected = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE
                            ? FlightParkingSettings.ParkingSettingHelper.applyTypeSelection(parkingList, model.getList())
                            : FlightParkingSettings.ParkingSettingHelper.applyAreaSelection(model.getParkingWithAreaList(), model.getParkingAreaList());
                } else {
                    selected = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE
                            ? FlightParkingSettings.ParkingSettingHelper.selectByType(model.getList())
                            : FlightParkingSettings.ParkingSettingHelper.selectByArea(model.getParkingAreaList());
                }

                // context is cast to Activity, so a row inflated with any other context throws
                // ClassCastException here.
                FlightListParkingSettingActivity.Companion.start((Activity) context,
                        model.getRequestCode(), selected);
            }
        });
    }

    @Override
    public ParkingViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_flight_list_setting_parks_new, parent, false);
        return new ParkingViewHolder(itemView);
    }

    /**
     * Builds chips from the front of typeLabels, capped at maxVisibleCount, each shown selected
     * with a delete button; the caller clears typeItems first. Example: 3 labels build 3 chips and
     * 12 build 8.
     */
    private void buildTypeItems() {
        int size = typeLabels.size();
        if (size > maxVisibleCount) {
            size = maxVisibleCount;
        }

        for (int i = 0; i < size; i++) {
            String label;

            label = typeLabels.get(i);

            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(label);
            item.setSelected(true);
            item.setShowDeleteBtn(true);
            typeItems.add(item);
        }
    }

    /**
     * Switching rebuilds both grids from the other mode's lists, then records the mode on the
     * model and persists it; ids other than the two radios are ignored.
     */
    private void bindRadioListener(final ParkingViewHolder holder) {
        holder.selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.parking_type_rb:
                        // 机型设置
                        setupAreaList(holder.itemsRecycler, model.getList());
                        setupTypeList(holder.detailRecycler, holder.detailLabelView, model.getParkingList());
                        // Neither setup call reads the mode, so setting it afterwards does not
                        // change what they show; click handlers see the new mode.
                        model.setParkingSettingSwitch(ParkingSettingSwitch.TYPE);
                        FlightParkingSettings.ParkingSettingHelper.saveParkingSwitch("type");
                        break;
                    case R.id.parking_region_rb:
                        // 区域设置
                        setupAreaList(holder.itemsRecycler, model.getParkingAreaList());
                        setupTypeList(holder.detailRecycler, holder.detailLabelView, model.getParkingWithAreaList());
                        model.setParkingSettingSwitch(ParkingSettingSwitch.AREA);
                        FlightParkingSettings.ParkingSettingHelper.saveParkingSwitch("area");
                        break;
                }
            }
        });
    }

    /**
     * Tapping a chip deletes that parking from typeItems, typeLabels and the current mode's
     * parking list, and the next hidden label, if any, moves into view.
     */
    private void setupTypeRecyclerListener(RecyclerView recyclerView) {
        if (typeItemListener == null) {
            typeItemListener = new RecyclerItemClickListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View itemView, int position) {
                    final ModelFlightListSettingBtnItem data;

                    data = (ModelFlightListSettingBtnItem) typeItems.get(position);
                    typeItems.remove(data);

                    String         label      = data.getLabel();
                    ArrayList      parkingLis = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? model.getParkingList() : model.getParkingWithAreaList();

                    parkingLis.remove(label);
                    typeLabels.remove(label);

                    // Example: 10 labels with 8 chips; deleting one leaves 9 labels and 7 chips,
                    // so the label at index 7 is appended as the last chip. When no chips remain,
                    // the whole row is rebound instead so setupTypeList hides the section.
                    if (typeItems.size() > 0) {
                        typeAdapter.notifyItemRemoved(position);
                        if (typeLabels.size() > typeItems.size()) {
                            label = typeLabels.get(typeItems.size());

                            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
                            item.setLabel(label);
                            item.setSelected(true);
                            item.setShowDeleteBtn(true);
                            typeItems.add(item);
                            typeAdapter.notifyItemInserted(typeItems.size() - 1);

                            // 当机位数量达到最大预期显示数量时，需要刷新设置框列表
                            if (typeLabels.size() == maxVisibleCount) {
                                // Example: 9 labels before a delete leaves exactly 8; the row is
                                // rebound so the more button, which needs more than 8, is hidden.
                                getAdapter().notifyItemChanged(model.getPosition());
                            }
                        }
                    } else {
                        // 当所有机位被清除时，需要刷新设置框列表
                        getAdapter().notifyItemChanged(model.getPosition());
                    }

                    // 当前所有机位都被清除，意味着什么都没选择，那么对应的停机坪区域设置都会被复位
                    parkingLis = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? model.getParkingList() : model.getParkingWithAreaList();

                    // With no parking left the area buttons may not all be off, so default button
                    // 0 is turned back on when it and every other button are off.
                    if (parkingLis.isEmpty()) {
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) areaItems.get(0);
                        if (!item.isSelected() && isOnlyDefaultSelected(areaItems)) {
                            item.setSelected(true);
                            areaAdapter.notifyItemChanged(0);
                        }
                    }
                }
            };
        } else {
            recyclerView.removeOnItemTouchListener(typeItemListener);
        }
        recyclerView.addOnItemTouchListener(typeItemListener);
    }

    /**
     * Area buttons follow the 「全选」 rules with index 0 as default, tied to the entered parking:
     * choosing the default clears all parking, and choosing a specific button removes parking that
     * belongs to it. The listener reads areaItems, typeItems and the model field at click time, so
     * one instance serves every rebind.
     */
    private RecyclerItemClickListener createAreaListener(final Context context) {
        return new RecyclerItemClickListener(context) {
            @Override
            protected void onItemClick(View itemView, int position) {
                int                        itemCount     = areaItems.size();
                // Index 0 is read without a size check; setupAreaList attaches this listener only
                // after filling areaItems with a non-empty list.
                ModelFlightListSettingBtnItem allDataItem = (ModelFlightListSettingBtnItem) areaItems.get(0);

                // 点击默认选项时：检测当前默认选项是否已经选中再进行处理
                if (position == 0) {
                    // 检测默认选项是否被选择
                    if (!allDataItem.isSelected()) {
                        // 处于未全选状态，此时改为全选时，需要清除其它区域选项
                        allDataItem.setSelected(true);
                        areaAdapter.notifyItemChanged(0);

                        for (int i = 1; i < itemCount; i++) {
                            ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) areaItems.get(i);
                            if (item.isSelected()) {
                                item.setSelected(false);
                                areaAdapter.notifyItemChanged(i);
                            }
                        }

                        // 清除所有已选机位
                        if (!typeItems.isEmpty()) {
                            // Choosing the default drops every entered parking of the current
                            // mode, then rebinds the row so the chip section hides.
                            typeItems.clear();
                            typeLabels.clear();

                            ArrayList parkingLis = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? model.getParkingList() : model.getParkingWithAreaList();
                            parkingLis.clear();

                            typeAdapter.notifyDataSetChanged();
                            getAdapter().notifyItemChanged(model.getPosition());
                        }

                    } else {
                        //仅默认项被选中时无法取消
                        if (isOnlyDefaultSelected(areaItems)) {
                            // Ignored when no other button is on, so the default is never turned
                            // off into an empty row.
                            return;
                        }
                        allDataItem.setSelected(false);
                        areaAdapter.notifyItemChanged(0);
                    }
                } else {
                    ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) areaItems.get(position);
                    if (item.isSelected()) {
                        // 当前被选选择，准备更改为未选择状态

                        //当前选择的按钮不能达到没有被选择的程度
                        if (canDeselectItem(areaItems, position)) {
                            //禁止变成空状态
                            return;
                        }
                        // Reached when another button is on or parking is entered; with parking
                        // entered even the last selected button can be turned off, since
                        // canDeselectItem then returns false.
                        item.setSelected(false);

                        areaAdapter.notifyItemChanged(position);

                    } else {
                        // 当前未选择选择，准备更改为选择状态

                        // 因为点击的是其它选项，所以默认选项需要更改为未选中状态
                        if (allDataItem.isSelected()) {
                            allDataItem.setSelected(false);
                            areaAdapter.notifyItemChanged(0);
                        }

                        item.setSelected(true);
                        areaAdapter.notifyItemChanged(position);

                        // With no parking entered there is nothing to prune, so only the button
                        // state changes.
                        ArrayList parkingLis = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? model.getParkingList() : model.getParkingWithAreaList();
                        //当前没有输入机位停机坪
                        if (parkingLis.isEmpty()) {
                            return;
                        }

                        // Parking definitions for the current mode; null or empty means nothing
                        // can match.
                        ArrayList<SettingParkingModel> parkingModels = model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE
                                ? FlightParkingSettings.ParkingSettingHelper.loadParkingByType()
                                : FlightParkingSettings.ParkingSettingHelper.loadParkingByArea();
                        if (parkingModels == null || parkingModels.size() == 0) {
                            return;
                        }

                        //找出被选中的区域，并找出该区域下的机位停机坪进行清除
                        ArrayList<String> drawNum       = new ArrayList(model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? model.getParkingList() : model.getParkingWithAreaList());
                        // drawNum is a copy, so removing from the model's list inside the loops
                        // does not shift the indexes being walked.
                        int               modelsLength  = parkingModels.size();
                        for (int i = 0; i < modelsLength; i++) {
                            // Inside this loop model names the SettingParkingModel; the bound row
                            // model is reached through ParkingSettingDelegate.this.model.
                            SettingParkingModel model = parkingModels.get(i);
                            // Only entries flagged by getLabelButton are compared with the clicked
                            // button.
                            if (!model.getLabelButton()) {
                                continue;
                            }
                            // TYPE compares the button's id with getParking_attr and AREA with
                            // getParking_area, ignoring case; the null check before toString skips
                            // entries without that field.
                            boolean match = (ParkingSettingDelegate.this.model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? model.getParking_attr() : model.getParking_area()) != null

                                    && item.getId().equalsIgnoreCase((ParkingSettingDelegate.this.model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE ? model.getParking_attr().toString() : model.getParking_area().toString()));
                            if (!match) {
                                continue;
                            }

                            ArrayList<SettingParkingModel> children = model.getChildrenParking();
                            if (children == null || children.size() == 0) {
                                continue;
                            }

                            int drawNumLength = drawNum.size();
                            int childrenSize  = children.size();
                            // Each entered number is removed from the current mode's list if a
                            // child's parking_num equals it ignoring case, and the break stops at
                            // the first match. Example: entered [A1, B2] and a matched entry with
                            // children [a1] remove A1, leaving [B2].
                            for (int j = 0; j < drawNumLength; j++) {
                                String parkingNum = drawNum.get(j);
                                for (int k = 0; k < childrenSize; k++) {
                                    match = parkingNum.equalsIgnoreCase(children.get(k).getParking_num());
                                    if (match) {
                                        if (ParkingSettingDelegate.this.model.getParkingSettingSwitch() == ParkingSettingSwitch.TYPE) {
                                            (ParkingSettingDelegate.this.model.getParkingList()).remove(parkingNum);
                                        } else {
                                            (ParkingSettingDelegate.this.model.getParkingWithAreaList()).remove(parkingNum);
                                        }
                                        break;
                                    }
                                }
                            }

                        }

                        // Rebinds the row so the chip grid and the more button reflect the pruned
                        // list; this runs even when nothing was removed.
                        getAdapter().notifyItemChanged(ParkingSettingDelegate.this.model.getPosition());
                    }
                }
            }
        };
    }

    /**
     * Finds every view of the parking row once; the radio ids are the ones the mode switch
     * listener compares against.
     */
    static class ParkingViewHolder extends RecyclerView.ViewHolder {

        private RadioGroup     selectGroup;
        private RadioButton    typeRadio;
        private RadioButton    areaRadio;
        private TextView       labelView;
        private TextView       detailView;
        private RecyclerView   itemsRecycler;
        private RecyclerView   detailRecycler;
        private TextView       detailLabelView;
        private ImageView      moreButton;

        ParkingViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            detailView = itemView.findViewById(R.id.tv_detail);
            itemsRecycler = itemView.findViewById(R.id.recycler_view);
            detailRecycler = itemView.findViewById(R.id.recycler_view_detail);
            detailLabelView = itemView.findViewById(R.id.tv_label_detail);
            moreButton = itemView.findViewById(R.id.btn_more);
            selectGroup = itemView.findViewById(R.id.select_rg);
            typeRadio = itemView.findViewById(R.id.parking_type_rb);
            areaRadio = itemView.findViewById(R.id.parking_region_rb);
        }
    }
}
