/*
 * Abstract binding base for a form row with two EditTexts, several labels and two RelativeLayout
 * containers. It declares no bound variables and only stores the view references a subclass passes
 * in, so callers read and write those views directly.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormRowBinding extends ViewDataBinding {
    public final EditText nameEdit;
    public final TextView actionText;
    public final EditText valueEdit;
    public final RelativeLayout actionLayout;
    public final TextView errorText;
    public final TextView helpText;
    public final TextView hintText;
    public final RelativeLayout valueLayout;
    public final TextView nameLabel;

    /**
     * The arguments are assigned without checks in parameter order. Most are TextView or EditText,
     * so passing two views in swapped order still compiles and binds the wrong view to a field.
     */
    protected FormRowBinding(Object bindingComponent, View root, int localFieldCount
            , EditText nameEdit
            , TextView actionText
            , EditText valueEdit
            , RelativeLayout actionLayout
            , TextView errorText
            , TextView helpText
            , TextView hintText
            , RelativeLayout valueLayout
            , TextView nameLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameEdit = nameEdit;
        this.actionText = actionText;
        this.valueEdit = valueEdit;
        this.actionLayout = actionLayout;
        this.errorText = errorText;
        this.helpText = helpText;
        this.hintText = hintText;
        this.valueLayout = valueLayout;
        this.nameLabel = nameLabel;
    }

}
