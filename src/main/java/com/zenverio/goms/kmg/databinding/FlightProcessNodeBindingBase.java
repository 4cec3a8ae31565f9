/*
 * Abstract binding for the flight process node layout, with no public views of its own. Its static
 * inflate methods build it from R.layout.item_flight_process_node_new. Each concrete subclass
 * implements three setters, for a ProcessNodeModel, a node click callback and a StateListListener,
 * which are held in protected fields.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView;

public abstract class FlightProcessNodeBindingBase extends ViewDataBinding {
    /**
     * Convenience entry point that passes DataBindingUtil's default binding component to the
     * four-argument inflate.
     */
    @NonNull
    public static FlightProcessNodeBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    // variables
    protected com.zenverio.goms.kmg.util.ProcessNodeHelper.StateListListener nodeStatus;
    protected ProcessNodeModel processNode;
    protected FlightProcessNodeView.OnNodeClickListener nodeCallback;

    protected FlightProcessNodeBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Deprecated
    @NonNull
    public static FlightProcessNodeBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, adding the view to root
        // only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_flight_process_node_new, root, attachToRoot, bindingComponent);
    }

    public abstract void setNodeCallback(FlightProcessNodeView.OnNodeClickListener nodeCallback);

    public abstract void setProcessNode(ProcessNodeModel processNode);

    public abstract void setNodeStatus(com.zenverio.goms.kmg.util.ProcessNodeHelper.StateListListener nodeStatus);

}
