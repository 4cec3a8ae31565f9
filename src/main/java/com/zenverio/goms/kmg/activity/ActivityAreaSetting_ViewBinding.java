/*
 * Binds the five views that ActivityAreaSetting marks with @BindView to its fields by view id, and
 * sets them back to null on unbind.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.ShapeButton;

public class ActivityAreaSetting_ViewBinding implements Unbinder {
  private ActivityAreaSetting target;

  public ActivityAreaSetting_ViewBinding(ActivityAreaSetting target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from the layout
    // or the view has another type.
    target.btnPlaneSetting = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnPlaneSetting'", ShapeButton.class);
    target.btnCarSetting = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnCarSetting'", ShapeButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.title_text_right, "field 'tvReset'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAreaSetting target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlaneSetting = null;
    target.btnCarSetting = null;
    target.mViewPager = null;
    target.btnConfirm = null;
    target.tvReset = null;
  }
}
