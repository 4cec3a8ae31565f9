/*
 * Shows one bill display row: a name, a coloured status text and a clickable frame. Two variables
 * feed it: a click listener marked by dirty bit 0x1 and a display item marked by bit 0x2, while
 * invalidateAll sets bit 0x4. executeBindings then updates only the views whose inputs changed,
 * using mask 0x5 for the listener and mask 0x6 for the texts.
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
import com.zenverio.goms.kmg.module.hfebill.data.HfeBillModel;

public class ItemHfeBillDisplayBinding extends HfeBillItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views with no bound value are registered here by id, so mapBindings still places them at
     * fixed slots 3 to 6. The constructor passes those slots to the parent.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.itemLayout, 3);
        viewIds.put(R.id.placeholder, 4);
        viewIds.put(R.id.topLine, 5);
        viewIds.put(R.id.imgExpand, 6);
    }

    private final FrameLayout clickLayout;
    private final TextView nameView;
    private final TextView statusView;
    private long dirtyFlags = -1L;

    public ItemHfeBillDisplayBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots in total: 0 to 2 are the frame and the two text views bound here, and 3 to 6
        // are the id-mapped views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private ItemHfeBillDisplayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[3]
                , (View) bindings[4]
                , (View) bindings[5]
        );
        this.clickLayout = (FrameLayout) bindings[0];
        this.clickLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.statusView = (TextView) bindings[2];
        this.statusView.setTag(null);

        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 takes a click listener and id 43 a display item; any other id returns false.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (43 == variableId) {
            setDisplayItem((HfeBillModel.DisplayItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 belongs to both the 0x5 and 0x6 masks, so a full invalidate refreshes the
            // listener and the texts.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setDisplayItem(HfeBillModel.DisplayItemModel DisplayItem) {
        this.displayItem = DisplayItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int displayItemStatusColor = 0;
        View.OnClickListener clickListener = this.clickListener;
        String displayItemStatus = null;
        String displayItemName = null;
        HfeBillModel.DisplayItemModel displayItem = this.displayItem;

        // For example, after only setDisplayItem the flags are 0x2. Since 0x2 & 0x6 is nonzero the
        // texts update, while 0x2 & 0x5 is zero so the listener is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null item leaves both texts null and the status colour 0, which as an ARGB
                // value is fully transparent.
                if (displayItem != null) {
                    displayItemStatus = displayItem.getStatus();
                    displayItemName = displayItem.getName();
                    displayItemStatusColor = displayItem.getStatusColor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null listener is set as is, replacing any earlier click handler on the frame with
            // none.
            this.clickLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, displayItemName);
            TextViewBindingAdapter.setText(this.statusView, displayItemStatus);
            this.statusView.setTextColor(displayItemStatusColor);
        }
    }
}
