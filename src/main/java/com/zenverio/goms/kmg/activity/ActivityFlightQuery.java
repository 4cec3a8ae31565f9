/*
 * The chosen flight day lives in three int fields that start at today and are shown in the date
 * text. A tap on that text sends them to ActivityCalendar, and onActivityResult copies the
 * returned day back. The radio group swaps the query fragment in place. Neither fragment keeps a
 * date of its own: each calls getDate when the user searches, so the request carries whichever day
 * was picked last. Each creation, recreation included, starts again from today.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightQuery;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightRouteQuery;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;

import java.util.Calendar;
import java.util.Locale;

/**
 * 航班查询: the query by flight, aircraft or parking number (FragmentFlightQuery) and the query by
 * route (FragmentFlightRouteQuery) share one flight day, picked with ActivityCalendar and written
 * into the request through getDate before the result screen opens.
 */
public class ActivityFlightQuery extends ActivityBase implements View.OnClickListener {

    /**
     * Tags the calendar request so that onActivityResult ignores results from any other request.
     */
    private static final int REQUEST_CODE_CALENDAR = 100;

    private int calendarYear;
    /** As Calendar holds it, 0 = January. */
    private int calendarMonth;
    private int calendarDay;

    private TextView tvDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_query);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.flight_query);

        // Uses the device's default time zone, not the Shanghai calendar from CalendarUtil.
        Calendar calendar = Calendar.getInstance();
        calendarYear = calendar.get(Calendar.YEAR);
        calendarMonth = calendar.get(Calendar.MONTH);
        calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvDate = findViewById(R.id.tv_query_date);
        tvDate.setOnClickListener(this);
        // tvDate must be assigned before this call, because showDate writes into it.
        showDate();

        RadioGroup radioGroup = findViewById(R.id.radio_group_query_type);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showQuery(checkedId == R.id.radio_query_route);
            }
        });
        // On recreation the fragment manager has already restored the shown fragment, so only a
        // first creation adds one here.
        if (savedInstanceState == null) {
            showQuery(radioGroup.getCheckedRadioButtonId() == R.id.radio_query_route);
        }
    }

    private void showQuery(boolean byRoute) {
        // Builds a new fragment on each switch, so whatever was typed in the previous query form
        // is dropped with it.
        Fragment fragment = byRoute ? new FragmentFlightRouteQuery() : new FragmentFlightQuery();
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutFragment, fragment).commit();
    }

    /** Called by both query fragments just before they open the result screen. */
    public void getDate(ModelFlightQueryParams requestParams) {
        // Copies the fields unchanged, so the month stays 0-based here: January goes out as 0.
        requestParams.setYear(calendarYear);
        requestParams.setMonth(calendarMonth);
        requestParams.setDay(calendarDay);
    }

    private void showDate() {
        // Shifts the 0-based month for display, so month 0 with day 7 shows as "-01-07". Locale.US
        // keeps the digits ASCII.
        tvDate.setText(String.format(Locale.US, "%04d-%02d-%02d", calendarYear, calendarMonth + 1, calendarDay));
    }

    @Override
    public void onClick(View v) {
        if (v == tvDate) {
            // ActivityCalendar receives the month 1-based, hence the +1.
            startActivityForResult(ActivityCalendar.getIntent(this, calendarYear, calendarMonth + 1, calendarDay), REQUEST_CODE_CALENDAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or another request code leaves the day as it was.
        if (requestCode == REQUEST_CODE_CALENDAR && resultCode == Activity.RESULT_OK && data != null) {
            // Any extra missing from the result keeps its current value.
            calendarYear = data.getIntExtra("year", calendarYear);
            calendarMonth = data.getIntExtra("month", calendarMonth);
            calendarDay = data.getIntExtra("day", calendarDay);
            showDate();
        }
    }
}
