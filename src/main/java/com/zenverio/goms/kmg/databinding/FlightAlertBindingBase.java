/*
 * Abstract binding for a flight alert layout. It holds five text views, for the alert's title,
 * time, content, level and status, and a protected FlightAlertBO that each concrete subclass sets
 * through setFlightAlert.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.json.FlightAlertBO;

public abstract class FlightAlertBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView alertTitleTextView;

    @NonNull
    public final TextView alertTimeTextView;

    @NonNull
    public final TextView alertContentTextView;

    @NonNull
    public final TextView alertLevelTextView;

    @NonNull
    public final TextView alertStatusTextView;

    // variables
    protected FlightAlertBO flightAlert;

    /**
     * The five views are stored by position, so a subclass must pass them in the order title,
     * time, content, level, status; two swapped TextViews would compile and bind the wrong view.
     */
    protected FlightAlertBindingBase(Object bindingComponent, View root, int localFieldCount,
                                     TextView alertTitleTextView, TextView alertTimeTextView,
                                     TextView alertContentTextView, TextView alertLevelTextView, TextView alertStatusTextView) {

        super(bindingComponent, root, localFieldCount);
        this.alertTitleTextView = alertTitleTextView;
        this.alertTimeTextView = alertTimeTextView;
        this.alertContentTextView = alertContentTextView;
        this.alertLevelTextView = alertLevelTextView;
        this.alertStatusTextView = alertStatusTextView;
    }

    /**
     * Concrete subclasses implement this to take a new alert into the protected flightAlert field.
     */
    public abstract void setFlightAlert(FlightAlertBO flightAlert);

}
