/*
 * Assigns the seven views that ActivityRelationAirport marks with @BindView when ButterKnife.bind
 * is called in onCreate. Unbind sets each of those fields back to null, and onDestroy calls it
 * through the stored Unbinder.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityRelationAirport_ViewBinding implements Unbinder {

    private ActivityRelationAirport target;

    public ActivityRelationAirport_ViewBinding(ActivityRelationAirport target, View source) {

        this.target = target;

        // Each lookup fails at once if its id is missing from the layout or the view has the wrong
        // type, so the layout must provide all seven ids.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);

        // The no-data container is taken from the layout_no_data id.
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);

        target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'mLayoutTitle'", RelativeLayout.class);

        target.mBtnTitleBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnTitleBack'", ImageButton.class);

        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    }

    @Override
    public void unbind() {

        ActivityRelationAirport target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes any later unbind call throw instead of running twice.
        // After this, the activity's view fields are null, so no callback may touch them.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mNoData = null;
        target.mLayoutTitle = null;
        target.mBtnTitleBack = null;
        target.mTvTitleName = null;
        target.mTvTime = null;
    }
}
