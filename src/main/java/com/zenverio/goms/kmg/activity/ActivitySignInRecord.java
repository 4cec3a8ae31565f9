/*
 * Shows the current user's sign-in days on a month calendar. For each "yyyyMM" month it fetches a
 * list of "yyyyMMdd" day strings and caches it. It marks those days with a background drawable and
 * shows how many there are. On a month change it cancels any pending request, clears the
 * calendar's decorators, then either redraws from the cache or fetches. The first month is fetched
 * from initView without going through the month listener.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到记录
 */
public class ActivitySignInRecord extends ActivityBase {

    /**
     * The decorator made by the latest display is kept here, and the list is passed to the
     * calendar each time.
     */
    private List<DayViewDecorator> dayViewDecorators = new ArrayList<>();
    /**
     * Set up in initView; the month listener and display both use it, so they rely on initView
     * having run first.
     */
    private MaterialCalendarView materialCalendarView;
    /**
     * Keyed by the same "yyyyMM" string sent as the request's date parameter. Each value is the
     * server's day list for that month. Only non-null lists are stored, and the first list stored
     * for a month is never replaced.
     */
    private Map<String,List<String>> recordCache = new HashMap();
    private TextView tvMonthSignInCount;

    /**
     * Registered on the calendar in initView, so it runs each time the user pages to another
     * month.
     */
    class OnMyPageSelected implements OnMonthChangedListener {
        OnMyPageSelected() {
        }

        @Override
        public void onMonthChanged(MaterialCalendarView widget, CalendarDay day) {
            // Drops the decorators added by display, so a month whose list is empty shows no
            // marks; display returns before adding a decorator in that case.
            materialCalendarView.removeDecorators();
            // Cancelling the request for the month being left stops its late reply from
            // overwriting the count label with that month's count.
            if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
                mDisposable_1.dispose();
            }
            String monthDate = DateUtil.formatTime("yyyyMM", day.getCalendar().getTimeInMillis());
            if(recordCache.containsKey(monthDate)){
                display(monthDate,recordCache.get(monthDate));
            }else {
                getHttpData(monthDate);
            }
        }
    }

    /**
     * A null list is ignored entirely. The count label uses the raw list size, so an entry that
     * fails to parse is still counted but never marked. For an empty list, only the label is set
     * to zero.
     */
    final void display(final String monthDate,List<String> day) {

        if(day==null){
            return;
        }
        // Caching happens here rather than in the network callback, so both fresh and cached data
        // pass through one path, and the existing entry is kept.
        if(!recordCache.containsKey(monthDate)){
            recordCache.put(monthDate,day);

        }
        if(day.size()==0){
            tvMonthSignInCount.setText(getString(R.string.month_sign_in_count, 0));
            return;
        }else{
            tvMonthSignInCount.setText(getString(R.string.month_sign_in_count, day.size()));
        }

        final List<Calendar> calendars = new ArrayList<>();

        // The pattern must match the server's day strings. A string that does not parse is logged
        // and skipped by the catch below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        for(int i=0;i<day.size();i++) {
            String separator = day.get(i);

            Logger.logInfo("日期", separator);
            try {
                Date date = sdf.parse(separator);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendars.add(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The calendar calls shouldDecorate for each visible day. It scans every parsed date, so
        // the cost grows with the month's entry count.
        DayViewDecorator decorator = new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {

                boolean ret = false;
                for(Calendar calendar:calendars){
                    // Day of month, month and year are compared.
                    if((calendar.get(Calendar.DAY_OF_MONTH) == day.getDay()) && (calendar.get(Calendar.MONTH)==day.getMonth()) && (calendar.get(Calendar.YEAR)==day.getYear())){
                        ret = true;
                        break;
                    }
                }
                return ret;

            }

            @Override
            public void decorate(DayViewFacade view) {
                // Each day accepted by shouldDecorate gets this background.
                view.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_sigin_in_record_day));
            }
        };
        // Each call replaces the earlier decorators with the new one.
        dayViewDecorators.clear();
        dayViewDecorators.add(decorator);
        // The list is reused and holds only the newest decorator, so the calendar receives just
        // one decorator from this call.
        materialCalendarView.addDecorators(dayViewDecorators);


    }

    /**
     * Asks for the sign-in days of one "yyyyMM" month for the current user. The subscription is
     * kept in mDisposable_1 so a month change can cancel it. A null reply is not displayed or
     * cached.
     */
    private void getHttpData(final String monthDate) {
        Map<String, String> mHttpParams = new HashMap<>();
        mHttpParams.put("uid", SessionManager.getUid());
        mHttpParams.put("date", monthDate);

        // The reply body is parsed as a List of String and passed on as the Object in onResponse.
        mDisposable_1 = (Disposable) HttpRequests.requestWithType(ApiUrls.signInRecordUrl(), mHttpParams, null, new TypeToken<List<String>>() {
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(1, true) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (o != null) {
                          // The captured monthDate, not the calendar's current month, becomes the
                          // cache key, so the reply is stored under the month it was requested
                          // for.
                          display(monthDate,(List<String>) o);
                        }
                    }

                });

        // The loading layout is shown only after the request has been subscribed.
        mLayoutLoading.setVisibility(View.VISIBLE);
    }

    /**
     * No extras are added; the screen needs only the session uid, which getHttpData reads itself.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ActivitySignInRecord.class);
        return intent;
    }


    private void initView() {

        TextView title = findViewById(R.id.title_name);
        title.setText(getString(R.string.sign_in_record));
        mLayoutLoading = (RelativeLayout) findViewById(R.id.fmk_layout_loading);
        materialCalendarView =  findViewById(R.id.calendar);
        tvMonthSignInCount = findViewById(R.id.tv_sign_in_count);
        materialCalendarView.setBackgroundColor(getResources().getColor(R.color.white));
        materialCalendarView.setOnMonthChangedListener(new OnMyPageSelected());
        // The calendar's starting month does not trigger onMonthChanged, so this call fetches it
        // directly and skips the cache.
        getHttpData(DateUtil.formatTime("yyyyMM", materialCalendarView.getCurrentDate().getCalendar().getTimeInMillis()));



    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setContentView must come before initView, which looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_record);
        initView();

    }
}
