/*
 * A counter widget: a minus button, a plus button and an editable number field, plus name and unit
 * labels that hold one optional Float count. The buttons step the count by minUnit, and typing in
 * the field parses the text into the count. Every change the user makes sets the edited flag and
 * calls the secondary listener, then the primary one. Changes made from code through setCount keep
 * the text watcher quiet, so they neither set the flag nor call the listeners. Outside code
 * reaches the private members only through the static methods, which forward to the single
 * Companion instance.
 */
package com.zenverio.goms.kmg.module.hfebill.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.HashMap;

public final class BillCountItemView extends LinearLayout {
    /**
     * Maps a view id to the View found for it, filled lazily by findCachedView.
     */
    private HashMap viewCache;

    private final float defaultMinUnit = 1;

    /**
     * Null means the field is empty; written by setCount and by the text watcher.
     */
    private Float count;

    /**
     * Set true by each button press or typed change; cleared only through setIsEdited.
     */
    private boolean edited;

    /**
     * Called after the secondary listener on every user change, whether from a button or from
     * typing.
     */
    private InverseBindingListener primaryListener;

    private InverseBindingListener secondaryListener;

    /**
     * Null counts as no permission, the same as false.
     */
    private Boolean permissionEnable;

    /**
     * Step used by both buttons; replaced by setMinUnit, which falls back to 1.
     */
    private float minUnit = defaultMinUnit;

    // Off while the text is set from code, so the TextWatcher does not report it as an edit
    private boolean textWatchEnabled = true;

    public BillCountItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.view_electronic_count_item, this, true);

        ((ImageButton) findCachedView(ViewIds.btnMinus)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the press only shows a toast and the count stays unchanged.
                if (Boolean.TRUE.equals(permissionEnable)) {
                    // The check uses the value before subtracting, so a null or non-positive count
                    // ignores the press; for example, 3 with a step of 1 becomes 2.
                    if (count != null && count > 0) {
                        // setCount writes the text with the watcher off, so the listener calls
                        // below run once for this press, not twice.
                        setCount(count-minUnit);
                        setIsEdited(true);
                        InverseBindingListener l = secondaryListener;
                        if (l != null) l.onChange();
                        InverseBindingListener l2 = primaryListener;
                        if (l2 != null) l2.onChange();
                        ((EditText) findCachedView(ViewIds.editCount)).setSelection(((EditText) findCachedView(ViewIds.editCount)).getText().length());
                    }
                } else {
                    Toast.makeText(context,context.getString(R.string.no_permission_for_node),Toast.LENGTH_LONG).show();
                }

            }
        });

        ((ImageButton) findCachedView(ViewIds.btnPlus)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Boolean.TRUE.equals(permissionEnable)) {
                    // A null count counts as 0, so the first press on an empty field with a step
                    // of 1 shows "1".
                    setCount((count != null ? count : 0 )+minUnit);
                    setIsEdited(true);
                    InverseBindingListener l = secondaryListener;
                    if (l != null) l.onChange();
                    InverseBindingListener l2 = primaryListener;
                    if (l2 != null) l2.onChange();
                    ((EditText) findCachedView(ViewIds.editCount)).setSelection(((EditText) findCachedView(ViewIds.editCount)).getText().length());
                } else {
                    Toast.makeText(context,context.getString(R.string.no_permission_for_node),Toast.LENGTH_LONG).show();
                }


            }
        });

        ((EditText) findCachedView(ViewIds.editCount)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // False only inside setCount, so only text the user enters reaches this block.
                if (textWatchEnabled) {
                    try {
                        // Empty text clears the count. Text that does not parse as a float throws
                        // before the flag and listener steps, so the old count stays and nobody is
                        // told.
                        count = s != null && s.length()>0 ? Float.parseFloat(s.toString()) : null;
                        setIsEdited(true);
                        InverseBindingListener l = secondaryListener;
                        if (l != null) l.onChange();
                        InverseBindingListener l2 = primaryListener;
                        if (l2 != null) l2.onChange();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Rounds through formatCount and parses the text back, so the value has at most two decimals;
     * for example, 1.006 gives "1.01", which gives 1.01. A null count gives "" and returns null.
     */
    private Float getCount() {
        String s = formatCount(count);
        try {
            return s.length() > 0 ? new DecimalFormat("##########.##").parse(s).floatValue() : null;
        } catch (ParseException ee) {
            ee.printStackTrace();
            return null;
        }
    }

    /**
     * The watcher is switched off around setText so this change from code is not reported as a
     * user edit.
     */
    private void setCount(Float count) {
        textWatchEnabled = false;
        this.count = count;
        String s = formatCount(count);
        ((EditText) findCachedView(ViewIds.editCount)).setText(s);
        textWatchEnabled = true;
    }


    /**
     * A null input type leaves the field's current input type in place.
     */
    private void setInputType(Integer inputType) {
        if (inputType != null) {
            ((EditText) findCachedView(ViewIds.editCount)).setInputType(inputType);
        }
    }


    private boolean isEdited() {
        return edited;
    }


    /**
     * Null counts as false and clears the flag.
     */
    private void setIsEdited(Boolean isEdited) {
        if (isEdited != null) {
            edited = isEdited;
        } else {
            edited = false;
        }
    }

    /**
     * Accepts the value and ignores it.
     */
    private void setHasInvalid(Boolean hasInvalid) {

    }

    private void setMinUnit(Float unit) {
        if (unit != null) {
            minUnit = unit;
        } else {
            minUnit =  defaultMinUnit;
        }
    }

    /**
     * The pattern has no grouping and at most two fraction digits, and drops trailing zeros: 3.0
     * gives "3" and 2.5 gives "2.5".
     */
    private String formatCount(Float count) {
        try {
            return count != null ? new DecimalFormat("##########.##").format(count) : "";
        } catch (Exception ee) {
            ee.printStackTrace();
            return "";
        }
    }

    private void setNodeName(String nodeName) {
        ((TextView) findCachedView(ViewIds.tvNodeName)).setText(FlightDisplayUtils.valueOrNoData(nodeName));
    }

    /**
     * Null or empty text hides the parent row and leaves its old text in place; any other value
     * shows the row and sets the text.
     */
    private void setParentName(String parentName) {
        ((LinearLayout) findCachedView(ViewIds.parentNameLayout)).setVisibility(parentName!=null && parentName.length() > 0 ? VISIBLE : GONE);
        if (parentName!=null && parentName.length() > 0) {
            ((TextView) findCachedView(ViewIds.tvParentName)).setText(parentName);
        }
    }

    /**
     * The field is enabled only for TRUE. The buttons stay clickable, and their handlers check the
     * stored flag and show a toast.
     */
    private void setPermissionEnable(Boolean enable) {
        ((EditText) findCachedView(ViewIds.editCount)).setEnabled(Boolean.TRUE.equals(enable));
        permissionEnable = enable;
    }

    private void setUnit(String unit) {
        ((TextView) findCachedView(ViewIds.tvUnit)).setText(FlightDisplayUtils.valueOrNoData(unit));
    }

    /**
     * Each member forwards to the view's private method or field. The private constructor leaves
     * the static field below as the only instance.
     */
    public static final class Companion {
        public final void setEdited(BillCountItemView view, Boolean isEdited) {
            view.setIsEdited(isEdited);
        }

        public final boolean getEdited(BillCountItemView view) {
            return view.isEdited();
        }

        public final void setMinUnit(BillCountItemView view, Float unit) {
            view.setMinUnit(unit);
        }

        public final void setNodeName(BillCountItemView view, String nodeName) {
            view.setNodeName(nodeName);
        }

        public final void setParentName(BillCountItemView view, String parentName) {
            view.setParentName(parentName);
        }

        public final void setPermissionEnable(BillCountItemView view, Boolean enable) {
            view.setPermissionEnable(enable);
        }

        public final void setUnit(BillCountItemView view, String unit) {
            view.setUnit(unit);
        }

        public final void setPrimaryListener(BillCountItemView view, InverseBindingListener listener) {
            view.primaryListener = listener;
        }

        public final void setSecondaryListener(BillCountItemView view, InverseBindingListener listener) {
            view.secondaryListener = listener;
        }

        public final Float getCountValue(BillCountItemView view) {
            return view.getCount();
        }

        private Companion() {
        }

        public final void setCountInputType(BillCountItemView view, Integer inputType) {
            view.setInputType(inputType);
        }

        public final void setCountValue(BillCountItemView view, Float count) {
            view.setCount(count);
        }
    }

    /**
     * Each static method below forwards its arguments unchanged to the matching Companion method.
     */
    public static final void setCountValue(BillCountItemView view, Float count) {
        Companion.setCountValue(view, count);
    }

    public static final void setCountInputType(BillCountItemView view, Integer inputType) {
        Companion.setCountInputType(view, inputType);
    }

    public static final void setEdited(BillCountItemView view, Boolean isEdited) {
        Companion.setEdited(view, isEdited);
    }

    public static final Float getCountValue(BillCountItemView view) {
        return Companion.getCountValue(view);
    }

    public static final boolean getEdited(BillCountItemView view) {
        return Companion.getEdited(view);
    }

    public static final void setPrimaryListener(BillCountItemView view, InverseBindingListener listener) {
        Companion.setPrimaryListener(view, listener);
    }

    public static final void setSecondaryListener(BillCountItemView view, InverseBindingListener listener) {
        Companion.setSecondaryListener(view, listener);
    }

    public static final void setMinUnit(BillCountItemView view, Float measureUnit) {
        Companion.setMinUnit(view, measureUnit);
    }

    public static final void setNodeName(BillCountItemView view, String nodeName) {
        Companion.setNodeName(view, nodeName);
    }

    public static final void setParentName(BillCountItemView view, String parentName) {
        Companion.setParentName(view, parentName);
    }

    public static final void setPermissionEnable(BillCountItemView view, Boolean enable) {
        Companion.setPermissionEnable(view, enable);
    }

    public static final void setUnit(BillCountItemView view, String unit) {
        Companion.setUnit(view, unit);
    }

    /**
     * The shared instance that all of the static entry points forward to.
     */
    public static final Companion Companion = new Companion();

    /**
     * The first request for an id calls findViewById and stores the result. A stored null reads
     * back as a miss, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
