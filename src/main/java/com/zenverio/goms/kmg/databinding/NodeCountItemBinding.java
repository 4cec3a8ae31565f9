/*
 * Base binding for the node count item layout. It holds a bindable ChildModel slot and offers
 * inflate factories that build the layout through ViewDataBinding.inflateInternal. It declares no
 * view fields, so callers reach the views through getRoot.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class NodeCountItemBinding extends ViewDataBinding {
  @Bindable
  protected ElectronicProcessModel.ChildModel mChildModel;

  protected NodeCountItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NodeCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NodeCountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if the binding built for R.layout.item_node_count is a
    // NodeCountItemBinding; otherwise it throws ClassCastException.
    return (NodeCountItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_node_count, root, attachToRoot, component);
  }

  public abstract void setChildModel(@Nullable ElectronicProcessModel.ChildModel childModel);
}
