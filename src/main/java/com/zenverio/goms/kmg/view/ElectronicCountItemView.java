/*
 * A numeric count entry with minus and plus buttons, an editable text field and, for one data
 * type, a list of time rows. setModel fills in the name, warning icon, unit and entry permission.
 * The buttons and typed text update count, mark the item edited and call changeListener and
 * primaryListener. Changes to the time list call secondaryListener instead. The notifying flag
 * stops the text watcher from treating text written by setCount as user input. The static methods
 * forward through CountItemAccessor to the private members.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.InverseBindingListener;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.common.adapter.ProcessTimeAdapter;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class ElectronicCountItemView extends LinearLayout {
    private InverseBindingListener changeListener;
    private InverseBindingListener primaryListener;
    private InverseBindingListener secondaryListener;
    private ElectronicProcessModel.ChildModel model;
    /**
     * This instance belongs to the view and is handed to the adapter once. Later calls to
     * setTimeList refill it in place, so the adapter keeps the same reference.
     */
    private ArrayList<ElectronicProcessModel.TimeModel> timeList;
    /**
     * Stays null until setModel runs, so before then both buttons only show the no-permission
     * toast.
     */
    private Boolean entryEnabled;

    /**
     * Only setCount clamps this at 0. Typed text is stored as parsed.
     */
    private float count;
    private ProcessTimeAdapter timeAdapter;
    private MultiTypeAdapter recyclerAdapter;

    private boolean edited;

    // false while the count text is set programmatically, so the text watcher ignores it
    private boolean notifying = true;

    private HashMap viewCache;

    public static final CountItemAccessor accessor = new CountItemAccessor();

    public ElectronicCountItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_electronic_count_item, this, true);

        ((ImageButton) findCachedView(ViewIds.btnMinus))
                .setOnClickListener(v -> {
                    // Minus runs only while count > 0. The step is the model's plus_or_minus, or 1
                    // if that is missing, and setCount floors the result: with count 0.5 and step
                    // 1, 0.5 - 1 = -0.5, which is stored as 0.
                    if (Boolean.TRUE.equals(entryEnabled)) {
                        if (this.count > 0) {
                            setCount(count - (model == null || model.getPlus_or_minus() == null
                                    ? 1
                                    : model.getPlus_or_minus()));
                            setIsEdited(Boolean.TRUE);
                            if (changeListener != null) {
                                changeListener.onChange();
                            }
                            if (primaryListener != null) {
                                primaryListener.onChange();
                            }
                            // setText in setCount puts the cursor back at the start, so it is
                            // moved to the end of the new text.
                            EditText editCount = (EditText) this.findCachedView(ViewIds.editCount);
                            editCount.setSelection(((EditText) this.findCachedView(ViewIds.editCount)).getText().length());
                        }
                    } else {
                        Toast.makeText(this.getContext(), R.string.no_permission_for_node, Toast.LENGTH_SHORT).show();
                    }
                });
        ((ImageButton) findCachedView(ViewIds.btnPlus))
                .setOnClickListener(v -> {
                    // Plus has no upper bound. With step 2 and count 3, the new count is 5 and the
                    // field shows "5".
                    if (Boolean.TRUE.equals(entryEnabled)) {
                        setCount(count + (model == null || model.getPlus_or_minus() == null
                                ? 1
                                : model.getPlus_or_minus()));

                        setIsEdited(Boolean.TRUE);
                        if (changeListener != null) {
                            changeListener.onChange();
                        }
                        if (primaryListener != null) {
                            primaryListener.onChange();
                        }
                        EditText editCount = (EditText) this.findCachedView(ViewIds.editCount);
                        editCount.setSelection(((EditText) this.findCachedView(ViewIds.editCount)).getText().length());
                    } else {
                        Toast.makeText(this.getContext(), R.string.no_permission_for_node, Toast.LENGTH_SHORT).show();
                    }
                });
        ((EditText) this.findCachedView(ViewIds.editCount))
                .addTextChangedListener(
                        new TextWatcher() {
                            // Text set by setCount arrives with notifying false and returns here
                            // at once. Otherwise notifying is cleared while the count is read and
                            // restored in finally. Empty text counts as 0.
                            public void afterTextChanged(Editable s) {
                                if (!notifying)
                                    return;
                                notifying = false;

                                try {
                                    // If parsing fails, for example on "-" or ".", the exception
                                    // skips the rest of the block. count keeps its old value,
                                    // edited is not set and no listener fires.
                                    ElectronicCountItemView.this.count =
                                            s != null && s.length() > 0 ? Float.parseFloat(s.toString()) : 0;

                                    setIsEdited(Boolean.TRUE);
                                    if (changeListener != null) {
                                        changeListener.onChange();
                                    }
                                    if (primaryListener != null) {
                                        primaryListener.onChange();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    notifying = true;
                                }
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }
                        }
                );
        // The parent-name row is hidden in every case.
        LinearLayout parentNameLayout = (LinearLayout) this.findCachedView(ViewIds.parentNameLayout);
        parentNameLayout.setVisibility(View.GONE);
    }

    private final Float getCount() {
        return this.count;
    }

    /**
     * Returns a copy, so callers cannot change the list the adapter shows. It returns null while
     * no non-empty list has ever been set.
     */
    private final ArrayList<ElectronicProcessModel.TimeModel> getTimeList() {
        return this.timeList != null ? new ArrayList<>(this.timeList) : null;
    }

    private final boolean isEdited() {
        return this.edited;
    }

    private final void setIsEdited(Boolean edited) {
        this.edited = edited != null ? edited : false;
    }

    /**
     * Writes the value as formatted text, so the field shows at most one decimal digit while count
     * keeps the full float value.
     */
    private final void setCount(Float count) {
        this.notifying = false;
        this.count = count != null ? count : 0;
        if (this.count < 0)
            this.count = 0;

        ((EditText) this.findCachedView(ViewIds.editCount)).setText(this.formatCount(this.count));
        this.notifying = true;
    }

    /**
     * The adapter and the owned list are built on the first non-empty list only. Null or empty
     * input before then leaves timeList null, and nothing is shown.
     */
    private final void setTimeList(ArrayList<ElectronicProcessModel.TimeModel> timeList) {
        if (timeList != null && !timeList.isEmpty()) {
            if (this.recyclerAdapter == null || this.timeList == null) {
                this.timeList = new ArrayList<>();
                this.recyclerAdapter = new MultiTypeAdapter();
                this.timeAdapter = new ProcessTimeAdapter();
                this.recyclerAdapter.register(ElectronicProcessModel.TimeModel.class, this.timeAdapter);
                // A time picked or a row added or removed marks the item's times edited (so they are
                // submitted); a changed list is written back to the bound model.
                this.timeAdapter.setOnTimeChangeListener(new ProcessTimeAdapter.OnTimeChangeListener() {
                    @Override
                    public void onTimeListChanged() {
                        onTimeValueChanged();
                        if (secondaryListener != null) {
                            secondaryListener.onChange();
                        }
                    }

                    @Override
                    public void onTimeValueChanged() {
                        if (model != null) {
                            model.setMTimeEdited(true);
                        }
                    }
                });
                this.recyclerAdapter.setItems(this.timeList);
                RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
                recyclerView.setAdapter(this.recyclerAdapter);
            }
        }

        // Refills the existing list in place rather than replacing it. After setup, a null or
        // empty argument clears the rows shown.
        if (this.timeList != null) {
            this.timeList.clear();
        }

        if (timeList != null) {
            for (ElectronicProcessModel.TimeModel timeModel : timeList) {
                if (this.timeList != null) {
                    this.timeList.add(timeModel);
                }
            }
        }

        RecyclerView.Adapter adapter = this.recyclerAdapter;
        if (adapter != null) {
            // The whole list is redrawn on every set, with no diffing of rows.
            adapter.notifyDataSetChanged();
        }
    }

    private final String formatCount(float value) {
        // There is no grouping and no trailing zero: 5f gives "5" and 2.5f gives "2.5".
        DecimalFormat decimalFormat = new DecimalFormat("##########.#");
        String fmtString = decimalFormat.format(value);
        return fmtString;
    }

    /**
     * 兼容 Binding使用
     */
    private final void setModel(ElectronicProcessModel.ChildModel model) {
        this.model = model;
        TextView tvNodeName = (TextView) this.findCachedView(ViewIds.tvNodeName);
        tvNodeName.setText(FlightDisplayUtils.valueOrNoData(model != null ? model.getName() : null));
        ImageView imgWarning = (ImageView) this.findCachedView(ViewIds.imgWarning);
        imgWarning.setVisibility(Boolean.TRUE.equals(model != null ? model.getHas_invalid() : null) ? VISIBLE : GONE);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
        // The time list is visible only when data_type is 3, and hidden for a null model.
        recyclerView.setVisibility(model != null && model.getData_type() == 3 ? VISIBLE : GONE);
        // Time editing and the hint reach the time adapter only if it already exists, that is,
        // after a non-empty setTimeList. If setModel runs first, they are not applied to the
        // adapter made later.
        this.entryEnabled = model != null ? Boolean.valueOf(model.getEntry_enable()) : null;
        if (this.timeAdapter != null) {
            ProcessTimeAdapter editAdapter = this.timeAdapter;
            Boolean timeEditEnable = model != null ? Boolean.valueOf(model.getEntry_enable()) : null;
            editAdapter.setTimeEditEnable(timeEditEnable);
        }

        if (this.timeAdapter != null) {
            ProcessTimeAdapter hintAdapter = this.timeAdapter;
            Boolean isAuto = model != null ? model.is_auto() : null;
            hintAdapter.setEnterProcessHint(isAuto);
        }

        TextView countUnitTv = (TextView) this.findCachedView(ViewIds.tvUnit);
        String unit = model != null ? model.getUnit_type() : null;
        countUnitTv.setText(FlightDisplayUtils.valueOrNoData(unit));
        EditText editCount = (EditText) this.findCachedView(ViewIds.editCount);
        // A null model or a false entry_enable disables the text field, matching the toast the
        // buttons show in that state.
        editCount.setEnabled(Boolean.TRUE.equals(this.entryEnabled));
    }

    /**
     * A view that is not found is stored as null and looked up again on the next call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final Float getCount(ElectronicCountItemView view) {
        return accessor.getCount(view);
    }

    public static final ArrayList<ElectronicProcessModel.TimeModel> getTimeList(ElectronicCountItemView view) {
        return accessor.getTimeList(view);
    }

    public static final boolean isEdited(ElectronicCountItemView view) {
        return accessor.isEdited(view);
    }

    public static final void setCount(ElectronicCountItemView view, Float value) {
        accessor.setCount(view, value);
    }

    public static final void setPrimaryListener(ElectronicCountItemView view, InverseBindingListener primaryListener) {
        accessor.setPrimaryListener(view, primaryListener);
    }

    /**
     * A null flag is stored as false.
     */
    public static final void setIsEdited(ElectronicCountItemView view, Boolean setEdited) {
        accessor.setIsEdited(view, setEdited);
    }

    public static final void setChangeListener(ElectronicCountItemView view, InverseBindingListener changeListener) {
        accessor.setChangeListener(view, changeListener);
    }

    public static final void setModel(ElectronicCountItemView view, ElectronicProcessModel.ChildModel model) {
        accessor.setModel(view, model);
    }

    public static final void setTimeList(ElectronicCountItemView view, ArrayList<ElectronicProcessModel.TimeModel> value) {
        accessor.setTimeList(view, value);
    }

    public static final void setSecondaryListener(ElectronicCountItemView view, InverseBindingListener secondaryListener) {
        accessor.setSecondaryListener(view, secondaryListener);
    }


    /**
     * A stateless singleton. Because it is nested, it can set the three listener fields and call
     * the private getters and setters for the static binding methods.
     */
    public static final class CountItemAccessor {

        private CountItemAccessor() {
        }

        public final Float getCount(ElectronicCountItemView view) {
            return view.getCount();
        }

        public final ArrayList<ElectronicProcessModel.TimeModel> getTimeList(ElectronicCountItemView view) {
            return view.getTimeList();
        }

        public final boolean isEdited(ElectronicCountItemView view) {
            return view.isEdited();
        }

        public final void setCount(ElectronicCountItemView view, Float value) {
            view.setCount(value);
        }

        public final void setPrimaryListener(ElectronicCountItemView view, InverseBindingListener primaryListener) {
            view.primaryListener = primaryListener;
        }

        public final void setIsEdited(ElectronicCountItemView view, Boolean setEdited) {
            view.setIsEdited(setEdited);
        }

        public final void setChangeListener(ElectronicCountItemView view, InverseBindingListener changeListener) {
            view.changeListener = changeListener;
        }

        public final void setModel(ElectronicCountItemView view, ElectronicProcessModel.ChildModel model) {
            view.setModel(model);
        }

        public final void setTimeList(ElectronicCountItemView view, ArrayList<ElectronicProcessModel.TimeModel> value) {
            view.setTimeList(value);
        }

        public final void setSecondaryListener(ElectronicCountItemView view, InverseBindingListener secondaryListener) {
            view.secondaryListener = secondaryListener;
        }
    }

}
