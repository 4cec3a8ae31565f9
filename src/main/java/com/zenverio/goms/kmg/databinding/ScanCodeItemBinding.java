/*
 * Binding that holds only a ScanCodeItem variable and no view fields; a subclass implements
 * setScanCodeItem.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.ScanCodeItem;

public abstract class ScanCodeItemBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected ScanCodeItem mScanCodeItem;
    /**
     * Passes the root and field count straight to ViewDataBinding.
     */
    protected ScanCodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setScanCodeItem(@Nullable ScanCodeItem ScanCodeItem);

}
