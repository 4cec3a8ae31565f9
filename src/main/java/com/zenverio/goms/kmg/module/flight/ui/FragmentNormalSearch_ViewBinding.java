/*
 * Generated view binding that finds the four views of the normal-search layout, checks their types
 * and assigns them to the fragment's fields. unbind nulls the same four fields and drops the
 * reference to the fragment. FragmentNormalSearch's null checks depend on those nulls.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class FragmentNormalSearch_ViewBinding implements Unbinder {
    private FragmentNormalSearch target;

    public FragmentNormalSearch_ViewBinding(FragmentNormalSearch target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.mRcRecentSearch = Utils.findRequiredViewAsType(source, R.id.rcRecentSearch, "field 'mRcRecentSearch'", RecyclerView.class);
        target.mTvSearchTips = Utils.findRequiredViewAsType(source, R.id.tvSearchTips, "field 'mTvSearchTips'", TextView.class);
        target.mTvSearchTipsOne = Utils.findRequiredViewAsType(source, R.id.tvSearchTipsOne, "field 'mTvSearchTipsOne'", TextView.class);
        target.mTvSearchTipsTwo = Utils.findRequiredViewAsType(source, R.id.tvSearchTipsTwo, "field 'mTvSearchTipsTwo'", TextView.class);
    }

    @Override
    public void unbind() {

        FragmentNormalSearch target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcRecentSearch = null;
        target.mTvSearchTips = null;
        target.mTvSearchTipsOne = null;
        target.mTvSearchTipsTwo = null;
    }
}
