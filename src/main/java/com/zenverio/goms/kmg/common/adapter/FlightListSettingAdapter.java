/*
 * Drives one filter card with two four-column grids of toggle buttons, a category grid and a delay
 * grid, plus min and max delay fields. Each bind copies the item's button lists into lists owned
 * by this binder, creates the grid adapters, tap handlers and spacing once, and re-attaches them
 * on later binds, removing old listeners and watchers first so none stack up. Taps keep the
 * select-all button at index 0, the delay grid's group buttons and the category button at
 * getDelayItemPosition() in step, and clear the fields when delay types are all or none selected.
 * Typing a value clears delay buttons 4 to 7, selects that category button and writes the text
 * back to the item. All of this works on binder fields, so listeners act on the holder and item
 * bound last.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;

import java.util.ArrayList;
import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;

public class FlightListSettingAdapter extends ItemViewBinder<ModelFlightListSettingException, FlightListSettingAdapter.FlightSettingHolder> {

    private MultiTypeAdapter settingAdapter = null;
    /**
     * Owned list handed to settingAdapter; later binds clear and refill it in place so the adapter
     * keeps the same list, while its button objects are the item's own, so toggling them changes
     * the item too.
     */
    private ArrayList settingItems = null;
    /**
     * A single decoration instance shared by both grids.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Created on the first bind; later binds detach and re-add the same instance.
     */
    private RecyclerItemClickListener settingBtnAdapter;
    /**
     * The item bound last; the tap handlers read its delay position and the watchers write the
     * typed texts back to it.
     */
    private ModelFlightListSettingException flightSetting;
    private MultiTypeAdapter delayAdapter = null;
    private RecyclerItemClickListener delayBtnAdapter;
    /**
     * Same scheme as settingItems, filled from the item's delay list.
     */
    private ArrayList delayItems = null;
    /**
     * Becomes true once any existing character in either field is removed or replaced, and nothing
     * here resets it; autoSelectRange acts only after that.
     */
    private boolean textEdited = false;//在最底部文本框中编辑过文本
    /**
     * The tap handlers are created once but clear the fields through this field, so they reach the
     * holder bound last.
     */
    private FlightSettingHolder boundHolder;


    @Override
    public void onBindViewHolder(final FlightSettingHolder holder, ModelFlightListSettingException item) {
        final Context context = holder.itemView.getContext();
        flightSetting = item;
        boundHolder = holder;
        // labelText1 is hidden on every bind and labelText2 gets the setting_delayed_level string.
        holder.labelText.setText(flightSetting.getLabel());
        holder.labelText1.setVisibility(View.GONE);
        holder.labelText2.setText(context.getString(R.string.setting_delayed_level));
        // The first bind builds the adapter around a new list; later binds keep both and only
        // refresh the list's contents.
        if (settingAdapter == null) {
            settingItems = new ArrayList();
            settingItems.addAll(flightSetting.getList());
            settingAdapter = new MultiTypeAdapter();
            settingAdapter.setItems(settingItems);
            settingAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());

        } else {
            settingItems.clear();
            settingItems.addAll(flightSetting.getList());
            settingAdapter.notifyDataSetChanged();
        }
        // Setting the adapter on every bind attaches it to the grid of whichever holder is being
        // bound.
        holder.settingList.setAdapter(settingAdapter);
        setupSpacing(holder.settingList);
        setupSettingClick(holder.settingList, holder);

        if (delayAdapter == null) {
            delayAdapter = new MultiTypeAdapter();
            delayItems = new ArrayList();
            delayItems.addAll(flightSetting.getDelayList());
            delayAdapter.setItems(delayItems);
            delayAdapter.register(ModelFlightListSettingBtnItem.class, new FlightListSettingBtnAdapter());
        } else {
            delayItems.clear();
            delayItems.addAll(flightSetting.getDelayList());
            delayAdapter.notifyDataSetChanged();
        }
        holder.delayList.setAdapter(delayAdapter);
        setupSpacing(holder.delayList);
        setupDelayClick(holder.delayList, holder);

        // Watchers are attached before the saved texts are restored, so the restore itself runs
        // them: a saved min of "30" clears delay buttons 4 to 7, selects the delay category button
        // and writes "30" back to the item.
        bindMinTextWatcher(holder);
        bindMaxTextWatcher(holder);


        // A null saved text leaves the field's current content as it is.
        if (flightSetting.getEditTextMinString() != null) {
            holder.minEdit.setText(flightSetting.getEditTextMinString());
        }
        if (flightSetting.getEditTextMaxString() != null) {
            holder.maxEdit.setText(flightSetting.getEditTextMaxString());
        }


    }


    @Override
    public FlightSettingHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_flight_list_parking_setting, parent, false);
        return new FlightSettingHolder(itemView);
    }


    /**
     * Builds the category-grid tap handler once; it reads binder fields rather than these
     * arguments, so it follows the item bound last.
     */
    private void setupSettingClick(RecyclerView recyclerView, FlightSettingHolder holder) {
        if (settingBtnAdapter == null) {
            settingBtnAdapter = new RecyclerItemClickListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View itemView, int position) {

                    ModelFlightListSettingBtnItem titleItem = (ModelFlightListSettingBtnItem) settingItems.get(0);
                    // Index 0 is the select-all button: tapping it while selected clears every
                    // button including itself, and tapping it while unselected selects them all.
                    if (titleItem.isSelected() && (position == 0)) {
                        for (int i = 0; i < settingItems.size(); i++) {
                            ModelFlightListSettingBtnItem settingBtn = (ModelFlightListSettingBtnItem) settingItems.get(i);
                            settingBtn.setSelected(false);
                            settingAdapter.notifyItemChanged(i);

                        }
                    } else if (!titleItem.isSelected() && (position == 0)) {
                        for (int i = 0; i < settingItems.size(); i++) {
                            ModelFlightListSettingBtnItem settingBtn = (ModelFlightListSettingBtnItem) settingItems.get(i);
                            settingBtn.setSelected(true);
                            settingAdapter.notifyItemChanged(i);
                        }
                    } else {

                        // Any other tap toggles that button alone, then index 0 is recomputed from
                        // the rest.
                        ModelFlightListSettingBtnItem settingBtn = (ModelFlightListSettingBtnItem) settingItems.get(position);
                        settingBtn.setSelected(!settingBtn.isSelected());
                        settingAdapter.notifyItemChanged(position);

                        // With five buttons and buttons 1 to 4 selected after the toggle, the
                        // count is 4 and equals 5 minus 1, so index 0 becomes selected.
                        if (allOtherSelected(settingItems)) {
                            titleItem.setSelected(true);
                        } else {
                            titleItem.setSelected(false);
                        }
                        settingAdapter.notifyItemChanged(0);
                    }

                    //延误选项跟随“延误”分类按钮的选中状态
                    if (position == 0 || position == 1) {
                        // Reached only for taps at index 0 or 1; every delay button, group buttons
                        // included, then takes the selection state of the category button at
                        // getDelayItemPosition().
                        ModelFlightListSettingBtnItem settingDelayTypeTitle = (ModelFlightListSettingBtnItem) settingItems.get(flightSetting.getDelayItemPosition());
                        setAllSelected(settingDelayTypeTitle.isSelected());
                    }

                    // All seven delay types selected or none selected empties both fields;
                    // setText("") runs the watchers, which store the empty texts in the item.
                    if (delayItems != null && isDelayEmpty()) {
                        boundHolder.minEdit.setText("");
                        boundHolder.maxEdit.setText("");
                    }
                }
            };
        } else {
            // Removing before adding keeps the grid at one copy of the listener when the same view
            // is bound again.
            recyclerView.removeOnItemTouchListener(settingBtnAdapter);
        }
        recyclerView.addOnItemTouchListener(settingBtnAdapter);
    }


    /**
     * Sets all delay buttons to the same state and refreshes each cell separately.
     */
    private void setAllSelected(boolean isSelected) {
        for (int i = 0; i < delayItems.size(); i++) {
            ModelFlightListSettingBtnItem delayBtn = (ModelFlightListSettingBtnItem) delayItems.get(i);
            delayBtn.setSelected(isSelected);
            delayAdapter.notifyItemChanged(i);
        }
    }

    /**
     * Builds the delay-grid tap handler once, with the same remove-then-add scheme as the category
     * grid.
     */
    private void setupDelayClick(RecyclerView recyclerView, FlightSettingHolder holder) {
        if (delayBtnAdapter == null) {
            delayBtnAdapter = new RecyclerItemClickListener(recyclerView.getContext()) {
                @Override
                protected void onItemClick(View itemView, int position) {

                    // The tapped button flips first, and every later check reads its new state.
                    ModelFlightListSettingBtnItem delayBtn = (ModelFlightListSettingBtnItem) delayItems.get(position);
                    delayBtn.setSelected(!delayBtn.isSelected());
                    delayAdapter.notifyItemChanged(position);


                    // Index 0 is a group button for indices 1 and 2, which follow its new state;
                    // the delay list must hold at least three buttons.
                    if (position == 0 && ((ModelFlightListSettingBtnItem) delayItems.get(position)).isSelected()) {

                        ModelFlightListSettingBtnItem delayBtn1 = (ModelFlightListSettingBtnItem) delayItems.get(1);
                        delayBtn1.setSelected(true);
                        delayAdapter.notifyItemChanged(1);

                        ModelFlightListSettingBtnItem delayBtn2 = (ModelFlightListSettingBtnItem) delayItems.get(2);
                        delayBtn2.setSelected(true);
                        delayAdapter.notifyItemChanged(2);

                    } else if (position == 0 && !((ModelFlightListSettingBtnItem) delayItems.get(position)).isSelected()) {

                        ModelFlightListSettingBtnItem delayBtnSingle1 = (ModelFlightListSettingBtnItem) delayItems.get(1);
                        delayBtnSingle1.setSelected(false);
                        delayAdapter.notifyItemChanged(1);

                        ModelFlightListSettingBtnItem delayBtnSingle2 = (ModelFlightListSettingBtnItem) delayItems.get(2);
                        delayBtnSingle2.setSelected(false);
                        delayAdapter.notifyItemChanged(2);
                    }

                    // Then the group state is recomputed: unselecting 1 or 2 clears index 0,
                    // otherwise index 0 is selected when 1 and 2 are both selected. Tapping 1
                    // while 2 is already selected selects 1 and then 0. This check runs after
                    // every tap, also at other indices.
                    if (position == 1 && !((ModelFlightListSettingBtnItem) delayItems.get(position)).isSelected()
                            || position == 2 && !((ModelFlightListSettingBtnItem) delayItems.get(position)).isSelected()) {
                        ModelFlightListSettingBtnItem delayBox = (ModelFlightListSettingBtnItem) delayItems.get(0);
                        delayBox.setSelected(false);
                        delayAdapter.notifyItemChanged(0);
                    } else if (((ModelFlightListSettingBtnItem) delayItems.get(1)).isSelected() && ((ModelFlightListSettingBtnItem) delayItems.get(2)).isSelected()) {
                        ModelFlightListSettingBtnItem delayBox = (ModelFlightListSettingBtnItem) delayItems.get(0);
                        delayBox.setSelected(true);
                        delayAdapter.notifyItemChanged(0);
                    }


                    //延误处于选中状态时，飞机类型选择特殊处理
                    if (delayBtn.isSelected() && anySelected()) {
                        // Selecting a button while any button outside the group type is selected
                        // selects the delay category; unselecting one when none remain clears it.
                        // In any other case the category keeps its state.
                        ModelFlightListSettingBtnItem flightTypeAllBtn = (ModelFlightListSettingBtnItem) settingItems.get(flightSetting.getDelayItemPosition());
                        flightTypeAllBtn.setSelected(true);
                        settingAdapter.notifyItemChanged(flightSetting.getDelayItemPosition());
                    } else if (!delayBtn.isSelected() && noneSelected()) {
                        ModelFlightListSettingBtnItem flightTypeAllBtn = (ModelFlightListSettingBtnItem) settingItems.get(flightSetting.getDelayItemPosition());
                        flightTypeAllBtn.setSelected(false);
                        settingAdapter.notifyItemChanged(flightSetting.getDelayItemPosition());
                    }

                    // Buttons 4 to 7 and the typed range exclude each other: selecting one of
                    // those buttons empties the fields, just as typing a value clears those
                    // buttons in the watchers.
                    if (delayItems != null) {
                        //延误类型全未选或全选时，清空文本输入框
                        if (isDelayEmpty()) {
                            boundHolder.minEdit.setText("");
                            boundHolder.maxEdit.setText("");
                        }
                        //选中延误范围（4-7）的选项时清空文本输入框
                        if (position == 4 || position == 5 || position == 6 || position == 7) {
                            if (delayBtn.isSelected()) {
                                boundHolder.minEdit.setText("");
                                boundHolder.maxEdit.setText("");
                            }
                        }
                    }

                }
            };
        } else {
            recyclerView.removeOnItemTouchListener(delayBtnAdapter);
        }
        recyclerView.addOnItemTouchListener(delayBtnAdapter);
    }

    /**
     * Counts selected buttons after index 0 and compares with the size minus one; a list holding
     * only index 0 gives 0 equals 0 and returns true, an empty list returns false.
     */
    private boolean allOtherSelected(ArrayList list) {
        int count = 0;
        for (int i = 1; i < list.size(); i++) {//除去全选按钮
            ModelFlightListSettingBtnItem b = (ModelFlightListSettingBtnItem) list.get(i);
            if (b.isSelected()) {
                count++;
            }
        }
        return count == list.size() - 1;
    }

    /**
     * Skips group buttons (delay type 1) and is true only when exactly seven of the rest are
     * selected.
     */
    private boolean allDelayTypesSelected() {
        int count = 0;
        for (ModelFlightListSettingBtnItem delayBtn : (ArrayList<ModelFlightListSettingBtnItem>) delayItems) {
            if (delayBtn.getDelayType() != 1 && delayBtn.isSelected()) {//去掉延误分组按钮
                count++;
            }
        }
        return count == 7;
    }

    /**
     * Returns at the first selected button outside the group type; an empty list gives false.
     */
    private boolean anySelected() {
        for (ModelFlightListSettingBtnItem delayBtn : (ArrayList<ModelFlightListSettingBtnItem>) delayItems) {
            if (delayBtn.getDelayType() != 1 && delayBtn.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no button outside the group type is selected, including for an empty list.
     */
    private boolean noneSelected() {
        int count = 0;
        for (ModelFlightListSettingBtnItem delayBtn : (ArrayList<ModelFlightListSettingBtnItem>) delayItems) {
            if (delayBtn.getDelayType() != 1 && delayBtn.isSelected()) {
                count++;
            }
        }
        return count == 0;
    }


    /**
     * Creates the decoration once, insetting every cell by the d5 dimension on all four sides, so
     * neighbouring cells sit two insets apart; removing before adding keeps one copy per grid
     * across binds.
     */
    private void setupSpacing(RecyclerView recyclerView) {
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The dimension is read through the grid passed on the first call, which the
                    // decoration keeps for its lifetime.
                    int widthSpace = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.d5);
                    outRect.left = widthSpace;
                    outRect.top = widthSpace;
                    outRect.right = widthSpace;
                    outRect.bottom = widthSpace;
                }
            };
        } else {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Holds one card's views: the detail button is hidden and the delay field row shown at
     * creation, and each grid gets its own four-column layout manager because a layout manager can
     * serve only one RecyclerView.
     */
    static class FlightSettingHolder extends RecyclerView.ViewHolder {
        private TextView labelText;
        private RecyclerView settingList;
        private TextView labelText1;
        private TextView labelText2;
        private RecyclerView delayList;
        private LinearLayout delayLayout;
        private EditText minEdit;
        private EditText maxEdit;
        private TextWatcher minWatcher;
        private TextWatcher maxWatcher;


        FlightSettingHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tv_label);
            View screenButton = itemView.findViewById(R.id.btn_detail);
            screenButton.setVisibility(View.GONE);
            labelText1 = (TextView) itemView.findViewById(R.id.tv_label_1);
            settingList = (RecyclerView) itemView.findViewById(R.id.recycler_view_1);
            labelText2 = (TextView) itemView.findViewById(R.id.tv_label_2);
            delayList = (RecyclerView) itemView.findViewById(R.id.recycler_view_2);
            delayLayout = (LinearLayout) itemView.findViewById(R.id.layout_delay_time_edittext);
            delayLayout.setVisibility(View.VISIBLE);
            minEdit = (EditText) itemView.findViewById(R.id.edittext_delay_min);
            maxEdit = (EditText) itemView.findViewById(R.id.edittext_delay_max);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
            GridLayoutManager gridLayoutManager1 = new GridLayoutManager(itemView.getContext(), 4);
            settingList.setLayoutManager(gridLayoutManager);
            delayList.setLayoutManager(gridLayoutManager1);
        }
    }

    /**
     * 延误类型（不含延误分组按钮）全未选或全选
     */
    private boolean isDelayEmpty() {
        return noneSelected() || allDelayTypesSelected();
    }

    /**
     * 延误范围至少有一个选项被选中,这里是第4到第7项（含）
     */
    private boolean hasSelectedInRange4to8() {
        // Reads indices 4 through 7, so the delay list must hold at least eight buttons.
        boolean hasSelected = false;
        for (int i = 4; i < 8; i++) {
            if (((ModelFlightListSettingBtnItem) delayItems.get(i)).isSelected()) {
                hasSelected = true;
            }
        }
        return hasSelected;
    }

    /**
     * 以 0 开头的两位输入只保留 0
     */
    private void trimLeadingZero(EditText editText) {
        // For "05" the field becomes "0" with the cursor after it; setText re-enters the watcher,
        // which now sees one character and leaves it alone. Text of any other length is untouched.
        if (editText.getText() != null && !editText.getText().toString().equals("")) {
            if (editText.getText().toString().length() == 2) {
                String firstStr = editText.getText().toString().substring(0, 1);
                if (firstStr.equals("0")) {
                    editText.setText(firstStr);
                    editText.requestFocus();
                    editText.setSelection(1);
                }
            }

        }
    }

    /**
     * Runs from onTextChanged of both fields. Once a field has been edited, with no button 4 to 7
     * selected, the delay category selected and both fields empty, it selects buttons 4 to 7;
     * deleting the last digit of min while max is empty is one such case.
     */
    private void autoSelectRange(FlightSettingHolder holder) {
        ModelFlightListSettingBtnItem settingDelayTypeTitle = (ModelFlightListSettingBtnItem) settingItems.get(flightSetting.getDelayItemPosition());
        boolean delayIsAllSelected = settingDelayTypeTitle.isSelected();
        if (textEdited && !hasSelectedInRange4to8() && delayIsAllSelected && holder.minEdit.getText().toString().equals("") && holder.maxEdit.getText().toString().equals("")) {
            for (int i = 4; i < 8; i++) {//范围选项全未选且两个输入框都为空时,默认选中范围（4-7）的选项
                ModelFlightListSettingBtnItem delayBtn = (ModelFlightListSettingBtnItem) delayItems.get(i);
                delayBtn.setSelected(true);
                delayAdapter.notifyItemChanged(i);
                settingAdapter.notifyDataSetChanged();
            }
        }
    }


    private void bindMaxTextWatcher(FlightSettingHolder holder) {
        // The previous watcher is removed from this holder's field first so rebinding never stacks
        // watchers; the new one is kept on the holder for the next bind.
        if (holder.maxWatcher != null) {
            holder.maxEdit.removeTextChangedListener(holder.maxWatcher);
        }
        holder.maxEdit.addTextChangedListener(holder.maxWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // A non-zero count means existing characters are about to be removed or replaced;
                // pure insertion has a count of 0.
                if (count != 0) {
                    textEdited = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoSelectRange(holder);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading-zero trimming runs first, so "05" is reduced to "0" before the range
                // check.
                trimLeadingZero(holder.maxEdit);

                if (holder.maxEdit.getText() != null && holder.maxEdit.getText().toString().equals("") == false) {
                    String maxText = holder.maxEdit.getText().toString();
                    // A value over 500 loses its last character, so "501" becomes "50" with the
                    // cursor after the second character; the nested setText runs this watcher
                    // again on the shorter text.
                    if (Integer.parseInt(maxText) > 500) {
                        Toast.makeText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.please_input_the_number_0_500), Toast.LENGTH_SHORT).show();
                        holder.maxEdit.setText(maxText.substring(0, maxText.length() - 1));
                        holder.maxEdit.requestFocus();
                        holder.maxEdit.setSelection(2);
                    }

                    //当延误范围框输入文本时,清空延误范围的选项
                    for (int i = 4; i < 8; i++) {
                        // Any non-empty text clears buttons 4 to 7 and selects the delay category
                        // button, since a typed range replaces those preset buttons.
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(i);
                        item.setSelected(false);
                        delayAdapter.notifyItemChanged(i);
                        settingAdapter.notifyDataSetChanged();
                    }

                    //当延误范围框输入文本时,选中“延误”分类按钮
                    ModelFlightListSettingBtnItem delayTypeGroup = (ModelFlightListSettingBtnItem) settingItems.get(flightSetting.getDelayItemPosition());
                    delayTypeGroup.setSelected(true);
                    settingAdapter.notifyItemChanged(flightSetting.getDelayItemPosition());

                }
                // The current text, empty included, is stored on the item so the next bind can
                // restore it.
                flightSetting.setEditTextMaxString(holder.maxEdit.getText().toString());
            }
        });
    }

    private void bindMinTextWatcher(FlightSettingHolder holder) {
        if (holder.minWatcher != null) {
            holder.minEdit.removeTextChangedListener(holder.minWatcher);
        }
        // Mirrors the max watcher on the min field, with the same 500 cap, range clearing and
        // write-back.
        holder.minEdit.addTextChangedListener(holder.minWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count != 0) {
                    textEdited = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                autoSelectRange(holder);
            }

            @Override
            public void afterTextChanged(Editable s) {
                trimLeadingZero(holder.minEdit);

                if (holder.minEdit.getText() != null && holder.minEdit.getText().toString().equals("") == false) {
                    String minText = holder.minEdit.getText().toString();
                    if (Integer.parseInt(minText) > 500) {
                        Toast.makeText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.please_input_the_number_0_500), Toast.LENGTH_SHORT).show();
                        holder.minEdit.setText(minText.substring(0, minText.length() - 1));
                        holder.minEdit.requestFocus();
                        holder.minEdit.setSelection(2);
                    }

                    //当延误范围框输入文本时,清空延误范围的选项
                    for (int i = 4; i < 8; i++) {
                        ModelFlightListSettingBtnItem item = (ModelFlightListSettingBtnItem) delayItems.get(i);
                        item.setSelected(false);
                        delayAdapter.notifyItemChanged(i);
                        settingAdapter.notifyDataSetChanged();
                    }

                    //当延误范围框输入文本时,选中“延误”分类按钮
                    ModelFlightListSettingBtnItem delayTypeGroup = (ModelFlightListSettingBtnItem) settingItems.get(flightSetting.getDelayItemPosition());
                    delayTypeGroup.setSelected(true);
                    settingAdapter.notifyItemChanged(flightSetting.getDelayItemPosition());
                }
                flightSetting.setEditTextMinString(holder.minEdit.getText().toString());
            }
        });
    }
}
