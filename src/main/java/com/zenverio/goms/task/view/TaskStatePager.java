/*
 * Shows task states as pages and keeps the newest one, the list's last entry, in view. The
 * constructor wraps the given list in a TaskStatePagerAdapter and also keeps that same list. A
 * caller that changes the list then calls refresh, which notifies the adapter and jumps without
 * animation to the new last page.
 */
package com.zenverio.goms.task.view;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.task.model.TaskState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaskStatePager extends ViewPager {
	private final List<TaskState> states;

	public TaskStatePager(Context context, List<TaskState> stateList) {
		super(context);
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(stateList, "stateList");
		this.states = stateList;
		setAdapter(new TaskStatePagerAdapter(context, stateList));
		// The pager fills its parent's width and sizes its height to content.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// 定位到最后一项
		setCurrentItem(stateList.size() - 1, false);
	}

	public final void refresh() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null) {
			Intrinsics.throwNpe();
		}
		adapter.notifyDataSetChanged();
		PagerAdapter currentAdapter = getAdapter();
		if (currentAdapter == null) {
			Intrinsics.throwNpe();
		}
		Intrinsics.checkExpressionValueIsNotNull(currentAdapter, "adapter!!");
		// The target index is the count minus one, so five states land on index 4.
		setCurrentItem(currentAdapter.getCount() - 1, false);
	}
}
