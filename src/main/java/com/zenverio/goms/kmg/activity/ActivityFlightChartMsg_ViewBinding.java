/*
 * Sets ActivityFlightChartMsg's mHackdeawerlayout to the view R.id.hackdeawerlayout found in
 * source, which must be present and of type HackyDrawerLayout, and clears that field again on
 * unbind.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.view.HackyDrawerLayout;

public class ActivityFlightChartMsg_ViewBinding implements Unbinder {
    private ActivityFlightChartMsg activity;

    public ActivityFlightChartMsg_ViewBinding(ActivityFlightChartMsg activity, View source) {
        this.activity = activity;
        activity.mHackdeawerlayout = Utils.findRequiredViewAsType(source, R.id.hackdeawerlayout, "field 'mHackdeawerlayout'", HackyDrawerLayout.class);
    }

    @Override
    public void unbind() {
        ActivityFlightChartMsg activity = this.activity;
        // A second unbind throws, because the first one cleared the activity reference.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.mHackdeawerlayout = null;
    }
}
