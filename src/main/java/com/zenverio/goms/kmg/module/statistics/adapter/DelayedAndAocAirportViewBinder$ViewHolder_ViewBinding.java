/*
 * Connects a DelayedAndAocAirportViewBinder.ViewHolder to the views inside one inflated row. The
 * constructor looks up each required view by id in source and stores it in the matching holder
 * field, and unbind later clears those same fields. Each instance can be unbound only once.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class DelayedAndAocAirportViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DelayedAndAocAirportViewBinder.ViewHolder holder;

  public DelayedAndAocAirportViewBinder$ViewHolder_ViewBinding(
      DelayedAndAocAirportViewBinder.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws an exception quoting the field text if the id is absent from source or
    // the view is not of the given class, so a layout without any of these nine ids cannot be
    // bound.
    holder.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    holder.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    holder.mInDelay = Utils.findRequiredViewAsType(source, R.id.in_delay, "field 'mInDelay'", LinearLayout.class);
    holder.mOutDelay = Utils.findRequiredViewAsType(source, R.id.out_delay, "field 'mOutDelay'", LinearLayout.class);
    holder.mTvDelayProcess = Utils.findRequiredViewAsType(source, R.id.tv_delay_process, "field 'mTvDelayProcess'", TextView.class);
    holder.mLayoutIsAoc = Utils.findRequiredViewAsType(source, R.id.ll_isaoc, "field 'mLayoutIsAoc'", LinearLayout.class);
    holder.mAocText = Utils.findRequiredViewAsType(source, R.id.tv_aoc_text, "field 'mAocText'", TextView.class);
    holder.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    holder.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DelayedAndAocAirportViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind call reaches the exception
    // above instead of running again.
    this.holder = null;

    holder.mCity = null;
    holder.mStatus = null;
    holder.mInDelay = null;
    holder.mOutDelay = null;
    holder.mTvDelayProcess = null;
    holder.mLayoutIsAoc = null;
    holder.mAocText = null;
    holder.startTime = null;
    holder.endTime = null;
  }
}
