/*
 * Shows one service row of a delay bill: a name, a first-class and an economy-class line that each
 * pair a person count with a unit price, and a total amount. setEditEnable switches between a read
 * mode that shows the summary texts and total and an edit mode that shows two number fields, and
 * the getters copy typed counts into the held ConsumeModel objects only in edit mode. The class
 * setters fill a summary, clear the matching field and put the current count in its hint while the
 * watcher flag is off, then recompute the total once both models are present. Static methods
 * forward through the Companion so data binding can set models, listeners and flags and read the
 * models back.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel;
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel.ConsumeModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.HashMap;

public final class ElectronicServiceItemView extends LinearLayout {
    public static final Companion companion = new Companion();
    private HashMap _$_findViewCache;
    /**
     * Decides which views are visible, whether the getters parse the fields, and whether
     * setIsLastItem shows the bottom line.
     */
    private boolean editEnabled;
    /**
     * Held by reference: getEconomyClass writes the typed person count into this same object and
     * returns it.
     */
    private ConsumeModel economyClass;
    /**
     * Called when the user changes the economy field in edit mode; null means the change is not
     * reported.
     */
    private InverseBindingListener economyListener;
    /**
     * Held by reference like economyClass; getFirstClass writes the typed count into this object.
     */
    private ConsumeModel firstClass;
    /**
     * Called when the user changes the first-class field in edit mode; null means the change is
     * not reported.
     */
    private InverseBindingListener firstClassListener;
    /**
     * Receives taps on the edit button; it is looked up at tap time, so it may be set before or
     * after the button is shown.
     */
    private OnEditButtonClickListener listener;
    // false while the texts are set from code, so that the listeners are not notified
    private boolean textWatcherEnabled = true;
    // true once the edit field watchers have been attached
    private boolean textWatchersAdded;

    /**
     * Called on a tap of the edit button, which only has a click handler after
     * setEditButtonVisible(true).
     */
    public interface OnEditButtonClickListener {
        void onEditClick();
    }

    public static final FlightDelayBillModel.ConsumeModel readEconomyClassFrom(ElectronicServiceItemView electronicServiceItemView) {
        return companion.readEconomyClass(electronicServiceItemView);
    }

    public static final FlightDelayBillModel.ConsumeModel readFirstClassFrom(ElectronicServiceItemView electronicServiceItemView) {
        return companion.readFirstClass(electronicServiceItemView);
    }

    public static final void setEconomyClassFrom(ElectronicServiceItemView electronicServiceItemView, FlightDelayBillModel.ConsumeModel consumeModel) {
        companion.setEconomyClass(electronicServiceItemView, consumeModel);
    }

    public static final void setEconomyListenerFrom(ElectronicServiceItemView electronicServiceItemView, InverseBindingListener listener) {
        companion.setEconomyListener(electronicServiceItemView, listener);
    }

    public static final void setEditButtonVisibleFrom(ElectronicServiceItemView electronicServiceItemView, boolean visible) {
        companion.setEditButtonVisible(electronicServiceItemView, visible);
    }

    public static final void setEditEnableFrom(ElectronicServiceItemView electronicServiceItemView, boolean enabled) {
        companion.setEditEnable(electronicServiceItemView, enabled);
    }

    public static final void setFirstClassFrom(ElectronicServiceItemView electronicServiceItemView, FlightDelayBillModel.ConsumeModel consumeModel) {
        companion.setFirstClass(electronicServiceItemView, consumeModel);
    }

    public static final void setFirstClassListenerFrom(ElectronicServiceItemView electronicServiceItemView, InverseBindingListener listener) {
        companion.setFirstClassListener(electronicServiceItemView, listener);
    }

    public static final void setIsLastItemFrom(ElectronicServiceItemView electronicServiceItemView, boolean isLastItem) {
        companion.setIsLastItem(electronicServiceItemView, isLastItem);
    }

    public static final void setNameFrom(ElectronicServiceItemView electronicServiceItemView, String name) {
        companion.setName(electronicServiceItemView, name);
    }

    /**
     * Looks child views up by id once and keeps them in a map created on first use; a null result
     * is stored but looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public static final ConsumeModel access$getEconomyClass(ElectronicServiceItemView electronicServiceItemView) {
        return electronicServiceItemView.getEconomyClass();
    }

    public static final ConsumeModel access$getFirstClass(ElectronicServiceItemView electronicServiceItemView) {
        return electronicServiceItemView.getFirstClass();
    }

    public static final InverseBindingListener access$getEconomyListener$p(ElectronicServiceItemView electronicServiceItemView) {
        return electronicServiceItemView.economyListener;
    }

    public static final boolean access$getTextWatcherEnabled$p(ElectronicServiceItemView electronicServiceItemView) {
        return electronicServiceItemView.textWatcherEnabled;
    }

    public static final InverseBindingListener access$getFirstClassListener$p(ElectronicServiceItemView electronicServiceItemView) {
        return electronicServiceItemView.firstClassListener;
    }

    public static final OnEditButtonClickListener access$getListener$p(ElectronicServiceItemView electronicServiceItemView) {
        return electronicServiceItemView.listener;
    }

    public static final void access$setEconomyClass(ElectronicServiceItemView electronicServiceItemView, ConsumeModel consumeModel) {
        electronicServiceItemView.setEconomyClass(consumeModel);
    }

    public static final void access$setEditButtonVisible(ElectronicServiceItemView electronicServiceItemView, boolean visible) {
        electronicServiceItemView.setEditButtonVisible(visible);
    }

    public static final void access$setEditEnable(ElectronicServiceItemView electronicServiceItemView, boolean enabled) {
        electronicServiceItemView.setEditEnable(enabled);
    }

    public static final void access$setFirstClass(ElectronicServiceItemView electronicServiceItemView, ConsumeModel consumeModel) {
        electronicServiceItemView.setFirstClass(consumeModel);
    }

    public static final void access$setIsLastItem(ElectronicServiceItemView electronicServiceItemView, boolean isLastItem) {
        electronicServiceItemView.setIsLastItem(isLastItem);
    }

    public static final void access$setEconomyListener$p(ElectronicServiceItemView electronicServiceItemView, InverseBindingListener listener) {
        electronicServiceItemView.economyListener = listener;
    }

    public static final void access$setFirstClassListener$p(ElectronicServiceItemView electronicServiceItemView, InverseBindingListener listener) {
        electronicServiceItemView.firstClassListener = listener;
    }

    public static final void access$setName(ElectronicServiceItemView electronicServiceItemView, String name) {
        electronicServiceItemView.setName(name);
    }

    /**
     * In edit mode a non-empty field replaces the model's person count: typing "15" sets person to
     * 15, and the same model is returned. An empty field or read mode leaves the count as it was,
     * and a null model gives null. Neither the total nor the summary text is recomputed here.
     */
    private final ConsumeModel getEconomyClass() {
        if (this.editEnabled) {
            String text = ((EditText) _$_findCachedViewById(ViewIds.editEconomyClass)).getText().toString();
            if (text.length() > 0) {
                ConsumeModel consumeModel = this.economyClass;
                if (consumeModel != null) {
                    consumeModel.setPerson(Integer.parseInt(text));
                }
            }
        }
        return this.economyClass;
    }

    /**
     * Works like getEconomyClass, but for the first-class field and model: in edit mode a
     * non-empty field overwrites the person count before the model is returned.
     */
    private final ConsumeModel getFirstClass() {
        if (this.editEnabled) {
            String text = ((EditText) _$_findCachedViewById(ViewIds.editFirstClass)).getText().toString();
            if (text.length() > 0) {
                ConsumeModel consumeModel = this.firstClass;
                if (consumeModel != null) {
                    consumeModel.setPerson(Integer.parseInt(text));
                }
            }
        }
        return this.firstClass;
    }

    /**
     * Fills the economy line from the model. With person 10 and price 100 the summary reads "10",
     * then the consume_describe string, then "100", and the field is cleared with hint "10". A
     * null model, or a null count or price, shows 0 in that place.
     */
    private final void setEconomyClass(ConsumeModel consumeModel) {
        int personCount;
        int unitPrice;
        int hintCount = 0;
        // The flag is off before the field is cleared below, so that clearing does not call
        // economyListener; it is turned back on at the end.
        this.textWatcherEnabled = false;
        this.economyClass = consumeModel;
        // Recomputes the total from the newly stored model, but this does nothing until firstClass
        // is also set.
        updateTotalMoney();
        TextView tvEconomyClass = (TextView) _$_findCachedViewById(ViewIds.tvEconomyClass);
        StringBuilder sb = new StringBuilder();
        Integer person;
        if (consumeModel != null && (person = consumeModel.getPerson()) != null) {
            personCount = person;
        } else {
            personCount = 0;
        }
        StringBuilder append = sb.append(String.valueOf(personCount)).append(getContext().getString(R.string.consume_describe));
        Integer price;
        if (consumeModel != null && (price = consumeModel.getPrice()) != null) {
            unitPrice = price;
        } else {
            unitPrice = 0;
        }
        tvEconomyClass.setText(append.append(String.valueOf(unitPrice)).toString());
        ((EditText) _$_findCachedViewById(ViewIds.editEconomyClass)).setText("");
        EditText editEconomyClass = (EditText) _$_findCachedViewById(ViewIds.editEconomyClass);
        if (consumeModel != null) {
            Integer hintPerson = consumeModel.getPerson();
            if (hintPerson != null) {
                hintCount = hintPerson;
            }
        }
        editEconomyClass.setHint(String.valueOf(hintCount));
        this.textWatcherEnabled = true;
    }

    /**
     * The click handler is attached only when the button is made visible. Hiding the button does
     * not remove a handler attached earlier. A tap with no listener set does nothing.
     */
    private final void setEditButtonVisible(boolean visible) {
        int visibility;
        ImageButton btnEdit = (ImageButton) _$_findCachedViewById(ViewIds.btnEdit);
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        btnEdit.setVisibility(visibility);
        if (visible) {
            ((ImageButton) _$_findCachedViewById(ViewIds.btnEdit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnEditButtonClickListener onEditButtonClickListener = ElectronicServiceItemView.access$getListener$p(ElectronicServiceItemView.this);
                    if (onEditButtonClickListener != null) {
                        onEditButtonClickListener.onEditClick();
                    }
                }
            });
        }
    }

    /**
     * Edit mode hides the colon, the total and both
     * summary texts and shows the two edit layouts; read mode does the reverse. The flag also
     * decides whether the getters read the fields.
     */
    private final void setEditEnable(boolean enabled) {
        this.editEnabled = enabled;
        int editVisibility = View.GONE;
        int textVisibility;
        if (enabled) {
            textVisibility = View.GONE;
        } else {
            textVisibility = View.VISIBLE;
        }
        if (enabled) {
            editVisibility = View.VISIBLE;
        }
        ((TextView) _$_findCachedViewById(ViewIds.colonView)).setVisibility(textVisibility);
        ((TextView) _$_findCachedViewById(ViewIds.tvTotalMoney)).setVisibility(textVisibility);
        ((TextView) _$_findCachedViewById(ViewIds.tvFirstClass)).setVisibility(textVisibility);
        ((TextView) _$_findCachedViewById(ViewIds.tvEconomyClass)).setVisibility(textVisibility);
        ((LinearLayout) _$_findCachedViewById(ViewIds.firstClassEditLayout)).setVisibility(editVisibility);
        ((LinearLayout) _$_findCachedViewById(ViewIds.economyClassEditLayout)).setVisibility(editVisibility);
        ((EditText) _$_findCachedViewById(ViewIds.editFirstClass)).setEnabled(enabled);
        ((EditText) _$_findCachedViewById(ViewIds.editEconomyClass)).setEnabled(enabled);
        // Watchers are attached once, on the first switch into edit mode; the flag keeps later
        // calls from stacking more watchers that would call each listener several times per
        // change.
        if (enabled && !this.textWatchersAdded) {
            this.textWatchersAdded = true;
            ((EditText) _$_findCachedViewById(ViewIds.editFirstClass)).addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The flag check keeps text set from code, such as the clearing in
                    // setFirstClass, from being reported. The listener field is read when the
                    // change happens, so a listener set after this point is still called.
                    if (ElectronicServiceItemView.this.textWatcherEnabled && ElectronicServiceItemView.this.firstClassListener != null) {
                        ElectronicServiceItemView.this.firstClassListener.onChange();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            ((EditText) _$_findCachedViewById(ViewIds.editEconomyClass)).addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Same rule as the first-class watcher, using economyListener for the economy
                    // field.
                    if (ElectronicServiceItemView.this.textWatcherEnabled && ElectronicServiceItemView.this.economyListener != null) {
                        ElectronicServiceItemView.this.economyListener.onChange();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
        }
    }

    /**
     * Fills the first-class line the same way setEconomyClass fills the economy line: a summary of
     * count, consume_describe and price, an empty field and the count as hint, with null values
     * shown as 0.
     */
    private final void setFirstClass(ConsumeModel consumeModel) {
        int personCount;
        int unitPrice;
        int hintCount = 0;
        // The flag is off before the field is cleared below, so that clearing does not call
        // firstClassListener.
        this.textWatcherEnabled = false;
        this.firstClass = consumeModel;
        // Recomputes the total with the new model; this has no effect until economyClass is also
        // set.
        updateTotalMoney();
        TextView tvFirstClass = (TextView) _$_findCachedViewById(ViewIds.tvFirstClass);
        StringBuilder sb = new StringBuilder();
        Integer person;
        if (consumeModel != null && (person = consumeModel.getPerson()) != null) {
            personCount = person;
        } else {
            personCount = 0;
        }
        StringBuilder append = sb.append(String.valueOf(personCount)).append(getContext().getString(R.string.consume_describe));
        Integer price;
        if (consumeModel != null && (price = consumeModel.getPrice()) != null) {
            unitPrice = price;
        } else {
            unitPrice = 0;
        }
        tvFirstClass.setText(append.append(String.valueOf(unitPrice)).toString());
        ((EditText) _$_findCachedViewById(ViewIds.editFirstClass)).setText("");
        EditText editFirstClass = (EditText) _$_findCachedViewById(ViewIds.editFirstClass);
        if (consumeModel != null) {
            Integer hintPerson = consumeModel.getPerson();
            if (hintPerson != null) {
                hintCount = hintPerson;
            }
        }
        editFirstClass.setHint(String.valueOf(hintCount));
        this.textWatcherEnabled = true;
    }

    /**
     * The bottom line is shown only when this is the last item and edit mode is on. editEnabled is
     * read at call time, so the line follows the current mode only if setEditEnable has already
     * run.
     */
    private final void setIsLastItem(boolean isLastItem) {
        View bottomLine = _$_findCachedViewById(ViewIds.bottomLine);
        bottomLine.setVisibility(isLastItem && this.editEnabled ? View.VISIBLE : View.GONE);
    }

    private final void setName(String name) {
        ((TextView) _$_findCachedViewById(ViewIds.tvName)).setText(FlightDisplayUtils.valueOrNoData(name));
    }

    // total = first class persons * price + economy class persons * price
    private final void updateTotalMoney() {
        // Runs only when both models are non-null; otherwise the total text keeps what it showed
        // before. Example: first class 2 × 300 plus economy 10 × 100 gives 1600, shown as "1600"
        // followed by the yuan string. A null count or price counts as 0.
        if (!(this.firstClass == null || this.economyClass == null)) {
            ConsumeModel consumeModel = this.firstClass;
            Integer firstPerson;
            int firstCount;
            if (consumeModel != null && (firstPerson = consumeModel.getPerson()) != null) {
                firstCount = firstPerson;
            } else {
                firstCount = 0;
            }
            ConsumeModel consumeModel2 = this.firstClass;
            Integer firstPrice;
            int firstUnitPrice;
            if (consumeModel2 != null && (firstPrice = consumeModel2.getPrice()) != null) {
                firstUnitPrice = firstPrice;
            } else {
                firstUnitPrice = 0;
            }
            int firstClassMoney = firstCount * firstUnitPrice;
            ConsumeModel consumeModel3 = this.economyClass;
            Integer economyPerson;
            int economyCount;
            if (consumeModel3 != null && (economyPerson = consumeModel3.getPerson()) != null) {
                economyCount = economyPerson;
            } else {
                economyCount = 0;
            }
            ConsumeModel consumeModel4 = this.economyClass;
            int economyUnitPrice = 0;
            if (consumeModel4 != null) {
                Integer economyPrice = consumeModel4.getPrice();
                if (economyPrice != null) {
                    economyUnitPrice = economyPrice;
                }
            }
            // The sum uses int arithmetic on whole counts and prices.
            int totalMoney = firstClassMoney + (economyCount * economyUnitPrice);
            ((TextView) _$_findCachedViewById(ViewIds.tvTotalMoney)).setText(String.valueOf(totalMoney) + getContext().getString(R.string.yuan));
        }
    }

    /**
     * Holds no state; each method forwards to the matching static accessor on the view it is
     * given.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ConsumeModel readEconomyClass(ElectronicServiceItemView electronicServiceItemView) {
            return ElectronicServiceItemView.access$getEconomyClass(electronicServiceItemView);
        }

        public final ConsumeModel readFirstClass(ElectronicServiceItemView electronicServiceItemView) {
            return ElectronicServiceItemView.access$getFirstClass(electronicServiceItemView);
        }

        public final void setEditButtonVisible(ElectronicServiceItemView electronicServiceItemView, boolean visible) {
            ElectronicServiceItemView.access$setEditButtonVisible(electronicServiceItemView, visible);
        }

        public final void setName(ElectronicServiceItemView electronicServiceItemView, String name) {
            ElectronicServiceItemView.access$setName(electronicServiceItemView, name);
        }

        public final void setFirstClass(ElectronicServiceItemView electronicServiceItemView, ConsumeModel consumeModel) {
            ElectronicServiceItemView.access$setFirstClass(electronicServiceItemView, consumeModel);
        }

        public final void setFirstClassListener(ElectronicServiceItemView electronicServiceItemView, InverseBindingListener listener) {
            ElectronicServiceItemView.access$setFirstClassListener$p(electronicServiceItemView, listener);
        }

        public final void setEconomyClass(ElectronicServiceItemView electronicServiceItemView, ConsumeModel consumeModel) {
            ElectronicServiceItemView.access$setEconomyClass(electronicServiceItemView, consumeModel);
        }

        public final void setEconomyListener(ElectronicServiceItemView electronicServiceItemView, InverseBindingListener listener) {
            ElectronicServiceItemView.access$setEconomyListener$p(electronicServiceItemView, listener);
        }

        public final void setEditEnable(ElectronicServiceItemView electronicServiceItemView, boolean enabled) {
            ElectronicServiceItemView.access$setEditEnable(electronicServiceItemView, enabled);
        }

        public final void setIsLastItem(ElectronicServiceItemView electronicServiceItemView, boolean isLastItem) {
            ElectronicServiceItemView.access$setIsLastItem(electronicServiceItemView, isLastItem);
        }
    }

    /**
     * Stores the listener for edit-button taps; the button's click handler reads it only when
     * tapped.
     */
    public final void setOnEditButtonClickListener(OnEditButtonClickListener onEditButtonClickListener) {
        this.listener = onEditButtonClickListener;
    }

    /**
     * Only inflates the layout: no attributes are read, and models, texts and watchers stay unset
     * until the setters and setEditEnable(true) run.
     */
    public ElectronicServiceItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.item_flight_delay_bill_service, this, true);
    }
}
