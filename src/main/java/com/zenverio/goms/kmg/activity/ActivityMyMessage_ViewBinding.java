/*
 * Connects ActivityMyMessage's two tab buttons and its pager to views found by id in a given root,
 * and clears those fields again on unbind.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.ShapeButton;

public class ActivityMyMessage_ViewBinding implements Unbinder {

    private ActivityMyMessage target;

    public ActivityMyMessage_ViewBinding(ActivityMyMessage target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a view of the wrong type throws here instead
        // of leaving the field null.
        target.tabBtnLeft = Utils.findRequiredViewAsType(source, R.id.tab_btn_left, "field 'tabBtnLeft'", ShapeButton.class);
        target.tabBtnRight = Utils.findRequiredViewAsType(source, R.id.tab_btn_right, "field 'tabBtnRight'", ShapeButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ActivityMyMessage target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabBtnLeft = null;
        target.tabBtnRight = null;
        target.mViewPager = null;
    }
}
