/*
 * Holds the views of a flight details layout and the FlightInfoBean they display. The views are
 * labels, status, terminal and security texts, and the layout groups for board, check-in and
 * security. The constructor first hands the root and field count to ViewDataBinding and then
 * stores each view in the public field of the same name. Putting data into the views is left to
 * the subclass that implements setFlightInfo.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.LabelView;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;

public abstract class FlightDetailsBinding extends ViewDataBinding {
    @NonNull
    public final LabelView labelCheckInNum;
    @NonNull
    public final LabelView labelSecurityCheckNum;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout boardNumLayout;
    @NonNull
    public final LinearLayout checkInLayout;
    @NonNull
    public final LabelView labelGate;
    @NonNull
    public final LinearLayout securityLayout;
    @NonNull
    public final TextView securityText;
    @NonNull
    public final LabelView labelTerminal;
    @NonNull
    public final TextView terminalText;
    // variables
    @Nullable
    protected ModelFlightDetails.FlightInfoBean mFlightInfo;
    /**
     * Arguments arrive in declaration order and are assigned as they are, with no null checks, so
     * callers must pass the views in this exact order.
     */
    protected FlightDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LabelView labelCheckInNum
        , LabelView labelSecurityCheckNum
        , TextView statusText
        , LinearLayout boardNumLayout
        , LinearLayout checkInLayout
        , LabelView labelGate
        , LinearLayout securityLayout
        , TextView securityText
        , LabelView labelTerminal
        , TextView terminalText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelCheckInNum = labelCheckInNum;
        this.labelSecurityCheckNum = labelSecurityCheckNum;
        this.statusText = statusText;
        this.boardNumLayout = boardNumLayout;
        this.checkInLayout = checkInLayout;
        this.labelGate = labelGate;
        this.securityLayout = securityLayout;
        this.securityText = securityText;
        this.labelTerminal = labelTerminal;
        this.terminalText = terminalText;
    }
    /**
     * This class only declares the setter; concrete subclasses decide how the bean reaches the
     * views.
     */
    public abstract void setFlightInfo(@Nullable ModelFlightDetails.FlightInfoBean FlightInfo);

}
