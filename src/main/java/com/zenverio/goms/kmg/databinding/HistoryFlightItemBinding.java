/*
 * Declares a binding with one HistoryFlightDO variable and no directly exposed views.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightDO;

public abstract class HistoryFlightItemBinding extends androidx.databinding.ViewDataBinding {
  protected HistoryFlightDO mFlightData;

  protected HistoryFlightItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementing class decides how the value reaches the views; null is allowed.
   */
  public abstract void setFlightData(@Nullable HistoryFlightDO flightData);
}
