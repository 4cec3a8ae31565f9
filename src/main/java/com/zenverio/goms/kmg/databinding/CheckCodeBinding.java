/*
 * Abstract binding base that holds the views of a code-check layout as public final fields and two
 * bound variables, a FilterFlags view model and an enabled flag. A concrete subclass passes every
 * view into the constructor and implements the two setters, which are the only route by which
 * those variables reach the views. Callers reach the views directly through the fields; the base
 * adds no behaviour beyond storing them.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.adsb.FilterFlags;
import com.zenverio.goms.kmg.view.CheckCodeEditText;

public abstract class CheckCodeBinding extends ViewDataBinding {
    // variables
    protected FilterFlags mViewModel;
    /**
     * Starts as false until set; being a primitive, it cannot hold null, unlike the view model
     * field.
     */
    protected boolean mEnabled;
    /**
     * Each view reference is final and fixed at construction, so a binding stays tied to the views
     * it was built with. A rebuilt layout needs a new binding; the fields cannot be reassigned.
     */
    public final RecyclerView topList;
    public final Button submitButton;
    public final SwitchCompat firstSwitch;
    public final SwitchCompat secondSwitch;
    public final RecyclerView bottomList;
    public final CheckCodeEditText codeInput;
    public final CheckCodeEditText codeInputSecond;
    public final ImageView headerImage;
    public final LinearLayout contentLayout;
    public final RelativeLayout headerLayout;
    public final View firstDivider;
    public final View secondDivider;
    public final ImageView iconImage;
    public final View thirdDivider;
    public final View fourthDivider;
    public final View fifthDivider;
    public final View sixthDivider;
    public final FrameLayout frameContainer;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final NestedScrollView scrollContainer;
    public final View seventhDivider;
    public final TextView hintText;
    public final TextView labelText;
    public final TextView messageText;
    public final TextView noteText;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView timerText;
    public final TextView titleText;

    /**
     * localFieldCount, the number of observable fields the subclass will track, goes unchanged to
     * ViewDataBinding. The views follow in field order and are stored without null checks. Several
     * parameters share a type (View, TextView, RecyclerView), so a swapped argument still compiles
     * and puts the wrong view in a field.
     */
    protected CheckCodeBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView topList
            , Button submitButton
            , SwitchCompat firstSwitch
            , SwitchCompat secondSwitch
            , RecyclerView bottomList
            , CheckCodeEditText codeInput
            , CheckCodeEditText codeInputSecond
            , ImageView headerImage
            , LinearLayout contentLayout
            , RelativeLayout headerLayout
            , View firstDivider
            , View secondDivider
            , ImageView iconImage
            , View thirdDivider
            , View fourthDivider
            , View fifthDivider
            , View sixthDivider
            , FrameLayout frameContainer
            , RadioButton firstRadio
            , RadioButton secondRadio
            , NestedScrollView scrollContainer
            , View seventhDivider
            , TextView hintText
            , TextView labelText
            , TextView messageText
            , TextView noteText
            , TextView statusText
            , TextView subtitleText
            , TextView timerText
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topList = topList;
        this.submitButton = submitButton;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.bottomList = bottomList;
        this.codeInput = codeInput;
        this.codeInputSecond = codeInputSecond;
        this.headerImage = headerImage;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.iconImage = iconImage;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;
        this.sixthDivider = sixthDivider;
        this.frameContainer = frameContainer;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.scrollContainer = scrollContainer;
        this.seventhDivider = seventhDivider;
        this.hintText = hintText;
        this.labelText = labelText;
        this.messageText = messageText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.timerText = timerText;
        this.titleText = titleText;
    }

    /**
     * Declared here so callers can set the flag without knowing the concrete type; the subclass
     * decides which views it affects.
     */
    public abstract void setEnabled(boolean Enabled);

    /**
     * Same contract for the view model; how FilterFlags values reach the views is up to the
     * subclass.
     */
    public abstract void setViewModel(FilterFlags ViewModel);
}
