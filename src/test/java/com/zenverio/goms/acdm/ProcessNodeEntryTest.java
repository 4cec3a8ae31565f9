package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Process nodes (KMG, flight MU5701): swiping a node's pager records its time on the server (node_entry); when the
 * flight's process is opened again, that node is the last one recorded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProcessNodeEntryTest {

    @Test
    public void aRecordedNodeTimeShowsWhenTheProcessIsReopened() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            View row = row(main.getWindow().getDecorView(), "MU5701");
            assertNotNull("MU5701 in the flight list", row);
            row.performClick();
            Activity detail = StartTest.follow(main);
            detail.findViewById(R.id.layout_process).performClick();
            Activity process = StartTest.follow(detail);
            assertEquals("Fuelling finished", ((TextView) process.findViewById(R.id.tv_process_status_time)).getText().toString());

            ViewPager pager = row(process.getWindow().getDecorView(), "Boarding start").findViewById(R.id.view_pager);
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            StartTest.follow(process);

            process.finish();
            detail.findViewById(R.id.layout_process).performClick();
            Activity again = StartTest.follow(detail);
            assertEquals("Boarding start", ((TextView) again.findViewById(R.id.tv_process_status_time)).getText().toString());
        }
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    static View row(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (group instanceof androidx.recyclerview.widget.RecyclerView && shows(child, text)) {
                    return child;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
