/*
 * Gives typed access to the views of one item_flight_list_tab row and to the ModelFlightItem bound
 * to it. The static inflate and bind factories go through ViewDataBinding with that layout id, and
 * the concrete binding hands each view that has an id to the constructor, which stores it in a
 * final field. setFlightItem is left to the concrete binding, while getFlightItem reads back the
 * mFlightItem field. A binding is created once per inflated or bound row, and the item is set on
 * it afterwards.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;

/**
 * Binding of item_flight_list_tab (one row of the flight list): the views with ids, in the order
 * FlightItemBindingImpl passes them, and the flight item variable.
 */
public abstract class FlightItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView arriveTimeActual;
    @NonNull
    public final android.widget.TextView arriveTimePlan;
    /**
     * The four confirmLine fields are DashedView instances; changing their element type in the
     * layout changes these field types and the constructor signature at the same time.
     */
    @NonNull
    public final com.zenverio.goms.kmg.view.custom.DashedView confirmLineBottom;
    @NonNull
    public final com.zenverio.goms.kmg.view.custom.DashedView confirmLineLeft;
    @NonNull
    public final com.zenverio.goms.kmg.view.custom.DashedView confirmLineRight;
    @NonNull
    public final com.zenverio.goms.kmg.view.custom.DashedView confirmLineTop;
    @NonNull
    public final android.widget.TextView departTimeBlow;
    @NonNull
    public final android.widget.TextView departTimeBlowType;
    @NonNull
    public final android.widget.TextView departTimeBlowTypeEnd;
    @NonNull
    public final android.widget.TextView departTimeTop;
    @NonNull
    public final android.widget.TextView departTimeTopType;
    @NonNull
    public final android.widget.TextView departTimeTopTypeEnd;
    @NonNull
    public final android.widget.TextView departureAirport;
    @NonNull
    public final android.widget.TextView destinationAirport;
    @NonNull
    public final android.widget.TextView flightNum;
    @NonNull
    public final android.widget.TextView flightStatus;
    @NonNull
    public final android.widget.TextView flightStatusImage1;
    @NonNull
    public final android.widget.TextView flightStatusImage2;
    @NonNull
    public final android.widget.TextView flightStatusImage3;
    @NonNull
    public final android.widget.TextView flightVip;
    /**
     * isAlternate is an ImageView, not a TextView like most of its neighbours, so callers set an
     * image or visibility on it rather than text.
     */
    @NonNull
    public final android.widget.ImageView isAlternate;
    @NonNull
    public final android.widget.TextView isStrictCtrl;
    /**
     * layoutItem is typed as LinearLayout; changing the element behind this id in the layout
     * changes this field's type, and code that uses LinearLayout methods on it would stop
     * compiling.
     */
    @NonNull
    public final android.widget.LinearLayout layoutItem;
    @NonNull
    public final android.widget.TextView parkingNum;
    /**
     * parkingPlaceholder is declared as a plain View, so only View methods are available on it
     * without a cast.
     */
    @NonNull
    public final android.view.View parkingPlaceholder;
    @NonNull
    public final android.widget.TextView parkingType;
    @NonNull
    public final android.widget.TextView planeNum;
    @NonNull
    public final android.widget.TextView runwayOrGateway;
    @NonNull
    public final android.widget.TextView safeguardStatus;
    @NonNull
    public final android.widget.TextView tvTextSize;
    @NonNull
    public final android.widget.TextView tvVipLevel;
    @NonNull
    public final android.widget.FrameLayout vipLevelLayout;
    // variables
    @Nullable
    protected ModelFlightItem mFlightItem;

    /**
     * The parameters must stay in the same order as the fields, since the concrete binding passes
     * the views by position; two views of the same type swapped here would still compile but would
     * bind the wrong widgets.
     */
    protected FlightItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView arriveTimeActual
        , android.widget.TextView arriveTimePlan
        , com.zenverio.goms.kmg.view.custom.DashedView confirmLineBottom
        , com.zenverio.goms.kmg.view.custom.DashedView confirmLineLeft
        , com.zenverio.goms.kmg.view.custom.DashedView confirmLineRight
        , com.zenverio.goms.kmg.view.custom.DashedView confirmLineTop
        , android.widget.TextView departTimeBlow
        , android.widget.TextView departTimeBlowType
        , android.widget.TextView departTimeBlowTypeEnd
        , android.widget.TextView departTimeTop
        , android.widget.TextView departTimeTopType
        , android.widget.TextView departTimeTopTypeEnd
        , android.widget.TextView departureAirport
        , android.widget.TextView destinationAirport
        , android.widget.TextView flightNum
        , android.widget.TextView flightStatus
        , android.widget.TextView flightStatusImage1
        , android.widget.TextView flightStatusImage2
        , android.widget.TextView flightStatusImage3
        , android.widget.TextView flightVip
        , android.widget.ImageView isAlternate
        , android.widget.TextView isStrictCtrl
        , android.widget.LinearLayout layoutItem
        , android.widget.TextView parkingNum
        , android.view.View parkingPlaceholder
        , android.widget.TextView parkingType
        , android.widget.TextView planeNum
        , android.widget.TextView runwayOrGateway
        , android.widget.TextView safeguardStatus
        , android.widget.TextView tvTextSize
        , android.widget.TextView tvVipLevel
        , android.widget.FrameLayout vipLevelLayout
    ) {
        // _localFieldCount tells ViewDataBinding how many observable local fields to track for
        // change notifications; the concrete binding supplies it, not callers of the factories.
        super(_bindingComponent, _root, _localFieldCount);
        this.arriveTimeActual = arriveTimeActual;
        this.arriveTimePlan = arriveTimePlan;
        this.confirmLineBottom = confirmLineBottom;
        this.confirmLineLeft = confirmLineLeft;
        this.confirmLineRight = confirmLineRight;
        this.confirmLineTop = confirmLineTop;
        this.departTimeBlow = departTimeBlow;
        this.departTimeBlowType = departTimeBlowType;
        this.departTimeBlowTypeEnd = departTimeBlowTypeEnd;
        this.departTimeTop = departTimeTop;
        this.departTimeTopType = departTimeTopType;
        this.departTimeTopTypeEnd = departTimeTopTypeEnd;
        this.departureAirport = departureAirport;
        this.destinationAirport = destinationAirport;
        this.flightNum = flightNum;
        this.flightStatus = flightStatus;
        this.flightStatusImage1 = flightStatusImage1;
        this.flightStatusImage2 = flightStatusImage2;
        this.flightStatusImage3 = flightStatusImage3;
        this.flightVip = flightVip;
        this.isAlternate = isAlternate;
        this.isStrictCtrl = isStrictCtrl;
        this.layoutItem = layoutItem;
        this.parkingNum = parkingNum;
        this.parkingPlaceholder = parkingPlaceholder;
        this.parkingType = parkingType;
        this.planeNum = planeNum;
        this.runwayOrGateway = runwayOrGateway;
        this.safeguardStatus = safeguardStatus;
        this.tvTextSize = tvTextSize;
        this.tvVipLevel = tvVipLevel;
        this.vipLevelLayout = vipLevelLayout;
    }

    /**
     * Abstract, so the concrete binding decides how the item reaches mFlightItem and the views;
     * the argument may be null.
     */
    public abstract void setFlightItem(@Nullable ModelFlightItem FlightItem);

    /**
     * Returns mFlightItem as it was last stored, or null before any item has been stored.
     */
    @Nullable
    public ModelFlightItem getFlightItem() {
        return mFlightItem;
    }

    /**
     * Uses the app's default binding component, so callers do not pass one; root and attachToRoot
     * behave as they do in LayoutInflater.inflate.
     */
    @NonNull
    public static FlightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.item_flight_list_tab through ViewDataBinding.inflateInternal with the
     * given component; this overload is deprecated, so new callers use the one above.
     */
    @NonNull
    @Deprecated
    public static FlightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FlightItemBinding>inflateInternal(inflater, R.layout.item_flight_list_tab, root, attachToRoot, component);
    }

    /**
     * Binds a view that has already been inflated, which must be the root of item_flight_list_tab,
     * using the default component.
     */
    public static FlightItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FlightItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of item_flight_list_tab, for which the lookup
        // yields a FlightItemBinding.
        return (FlightItemBinding) bind(component, view, R.layout.item_flight_list_tab);
    }
}
