/*
 * Binds three variables to a single FlightProcessNodeView through its static bind helpers: a
 * ProcessNodeModel, a click callback and a StateListListener. Each setter sets its own dirty bit
 * (nodeStatus 0x1, nodeCallback 0x2, processNode 0x4) and requests a rebind, and 0x8 stands for a
 * full rebind. executeBindings then calls only the helpers whose bits are set. The node model is
 * two-way: an InverseBindingListener handed to the view reads the model back from it and stores it
 * through setProcessNode.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class FlightProcessNodeBinding extends FlightProcessNodeBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView nodeView;
    // listeners
    private InverseBindingListener nodeChangeListener;

    public FlightProcessNodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FlightProcessNodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // When the view reports a change, this listener pulls the current model with
        // fetchNodeModel and routes it through setProcessNode. That sets bit 0x4 and requests a
        // rebind, so bindNodeModel runs again with the value just read.
        this.nodeChangeListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // read the node model back from the view and store it as processNode
                com.zenverio.goms.kmg.model.json.ProcessNodeModel dataBindingProcessNode = com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.fetchNodeModel(FlightProcessNodeBinding.this.nodeView);
                FlightProcessNodeBinding binding = FlightProcessNodeBinding.this;
                com.zenverio.goms.kmg.model.json.ProcessNodeModel processNode = binding.processNode;
                if (binding != null) {
                    binding.setProcessNode(dataBindingProcessNode);
                }
            }
        };
        this.nodeView = (com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView) bindings[0];
        this.nodeView.setTag(null);
        setRootTag(root);
        // The full-rebind bit 0x8 is in every mask in executeBindings, so the first pass runs all
        // four helpers, including the one bindDataBinding call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4, 18 and 22 map to the callback, the node model and the status listener; any other
        // id returns false.
        if (4 == variableId) {
            setNodeCallback((com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.OnNodeClickListener) variable);
        }
        else if (18 == variableId) {
            setProcessNode((com.zenverio.goms.kmg.model.json.ProcessNodeModel) variable);
        }
        else if (22 == variableId) {
            setNodeStatus((com.zenverio.goms.kmg.util.ProcessNodeHelper.StateListListener) variable);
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
        return false;
    }

    @Override
    public void setNodeCallback(com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.OnNodeClickListener NodeCallback) {
        this.nodeCallback = NodeCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setProcessNode(com.zenverio.goms.kmg.model.json.ProcessNodeModel ProcessNode) {
        this.processNode = ProcessNode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setNodeStatus(com.zenverio.goms.kmg.util.ProcessNodeHelper.StateListListener NodeStatus) {
        this.nodeStatus = NodeStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverio.goms.kmg.util.ProcessNodeHelper.StateListListener nodeStatus = this.nodeStatus;
        com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.OnNodeClickListener nodeCallback = this.nodeCallback;
        com.zenverio.goms.kmg.model.json.ProcessNodeModel processNode = this.processNode;

        // Mask 0xc means processNode changed or a full rebind. Example: after setProcessNode only
        // bit 0x4 is set, so 0x4 & 0xc is nonzero while 0x8, 0xa and 0x9 all give zero, and only
        // bindNodeModel runs.
        if ((dirtyFlags & 0xcL) != 0) {

                com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.bindNodeModel(this.nodeView, processNode);
        }
        // The change listener is attached only on a full rebind, because it is created once in the
        // constructor and never replaced.
        if ((dirtyFlags & 0x8L) != 0) {

                com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.bindDataBinding(this.nodeView, this.nodeChangeListener);
        }
        // Mask 0xa means the callback changed or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {

                com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.bindClickListener(this.nodeView, nodeCallback);
        }
        // Mask 0x9 means the status listener changed or a full rebind.
        if ((dirtyFlags & 0x9L) != 0) {

                com.zenverio.goms.kmg.module.process.view.FlightProcessNodeView.bindResultListener(this.nodeView, nodeStatus);
        }
    }
    // dirty flag: 0x1 nodeStatus, 0x2 nodeCallback, 0x4 processNode, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
