/*
 * Connects SettingMainFragment's titleName and listView to their views by id when constructed.
 * unbind nulls the stored target and then both fields, so calling unbind again throws
 * IllegalStateException.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;

public class SettingMainFragment_ViewBinding implements Unbinder {
  private SettingMainFragment target;

  public SettingMainFragment_ViewBinding(SettingMainFragment target, View source) {
    this.target = target;

    // Throws if title_name or list_view is missing or is not of the expected type.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SettingMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.listView = null;
  }
}
