package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a flight info detail row that only holds references. Sixteen text, layout and
 * image views are passed into the constructor and kept as public final fields, with no variables,
 * setters or binding logic here.
 */
public abstract class ItemFlightInfoDetailBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView statusText;
    public final TextView timeText;
    public final LinearLayout timeLayout;
    public final TextView dateText;
    public final TextView gateText;
    public final LinearLayout detailLayout;
    public final TextView valueText;
    public final TextView unitText;
    public final ImageView iconImage;
    public final RelativeLayout headerLayout;
    public final TextView labelText;
    public final TextView subLabelText;
    public final TextView footerText;
    public final TextView footerValueText;
    public final TextView footerSecondaryText;

    /**
     * Subclasses must pass the views in exactly this order, because the constructor assigns them
     * by position. Several parameters share the TextView type, so a swapped pair still compiles
     * but points fields at the wrong views.
     */
    protected ItemFlightInfoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView statusText, TextView timeText, LinearLayout timeLayout, TextView dateText, TextView gateText, LinearLayout detailLayout, TextView valueText, TextView unitText, ImageView iconImage, RelativeLayout headerLayout, TextView labelText, TextView subLabelText, TextView footerText, TextView footerValueText, TextView footerSecondaryText) {
        // _localFieldCount is handed to ViewDataBinding as is, and this class tracks nothing
        // itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.statusText = statusText;
        this.timeText = timeText;
        this.timeLayout = timeLayout;
        this.dateText = dateText;
        this.gateText = gateText;
        this.detailLayout = detailLayout;
        this.valueText = valueText;
        this.unitText = unitText;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.labelText = labelText;
        this.subLabelText = subLabelText;
        this.footerText = footerText;
        this.footerValueText = footerValueText;
        this.footerSecondaryText = footerSecondaryText;
    }
}
