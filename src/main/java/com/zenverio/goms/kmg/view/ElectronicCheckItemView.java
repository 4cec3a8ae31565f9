/*
 * A labelled yes/no check item with a three-state value: 1 when the "have" button is checked, 0
 * when the "none" button is checked, -1 when neither is. Code can set the value through
 * setCheckValue, which mutes the button listener so the change is not reported. A tap by the user
 * marks the item edited and fires both inverse-binding listeners. Without permission both buttons
 * are disabled and a covering view shows a debounced toast instead. Outside code reaches the
 * private members only through the static methods, which all forward to the single
 * CheckItemAccessor.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.attrs.AttributeIds;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.HashMap;

public final class ElectronicCheckItemView extends LinearLayout {
    /**
     * The two listeners are set independently, and either may be null; each one is called on every
     * user change to a button.
     */
    private InverseBindingListener changeListener;
    private InverseBindingListener bindingListener;
    private HashMap viewCache;
    // false while setCheckValue updates the buttons, so those changes are not reported
    private boolean listening = true;

    /**
     * Set only by a user tap or by setIsEdited, never by setCheckValue, so it tells user edits
     * apart from bound values.
     */
    private boolean edited;

    public static final CheckItemAccessor accessor = new CheckItemAccessor();

    public ElectronicCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_electronic_check_item, this, true);

        // Index 2 feeds the node name, 0 the check value (default -1, so no button is checked), 3
        // the permission and 1 the edited flag; the recycle in finally releases the array even if
        // a setter throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, AttributeIds.electronicCheckItem);
        try {
            setNodeName(attributes.getString(2));
            setCheckValue(attributes.getFloat(0, -1f));
            setPermissionEnable(attributes.getBoolean(3, false));
            setIsEdited(attributes.getBoolean(1, false));
        } finally {
            attributes.recycle();
        }
        // This is attached only after the initial setCheckValue, so the value from XML is never
        // reported as an edit. Both buttons share it, and switching between them fires it once for
        // the unchecked button and once for the checked one.
        CompoundButton.OnCheckedChangeListener listener =
                (buttonView, isChecked) -> {
                    if (listening) {
                        setIsEdited(Boolean.TRUE);
                        if (changeListener != null)
                            changeListener.onChange();
                        if (bindingListener != null)
                            bindingListener.onChange();
                    }
                };
        ((RadioButton) findCachedView(ViewIds.btnHave)).setOnCheckedChangeListener(listener);
        ((RadioButton) findCachedView(ViewIds.btnNone)).setOnCheckedChangeListener(listener);
    }

    /**
     * "have" is tested first, so it wins if both buttons read checked; the int result widens to
     * 1f, 0f or -1f.
     */
    private final float getCheckValue() {
        int checkValue;
        RadioButton btnHave = (RadioButton) findCachedView(ViewIds.btnHave);
        if (btnHave.isChecked()) {
            checkValue = 1;
        } else {
            RadioButton btnNone = (RadioButton) findCachedView(ViewIds.btnNone);
            if (btnNone.isChecked()) {
                checkValue = 0;
            } else {
                checkValue = -1;
            }
        }

        return checkValue;
    }

    /**
     * 兼容 Binding使用
     */
    private final void setNodeName(String nodeName) {
        TextView nodeNameTv = (TextView) findCachedView(ViewIds.tvNodeName);
        nodeNameTv.setText(FlightDisplayUtils.valueOrNoData(nodeName));
    }

    /**
     * Without permission the focus view is shown and takes the clicks; with permission it is GONE,
     * so any click listener set earlier no longer matters.
     */
    private final void setPermissionEnable(boolean permissionEnable) {
        RadioButton btnHave = (RadioButton) findCachedView(ViewIds.btnHave);
        btnHave.setEnabled(permissionEnable);

        RadioButton btnNone = (RadioButton) findCachedView(ViewIds.btnNone);
        btnNone.setEnabled(permissionEnable);

        View focusView = findCachedView(ViewIds.radioButtonFocusView);
        focusView.setVisibility(permissionEnable ? View.GONE : View.VISIBLE);
        if (!permissionEnable)
            findCachedView(ViewIds.radioButtonFocusView)
                    .setOnClickListener(it ->
                            ToastUtil.showToastDebounced(getContext().getString(R.string.no_permission_for_node)));
    }

    /**
     * The cache is keyed by boxed id. A null result from findViewById is cached as null, so the
     * next call looks the id up again.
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

    /**
     * The float is truncated to an int: 1.9f becomes 1 (have), 0.5f becomes 0 (none), and null,
     * -1f or 2f clear both buttons. Because listening is false while this runs, none of these
     * changes sets edited or calls a listener.
     */
    public final void setCheckValue(Float checkValue) {
        listening = false;
        Integer value = checkValue == null ? null : (int) checkValue.floatValue();
        if (value == null || value != 1) {
            if (value == null || value != 0) {
                ((RadioGroup) findCachedView(ViewIds.radioGroup)).clearCheck();
                RadioButton rbHave = (RadioButton) findCachedView(ViewIds.btnHave);
                rbHave.setChecked(false);

                RadioButton rbNone = (RadioButton) findCachedView(ViewIds.btnNone);
                rbNone.setChecked(false);
            } else {

                RadioButton btnNone = (RadioButton) findCachedView(ViewIds.btnNone);
                btnNone.setChecked(true);
            }
        } else {

            RadioButton btnHave = (RadioButton) findCachedView(ViewIds.btnHave);
            btnHave.setChecked(true);
        }
        listening = true;
    }

    private final boolean isEdited() {
        return edited;
    }

    private final void setIsEdited(Boolean edited) {
        this.edited = edited != null ? edited : false;
    }

    public static final float getCheckValue(ElectronicCheckItemView view) {
        return accessor.getCheckValue(view);
    }

    public static final boolean isEdited(ElectronicCheckItemView view) {
        return accessor.isEdited(view);
    }

    public static final void setBindingListener(ElectronicCheckItemView view, InverseBindingListener bindingListener) {
        accessor.setBindingListener(view, bindingListener);
    }

    public static final void setIsEdited(ElectronicCheckItemView view, boolean edited) {
        accessor.setIsEdited(view, edited);
    }

    public static final void setChangeListener(ElectronicCheckItemView view, InverseBindingListener changeListener) {
        accessor.setChangeListener(view, changeListener);
    }

    public static final void setNodeName(ElectronicCheckItemView view, String nodeName) {
        accessor.setNodeName(view, nodeName);
    }

    /**
     * A null flag is treated as false, which disables both buttons.
     */
    public static final void setPermissionEnable(ElectronicCheckItemView view, Boolean setEdited) {
        accessor.setPermissionEnable(view, setEdited);
    }

    /**
     * Holds no state and has a private constructor, so the single static instance is the only way
     * in. Because it is nested, it can read and write the view's private fields and methods.
     */
    public static final class CheckItemAccessor {

        private CheckItemAccessor() {
        }

        public final float getCheckValue(ElectronicCheckItemView view) {
            return view.getCheckValue();
        }

        public final boolean isEdited(ElectronicCheckItemView view) {
            return view.isEdited();
        }

        public final void setBindingListener(ElectronicCheckItemView view, InverseBindingListener bindingListener) {
            view.bindingListener = bindingListener;
        }

        public final void setIsEdited(ElectronicCheckItemView view, boolean edited) {
            view.setIsEdited(edited);
        }

        public final void setChangeListener(ElectronicCheckItemView view, InverseBindingListener changeListener) {
            view.changeListener = changeListener;
        }

        public final void setNodeName(ElectronicCheckItemView view, String nodeName) {
            view.setNodeName(nodeName);
        }

        public final void setPermissionEnable(ElectronicCheckItemView view, Boolean setEdited) {
            view.setPermissionEnable(setEdited != null ? setEdited : false);
        }
    }

}
