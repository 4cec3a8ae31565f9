/*
 * Declares the views and variable of a user info binding. The constructor stores two containers,
 * two shape buttons, a radar chart, a divider and six text views as public final fields, and
 * mUserInfo holds the bound UserInfoModel for subclasses. It binds nothing itself; a concrete
 * subclass supplies the views and implements setUserInfo.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class UserInfoBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.LinearLayout linearContainer;
    @NonNull
    public final com.zenverio.goms.appfmk.view.ShapeButton shapeButtonFirst;
    @NonNull
    public final com.zenverio.goms.appfmk.view.ShapeButton shapeButtonSecond;
    @NonNull
    public final com.zenverio.goms.kmg.view.chart.CustomRadarChart radarChart;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView scoreText;
    @NonNull
    public final android.widget.TextView rankText;
    @NonNull
    public final android.widget.TextView remarkText;
    // variables
    protected com.zenverio.goms.kmg.module.talent.data.model.UserModel.UserInfoModel mUserInfo;

    /**
     * The views arrive already located and cast by the caller and are stored in parameter order,
     * with no null check.
     */
    protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameContainer
        , android.widget.LinearLayout linearContainer
        , com.zenverio.goms.appfmk.view.ShapeButton shapeButtonFirst
        , com.zenverio.goms.appfmk.view.ShapeButton shapeButtonSecond
        , com.zenverio.goms.kmg.view.chart.CustomRadarChart radarChart
        , android.view.View divider
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView valueText
        , android.widget.TextView scoreText
        , android.widget.TextView rankText
        , android.widget.TextView remarkText
    ) {
        // _localFieldCount passes through unchanged and sizes the base class's table of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.shapeButtonFirst = shapeButtonFirst;
        this.shapeButtonSecond = shapeButtonSecond;
        this.radarChart = radarChart;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.remarkText = remarkText;
    }
    /**
     * Lets code that holds this abstract type set the user info model; the annotation allows null.
     */
    public abstract void setUserInfo(@Nullable com.zenverio.goms.kmg.module.talent.data.model.UserModel.UserInfoModel UserInfo);
}
