/*
 * Holds typed references to the views of an area aircraft layout, together with two bound values:
 * an aircraft model and an area name. A concrete subclass passes each view into the constructor,
 * which stores it in a public final field so callers can reach the views directly without lookups.
 * The subclass also implements the two abstract setters that receive the bound values.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;
import com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar;
import com.zenverio.goms.kmg.view.map.FlightProgressView;

public abstract class AreaAircraftBinding extends ViewDataBinding {

  /**
   * Bound aircraft model, kept protected so the subclass implementing setAreaAircraft can store
   * and read it; like any object field it stays null until something assigns it.
   */
  protected ModelAreaAircraft areaAircraft;
  protected String areaName;
  public final LinearLayout leftPanel;
  public final LinearLayout rightPanel;
  public final FlightProgressView progressView;
  public final RelativeLayout progressLayout;
  public final FlightHorizontalProgressBar horizontalProgress;
  public final RelativeLayout bottomLayout;
  public final TextView airportText;
  public final TextView iataText;
  public final TextView icaoText;
  public final TextView speedText;
  public final TextView delayText;
  public final TextView cancelText;
  public final TextView statusText;
  public final TextView timeText;
  public final TextView distanceText;
  public final TextView routeText;
  public final TextView etdText;
  public final TextView remarkText;

  /**
   * Passes the binding component, the root view and the count of observed local fields to the base
   * class, then takes one view per public field in declaration order. Many neighbouring parameters
   * share a type, so swapping two of them still compiles but wires the wrong views.
   */
  protected AreaAircraftBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout leftPanelParam
            , LinearLayout rightPanelParam
            , FlightProgressView progressViewParam
            , RelativeLayout progressLayoutParam
            , FlightHorizontalProgressBar horizontalProgressParam
            , RelativeLayout bottomLayoutParam
            , TextView airportTextParam
            , TextView iataTextParam
            , TextView icaoTextParam
            , TextView speedTextParam
            , TextView delayTextParam
            , TextView cancelTextParam
            , TextView statusTextParam
            , TextView timeTextParam
            , TextView distanceTextParam
            , TextView routeTextParam
            , TextView etdTextParam
            , TextView remarkTextParam
        ) {
        super(bindingComponent, root, localFieldCount );
        this.leftPanel = leftPanelParam;
        this.rightPanel = rightPanelParam;
        this.progressView = progressViewParam;
        this.progressLayout = progressLayoutParam;
        this.horizontalProgress = horizontalProgressParam;
        this.bottomLayout = bottomLayoutParam;
        this.airportText = airportTextParam;
        this.iataText = iataTextParam;
        this.icaoText = icaoTextParam;
        this.speedText = speedTextParam;
        this.delayText = delayTextParam;
        this.cancelText = cancelTextParam;
        this.statusText = statusTextParam;
        this.timeText = timeTextParam;
        this.distanceText = distanceTextParam;
        this.routeText = routeTextParam;
        this.etdText = etdTextParam;
        this.remarkText = remarkTextParam;
  }


  /**
   * Abstract so each concrete layout binding decides how a new aircraft, or the area name below,
   * reaches its views.
   */
  public abstract void setAreaAircraft(ModelAreaAircraft AreaAircraft);

  public abstract void setAreaName(String AreaName);
}
