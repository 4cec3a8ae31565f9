/*
 * Abstract binding for the node property layout. It exposes one value text view and a protected
 * ElectronicProcessModel.ChildModel, and offers static inflate methods for
 * R.layout.item_node_property.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class NodePropertyBindingBase extends ViewDataBinding {
    @NonNull
    public static NodePropertyBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public final TextView valueTextView;

    // variables
    protected ElectronicProcessModel.ChildModel childModel;

    protected NodePropertyBindingBase(Object bindingComponent, View root, int localFieldCount,
                                      TextView valueTextView) {

        super(bindingComponent, root, localFieldCount);
        this.valueTextView = valueTextView;
    }

    @Deprecated
    @NonNull
    public static NodePropertyBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_node_property through inflateInternal and returns the result as this
        // abstract type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_node_property, root, attachToRoot, bindingComponent);
    }

    /**
     * Concrete subclasses implement this to accept a new child model into the protected childModel
     * field.
     */
    public abstract void setChildModel(ElectronicProcessModel.ChildModel childModel);

}
