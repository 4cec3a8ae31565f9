/*
 * Binds one SignatureItemModel to a single ElectronicSignatureItemView in both directions.
 * setSignatureItem stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings
 * later takes and clears the dirty bits under the instance lock, reads six item properties and
 * pushes them into the view through its static setters. On a full rebind (bit 0x2) it also hands
 * the view three InverseBindingListeners, which read the image list, signature path and signed
 * state back from the view and write them into whatever item is bound when they fire.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.databinding.InverseBindingListener;

import com.zenverio.goms.kmg.view.ElectronicSignatureItemView;

public class ElectronicSignatureItemBindingImpl extends SignatureItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final com.zenverio.goms.kmg.view.ElectronicSignatureItemView mboundView0;
    // Inverse bindings: write values reported by the view back into the bound model
    private InverseBindingListener mImageListListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The value is read when the view reports a change, and the item is looked up again at
            // that moment, so a later setSignatureItem redirects writes to the new item. With no
            // item bound, the value read from the view is dropped.
            java.util.ArrayList<java.lang.String> imageList = ElectronicSignatureItemView.readImageList(mboundView0);
            com.zenverio.goms.kmg.model.json.SignatureItemModel signatureItem = ElectronicSignatureItemBindingImpl.this.signatureItem;
            // signatureItem != null
            boolean signatureItemJavaLangObjectNull = false;
            signatureItemJavaLangObjectNull = (signatureItem) != (null);
            if (signatureItemJavaLangObjectNull) {
                signatureItem.setMImageList(imageList);
            }
        }
    };
    private InverseBindingListener mPicUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String signaturePath = ElectronicSignatureItemView.readSignaturePath(mboundView0);
            com.zenverio.goms.kmg.model.json.SignatureItemModel signatureItem = ElectronicSignatureItemBindingImpl.this.signatureItem;
            // signatureItem != null
            boolean signatureItemJavaLangObjectNull = false;
            signatureItemJavaLangObjectNull = (signatureItem) != (null);
            if (signatureItemJavaLangObjectNull) {
                signatureItem.setPic_url(signaturePath);
            }
        }
    };
    private InverseBindingListener mIsEditedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean signed = ElectronicSignatureItemView.readSigned(mboundView0);
            com.zenverio.goms.kmg.model.json.SignatureItemModel signatureItem = ElectronicSignatureItemBindingImpl.this.signatureItem;
            // signatureItem != null
            boolean signatureItemJavaLangObjectNull = false;
            signatureItemJavaLangObjectNull = (signatureItem) != (null);
            if (signatureItemJavaLangObjectNull) {
                signatureItem.setMIsEdited(signed);
            }
        }
    };

    public ElectronicSignatureItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There is one binding slot for the root view, with no included layouts and no id table,
        // so bindings[0] is the view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ElectronicSignatureItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange is never expected to report a change.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.zenverio.goms.kmg.view.ElectronicSignatureItemView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which pushes item values and attaches the listeners even
        // before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs because bit 0x2 alone already passes both the
                // 0x3 value check and the 0x2 listener check, so a pending 0x1 needs no keeping.
                // For example, flags 0x1 become 0x2 and the next pass does everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the same id that setSignatureItem notifies; any other id returns false so the
        // caller knows this binding has no such variable.
        if (18 == variableId) {
            setSignatureItem((com.zenverio.goms.kmg.model.json.SignatureItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter or invalidateAll call.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSignatureItem(com.zenverio.goms.kmg.model.json.SignatureItemModel signatureItem) {
        this.signatureItem = signatureItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the new item; requestRebind then schedules
        // executeBindings, which does the actual view update.
        notifyPropertyChanged(18);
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
            // The flags are copied and cleared in one locked step, so a setter called during this
            // pass sets a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer signatureItemType = null;
        com.zenverio.goms.kmg.model.json.SignatureItemModel signatureItem = this.signatureItem;
        boolean signatureItemEntry_enable = false;
        boolean signatureItemMIsEdited = false;
        java.lang.String signatureItemPic_url = null;
        java.util.ArrayList<java.lang.String> signatureItemMImageList = null;
        boolean signatureItemMIsFirstSignature = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // Each read is guarded separately. With a null item, the view receives a null
                // type, path and list and false for the three flags.
                if (signatureItem != null) {
                    signatureItemType = signatureItem.getType();
                }
                if (signatureItem != null) {
                    signatureItemEntry_enable = signatureItem.getEntry_enable();
                }
                if (signatureItem != null) {
                    signatureItemPic_url = signatureItem.getPic_url();
                }
                if (signatureItem != null) {
                    signatureItemMImageList = signatureItem.getMImageList();
                }
                if (signatureItem != null) {
                    signatureItemMIsEdited = signatureItem.getMIsEdited();
                }
                if (signatureItem != null) {
                    signatureItemMIsFirstSignature = signatureItem.getMIsFirstSignature();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // These run whenever bit 0x1 or 0x2 is set, so both a new item and a full rebind
            // refresh all six view properties.
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.writeImageList(this.mboundView0, signatureItemMImageList);
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.writeSignaturePath(this.mboundView0, signatureItemPic_url);
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.setSigned(this.mboundView0, signatureItemMIsEdited);
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.setFirstSignatureItem(this.mboundView0, signatureItemMIsFirstSignature);
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.setSignatureEnabled(this.mboundView0, signatureItemEntry_enable);
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.setSignatureType2(this.mboundView0, signatureItemType);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listeners are attached only on full rebinds, not on each item change, because
            // they look up the current item themselves each time they fire.
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.writeListChangeListener(this.mboundView0, mImageListListener);
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.setUploadCompleteListener(this.mboundView0, mPicUrlListener);
            com.zenverio.goms.kmg.view.ElectronicSignatureItemView.setSignatureChangeListener(this.mboundView0, mIsEditedListener);
        }
    }
    // 0x1: signatureItem changed, 0x2: full rebind that also attaches the inverse listeners
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
