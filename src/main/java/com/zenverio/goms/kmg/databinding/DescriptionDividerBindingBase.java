/*
 * Abstract binding for a layout with a divider view and a description text view. The constructor
 * stores both views once, and each concrete subclass accepts a DescriptionAndDivideModel through
 * the abstract setter.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.module.process.data.DescriptionAndDivideModel;

public abstract class DescriptionDividerBindingBase extends ViewDataBinding {

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView descriptionTextView;

    // variables
    protected DescriptionAndDivideModel descriptionAndDivideModel;

    protected DescriptionDividerBindingBase(Object bindingComponent, View root, int localFieldCount,
                                            View dividerView, TextView descriptionTextView) {

        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.descriptionTextView = descriptionTextView;
    }

    /**
     * Each concrete subclass must implement this to accept a new model; the protected
     * descriptionAndDivideModel field is there for it to hold.
     */
    public abstract void setDescriptionAndDivideModel(DescriptionAndDivideModel descriptionAndDivideModel);

}
