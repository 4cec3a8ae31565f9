/*
 * Base binding for a task screen layout. It exposes the calendar and task texts, left and right
 * layouts, a divider, a pull-to-refresh frame and a RecyclerView as public final fields. It also
 * holds a TalentTaskViewModel, which the subclass sets through setTaskModel.
 */
package com.zenverio.goms.kmg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TaskBinding extends ViewDataBinding {

  	// views
  	@NonNull
	public final android.widget.TextView calendarText;
	@NonNull
	public final android.widget.RelativeLayout leftLayout;
	/**
	 * Nullable view model; it is declared among the view fields but is not passed to the
	 * constructor.
	 */
	@Nullable
  	protected com.zenverio.goms.kmg.talent.task.viewmodel.TalentTaskViewModel taskModel;
	@NonNull
	public final android.view.View dividerView;
	@NonNull
	public final android.widget.RelativeLayout rightLayout;
	@NonNull
	public final com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout refreshLayout;
	@NonNull
	public final androidx.recyclerview.widget.RecyclerView taskRecyclerView;
	@NonNull
	public final android.widget.TextView taskMsgText;
	@NonNull
	public final android.widget.TextView taskText;

    /**
     * The parameter order differs from the field order: calendar text, list, left layout, right
     * layout, refresh frame, task message text, task text, divider. A subclass must pass the views
     * in this order.
     */
    protected TaskBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView calendarText, androidx.recyclerview.widget.RecyclerView taskRecyclerView, android.widget.RelativeLayout leftLayout, android.widget.RelativeLayout rightLayout, com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout refreshLayout, android.widget.TextView taskMsgText, android.widget.TextView taskText, android.view.View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarText = calendarText;
        this.taskRecyclerView = taskRecyclerView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.refreshLayout = refreshLayout;
        this.taskMsgText = taskMsgText;
        this.taskText = taskText;
        this.dividerView = dividerView;
    }

    public abstract void setTaskModel(@Nullable com.zenverio.goms.kmg.talent.task.viewmodel.TalentTaskViewModel taskModel);

}
