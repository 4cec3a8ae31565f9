/*
 * Holds the views of an aircraft row as public final fields, together with the aircraft model the
 * row shows. How the model reaches those views is left to a concrete subclass. The subclass passes
 * every view in through the constructor. The constructor hands the binding component, the root and
 * the observed-field count to the ViewDataBinding base before storing the views. The subclass also
 * implements setAircraft, which stores the model and schedules a rebind.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;

public abstract class AbstractAircraftBinding extends ViewDataBinding {
  public final ImageView acoConfirmImage;

  public final ImageView pvgVipImage;

  public final ImageView airlinesImage;

  public final TextView flightNumText;

  public final TextView statusText;

  public final TextView planeNumText;

  public final TextView planeTypeText;

  public final TextView vipText;

  public final TextView vipLevelText;

  public final LinearLayout vipFlightLayout;

  /**
   * A subclass reads this when it binds the views, and it is written only through setAircraft.
   */
  protected ModelAreaAircraft aircraft;

  protected AbstractAircraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acoConfirmImage, ImageView pvgVipImage, ImageView airlinesImage,
      TextView flightNumText, TextView statusText, TextView planeNumText, TextView planeTypeText,
      TextView vipText, TextView vipLevelText, LinearLayout vipFlightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acoConfirmImage = acoConfirmImage;
    this.pvgVipImage = pvgVipImage;
    this.airlinesImage = airlinesImage;
    this.flightNumText = flightNumText;
    this.statusText = statusText;
    this.planeNumText = planeNumText;
    this.planeTypeText = planeTypeText;
    this.vipText = vipText;
    this.vipLevelText = vipLevelText;
    this.vipFlightLayout = vipFlightLayout;
  }

  public abstract void setAircraft(ModelAreaAircraft aircraft);
}
