/*
 * Assigns ResourceUseFragment's four view fields from the views in its inflated layout, and clears
 * those fields again on unbind. ButterKnife.bind creates this binding in onCreateView, and the
 * fragment calls unbind from onDestroyView.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public class ResourceUseFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second call is detected.
     */
    private ResourceUseFragment target;

    public ResourceUseFragment_ViewBinding(ResourceUseFragment resourceUseFragment, View view) {
        this.target = resourceUseFragment;
        // Each lookup is required: a missing id or a view of another type makes the binding throw
        // instead of leaving the field null.
        resourceUseFragment.layoutRefresh = Utils.findRequiredViewAsType(view, R.id.layout_refresh, "field 'layoutRefresh'", MyPtrFrameLayout.class);
        resourceUseFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        resourceUseFragment.layoutNoData = Utils.findRequiredViewAsType(view, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
        resourceUseFragment.mLayoutLoading = Utils.findRequiredView(view, R.id.layoutLoading, "field 'mLayoutLoading'");
    }

    @Override
    public void unbind() {
        ResourceUseFragment resourceUseFragment = this.target;
        if (resourceUseFragment != null) {
            this.target = null;
            resourceUseFragment.layoutRefresh = null;
            resourceUseFragment.recyclerView = null;
            resourceUseFragment.layoutNoData = null;
            resourceUseFragment.mLayoutLoading = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
