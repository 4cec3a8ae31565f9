/*
 * Base binding for a row with a text input, a SwitchButton and a hint label, all held as final
 * public fields. It also holds a PushCheckModel variable, which a subclass stores in mModel
 * through setModel.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.view.SwitchButton;

abstract public class PushCheckBinding extends ViewDataBinding {

    // views
    public final EditText inputField;
    public final SwitchButton switchButton;
    public final TextView hintText;
    // variables
    protected com.zenverio.goms.kmg.model.json.PushCheckModel mModel;

    protected PushCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText inputField, SwitchButton switchButton, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.switchButton = switchButton;
        this.hintText = hintText;
    }
    public abstract void setModel(com.zenverio.goms.kmg.model.json.PushCheckModel Model);
}
