/*
 * Base type for a history flight row that keeps the HistoryFlightDO it shows, with setFlight left
 * to a subclass to store it and schedule a rebind.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.module.statistics.data.HistoryFlightDO;

public abstract class AbstractHistoryFlightBinding extends ViewDataBinding {
  protected HistoryFlightDO flight;

  protected AbstractHistoryFlightBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFlight(HistoryFlightDO flight);
}
