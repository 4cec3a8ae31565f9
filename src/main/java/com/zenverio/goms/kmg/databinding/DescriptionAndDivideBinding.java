/*
 * Binds a DescriptionAndDivideModel to three views: a FrameLayout root, a description TextView and
 * a divider View. Setting the model sets dirty bit 0x1 and requests a rebind. executeBindings then
 * reads and clears the dirty bits under the object lock and reads the model's text and type. Type
 * 0 shows the description and type 1 shows the divider. The dirty bits are the only state shared
 * between the setters and the rebind pass, and the lock guards them.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DescriptionAndDivideBinding extends DescriptionDividerBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout frameRoot;

    public DescriptionAndDivideBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views from the inflated tree into an array. The private
        // constructor expects index 0 to be the FrameLayout root, 1 the description TextView and 2
        // the divider, so the layout and these casts must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DescriptionAndDivideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view's layout tag is cleared once mapBindings has found it, and setRootTag
        // then links the root view to this binding.
        this.dividerView.setTag(null);
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.descriptionTextView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer has set every dirty bit and replaces them with
        // 0x2. As a result, the first executeBindings writes all three view properties even before
        // any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending 0x1 is dropped. That causes no
                // loss, because the mask 0x3 used in executeBindings already includes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 21 is handled; any other id returns false and changes nothing. A value
        // of the wrong type fails the cast with ClassCastException.
        if (21 == variableId) {
            setDescriptionAndDivideModel((com.zenverio.goms.kmg.module.process.data.DescriptionAndDivideModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // there is no field change to react to.
        return false;
    }

    @Override
    public void setDescriptionAndDivideModel(com.zenverio.goms.kmg.module.process.data.DescriptionAndDivideModel DescriptionAndDivideModel) {
        DescriptionAndDivideBinding.this.descriptionAndDivideModel = DescriptionAndDivideModel;
        synchronized(this) {
            // Bit 0x1 is set under the same lock that executeBindings uses to read and clear the
            // flags. A model set during a rebind therefore keeps its bit, and the next pass picks
            // it up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverio.goms.kmg.module.process.data.DescriptionAndDivideModel descriptionAndDivideModel = DescriptionAndDivideBinding.this.descriptionAndDivideModel;
        java.lang.String descriptionAndDivideModelText = null;
        boolean descriptionAndDivideModelTypeZero = false;
        boolean descriptionAndDivideModelTypeOne = false;
        int descriptionAndDivideModelType = 0;
        int dividerViewViewVISIBLEDividerViewViewGONE = 0;
        int descriptionTextViewDescriptionTextViewVISIBLEDescriptionTextViewViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, text stays null and type stays 0, so the description is shown
                // empty and the divider is hidden.
                if (descriptionAndDivideModel != null) {
                    // read descriptionAndDivideModel.text
                    descriptionAndDivideModelText = descriptionAndDivideModel.getText();
                    // read descriptionAndDivideModel.type
                    descriptionAndDivideModelType = descriptionAndDivideModel.getType();
                }


                // read descriptionAndDivideModel.type == 0
                descriptionAndDivideModelTypeZero = (descriptionAndDivideModelType) == (0);
                // read descriptionAndDivideModel.type == 1
                descriptionAndDivideModelTypeOne = (descriptionAndDivideModelType) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(descriptionAndDivideModelTypeZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(descriptionAndDivideModelTypeOne) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read descriptionAndDivideModel.type == 0 ? View.VISIBLE : View.GONE
                descriptionTextViewDescriptionTextViewVISIBLEDescriptionTextViewViewGONE = ((descriptionAndDivideModelTypeZero) ? (View.VISIBLE) : (View.GONE));
                // read descriptionAndDivideModel.type == 1 ? View.VISIBLE : View.GONE
                dividerViewViewVISIBLEDividerViewViewGONE = ((descriptionAndDivideModelTypeOne) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: type 1 makes the description GONE and the divider VISIBLE, and type 2 or any
        // other value hides both. The text is still written even when the TextView is hidden.
        if ((dirtyFlags & 0x3L) != 0) {

            this.dividerView.setVisibility(dividerViewViewVISIBLEDividerViewViewGONE);
            TextViewBindingAdapter.setText(this.descriptionTextView, descriptionAndDivideModelText);
            this.descriptionTextView.setVisibility(descriptionTextViewDescriptionTextViewVISIBLEDescriptionTextViewViewGONE);
        }
    }
    // dirty flag: 0x1 model changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
