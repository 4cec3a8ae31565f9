/*
 * Connects SettingRecommendFriendFragment's titleName to the title_name view. unbind nulls the
 * stored target before the field, so calling unbind a second time throws IllegalStateException.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class SettingRecommendFriendFragment_ViewBinding implements Unbinder {
  private SettingRecommendFriendFragment target;

  public SettingRecommendFriendFragment_ViewBinding(SettingRecommendFriendFragment target,
      View source) {
    this.target = target;

    // Throws if title_name is missing from the layout or is not a TextView.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingRecommendFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
  }
}
