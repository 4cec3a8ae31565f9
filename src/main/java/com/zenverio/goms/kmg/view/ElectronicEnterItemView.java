/*
 * Shows one numeric entry row made of a node name label, an editable float value and a unit label,
 * inflated from a layout and first filled from XML attributes in the constructor. The public
 * static methods forward through the Companion to private setters and getters, so data binding can
 * set the name, unit, permission and edited flag and read the typed value back. Typing passes
 * through a TextWatcher that marks the view edited and calls the value and change listeners.
 * setEditValue switches that watcher off around its own setText, so values set from code are
 * neither counted as edits nor reported.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.attrs.AttributeIds;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.HashMap;

public final class ElectronicEnterItemView extends FrameLayout {
    public static final Companion companion = new Companion();
    private HashMap _$_findViewCache;
    /**
     * Set to true by the watcher on each user change, and also settable through setEditedOf;
     * setIsEdited turns a null argument into false.
     */
    private boolean edited;
    /**
     * Called on every user change before changeListener; either listener may be null and is then
     * skipped.
     */
    private InverseBindingListener valueChangeListener;
    // false while the text is set from code, so that the listeners are not notified
    private boolean textWatcherEnabled = true;
    private InverseBindingListener changeListener;

    public static final boolean checkEdited(ElectronicEnterItemView electronicEnterItemView) {
        return companion.isEdited(electronicEnterItemView);
    }

    public static final void setChangeListenerOf(ElectronicEnterItemView electronicEnterItemView, InverseBindingListener onChangeListener) {
        companion.setChangeListener(electronicEnterItemView, onChangeListener);
    }

    /**
     * Gives null for empty or unparsable text, so callers must tell "no value" apart from a real
     * number.
     */
    public static final Float readEditValueOf(ElectronicEnterItemView electronicEnterItemView) {
        return companion.readEditValue(electronicEnterItemView);
    }

    public static final void setEditedOf(ElectronicEnterItemView electronicEnterItemView, Boolean edited) {
        companion.setEdited(electronicEnterItemView, edited);
    }

    public static final void setValueChangeListenerOf(ElectronicEnterItemView electronicEnterItemView, InverseBindingListener onChangeListener) {
        companion.setValueChangeListener(electronicEnterItemView, onChangeListener);
    }

    public static final void setNodeNameOf(ElectronicEnterItemView electronicEnterItemView, String nodeName) {
        companion.setNodeName(electronicEnterItemView, nodeName);
    }

    public static final void setPermissionEnabledOf(ElectronicEnterItemView electronicEnterItemView, Boolean enabled) {
        companion.setPermissionEnabled(electronicEnterItemView, enabled);
    }

    public static final void setUnitOf(ElectronicEnterItemView electronicEnterItemView, String unit) {
        companion.setUnit(electronicEnterItemView, unit);
    }

    /**
     * Looks child views up by id once and keeps them in a map created on first use.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // A miss stores the result even when it is null; a stored null fails the check above, so
        // that id is searched again on the next call.
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public static final Float access$getEditValue(ElectronicEnterItemView electronicEnterItemView) {
        return electronicEnterItemView.getEditValue();
    }

    public static final boolean access$getTextWatcherEnabled$p(ElectronicEnterItemView electronicEnterItemView) {
        return electronicEnterItemView.textWatcherEnabled;
    }

    public static final InverseBindingListener access$getValueChangeListener$p(ElectronicEnterItemView electronicEnterItemView) {
        return electronicEnterItemView.valueChangeListener;
    }

    public static final InverseBindingListener access$getChangeListener$p(ElectronicEnterItemView electronicEnterItemView) {
        return electronicEnterItemView.changeListener;
    }

    public static final boolean access$isEdited(ElectronicEnterItemView electronicEnterItemView) {
        return electronicEnterItemView.isEdited();
    }

    public static final void access$setEdited$p(ElectronicEnterItemView electronicEnterItemView, Boolean edited) {
        electronicEnterItemView.setIsEdited(edited);
    }

    public static final void access$setValueChangeListener$p(ElectronicEnterItemView electronicEnterItemView, InverseBindingListener onChangeListener) {
        electronicEnterItemView.valueChangeListener = onChangeListener;
    }

    public static final void access$setChangeListener$p(ElectronicEnterItemView electronicEnterItemView, InverseBindingListener onChangeListener) {
        electronicEnterItemView.changeListener = onChangeListener;
    }

    public static final void access$setNodeName(ElectronicEnterItemView electronicEnterItemView, String nodeName) {
        electronicEnterItemView.setNodeName(nodeName);
    }

    public static final void access$setPermissionEnable(ElectronicEnterItemView electronicEnterItemView, boolean enabled) {
        electronicEnterItemView.setPermissionEnable(enabled);
    }

    public static final void access$setUnit(ElectronicEnterItemView electronicEnterItemView, String unit) {
        electronicEnterItemView.setUnit(unit);
    }

    public ElectronicEnterItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflation comes first because every setter below looks up child views that exist only
        // after the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_electronic_enter_item, this, true);
        // Indexes into the styled array: 0 node name, 1 permission (default false), 2 unit, 3
        // initial value (default -1, which setEditValue shows as an empty field), 4 edited flag
        // (default false).
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttributeIds.electronicEnterItemView);
        try {
            setNodeName(obtainStyledAttributes.getString(0));
            setEditValue(Float.valueOf(obtainStyledAttributes.getFloat(3, -1.0f)));
            boolean isEdited = false;
            setPermissionEnable(obtainStyledAttributes.getBoolean(1, false));
            if (obtainStyledAttributes.getBoolean(4, false)) {
                isEdited = true;
            }
            setIsEdited(Boolean.valueOf(isEdited));
            setUnit(obtainStyledAttributes.getString(2));
        } finally {
            // Recycling in finally returns the TypedArray even when one of the setters above
            // throws.
            obtainStyledAttributes.recycle();
        }
        ((TextView) _$_findCachedViewById(ViewIds.tvUnit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = (EditText) _$_findCachedViewById(ViewIds.editValue);
                editText.requestFocus();
                FlightDisplayUtils.showKeyboard(editText);
                // Puts the caret after the last character, e.g. index 4 for "12.5", so typing
                // appends instead of inserting at the start.
                editText.setSelection(editText.getText().length());
            }
        });
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // Skips the whole notification while setEditValue is writing, so a value set from
                // code leaves edited unchanged and no listener fires.
                if (ElectronicEnterItemView.this.textWatcherEnabled) {
                    ElectronicEnterItemView.access$setEdited$p(ElectronicEnterItemView.this, Boolean.TRUE);
                    // Both listeners receive the same event: the value listener first, then the
                    // general change listener.
                    if (ElectronicEnterItemView.access$getValueChangeListener$p(ElectronicEnterItemView.this) != null) {
                        ElectronicEnterItemView.access$getValueChangeListener$p(ElectronicEnterItemView.this).onChange();
                    }
                    if (ElectronicEnterItemView.access$getChangeListener$p(ElectronicEnterItemView.this) != null) {
                        ElectronicEnterItemView.access$getChangeListener$p(ElectronicEnterItemView.this).onChange();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        ((EditText) _$_findCachedViewById(ViewIds.editValue)).addTextChangedListener(textWatcher);
    }

    /**
     * Empty text means no value and gives null. Otherwise the text must parse as a float: "12.5"
     * gives 12.5f, and anything unparsable, such as a lone "." or "-", also gives null.
     */
    private final Float getEditValue() {
        EditText editText = (EditText) _$_findCachedViewById(ViewIds.editValue);
        boolean hasText = editText.getText().toString().length() > 0;
        if (!hasText) {
            return null;
        }
        try {
            // The text is read again from the field; this only runs once the emptiness check above
            // has passed.
            return Float.valueOf(Float.parseFloat(((EditText) _$_findCachedViewById(ViewIds.editValue)).getText().toString()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Only positive values are shown: 12.5f becomes "12.5", while null, 0 and negatives such as
     * the XML default -1 all clear the field. String.valueOf uses Float's own form, so 3f shows as
     * "3.0".
     */
    public final void setEditValue(Float value) {
        String text;
        // The flag must be off before setText, because EditText calls its watchers during setText;
        // it is turned back on right after.
        this.textWatcherEnabled = false;
        if ((value != null ? value.floatValue() : 0.0f) > ((float) 0)) {
            text = String.valueOf(value);
        } else {
            text = "";
        }
        ((EditText) _$_findCachedViewById(ViewIds.editValue)).setText(text);
        this.textWatcherEnabled = true;
    }

    /**
     * A null argument clears the flag just as false does.
     */
    private final void setIsEdited(Boolean edited) {
        boolean isEdited;
        if (edited != null) {
            isEdited = edited.booleanValue();
        } else {
            isEdited = false;
        }
        this.edited = isEdited;
    }

    private final boolean isEdited() {
        return this.edited;
    }

    private final void setNodeName(String nodeName) {
        ((TextView) _$_findCachedViewById(ViewIds.tvNodeName)).setText(FlightDisplayUtils.valueOrNoData(nodeName));
    }

    /**
     * Without permission, the editFocusView overlay is
     * shown over the disabled field, and tapping it shows the no-permission toast. With permission
     * the overlay is gone, so its click listener is attached only in the disabled case.
     */
    private final void setPermissionEnable(boolean enabled) {
        int visibility;
        ((EditText) _$_findCachedViewById(ViewIds.editValue)).setEnabled(enabled);
        View editFocusView = _$_findCachedViewById(ViewIds.editFocusView);
        if (enabled) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        editFocusView.setVisibility(visibility);
        if (!enabled) {
            _$_findCachedViewById(ViewIds.editFocusView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToastDebounced(ElectronicEnterItemView.this.getContext().getString(R.string.no_permission_for_node));
                }
            });
        }
    }

    private final void setUnit(String unit) {
        ((TextView) _$_findCachedViewById(ViewIds.tvUnit)).setText(FlightDisplayUtils.valueOrNoData(unit));
    }

    /**
     * Holds no state; each method forwards to the matching static accessor on the view it is
     * given.
     */
    public static final class Companion {
        private Companion() {
        }

        public final boolean isEdited(ElectronicEnterItemView electronicEnterItemView) {
            return ElectronicEnterItemView.access$isEdited(electronicEnterItemView);
        }

        public final void setChangeListener(ElectronicEnterItemView electronicEnterItemView, InverseBindingListener listener) {
            ElectronicEnterItemView.access$setChangeListener$p(electronicEnterItemView, listener);
        }

        public final Float readEditValue(ElectronicEnterItemView electronicEnterItemView) {
            return ElectronicEnterItemView.access$getEditValue(electronicEnterItemView);
        }

        public final void setEdited(ElectronicEnterItemView electronicEnterItemView, Boolean edited) {
            ElectronicEnterItemView.access$setEdited$p(electronicEnterItemView, edited);
        }

        public final void setValueChangeListener(ElectronicEnterItemView electronicEnterItemView, InverseBindingListener listener) {
            ElectronicEnterItemView.access$setValueChangeListener$p(electronicEnterItemView, listener);
        }

        public final void setNodeName(ElectronicEnterItemView electronicEnterItemView, String nodeName) {
            ElectronicEnterItemView.access$setNodeName(electronicEnterItemView, nodeName);
        }

        /**
         * A null permission counts as no permission, so the field is disabled and the overlay with
         * its toast is shown.
         */
        public final void setPermissionEnabled(ElectronicEnterItemView electronicEnterItemView, Boolean enabled) {
            boolean isEnabled = false;
            if (enabled != null) {
                isEnabled = enabled.booleanValue();
            }
            ElectronicEnterItemView.access$setPermissionEnable(electronicEnterItemView, isEnabled);
        }

        public final void setUnit(ElectronicEnterItemView electronicEnterItemView, String unit) {
            ElectronicEnterItemView.access$setUnit(electronicEnterItemView, unit);
        }
    }
}
