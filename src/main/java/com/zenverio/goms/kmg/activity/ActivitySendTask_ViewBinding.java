/*
 * Fills each view field of ActivitySendTask from the given root view by id and type, and clears
 * them again on unbind. Each lookup is required, so a missing or wrongly typed view fails at bind
 * time rather than later.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class ActivitySendTask_ViewBinding implements Unbinder {
  private ActivitySendTask target;

  /**
   * Runs once per bind; the error text names the target field to make a failed lookup easy to
   * trace.
   */
  public ActivitySendTask_ViewBinding(ActivitySendTask target, View source) {
    this.target = target;

    target.layoutSelectDepartment = Utils.findRequiredViewAsType(source, R.id.layout_department, "field 'layoutSelectDepartment'", RelativeLayout.class);
    target.layoutNoAssociationFlight = Utils.findRequiredViewAsType(source, R.id.layout_no_associate_flight, "field 'layoutNoAssociationFlight'", RelativeLayout.class);
    target.layoutAssociationFlight = Utils.findRequiredViewAsType(source, R.id.layout_associate_flight, "field 'layoutAssociationFlight'", RelativeLayout.class);
    // The id iv_select feeds the no-flight button and iv_select_2 feeds the flight button, so the
    // two are easy to swap by mistake.
    target.btnNoAssociationFlight = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'btnNoAssociationFlight'", ImageButton.class);
    target.btnAssociationFlight = Utils.findRequiredViewAsType(source, R.id.iv_select_2, "field 'btnAssociationFlight'", ImageButton.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnFeedBack = Utils.findRequiredViewAsType(source, R.id.btn_message_feedback, "field 'btnFeedBack'", SwitchCompat.class);
  }

  /**
   * Can run only once: the target is cleared first, and a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ActivitySendTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so the screen's view tree is not held after
    // unbinding.
    target.layoutSelectDepartment = null;
    target.layoutNoAssociationFlight = null;
    target.layoutAssociationFlight = null;
    target.btnNoAssociationFlight = null;
    target.btnAssociationFlight = null;
    target.tvDepartment = null;
    target.tvContent = null;
    target.btnSubmit = null;
    target.btnFeedBack = null;
  }
}
