/*
 * Binds a PushCheckModel in both directions to a row with a hint text, an input field and a
 * switch. setModel registers the model as an observed field, stores it and sets dirty bit 0x1; a
 * change notification from that model with field id 0 sets the same bit through onChangeModel.
 * executeBindings pushes the name, range string and status value to the views. On passes started
 * by invalidateAll, it attaches two inverse listeners that copy the typed text and the switch
 * state back into the current model. Every access to mDirtyFlags after construction happens under
 * the instance lock.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.model.json.PushCheckModel;
import com.zenverio.goms.kmg.view.SwitchButton;

public class PushCheckItemBinding extends PushCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private InverseBindingListener rangeListener = new InverseBindingListener() {
        // Runs when the text watcher reports an edit: reads the field's text as a String and
        // stores it as the model's range string, if a model is bound.
        @Override
        public void onChange() {
            // Inverse of model.rangeStr
            //         is model.setRangeStr((String) callbackArg_0)
            String modelRangeStr = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.zenverio.goms.kmg.model.json.PushCheckModel model = PushCheckItemBinding.this.mModel;

            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setRangeStr(modelRangeStr);
            }
        }
    };
    /**
     * Runs when the switch reports a change: getCheckedInt turns its state into an int that
     * becomes the model's status value, if a model is bound.
     */
    private InverseBindingListener statusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.statusValue
            //         is model.setStatusValue((int) callbackArg_0)
            int modelStatusValue = SwitchButton.getCheckedInt(switchButton);
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.zenverio.goms.kmg.model.json.PushCheckModel model = PushCheckItemBinding.this.mModel;

            // model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setStatusValue(modelStatusValue);
            }
        }
    };
    // Dirty flag
    private long mDirtyFlags = -1;

    public PushCheckItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 the hint text, 2 the input field and 3 the
        // switch; the base class receives slots 2, 3 and 1 in its own parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PushCheckItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for observing the bound model through
        // updateRegistration.
        super(bindingComponent, root, 1
                , (android.widget.EditText) bindings[2]
                , (com.zenverio.goms.kmg.view.SwitchButton) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.inputField.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setModel((PushCheckModel) variable);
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
    public void setModel(@Nullable PushCheckModel Model) {
        // Registers before storing, so observation moves from the old model to the new one; a null
        // model leaves slot 0 observing nothing.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((PushCheckModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the row dirty and returns true, which makes the base class schedule a
     * rebind; any other property id returns false and changes nothing here.
     */
    private boolean onChangeModel(PushCheckModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.rangeStr
        String modelRangeStr = null;
        // model.rangeStr.length()
        int modelRangeStrLength = 0;
        // model.name
        String modelName = null;
        // model
        com.zenverio.goms.kmg.model.json.PushCheckModel model = this.mModel;
        // model.statusValue
        int modelStatusValue = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no model, the locals keep null and 0, so the input and hint are set from null
            // and the switch gets status 0.
            if (model != null) {
                modelName = model.getName();
                modelStatusValue = model.getStatusValue();
                modelRangeStr = model.getRangeStr();
            }
            if (modelRangeStr != null) {
                // read model.rangeStr.length()
                modelRangeStrLength = modelRangeStr.length();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, modelRangeStr);
            // Puts the cursor after the bound text, using the length of the same string; for
            // example, "5-30" gives 4, and a null string gives 0.
            this.inputField.setSelection(modelRangeStrLength);
            com.zenverio.goms.kmg.view.SwitchButton.setCheckedInt(this.switchButton, modelStatusValue);
            TextViewBindingAdapter.setText(this.hintText, modelName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The watcher carries only the inverse listener. A setModel pass has flags 0x1, and
            // 0x1 & 0x2 = 0, so the watcher and switch listener are not installed again.
            TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, rangeListener);
            com.zenverio.goms.kmg.view.SwitchButton.bindListener(this.switchButton, statusListener);
        }
    }
    // flag mapping
        //         flag 0 (0x1L): model
        //         flag 1 (0x2L): null
    // end
}
