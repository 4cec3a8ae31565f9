/*
 * Declares the views and variable of a task detail binding. The constructor stores the image view,
 * two containers, the swipe layout and ten text views it is given as public final fields, and
 * mTaskDetail holds the bound model for subclasses. It binds nothing itself; a concrete subclass
 * supplies the views and implements setTaskDetail.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TaskDetailBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final com.zenverio.goms.appfmk.view.swip.SwipeLayout swipeLayout;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView flightText;
    @NonNull
    public final android.widget.TextView personText;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView stateText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView typeText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView remarkText;
    @NonNull
    public final android.widget.TextView footerText;
    // variables
    protected com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel mTaskDetail;

    /**
     * Each view arrives already located and cast by the caller and is stored in parameter order,
     * with no null check despite the annotations.
     */
    protected TaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.FrameLayout frameLayout
        , android.widget.LinearLayout linearLayout
        , com.zenverio.goms.appfmk.view.swip.SwipeLayout swipeLayout
        , android.widget.TextView dateText
        , android.widget.TextView flightText
        , android.widget.TextView personText
        , android.widget.TextView contentText
        , android.widget.TextView stateText
        , android.widget.TextView timeText
        , android.widget.TextView typeText
        , android.widget.TextView priceText
        , android.widget.TextView remarkText
        , android.widget.TextView footerText
    ) {
        // _localFieldCount passes through unchanged and sizes the base class's table of observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.swipeLayout = swipeLayout;
        this.dateText = dateText;
        this.flightText = flightText;
        this.personText = personText;
        this.contentText = contentText;
        this.stateText = stateText;
        this.timeText = timeText;
        this.typeText = typeText;
        this.priceText = priceText;
        this.remarkText = remarkText;
        this.footerText = footerText;
    }
    /**
     * Lets code that holds this abstract type set the task model; the annotation allows null.
     */
    public abstract void setTaskDetail(@Nullable com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel TaskDetail);
}
