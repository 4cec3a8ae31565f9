/*
 * Shows a scrolling month calendar for picking one day and returns the picked year, month and day
 * as RESULT_OK. Months are counted from November 2014. saveMonth builds one year/month label entry
 * per month, from that month up to eleven months past the current one. The scroll listener shows
 * the entry for the first visible row in a floating header with a slide animation. When the window
 * gains focus, the picker scrolls to the month of the date passed in; compareMonth does the month
 * counting in both places and moves the Calendar it is given.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.view.calendar.DayOfMonthSelectListener;
import com.zenverio.goms.kmg.view.calendar.DayPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCalendar extends ActivityBase implements DayOfMonthSelectListener
{
    private DayPickerView dayPickerView;

    private RelativeLayout first_visible_item;
    private TextView first_visible_month, first_visible_year;

    /**
     * Index of the row whose month the header shows; starting at -1 makes the first scroll
     * callback fill the header in.
     */
    private int pos = -1;
    /**
     * Raw list of maps holding "year" and "month" strings, one per month from November 2014;
     * picker row i is read at index i.
     */
    private List list;

    // 月份
    Calendar calendar;

    /**
     * Counts one-month steps from Time until Time passes chooceDay, minus one, which gives the
     * months from Time's month to chooceDay's when Time is the first of a month. E.g. Time
     * 2014-11-01 and chooceDay 2014-12-15: 11-01 and 12-01 are not after it, so monnum reaches 2
     * and 1 is returned. A chooceDay before Time returns -1. Time is advanced in place, so callers
     * reset it afterwards.
     */
    private int compareMonth(Calendar chooceDay, Calendar Time)
    {
        int monnum = 0;
        //2014-11-01为基准
        //用大的时间和小的时间进行比较
        while (!Time.after(chooceDay))
        {
            monnum++;
            Time.add(Time.MONTH, 1);
        }
        return monnum - 1;
    }

    /**
     * The three values go to DayPickerView.init as the initial date and are parsed again in
     * onWindowFocusChanged.
     */
    public static Intent getIntent(Context pContext, int year, int month, int day)
    {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.setClass(pContext, ActivityCalendar.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        dayPickerView = (DayPickerView) findViewById(R.id.pickerView);

        first_visible_item = (RelativeLayout) findViewById(R.id.first_visible_item);
        first_visible_month = (TextView) this.findViewById(R.id.first_visible_month);
        first_visible_year = (TextView) this.findViewById(R.id.first_visible_year);
        Intent intent = getIntent();
        // Missing extras default to 0.
        dayPickerView.init(this,
                intent.getIntExtra("year", 0),
                intent.getIntExtra("month", 0),
                intent.getIntExtra("day", 0));
        // Must run before any scroll callback, which reads list.
        saveMonth();
        TextView titleName = findViewById(R.id.title_name);
        titleName.setText(R.string.select_date);
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        //创建Animation对象
        TranslateAnimation showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
        showAction.setDuration(500);
        // translateAnimation slides the header up by its own height and showAction slides it down
        // from above, each over 500 ms.
        final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(500);

        dayPickerView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                try
                {
                    // Only a change of first visible row restarts the animations and relabels the
                    // header; any exception, such as a row beyond list, is printed and the header
                    // keeps its old text.
                    if (pos != firstVisibleItem)
                    {
                        pos = firstVisibleItem;
                        first_visible_item.startAnimation(translateAnimation);
                        first_visible_item.setVisibility(View.GONE);
                        first_visible_item.startAnimation(showAction);
                        first_visible_item.setVisibility(View.VISIBLE);
                        Map mapx = (Map) list.get(firstVisibleItem);
                        String year = (String) mapx.get("year");
                        String month = (String) mapx.get("month");
                        first_visible_year.setText(year);
                        first_visible_month.setText(month);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the picked date under the same extra keys getIntent uses and closes the screen.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day)
    {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, not only the first, so returning to the window scrolls back
        // to the passed date.
        if (hasFocus)
        {
            int l = 0;
            int m = 0;
            // 得到当前用户选择的时间
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            try
            {
                // The extras are joined as year-month-day and parsed with the yyyy-MM-dd pattern,
                // e.g. 2015, 3, 8 gives "2015-3-8".
                calendar2.setTime(sim.parse(getIntent().getIntExtra("year", 0) + "-" + getIntent().getIntExtra("month", 0) + "-" + getIntent().getIntExtra("day", 0)));
                //以2014-11-01为基准
                calendar1.setTime(sim.parse("2014-11-01"));
                int months = compareMonth(calendar2, calendar1);
                Logger.logDefault("距20141101 = " + months + "月");
                calendar1.setTime(sim.parse("2014-11-01"));
                l = months;
                m = l;
                // The month offset from November 2014 is used directly as the list position; a
                // date before November 2014 gives -1.
                dayPickerView.setSelection(m);
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds list from November 2014 onward. E.g. with the current date in December 2014,
     * compareMonth gives 1 and m becomes 13, covering November 2014 to November 2015. If the base
     * date fails to parse, m stays 12.
     */
    public void saveMonth()
    {
        list = new ArrayList();
        calendar = Calendar.getInstance();
        int l = 0;
        int m = 12;
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar1 = Calendar.getInstance();
        try
        {
            //以2014-11-01为基准
            calendar1.setTime(sim.parse("2014-11-01"));
            int months = compareMonth(calendar, calendar1);
            Logger.logDefault("距20141101 = " + months + "月");
            // Reset because compareMonth moved calendar1 forward.
            calendar1.setTime(sim.parse("2014-11-01"));
            l = 12 + months;
            m = l;
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        int year = calendar1.get(Calendar.YEAR);
        int month = calendar1.get(Calendar.MONTH);

        for (int i = 0; i < m; i++)
        {

            // Entry 0 is the base month itself; each later entry first steps calendar1 on by one
            // month. The month label is the 1-based month number followed by 月.
            if (i == 0)
            {
                Map map = new HashMap();
                map.put("year", year + "");
                map.put("month", (month + 1) + "月");
                list.add(map);
            } else
            {
                calendar1.add(Calendar.MONTH, 1);
                int years = calendar1.get(Calendar.YEAR);
                int monthz = calendar1.get(Calendar.MONTH);

                Map map = new HashMap();
                map.put("year", years + "");
                map.put("month", (monthz + 1) + "月");
                list.add(map);
            }
        }
    }

}
