/*
 * Renders one bill item row: a label, an optional parent name, up to two option switches that open
 * popup lists, and a RecyclerView of time cells with a summed total line. Data binding pushes
 * values in through the static setters, which forward to the companion and then to the private
 * instance setters. It reads values back through the static getters after an
 * InverseBindingListener fires. Popup picks and time-cell edits both set the shared changed flag
 * and notify changeListener, so bound code can poll isChanged and reset it with setChangedFlag.
 * Edits need hasPermission: without it the switches show a toast, and the time binder is set
 * non-editable.
 */
package com.zenverio.goms.kmg.module.hfebill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.dialog.ListPopup;
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;
import com.zenverio.goms.kmg.module.hfebill.ui.TimeCellViewBinder;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import com.drakeet.multitype.MultiTypeAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class BillTimeItemView extends LinearLayout {
    public static final Companion companion = new Companion(null);
    /**
     * Set to true by popup picks and by both time-cell callbacks; nothing inside the view clears
     * it, only setChangedFlag.
     */
    private boolean changed;
    /**
     * Select id of the current first-switch choice. It is written both by the binding through
     * setSelectedIdAndBind and by a popup pick, and is matched against options by equality.
     */
    private String selectedId;
    private String selectedId2;
    /**
     * A null or empty list hides the matching switch. Each click listener keeps its own reference
     * to the list it was attached with.
     */
    private ArrayList<HfeBillModel.OptionModel> options;
    private ArrayList<HfeBillModel.OptionModel> options2;
    /**
     * changeListener fires on every edit. switchListener and switchListener2 fire only for their
     * own switch, and always before changeListener.
     */
    private InverseBindingListener changeListener;
    private InverseBindingListener switchListener;
    private InverseBindingListener switchListener2;
    /**
     * False until setPermission2 passes true; a null value from the binding also counts as false.
     */
    private boolean hasPermission;
    /**
     * Final because the adapter holds this exact list from the constructor on; setTimeList refills
     * it in place so the adapter keeps seeing the current cells.
     */
    private final ArrayList<HfeBillModel.TimeCellModel> timeCells;
    private MultiTypeAdapter adapter;
    private TimeCellViewBinder timeCellBinder;
    private InverseBindingListener timeChangeListener;
    /**
     * Passed as is to the total-text formatter; stays null if the binding never sets it.
     */
    private String totalTimeUnit;
    private HashMap<Integer, View> viewCache;

    /**
     * Opens the first switch's popup for the options list captured when this listener was
     * attached.
     */
    private final class OptionClickListener implements View.OnClickListener {
        private final ArrayList<HfeBillModel.OptionModel> options;

        OptionClickListener(ArrayList<HfeBillModel.OptionModel> options) {
            this.options = options;
        }

        /**
         * Without permission only a debounced toast is shown and no state changes. Otherwise the
         * popup gets one display string per option in the same order, so the index it reports
         * later maps straight back into options. The text from getSelectionText is passed as the
         * current value.
         */
        @Override
        public final void onClick(View it) {
            if (hasPermission) {
                ListPopup popup = new ListPopup();
                TextView switchView = (TextView) findCachedView(ViewIds.tvSwitch);
                Intrinsics.checkExpressionValueIsNotNull(switchView, "tvSwitch");
                popup.show(switchView, collectDisplayValues(options), getSelectionText(), new OptionSelectListener(this));
            } else {
                ToastUtil.showToastDebounced(getContext().getString(R.string.no_permission_for_node));
            }
        }
    }

    /**
     * Applies a pick from the first switch popup back to the view and to the binding.
     */
    public final class OptionSelectListener implements ListPopup.ItemSelectListener {
        private final OptionClickListener clickListener;

        /**
         * The index is taken to lie inside the click listener's options, which holds because the
         * popup got one entry per option. Order matters: selectedId is stored before
         * switchListener fires, so a binding that reads getSelectedId sees the new value. changed
         * is set before changeListener fires, so isChanged already returns true. Example: picking
         * index 1 of [A:"Day", B:null] stores id B and shows valueOrNoData(null).
         */
        @Override
        public void onSelect(int index) {
            selectedId = clickListener.options.get(index).getSelect_id();
            TextView switchView = (TextView) findCachedView(ViewIds.tvSwitch);
            Intrinsics.checkExpressionValueIsNotNull(switchView, "tvSwitch");
            switchView.setText(FlightDisplayUtils.valueOrNoData(clickListener.options.get(index).getValue()));
            InverseBindingListener listener = switchListener;
            if (listener != null) {
                listener.onChange();
            }

            changed = true;
            listener = changeListener;
            if (listener != null) {
                listener.onChange();
            }
        }

        OptionSelectListener(OptionClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Counterpart of OptionClickListener for the second switch, using getSelectionText2 and
     * SecondOptionSelectListener.
     */
    private final class SecondOptionClickListener implements View.OnClickListener {
        private final ArrayList<HfeBillModel.OptionModel> options;

        SecondOptionClickListener(ArrayList<HfeBillModel.OptionModel> options) {
            this.options = options;
        }

        @Override
        public final void onClick(View it) {
            if (hasPermission) {
                ListPopup popup = new ListPopup();
                TextView switchView = (TextView) findCachedView(ViewIds.tvSwitch2);
                Intrinsics.checkExpressionValueIsNotNull(switchView, "tvSwitch2");
                popup.show(switchView, collectDisplayValues(options), getSelectionText2(), new SecondOptionSelectListener(this));
            } else {
                ToastUtil.showToastDebounced(getContext().getString(R.string.no_permission_for_node));
            }
        }
    }

    /**
     * Mirror of OptionSelectListener for the second switch: it writes selectedId2 and fires
     * switchListener2 before it sets changed and fires changeListener.
     */
    public final class SecondOptionSelectListener implements ListPopup.ItemSelectListener {
        private final SecondOptionClickListener clickListener;

        @Override
        public void onSelect(int index) {
            selectedId2 = clickListener.options.get(index).getSelect_id();
            TextView switchView = (TextView) findCachedView(ViewIds.tvSwitch2);
            Intrinsics.checkExpressionValueIsNotNull(switchView, "tvSwitch2");
            switchView.setText(FlightDisplayUtils.valueOrNoData(clickListener.options.get(index).getValue()));
            InverseBindingListener listener = switchListener2;
            if (listener != null) {
                listener.onChange();
            }

            changed = true;
            listener = changeListener;
            if (listener != null) {
                listener.onChange();
            }
        }

        SecondOptionSelectListener(SecondOptionClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    // Binding accessors; the static methods of the outer class delegate here.
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Every accessor in the companion rejects a null view through Intrinsics, throwing before
         * it touches any field.
         */
        public final boolean isChanged(BillTimeItemView view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            return view.changed;
        }

        public final String getSelectedId(BillTimeItemView view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            return view.selectedId;
        }

        public final String getSelectedId2(BillTimeItemView view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            return view.selectedId2;
        }

        /**
         * Returns a new list, so adding or removing entries does not touch the adapter's list, but
         * the cell objects inside are the same ones the view holds.
         */
        public final ArrayList<HfeBillModel.TimeCellModel> getTimeCopy(BillTimeItemView view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            return view.getTimeList();
        }

        /**
         * The only path that can clear changed.
         */
        public final void setChangedFlag(BillTimeItemView view, boolean value) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.changed = value;
        }

        /**
         * The listener must be non-null, so this accessor cannot remove a listener once one is
         * set.
         */
        public final void setChangeListener(BillTimeItemView view, InverseBindingListener listener) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            view.changeListener = listener;
        }

        public final void setLabel(BillTimeItemView view, String label) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.setLabel(label);
        }

        public final void setParentName(BillTimeItemView view, String parentName) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.setParentName(parentName);
        }

        /**
         * A null Boolean is treated as no permission, which also makes the time cells
         * non-editable.
         */
        public final void setPermission2(BillTimeItemView view, Boolean permission) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.setPermission(permission != null ? (boolean) permission : false);
        }

        public final void setOptions(BillTimeItemView view, ArrayList<HfeBillModel.OptionModel> options) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.setSelectionList(options);
        }

        public final void setOptions2(BillTimeItemView view, ArrayList<HfeBillModel.OptionModel> options2) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.setSelectionList2(options2);
        }

        /**
         * Updates only the text; visibility and the click listener stay as setOptions left them.
         * If options is still null, nothing is shown yet. The text is bound later when setOptions
         * arrives, because setSelectionList reads the stored selectedId.
         */
        public final void setSelectedIdAndBind(BillTimeItemView view, String selectedId) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.selectedId = selectedId;
            String id = view.selectedId;
            ArrayList<HfeBillModel.OptionModel> list = view.options;
            TextView textView = (TextView) view.findCachedView(ViewIds.tvSwitch);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.tvSwitch");
            view.bindSelectedText(id, list, textView);
        }

        /**
         * Second-switch counterpart; the same either-order rule with setOptions2 applies.
         */
        public final void setSelectedId2AndBind(BillTimeItemView view, String selectedId2) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.selectedId2 = selectedId2;
            String id = view.selectedId2;
            ArrayList<HfeBillModel.OptionModel> list = view.options2;
            TextView textView = (TextView) view.findCachedView(ViewIds.tvSwitch2);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.tvSwitch2");
            view.bindSelectedText(id, list, textView);
        }

        public final void setSwitchListener(BillTimeItemView view, InverseBindingListener listener) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            view.switchListener = listener;
        }

        public final void setSwitchListener2(BillTimeItemView view, InverseBindingListener listener) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            view.switchListener2 = listener;
        }

        /**
         * Refills the cell list in place and recomputes the total.
         */
        public final void setTimeList2(BillTimeItemView view, ArrayList<HfeBillModel.TimeCellModel> list) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.setTimeList(list);
        }

        public final void setTimeChangeListener(BillTimeItemView view, InverseBindingListener listener) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            view.timeChangeListener = listener;
        }

        /**
         * The unit is stored first so the immediate recompute formats with it; the text only
         * changes when the total is positive.
         */
        public final void setTotalTimeUnit(BillTimeItemView view, String unit) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            view.totalTimeUnit = unit;
            view.updateTotalTime();
        }
    }

    /**
     * Static entry points for binding adapters; each forwards its arguments unchanged to the
     * companion.
     */
    public static final boolean isChanged(BillTimeItemView view) {
        return companion.isChanged(view);
    }

    public static final String getSelectedId(BillTimeItemView view) {
        return companion.getSelectedId(view);
    }

    public static final String getSelectedId2(BillTimeItemView view) {
        return companion.getSelectedId2(view);
    }

    public static final ArrayList<HfeBillModel.TimeCellModel> getTimeCopy(BillTimeItemView view) {
        return companion.getTimeCopy(view);
    }

    public static final void setChangedFlag(BillTimeItemView view, boolean value) {
        companion.setChangedFlag(view, value);
    }

    public static final void setChangeListener(BillTimeItemView view, InverseBindingListener listener) {
        companion.setChangeListener(view, listener);
    }

    public static final void setLabel(BillTimeItemView view, String label) {
        companion.setLabel(view, label);
    }

    public static final void setParentName(BillTimeItemView view, String parentName) {
        companion.setParentName(view, parentName);
    }

    public static final void setPermission2(BillTimeItemView view, Boolean permission) {
        companion.setPermission2(view, permission);
    }

    public static final void setOptions(BillTimeItemView view, ArrayList<HfeBillModel.OptionModel> options) {
        companion.setOptions(view, options);
    }

    public static final void setOptions2(BillTimeItemView view, ArrayList<HfeBillModel.OptionModel> options2) {
        companion.setOptions2(view, options2);
    }

    public static final void setSelectedIdAndBind(BillTimeItemView view, String selectedId) {
        companion.setSelectedIdAndBind(view, selectedId);
    }

    public static final void setSelectedId2AndBind(BillTimeItemView view, String selectedId2) {
        companion.setSelectedId2AndBind(view, selectedId2);
    }

    public static final void setSwitchListener(BillTimeItemView view, InverseBindingListener listener) {
        companion.setSwitchListener(view, listener);
    }

    public static final void setSwitchListener2(BillTimeItemView view, InverseBindingListener listener) {
        companion.setSwitchListener2(view, listener);
    }

    public static final void setTimeList2(BillTimeItemView view, ArrayList<HfeBillModel.TimeCellModel> list) {
        companion.setTimeList2(view, list);
    }

    public static final void setTimeChangeListener(BillTimeItemView view, InverseBindingListener listener) {
        companion.setTimeChangeListener(view, listener);
    }

    public static final void setTotalTimeUnit(BillTimeItemView view, String unit) {
        companion.setTotalTimeUnit(view, unit);
    }

    /**
     * Only the two-argument inflation constructor exists, and a null attribute set throws. The
     * layout is inflated before any child lookup, since findCachedView needs the children to be
     * present.
     */
    public BillTimeItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attributeSet");
        LayoutInflater.from(context).inflate(R.layout.view_hfe_bill_time_item, this, true);
        this.timeCells = new ArrayList<>();
        this.adapter = new MultiTypeAdapter();
        this.timeCellBinder = new TimeCellViewBinder();
        // The adapter shares timeCells by reference, so later refills show up after a notify
        // without calling setItems again.
        this.adapter.setItems(this.timeCells);
        this.adapter.register(HfeBillModel.TimeCellModel.class, this.timeCellBinder);
        // Both callbacks do the same work. They mark changed, notify changeListener and then
        // timeChangeListener, and recompute the total so the summary follows the edited cells.
        this.timeCellBinder.setOnTimeChangeListener(new TimeCellViewBinder.OnTimeChangeListener() {
            @Override
            public void onCellToggled() {
                changed = true;
                InverseBindingListener listener = changeListener;
                if (listener != null) {
                    listener.onChange();
                }

                listener = timeChangeListener;
                if (listener != null) {
                    listener.onChange();
                }

                updateTotalTime();
            }

            @Override
            public void onTimeChanged() {
                changed = true;
                InverseBindingListener listener = changeListener;
                if (listener != null) {
                    listener.onChange();
                }

                listener = timeChangeListener;
                if (listener != null) {
                    listener.onChange();
                }

                updateTotalTime();
            }
        });
        // The adapter is attached only after the binder is registered for TimeCellModel, so it can
        // bind those items as soon as the list lays them out.
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.adapter);
    }

    /**
     * Returns the value of the first option whose select id equals selectedId (the comparison is
     * null-safe). It returns "--" when options is null, nothing matches, or the matched value is
     * null. Example: with options [A:"Day", B:null], selectedId A gives "Day" and selectedId B
     * gives "--".
     */
    private final String getSelectionText() {
        String text = "--";
        if (this.options != null) {
            Iterator<HfeBillModel.OptionModel> iterator = this.options.iterator();

            while (iterator.hasNext()) {
                HfeBillModel.OptionModel option = iterator.next();
                if (Intrinsics.areEqual(option.getSelect_id(), this.selectedId)) {
                    String value = option.getValue();
                    if (value == null) {
                        value = "--";
                    }

                    text = value;
                    break;
                }
            }
        }

        return text;
    }

    /**
     * Same lookup over options2 and selectedId2.
     */
    private final String getSelectionText2() {
        String text = "--";
        if (this.options2 != null) {
            Iterator<HfeBillModel.OptionModel> iterator = this.options2.iterator();

            while (iterator.hasNext()) {
                HfeBillModel.OptionModel option = iterator.next();
                if (Intrinsics.areEqual(option.getSelect_id(), this.selectedId2)) {
                    String value = option.getValue();
                    if (value == null) {
                        value = "--";
                    }

                    text = value;
                    break;
                }
            }
        }

        return text;
    }

    /**
     * Shallow copy: a new list holding the same cell objects.
     */
    private final ArrayList<HfeBillModel.TimeCellModel> getTimeList() {
        ArrayList<HfeBillModel.TimeCellModel> list = new ArrayList<>();
        list.addAll(this.timeCells);
        return list;
    }

    /**
     * A null label shows "--".
     */
    private final void setLabel(String label) {
        TextView labelView = (TextView) this.findCachedView(ViewIds.tvLabel);
        Intrinsics.checkExpressionValueIsNotNull(labelView, "tvLabel");
        if (label == null) {
            label = "--";
        }

        labelView.setText(label);
    }

    /**
     * A null or empty name hides the whole row and leaves the old text untouched; only a non-empty
     * name is written. Example: "" gives GONE with no text change.
     */
    private final void setParentName(String parentName) {
        LinearLayout parentNameLayout = (LinearLayout) this.findCachedView(ViewIds.parentNameLayout);
        Intrinsics.checkExpressionValueIsNotNull(parentNameLayout, "parentNameLayout");
        parentNameLayout.setVisibility(parentName != null && parentName.length() > 0 ? VISIBLE : GONE);
        if (parentName != null && parentName.length() > 0) {
            TextView parentNameView = (TextView) this.findCachedView(ViewIds.tvParentName);
            Intrinsics.checkExpressionValueIsNotNull(parentNameView, "tvParentName");
            parentNameView.setText(parentName);
        }
    }

    /**
     * Also sets the time binder's editable mode, so cell editing follows the same permission as
     * the switches.
     */
    private final void setPermission(boolean has) {
        this.hasPermission = has;
        this.timeCellBinder.setEditable(has);
    }

    /**
     * Produces exactly one string per option, in order, with "--" for a null value, so list
     * positions match option positions. The list must be non-null; it is only called from click
     * listeners, which are attached only for non-empty lists.
     */
    private final ArrayList<String> collectDisplayValues(ArrayList<HfeBillModel.OptionModel> list) {
        ArrayList<String> values = new ArrayList<>();
        Iterator<HfeBillModel.OptionModel> iterator = list.iterator();

        while (iterator.hasNext()) {
            String value = iterator.next().getValue();
            if (value == null) {
                value = "--";
            }

            values.add(value);
        }

        return values;
    }

    /**
     * Options and selectedId can arrive in either order. Each setter binds the text using whatever
     * the other has already stored.
     */
    private final void setSelectionList(ArrayList<HfeBillModel.OptionModel> options) {
        // Stored before the empty check, so later lookups through getSelectionText or
        // setSelectedIdAndBind use this list even when it is null.
        this.options = options;
        boolean isEmpty = options == null || options.isEmpty();
        TextView switchView = (TextView) this.findCachedView(ViewIds.tvSwitch);
        Intrinsics.checkExpressionValueIsNotNull(switchView, "tvSwitch");
        switchView.setVisibility(isEmpty ? GONE : VISIBLE);
        // Each non-empty call binds the text from the already stored selectedId and attaches a new
        // click listener that captures this list for later popups.
        if (!isEmpty) {
            String id = this.selectedId;
            ArrayList<HfeBillModel.OptionModel> list = this.options;
            TextView textView = (TextView) this.findCachedView(ViewIds.tvSwitch);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvSwitch");
            bindSelectedText(id, list, textView);
            ((TextView) this.findCachedView(ViewIds.tvSwitch)).setOnClickListener(new OptionClickListener(options));
        }
    }

    /**
     * Second-switch counterpart of setSelectionList, using selectedId2 and
     * SecondOptionClickListener.
     */
    private final void setSelectionList2(ArrayList<HfeBillModel.OptionModel> options2) {
        this.options2 = options2;
        boolean isEmpty = options2 == null || options2.isEmpty();
        TextView switchView = (TextView) this.findCachedView(ViewIds.tvSwitch2);
        Intrinsics.checkExpressionValueIsNotNull(switchView, "tvSwitch2");
        switchView.setVisibility(isEmpty ? GONE : VISIBLE);
        if (!isEmpty) {
            String id = this.selectedId2;
            ArrayList<HfeBillModel.OptionModel> list = this.options2;
            TextView textView = (TextView) this.findCachedView(ViewIds.tvSwitch2);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvSwitch2");
            bindSelectedText(id, list, textView);
            ((TextView) this.findCachedView(ViewIds.tvSwitch2)).setOnClickListener(new SecondOptionClickListener(options2));
        }
    }

    /**
     * Writes nothing when the id is null or empty, the list is null or empty, or no option
     * matches, so the previous text stays. The loop does not stop at a match, so if several
     * options share an id the last one's value is shown.
     */
    private final void bindSelectedText(String selectedId, ArrayList<HfeBillModel.OptionModel> options, TextView textView) {
        if (selectedId != null && selectedId.length() > 0) {
            if (options != null && !options.isEmpty()) {
                Iterator<HfeBillModel.OptionModel> iterator = options.iterator();

                while (iterator.hasNext()) {
                    HfeBillModel.OptionModel option = iterator.next();

                    if (Intrinsics.areEqual(option.getSelect_id(), selectedId)) {
                        textView.setText(FlightDisplayUtils.valueOrNoData(option.getValue()));
                    }
                }
            }
        }
    }

    /**
     * A null list leaves the view with no cells. notifyDataSetChanged is needed because the shared
     * list changed with no per-item notifications.
     */
    private final void setTimeList(ArrayList<HfeBillModel.TimeCellModel> list) {
        this.timeCells.clear();
        if (list != null) {
            this.timeCells.addAll(list);
        }

        this.adapter.notifyDataSetChanged();
        updateTotalTime();
    }

    /**
     * Sums getTimeRangeMinute over all cells into an int. Example: cells of 30 and 45 minutes give
     * 75, so the total line shows text built from 75, the first cell's format and totalTimeUnit;
     * with no cells the sum is 0 and the line is hidden.
     */
    private final void updateTotalTime() {
        Iterator<HfeBillModel.TimeCellModel> iterator = this.timeCells.iterator();

        int totalMinutes = 0;
        while (iterator.hasNext()) {
            totalMinutes += iterator.next().getTimeRangeMinute();
        }

        TextView totalTimeView = (TextView) this.findCachedView(ViewIds.tvTotalTime);
        Intrinsics.checkExpressionValueIsNotNull(totalTimeView, "tvTotalTime");
        // A zero or negative total hides the line.
        totalTimeView.setVisibility(totalMinutes > 0 ? View.VISIBLE : View.GONE);

        if (totalMinutes > 0) {
            TextView textView = (TextView) this.findCachedView(ViewIds.tvTotalTime);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvTotalTime");
            HfeBillModel.TimeCellModel.Companion timeCellCompanion = HfeBillModel.TimeCellModel.Companion;
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // get(0) is reached only when the total is positive, which needs at least one cell, so
            // the list is not empty here. The first cell's format is used for the whole total.
            textView.setText(timeCellCompanion.getTotalTimeRangeText(context, totalMinutes, this.timeCells.get(0).getFormat(), this.totalTimeUnit));
        }
    }

    // Looks up a child view by id and caches the result.
    public View findCachedView(int id) {
        // Created on the first call, which is the constructor's own lookup of the recycler view.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        // A child that is not found is stored as null, and since get then returns null again, the
        // lookup is retried on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
