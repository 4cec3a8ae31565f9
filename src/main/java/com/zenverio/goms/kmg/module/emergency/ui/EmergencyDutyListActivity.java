/*
 * Shows the emergency duty roster for one selected day and lets the user step that day backward or
 * forward by one, at most seven days away from the starting date. The roster comes from
 * EmergencyDutyViewModel. The request goes out through getDutyList with the date formatted as
 * yyyy-MM-dd, and the results arrive through the mDutyList LiveData, which feeds a
 * MultiTypeAdapter bound by EmergencyDutyViewBinder. A successful load and a failed one both end
 * the pull-to-refresh animation. The selected date and its day offset are saved and restored
 * together, so the range limit survives recreation.
 */
package com.zenverio.goms.kmg.module.emergency.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.DateFormatUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDutyModel;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDutyViewModel;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class EmergencyDutyListActivity extends BaseActivity<EmergencyDutyViewModel> {
    /**
     * Largest allowed distance, in days and in either direction, between the selected date and the
     * starting date; set to 7 in the constructor and checked in changeDate.
     */
    private final int MAX_DIFFERENCE_VALUE;

    /**
     * Assigned only in obtainViewModel. onCreate, initView and the refresh handler all dereference
     * it, so obtainViewModel must have run before them.
     */
    private EmergencyDutyViewModel mViewModel;
    /**
     * Selected day; changeDate mutates it in place, and the date label, the today marker and the
     * request parameter are all read from it.
     */
    private Calendar mCalendar;
    /**
     * Signed day offset of mCalendar from the starting date. For example, two taps on the
     * previous-day button give -2.
     */
    private int mDifferenceValueOfDay;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, EmergencyDutyListActivity.class));
        }
    }

    public EmergencyDutyListActivity() {
        this.MAX_DIFFERENCE_VALUE = 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duty_list);
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");
        // The selected date starts at the current time unless restored from saved state. The date
        // label and request parameter are both derived from it.
        mCalendar = calendar;
        if (savedInstanceState != null) {
            // Millis and offset are restored as a pair, matching the keys written in
            // onSaveInstanceState, so the offset still describes the restored date.
            mCalendar.setTimeInMillis(savedInstanceState.getLong("selected_date_millis", mCalendar.getTimeInMillis()));
            mDifferenceValueOfDay = savedInstanceState.getInt("difference_value_of_day", 0);
        }
        initView();
        // 第一次加载当日数据
        if (mViewModel.getMDutyList().getValue() == null) {
            mViewModel.getDutyList(getDateParam(), false);
        }
    }

    private final void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.emergency_duty));
        TextView selected_date = (TextView) findViewById(ViewIds.selected_date);
        Intrinsics.checkExpressionValueIsNotNull(selected_date, "selected_date");
        selected_date.setText(getDisplayDateStr());
        TextView selected_date_today = (TextView) findViewById(ViewIds.selected_date_today);
        Intrinsics.checkExpressionValueIsNotNull(selected_date_today, "selected_date_today");
        selected_date_today.setVisibility(isToday() ? View.VISIBLE : View.GONE);
        ((Button) findViewById(ViewIds.lastDayButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                changeDate(false);
            }
        });
        ((Button) findViewById(ViewIds.nextDayButton)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                changeDate(true);
            }
        });
        MyPtrFrameLayout myPtrFrameLayout = findViewById(ViewIds.dutyPtrFrameLayout);
        myPtrFrameLayout.setPtrHandler(new PtrHandler() {
            // Checks the RecyclerView rather than the content view passed in, so a pull starts
            // only when the list cannot scroll further up.
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                Intrinsics.checkParameterIsNotNull(ptrFrameLayout, "ptrFrameLayout");
                Intrinsics.checkParameterIsNotNull(content, "view");
                Intrinsics.checkParameterIsNotNull(header, "view1");
                RecyclerView list = findViewById(ViewIds.dutyListRecyclerView);
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, list, header);
            }

            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Intrinsics.checkParameterIsNotNull(ptrFrameLayout, "ptrFrameLayout");
                // Reloads the same selected date, passing true, whereas the first load and date
                // changes pass false.
                mViewModel.getDutyList(getDateParam(), true);
            }
        });
        final MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(Reflection.getOrCreateKotlinClass(EmergencyDutyModel.class), new EmergencyDutyViewBinder());
        RecyclerView dutyListRecyclerView = findViewById(ViewIds.dutyListRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(dutyListRecyclerView, "dutyListRecyclerView");
        dutyListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView dutyListRecyclerView2 = findViewById(ViewIds.dutyListRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(dutyListRecyclerView2, "dutyListRecyclerView");
        dutyListRecyclerView2.setAdapter(adapter);

        mViewModel.getMDutyList().observe(this, new Observer<ArrayList<EmergencyDutyModel>>() {
            public final void onChanged(ArrayList<EmergencyDutyModel> dutyList) {
                // A null list is shown as an empty roster; refreshComplete then closes any
                // pull-to-refresh header in progress.
                adapter.setItems(dutyList != null ? dutyList : new ArrayList<>());
                adapter.notifyDataSetChanged();
                MyPtrFrameLayout ptrFrameLayout = findViewById(ViewIds.dutyPtrFrameLayout);
                ptrFrameLayout.refreshComplete();
            }
        });
        mViewModel.getException().observe(this, new Observer<Throwable>() {
            // The error itself is ignored here; ending the refresh keeps the pull header from
            // staying open after a failed load.
            public final void onChanged(Throwable ignored) {
                MyPtrFrameLayout ptrFrameLayout = findViewById(ViewIds.dutyPtrFrameLayout);
                ptrFrameLayout.refreshComplete();
            }
        });

    }

    /**
     * 改变日期
     *
     * @param flag true 后一天 false, 前一天
     */
    private final void changeDate(boolean flag) {
        int diff = flag ? 1 : -1;
        int newDifference = mDifferenceValueOfDay + diff;
        // The limit is checked before anything changes. For example, with the offset at 7, tapping
        // next gives 8, which is over 7, so a toast is shown and the date and offset stay as they
        // were.
        if (Math.abs(newDifference) > MAX_DIFFERENCE_VALUE) {
            ToastUtil.showToastDebounced(getString(R.string.over_max_duty_range));
            return;
        }
        mDifferenceValueOfDay = newDifference;

        Calendar calendar = mCalendar;
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // Calendar is lenient by default, so stepping before day 1 or past the last day of the
        // year rolls into the adjacent year; for example, day 1 minus one becomes the last day of
        // the previous year.
        mCalendar.set(Calendar.DAY_OF_YEAR, day + diff);
        TextView selected_date = findViewById(ViewIds.selected_date);
        Intrinsics.checkExpressionValueIsNotNull(selected_date, "selected_date");
        selected_date.setText(getDisplayDateStr());
        TextView selected_date_today = findViewById(ViewIds.selected_date_today);
        Intrinsics.checkExpressionValueIsNotNull(selected_date_today, "selected_date_today");
        selected_date_today.setVisibility(isToday() ? View.VISIBLE : View.GONE);

        // Date changes load without the refresh flag; the label and today marker have already been
        // updated to the new date.
        mViewModel.getDutyList(getDateParam(), false);
    }

    /**
     * 请求用的， yyyy-MM-dd 格式
     */
    private final String getDateParam() {
        // Request parameter in yyyy-MM-dd format, taken from the current mCalendar value.
        String dateStr = DateFormatUtil.format("yyyy-MM-dd", mCalendar.getTimeInMillis());
        Intrinsics.checkExpressionValueIsNotNull(dateStr, "DateUtil.format(DateUtil…, mCalendar.timeInMillis)");
        return dateStr;
    }

    /**
     * 界面显示的日期，yyyy-MM-dd 格式
     */
    private final String getDisplayDateStr() {
        // Uses the same yyyy-MM-dd pattern as getDateParam, so the label always matches the date
        // that was requested.
        StringBuffer sb = new StringBuffer();
        sb.append(DateFormatUtil.format("yyyy-MM-dd", mCalendar.getTimeInMillis()));
        return sb.toString();
    }

    private final boolean isToday() {
        long dateZone = mCalendar.getTimeInMillis();
        return DateFormatUtil.isToday(new Date(dateZone));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must stay identical to those read in onCreate.
        outState.putLong("selected_date_millis", mCalendar.getTimeInMillis());
        outState.putInt("difference_value_of_day", mDifferenceValueOfDay);
    }

    @Override
    protected EmergencyDutyViewModel obtainViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(EmergencyDutyViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…utyViewModel::class.java)");
        mViewModel = (EmergencyDutyViewModel) viewModel;
        return mViewModel;
    }
}
