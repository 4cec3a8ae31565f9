/*
 * Connects a RankViewBinder.ViewHolder to the row container and five text views of one ranking
 * row. The constructor stores each view found by id, and unbind clears them and throws if it is
 * run twice.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class RankViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RankViewBinder.ViewHolder holder;

  public RankViewBinder$ViewHolder_ViewBinding(RankViewBinder.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // of another class.
    holder.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    holder.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    // The text2 id is taken from butterknife.R rather than the app's R, matching the annotation on
    // mText2, so the two must change together.
    holder.mText2 = Utils.findRequiredViewAsType(source, butterknife.R.id.text2, "field 'mText2'", TextView.class);
    holder.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    holder.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    holder.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
  }

  @Override
  public void unbind() {
    RankViewBinder.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.layoutItem = null;
    holder.mText1 = null;
    holder.mText2 = null;
    holder.mText3 = null;
    holder.mText4 = null;
    holder.mText5 = null;
  }
}
