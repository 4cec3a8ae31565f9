/*
 * Binds an ElectronicProcessModel.ParentModel and a click listener to a row. The model's name and
 * status go into two text views, the status color goes to the status text, and the listener goes
 * to the root layout. Each setter writes an inherited field, sets its own dirty bit (0x1 for the
 * listener, 0x2 for the model) and schedules a rebind. executeBindings then updates only the views
 * whose bit, or the invalidate-all bit 0x4, is set.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public class ElectronicParentItemBinding extends com.zenverio.goms.kmg.databinding.ProcessTypeItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the four views the superclass exposes are mapped by id; the root at slot 0 and the
        // two text views at slots 1 and 2 are not listed.
        sViewsWithIds.put(R.id.itemLayout, 3);
        sViewsWithIds.put(R.id.placeholder, 4);
        sViewsWithIds.put(R.id.topLine, 5);
        sViewsWithIds.put(R.id.imgExpand, 6);
    }
    // views
    private final FrameLayout rootLayout;
    private final TextView nameText;
    private final TextView statusText;

    public ElectronicParentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, the two text views and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ElectronicParentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside both per-variable bits and is included in both masks, so the
                // first pass sets the click listener as well as the texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the click listener and 43 the parent model; other ids return false.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (43 == variableId) {
            setParentModel((ElectronicProcessModel.ParentModel) variable);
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
    public void setClickListener(View.OnClickListener ClickListener) {
        ElectronicParentItemBinding.this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setParentModel(ElectronicProcessModel.ParentModel ParentModel) {
        ElectronicParentItemBinding.this.mParentModel = ParentModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = ElectronicParentItemBinding.this.mClickListener;
        String parentModelStatus = null;
        ElectronicProcessModel.ParentModel parentModel = ElectronicParentItemBinding.this.mParentModel;
        String parentModelName = null;
        int parentModelStatusColor = 0;

        // Mask 0x5 means the listener bit or invalidate-all; a null listener is passed on to the
        // root unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
                // read clickListener
                this.rootLayout.setOnClickListener(clickListener);
        }
        // Example: setParentModel alone leaves 0x2; 0x2 & 0x5 is 0, so the click listener is
        // untouched, while 0x2 & 0x6 is non-zero, so the texts and color are rebound.
        if ((dirtyFlags & 0x6L) != 0) {

                if (parentModel != null) {
                    // read parentModel.status
                    parentModelStatus = parentModel.getStatus();
                    // read parentModel.name
                    parentModelName = parentModel.getName();
                    // read parentModel.statusColor
                    parentModelStatusColor = parentModel.getStatusColor();
                }

                TextViewBindingAdapter.setText(this.nameText, parentModelName);
                TextViewBindingAdapter.setText(this.statusText, parentModelStatus);
            // With a null model the color stays 0, which as an ARGB value is fully transparent.
            this.statusText.setTextColor(parentModelStatusColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): parentModel
        flag 2 (0x4L): null
    flag mapping end*/
}
