/*
 * Base binding for the proxy settings screen. It holds the title-bar views, the proxy switch and a
 * bindable ProxySettingActivity slot. A subclass maps the views and implements setActivity.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.activity.ProxySettingActivity;
import com.zenverio.goms.kmg.view.SwitchButton;

public abstract class ProxySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnTitleBack;

  @NonNull
  public final ImageButton ibTitleRight;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final SwitchButton proxySwitch;

  @NonNull
  public final TextView titleName;

  /**
   * The activity is the data source for this layout, and the subclass reads its observable fields
   * from here.
   */
  @Bindable
  protected ProxySettingActivity mActivity;

  /**
   * A subclass must pass the views in this parameter order; btnTitleBack and ibTitleRight have the
   * same type, so swapping them would compile but wire the wrong buttons.
   */
  protected ProxySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnTitleBack, ImageButton ibTitleRight, RelativeLayout layoutTitle,
      SwitchButton proxySwitch, TextView titleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitleBack = btnTitleBack;
    this.ibTitleRight = ibTitleRight;
    this.layoutTitle = layoutTitle;
    this.proxySwitch = proxySwitch;
    this.titleName = titleName;
  }

  public abstract void setActivity(@Nullable ProxySettingActivity activity);
}
