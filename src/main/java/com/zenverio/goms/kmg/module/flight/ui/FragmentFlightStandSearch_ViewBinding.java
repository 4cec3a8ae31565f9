/*
 * Generated view binding that looks up the stand-search RecyclerView in the inflated layout and
 * assigns it to the fragment's field. unbind clears that field so the fragment no longer
 * references the view hierarchy, and it can run only once.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class FragmentFlightStandSearch_ViewBinding implements Unbinder {
    private FragmentFlightStandSearch target;

    public FragmentFlightStandSearch_ViewBinding(FragmentFlightStandSearch target, View source) {
        this.target = target;

        target.mRcFlightStandSearch = Utils.findRequiredViewAsType(source, R.id.rcFlightStandSearch, "field 'mRcFlightStandSearch'", RecyclerView.class);
    }

    @Override
    public void unbind() {

        FragmentFlightStandSearch target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcFlightStandSearch = null;
    }
}
