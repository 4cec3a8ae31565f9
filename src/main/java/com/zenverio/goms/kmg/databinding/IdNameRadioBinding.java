/*
 * Base binding for a single RadioButton that exposes the button as a final field and holds an
 * IDName item in mItem. It declares setItem for a subclass to implement.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

abstract public class IdNameRadioBinding extends ViewDataBinding {

    // views
    public final RadioButton radioButton;
    // variables
    protected com.zenverio.goms.kmg.module.flight.model.data.IDName mItem;

    protected IdNameRadioBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }
    public abstract void setItem(com.zenverio.goms.kmg.module.flight.model.data.IDName Item);
}
