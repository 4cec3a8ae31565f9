/*
 * Abstract binding for the signature item layout, holding a SignatureItemModel that subclasses
 * bind through setSignatureItem.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.SignatureItemModel;

public abstract class SignatureItemBinding extends ViewDataBinding {

  public static SignatureItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the other overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignatureItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates item_process_signature and casts the result, so that layout must be bound to a
    // SignatureItemBinding subclass or the cast throws.
    return (SignatureItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_process_signature, root, attachToRoot, component);
  }

  /**
   * Nothing here assigns it, so it starts null.
   */
  protected SignatureItemModel signatureItem;

  protected SignatureItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSignatureItem(SignatureItemModel signatureItem);
}
