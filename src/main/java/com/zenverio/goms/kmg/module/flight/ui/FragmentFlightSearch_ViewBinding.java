/*
 * Binds and clears the two views of FragmentFlightSearch that are annotated with BindView, looking
 * each one up by id in the given root view.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class FragmentFlightSearch_ViewBinding implements Unbinder {
    private FragmentFlightSearch target;

    public FragmentFlightSearch_ViewBinding(FragmentFlightSearch target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or has a
        // different type.
        target.mRcFlightSearch = Utils.findRequiredViewAsType(source, R.id.rcFlightSearch, "field 'mRcFlightSearch'", RecyclerView.class);
        target.mVsNoFlightDisplay = Utils.findRequiredViewAsType(source, R.id.vsNoFlightDisplay, "field 'mVsNoFlightDisplay'", ViewStub.class);
    }

    @Override
    public void unbind() {
        FragmentFlightSearch target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcFlightSearch = null;
        target.mVsNoFlightDisplay = null;
    }
}
