/*
 * Clock card that shows today's date, the weekday and the HH:mm time, with a check button. A
 * TimeTickReceiver registered on the host activity refreshes the time on the system's per-minute
 * TIME_TICK broadcast and is unregistered in onDestroy. Pressing the button calls
 * submitCheck(true) on the CheckViewModel, and each change of its success data reaches
 * ClockObserver, which posts a CheckEvent on the EventBus.
 */
package com.zenverio.goms.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.zenverio.android.util.DeviceUtil;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.SingleLiveEvent;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.task.viewmodel.CheckViewModel;

import java.util.Calendar;
import java.util.Date;

public final class FragmentClock extends BaseFragment<CheckViewModel> {

    private TimeTickReceiver receiver;

    /**
     * Returns early when the view is gone, because a tick can still arrive after the view is
     * destroyed and before onDestroy unregisters the receiver.
     */
    private final void showTime() {
        View view = getView();
        if (view == null) {
            return;
        }
        TextView time = view.findViewById(TaskIds.time);
        Calendar calendar = Calendar.getInstance();
        time.setText(DateUtil.formatTime("HH:mm", calendar.getTimeInMillis()));
    }

    private final void check() {
        // With a null view model the press does nothing.
        CheckViewModel viewModel = getViewModel();
        if(viewModel != null) {
            viewModel.submitCheck(true);
        }
    }

    @Override
    public CheckViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(CheckViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle saveInstanceState) {
        return layoutInflater.inflate(TaskLayouts.task_fragment_clock, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        DeviceUtil.init();
        // onViewCreated runs again when the view is recreated while the fragment lives, so the old
        // receiver is unregistered before the new one is registered, which avoids double ticks.
        TimeTickReceiver previous = receiver;
        receiver = new TimeTickReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // TIME_TICK is delivered once a minute, and only to receivers registered in code.
        intentFilter.addAction("android.intent.action.TIME_TICK");
        Activity activity = getActivity();
        if (activity != null) {
            if (previous != null) {
                activity.unregisterReceiver(previous);
            }
            activity.registerReceiver(receiver, intentFilter);
        }
        TextView date = getView().findViewById(TaskIds.date);
        date.setText(DateUtil.getTodayDateText());
        TextView week = getView().findViewById(TaskIds.week);
        week.setText(DateUtil.weekdayName(new Date()));
        // Shows the time right away instead of waiting up to a minute for the first tick.
        showTime();
        RelativeLayout buttonCheck = getView().findViewById(TaskIds.layout_check);
        buttonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                check();
            }
        });
        CheckViewModel viewModel = getViewModel();
        if (viewModel != null) {
            SingleLiveEvent successData = viewModel.getSuccessData();
            if (successData != null) {
                // The observer is tied to the view lifecycle, so it is removed when the view is
                // destroyed.
                successData.observe(getViewLifecycleOwner(), ClockObserver.INSTANCE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null) {
            activity.unregisterReceiver(this.receiver);
        }
    }

    /**
     * It is an inner, non-static class so it can call showTime on the fragment that created it.
     */
    public final class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent arg2) {
            showTime();
        }
    }

}
