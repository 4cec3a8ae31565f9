/*
 * Abstract holder for a flight cargo layout that keeps public final references to its container
 * views and label views, plus a protected FlightCargoBean that subclasses bind through
 * setFlightCargo. The constructor is the only place these references are set, so each concrete
 * binding must hand over every view when it is created.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.LabelView;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.view.custom.LabelViewHorizontal;

public abstract class FlightCargoBinding extends ViewDataBinding {

  public final View cargoRootView;

  public final View cargoSecondaryView;

  public final LinearLayout cargoLayoutA;

  public final View cargoDividerView;

  public final LinearLayout cargoLayoutC;

  public final LinearLayout cargoLayoutD;

  public final LabelViewHorizontal labelI;

  public final LabelViewHorizontal labelJ;

  public final LabelView labelK;

  public final LabelViewHorizontal labelL;

  public final LabelViewHorizontal labelM;

  public final LabelViewHorizontal labelN;

  public final LabelViewHorizontal labelO;

  public final LabelView labelP;

  public final LabelView labelQ;

  public final LabelViewHorizontal labelR;

  public final LabelViewHorizontal labelS;

  public final LabelViewHorizontal labelT;

  /**
   * Read by concrete bindings; nothing in this class assigns it, so it starts null.
   */
  protected ModelFlightDetails.FlightCargoBean flightCargo;

  protected FlightCargoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View cargoRootView, View cargoSecondaryView, LinearLayout cargoLayoutA, View cargoDividerView,
      LinearLayout cargoLayoutC, LinearLayout cargoLayoutD, LabelViewHorizontal labelI,
      LabelViewHorizontal labelJ, LabelView labelK, LabelViewHorizontal labelL,
      LabelViewHorizontal labelM, LabelViewHorizontal labelN, LabelViewHorizontal labelO,
      LabelView labelP, LabelView labelQ, LabelViewHorizontal labelR, LabelViewHorizontal labelS,
      LabelViewHorizontal labelT) {
    // The local field count goes to ViewDataBinding, and each view argument is then stored
    // unchecked, so a null passed in stays null in the public field.
    super(_bindingComponent, _root, _localFieldCount);
    this.cargoRootView = cargoRootView;
    this.cargoSecondaryView = cargoSecondaryView;
    this.cargoLayoutA = cargoLayoutA;
    this.cargoDividerView = cargoDividerView;
    this.cargoLayoutC = cargoLayoutC;
    this.cargoLayoutD = cargoLayoutD;
    this.labelI = labelI;
    this.labelJ = labelJ;
    this.labelK = labelK;
    this.labelL = labelL;
    this.labelM = labelM;
    this.labelN = labelN;
    this.labelO = labelO;
    this.labelP = labelP;
    this.labelQ = labelQ;
    this.labelR = labelR;
    this.labelS = labelS;
    this.labelT = labelT;
  }

  public abstract void setFlightCargo(ModelFlightDetails.FlightCargoBean flightCargo);
}
