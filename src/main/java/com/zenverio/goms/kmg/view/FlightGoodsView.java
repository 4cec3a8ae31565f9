/*
 * Shows a labelled integer input with an optional unit and reports user edits through one
 * InverseBindingListener. The EditText's text watcher fires that listener only while changeEnabled
 * is true, and setEditValue turns the flag off around its own setText, so programmatic writes do
 * not reach the listener. The public static *For methods go through accessor, which turns a null
 * value into 0 and a null label into "--", then through the *Of methods to the private members.
 * Focusing the field while it holds exactly "0" empties it and shows "0" as a hint.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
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

import java.util.HashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FlightGoodsView extends FrameLayout {

    public static final FlightGoodsViewAccessor accessor =
            new FlightGoodsViewAccessor(null);
    /**
     * Starts true in the constructor and is false only while setEditValue runs.
     */
    private boolean changeEnabled;
    private InverseBindingListener changeListener;
    private HashMap viewCache;

    /**
     * Parses the whole text; empty text, non-digits or a number outside int range such as
     * "3000000000" throw NumberFormatException and give null.
     */
    private final Integer getEditValue() {
        Integer value;
        try {
            EditText contentView = (EditText) this.findCachedView(R.id.edtContent);
            value = Integer.parseInt(contentView.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }

        return value;
    }

    // Programmatic changes must not notify the change listener.
    private final void setEditValue(Integer value) {
        this.changeEnabled = false;
        EditText contentView = (EditText) this.findCachedView(R.id.edtContent);
        String text;
        if (value != null) {
            text = String.valueOf(value);
        } else {
            // Null shows an empty field, but a write that comes through accessor has already
            // turned null into 0.
            text = "";
        }

        contentView.setText(text);
        // Restored only after setText returns; the watcher runs inside setText, so it sees false
        // and stays silent.
        this.changeEnabled = true;
    }

    private final void setLabelText(String label) {
        TextView labelView = (TextView) this.findCachedView(R.id.tvLabel);
        labelView.setText(label);
    }

    private final void setUnit(String unit) {
        boolean hasUnit = false;
        // Null and empty both hide the unit view, and its old text is left in place.
        if (unit != null && unit.length() > 0) {
            hasUnit = true;
        }

        TextView unitView = (TextView) this.findCachedView(R.id.tvUnit);
        unitView.setVisibility(hasUnit ? View.VISIBLE : View.GONE);
        if (hasUnit) {
            unitView = (TextView) this.findCachedView(R.id.tvUnit);
            unitView.setText(unit);
        }

    }

    // Looks up a child view once and keeps it by id.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public FlightGoodsView(Context context, AttributeSet attributes) {
        super(context, attributes);
        // Notifications are on by default, so typing reaches the listener from the start.
        changeEnabled = true;
        LayoutInflater.from(context).inflate(R.layout.view_flight_goods_edit_layout, this, true);
        ((EditText) this.findCachedView(R.id.edtContent)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Skipped while setEditValue is writing.
                if (isChangeEnabledOf(FlightGoodsView.this)) {
                    InverseBindingListener listener = getChangeListenerOf(FlightGoodsView.this);
                    if (listener != null) {
                        listener.onChange();
                    }

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ((EditText) this.findCachedView(R.id.edtContent)).setOnFocusChangeListener(new OnFocusChangeListener() {
            public final void onFocusChange(View focusedView, boolean hasFocus) {
                // Only gaining focus is handled; losing focus leaves the text as it is.
                if (hasFocus) {
                    // The clearing goes through setText with notifications on, so the change
                    // listener fires and a read then returns null; the hint is set in a posted
                    // Runnable that runs after this callback.
                    EditText contentView = (EditText) FlightGoodsView.this.findCachedView(R.id.edtContent);
                    // A bare "0" is cleared on focus and kept only as the hint.
                    if ("0".equals(contentView.getText().toString())) {
                        ((EditText) FlightGoodsView.this.findCachedView(R.id.edtContent)).setText("");
                        ((EditText) FlightGoodsView.this.findCachedView(R.id.edtContent)).post(new Runnable() {
                            public final void run() {
                                EditText hintView = (EditText) FlightGoodsView.this.findCachedView(R.id.edtContent);
                                hintView.setHint("0");
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * *For methods route through accessor, which applies the null defaults below.
     */
    public static final void setLabelTextFor(FlightGoodsView view, String value) {
        accessor.writeLabelText(view, value);
    }

    public static final void setUnitFor(FlightGoodsView view, String value) {
        accessor.writeUnit(view, value);
    }

    public static final void setChangeListenerFor(FlightGoodsView view, InverseBindingListener value) {
        accessor.writeChangeListener(view, value);
    }

    public static final Integer getEditValueFor(FlightGoodsView view) {
        return accessor.readEditValue(view);
    }

    public static final void setEditValueFor(FlightGoodsView view, Integer value) {
        accessor.writeEditValue(view, value);
    }

    /**
     * The text watcher reads this to decide whether to notify.
     */
    public static final boolean isChangeEnabledOf(FlightGoodsView view) {
        return view.changeEnabled;
    }

    public static final InverseBindingListener getChangeListenerOf(FlightGoodsView view) {
        return view.changeListener;
    }

    public static final void setChangeListenerOf(FlightGoodsView view, InverseBindingListener listener) {
        view.changeListener = listener;
    }

    public static final void setUnitOf(FlightGoodsView view, String value) {
        view.setUnit(value);
    }

    public static final Integer getEditValueOf(FlightGoodsView view) {
        return view.getEditValue();
    }

    public static final void setEditValueOf(FlightGoodsView view, Integer value) {
        view.setEditValue(value);
    }

    public static final void setLabelTextOf(FlightGoodsView view, String value) {
        view.setLabelText(value);
    }

    public static final class FlightGoodsViewAccessor {
        public final Integer readEditValue(FlightGoodsView view) {
            return FlightGoodsView.getEditValueOf(view);
        }

        public final void writeEditValue(FlightGoodsView view,
                                         Integer value) {
            // Null becomes 0, so the field shows "0" and getEditValue then returns 0.
            Integer editValue = value;
            if (value == null) {
                editValue = 0;
            }

            FlightGoodsView.setEditValueOf(view, editValue);
        }

        public final void writeChangeListener(FlightGoodsView view,
                                              InverseBindingListener value) {
            FlightGoodsView.setChangeListenerOf(view, value);
        }

        public final void writeLabelText(FlightGoodsView view, String value) {
            String label = value;
            if (value == null) {
                // A null label is shown as "--".
                label = "--";
            }

            FlightGoodsView.setLabelTextOf(view, label);
        }

        /**
         * No default here: a null unit passes through and hides the unit view.
         */
        public final void writeUnit(FlightGoodsView view, String value) {
            FlightGoodsView.setUnitOf(view, value);
        }

        private FlightGoodsViewAccessor() {
        }

        /**
         * The argument is ignored; this defers to the private constructor, and the shared instance
         * passes null.
         */
        public FlightGoodsViewAccessor(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
