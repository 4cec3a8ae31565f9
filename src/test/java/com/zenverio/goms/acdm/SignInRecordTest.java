package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.TimeZone;

/**
 * The sign-in record: 13800000004 (no sign-ins in stubs/server/data/sign_ins.json) signs in from the "Mine" tab's
 * sign-in screen and opens its record, a month calendar (material-calendarview) that shows this month with the one
 * sign-in the server now has; the calendar's "previous" arrow turns to the month before, which has none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInRecordTest {

    @Before
    public void forgetAnEarlierTestsLogIn() throws Exception {
        StartTest.forgetLogin();
    }

    @Test
    public void recordShowsTheMonthsSignIns() throws Exception {
        // the phone keeps the airport's time, as the server does (China time): a month is the same month on both
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000004", "drive1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.tap((RecyclerView) main.findViewById(R.id.mine_list), main.getString(R.string.sign_in));
            Activity signIn = StartTest.follow(main);
            signIn.findViewById(R.id.btn_sign_in).performClick();
            signIn = StartTest.follow(signIn);
            // the title bar's record button, found by what it is read out as and tapped where a finger would
            Screens.tap(Screens.withContentDescription(signIn.getWindow().getDecorView(), signIn.getString(R.string.sign_in_record)));
            Activity record = StartTest.follow(signIn);
            assertEquals("com.zenverio.goms.kmg.activity.ActivitySignInRecord", record.getClass().getName());
            StartTest.show(record, "sign_in_record");

            MaterialCalendarView calendar = record.findViewById(R.id.calendar);
            assertTrue("the calendar is not laid out", calendar.isShown() && calendar.getHeight() > 0);
            assertEquals(CalendarDay.today().getMonth(), calendar.getCurrentDate().getMonth());
            TextView count = record.findViewById(R.id.tv_sign_in_count);
            assertEquals(record.getString(R.string.month_sign_in_count, 1), count.getText().toString());

            Screens.withContentDescription(calendar, record.getString(R.string.previous)).performClick();
            record = StartTest.follow(record);
            assertEquals((CalendarDay.today().getMonth() + 11) % 12, calendar.getCurrentDate().getMonth());
            assertEquals(record.getString(R.string.month_sign_in_count, 0), count.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
