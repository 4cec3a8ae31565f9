/*
 * Base binding for the item_node_time layout that takes an ElectronicProcessModel.ChildModel
 * through the abstract setChild and exposes no views of its own.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;

abstract public class NodeTimeBinding extends ViewDataBinding {

    // variables
    protected com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel mChild;

    protected NodeTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Delegates to the four-argument overload with the default binding component.
     */
    public static NodeTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NodeTimeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes that item_node_time inflates to a NodeTimeBinding subclass; if the
        // layout produces another binding type, it throws ClassCastException.
        return (NodeTimeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_node_time, root, attachToRoot, bindingComponent);
    }

    public abstract void setChild(com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel Child);
}
