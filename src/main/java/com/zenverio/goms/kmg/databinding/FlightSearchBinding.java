/*
 * Abstract data-binding base for a flight search layout: it stores only the views that a concrete
 * subclass locates and the FlightSearchModel to display. setFlightSearch and all binding logic are
 * left to that subclass. The views arrive as constructor arguments in a fixed order, and each is
 * copied to a public final field, so callers reach the layout's views through these fields.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.FlightSearchModel;

public abstract class FlightSearchBinding extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final FrameLayout frameLayout;
    public final TextView ninthText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView arrowIcon;
    public final TextView tenthText;
    public final LinearLayout topLayout;
    public final LinearLayout middleLayout;
    public final LinearLayout bottomLayout;
    public final FrameLayout footerFrame;
    public final View dividerView;
    public final TextView eleventhText;
    public final TextView twelfthText;
    public final TextView thirteenthText;
    public final TextView fourteenthText;
    public final TextView fifteenthText;
    public final TextView sixteenthText;
    public final TextView seventeenthText;
    public final TextView eighteenthText;
    public final ImageView badgeIcon;
    /**
     * Model for the subclass's bindings to read; this class declares it but never assigns it.
     */
    protected FlightSearchModel flightSearch;

    public abstract void setFlightSearch(FlightSearchModel flightSearch);

    /**
     * Arguments are matched to fields by position, not by name: codeShareFlightNumTv goes to
     * firstText, tvAircraft to secondText, rotationLayout to frameLayout and pushIconImageView to
     * badgeIcon. A subclass must therefore pass its views in exactly this order, or they land in
     * the wrong fields.
     */
    protected FlightSearchBinding(Object bindingComponent, View root, int localFieldCount, TextView codeShareFlightNumTv, TextView tvAircraft, TextView tvFlightPlace, TextView tvFlightFloor, TextView subCompanyTv, TextView timeTv, TextView intervalTimeTv, TextView landTv, FrameLayout rotationLayout, TextView altenAircraftTv, ImageView notIconImageView, ImageView rotationIcon, ImageView servicesIcon, TextView remarkTV, LinearLayout flightPlanGroupLayout, LinearLayout flightPlanLayout, LinearLayout rotationInfoLayout, FrameLayout rotationInfoWidget, View widgetDividerView, TextView flightIdText, TextView regText, TextView brandText, TextView companyText, TextView routeText, TextView matsuText, TextView tvFlightState, TextView subStateTV, ImageView pushIconImageView) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = codeShareFlightNumTv;
        this.secondText = tvAircraft;
        this.thirdText = tvFlightPlace;
        this.fourthText = tvFlightFloor;
        this.fifthText = subCompanyTv;
        this.sixthText = timeTv;
        this.seventhText = intervalTimeTv;
        this.eighthText = landTv;
        this.frameLayout = rotationLayout;
        this.ninthText = altenAircraftTv;
        // The three ImageView arguments notIconImageView, rotationIcon and servicesIcon become
        // leftIcon, rightIcon and arrowIcon, in that order.
        this.leftIcon = notIconImageView;
        this.rightIcon = rotationIcon;
        this.arrowIcon = servicesIcon;
        this.tenthText = remarkTV;
        this.topLayout = flightPlanGroupLayout;
        this.middleLayout = flightPlanLayout;
        this.bottomLayout = rotationInfoLayout;
        this.footerFrame = rotationInfoWidget;
        this.dividerView = widgetDividerView;
        // The last eight TextViews, from flightIdText to subStateTV, fill eleventhText through
        // eighteenthText in order.
        this.eleventhText = flightIdText;
        this.twelfthText = regText;
        this.thirteenthText = brandText;
        this.fourteenthText = companyText;
        this.fifteenthText = routeText;
        this.sixteenthText = matsuText;
        this.seventeenthText = tvFlightState;
        this.eighteenthText = subStateTV;
        this.badgeIcon = pushIconImageView;
    }
}
