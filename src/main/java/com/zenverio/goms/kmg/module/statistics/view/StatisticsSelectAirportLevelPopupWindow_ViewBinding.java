/*
 * Binds the popup's four radio buttons by id from the inflated popup view and clears them on
 * unbind. findRequiredViewAsType fails when a button is missing or is not a RadioButton, and the
 * quoted field name appears in that failure message. unbind works once; it sets target to null, so
 * a second call throws IllegalStateException.
 */
package com.zenverio.goms.kmg.module.statistics.view;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class StatisticsSelectAirportLevelPopupWindow_ViewBinding implements Unbinder {
  private StatisticsSelectAirportLevelPopupWindow target;

  public StatisticsSelectAirportLevelPopupWindow_ViewBinding(StatisticsSelectAirportLevelPopupWindow target, View source) {
    this.target = target;

    target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButton1'", RadioButton.class);
    target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButton2'", RadioButton.class);
    target.radioButton3 = Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'radioButton3'", RadioButton.class);
    target.radioButton4 = Utils.findRequiredViewAsType(source, R.id.radioButton4, "field 'radioButton4'", RadioButton.class);
  }

  @Override
  public void unbind() {
    StatisticsSelectAirportLevelPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.radioButton4 = null;
  }
}
