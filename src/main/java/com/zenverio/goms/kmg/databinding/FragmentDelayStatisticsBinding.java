/*
 * Declares the view handles and two Boolean variables of a delay statistics fragment: a line
 * chart, legend icons, a switch button and several labels. Subclasses implement the abstract
 * setters for delayReleased and statusActive; FragmentDelayStatisticsBindingImpl turns each call
 * into a dirty bit and a rebind.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.appfmk.view.TextSwitchButton;
import com.zenverio.goms.kmg.module.statistics.view.FillLineChart;

public abstract class FragmentDelayStatisticsBinding extends ViewDataBinding {
    // views
    public final LinearLayout explainLayout;
    public final ImageView imgGreenLegend;
    public final ImageView imgRedLegend;
    public final ImageView imgYellowLegend;
    /**
     * The field keeps the underscored name, while its constructor parameter is layoutDepDelay;
     * both refer to the same LinearLayout.
     */
    public final LinearLayout layout_dep_delay;
    public final FillLineChart lineChart;
    public final TextSwitchButton textSwitchButton;
    public final TextView tvCancel;
    public final TextView tvCurrentDelay;
    public final TextView tvDepDelay;
    public final TextView tvTodaySituation;

    // variables
    protected Boolean mDelayReleased;
    /**
     * Boxed, so either may be null; FragmentDelayStatisticsBindingImpl unboxes null to false when
     * it computes view state.
     */
    protected Boolean mStatusActive;

    protected FragmentDelayStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout explainLayout, ImageView imgGreenLegend, ImageView imgRedLegend
        , ImageView imgYellowLegend, LinearLayout layoutDepDelay, FillLineChart lineChart
        , TextSwitchButton textSwitchButton, TextView tvCancel, TextView tvCurrentDelay
        , TextView tvDepDelay, TextView tvTodaySituation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.explainLayout = explainLayout;
        this.imgGreenLegend = imgGreenLegend;
        this.imgRedLegend = imgRedLegend;
        this.imgYellowLegend = imgYellowLegend;
        this.layout_dep_delay = layoutDepDelay;
        this.lineChart = lineChart;
        this.textSwitchButton = textSwitchButton;
        this.tvCancel = tvCancel;
        this.tvCurrentDelay = tvCurrentDelay;
        this.tvDepDelay = tvDepDelay;
        this.tvTodaySituation = tvTodaySituation;
    }
    /**
     * Both setters take boxed Booleans, so a binding expression may pass null.
     */
    public abstract void setDelayReleased(Boolean DelayReleased);

    public abstract void setStatusActive(Boolean StatusActive);
}
