/*
 * Starts HistoryFlightActivity from the clicked view's context; it holds no state, so the single
 * INSTANCE is shared by every row that uses it.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.content.Context;
import android.view.View;

import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.kmg.module.statistics.ui.HistoryFlightActivity;

/**
 * 跳转到历史航班的跳转
 */
final class HistoryFlightClickListener implements View.OnClickListener{

    public static final HistoryFlightClickListener INSTANCE = new HistoryFlightClickListener();

    @Override
    public final void onClick(View it) {
        Context context = it.getContext();
        AndroidExtKt.startActivityOfClass(context, HistoryFlightActivity.class);
    }
}
