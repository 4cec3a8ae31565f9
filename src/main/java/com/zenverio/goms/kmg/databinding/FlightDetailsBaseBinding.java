/*
 * Base for bindings that show a flight's board, check-in and security-check numbers. It keeps the
 * three TextViews and a FlightInfoBean and leaves setFlightInfo to subclasses such as
 * FlightInfoBinding, which fills the views through valueOrNoData.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.json.ModelFlightDetails;

public abstract class FlightDetailsBaseBinding extends ViewDataBinding {
    // views
    public final TextView boardNumText;
    public final TextView checkInNumText;
    public final TextView securityCheckNumText;
    // variables
    @Nullable
    protected ModelFlightDetails.FlightInfoBean mFlightInfo;
    /**
     * Views are stored as given; FlightInfoBinding passes them from slots 3, 1 and 2.
     */
    protected FlightDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView boardNumText
        , TextView checkInNumText
        , TextView securityCheckNumText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boardNumText = boardNumText;
        this.checkInNumText = checkInNumText;
        this.securityCheckNumText = securityCheckNumText;
    }
    public abstract void setFlightInfo(@Nullable ModelFlightDetails.FlightInfoBean FlightInfo);

}
