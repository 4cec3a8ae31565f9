package com.zenverio.goms.acdm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "mine" tab: after logging in as 13800000001 (stubs/server/data/users.json) the tab shows that user's name from
 * the login answer and its entries; its "Lost items" entry opens the lost-and-found list with the server's items.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {

    @Test
    public void mineTabShowsTheLoggedInUser() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            StartTest.show(main, "mine");
            String texts = texts(main.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Li Wei"));

            // The "Lost items" row opens the lost-and-found list with the items of lost_items.json.
            RecyclerView list = main.findViewById(R.id.mine_list);
            tap(list, main.getString(R.string.lost_items));
            Activity lost = StartTest.follow(main);
            StartTest.show(lost, "mine_lost");
            texts = texts(lost.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Gate A12") && texts.contains("Phone"));
        }
    }

    /** Taps the list row that shows the given text, as a finger would (the list reacts to touches, not clicks). */
    /** An account field edited in the settings is stored by the server and shows when the account screen is read again. */
    @Test
    public void accountFieldEditedInSettingsIsStored() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            tap(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            ListView settings = main.findViewById(R.id.mine_container).findViewById(R.id.list_view);
            settings.performItemClick(null, 0, 0);
            Activity account = StartTest.follow(main);
            ListView rows = account.findViewById(R.id.setting_listview);
            rows.performItemClick(null, 3, 3);  // the job title
            Dialog edit = ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.dialog_edit)).setText("Night dispatcher");
            edit.findViewById(R.id.dialog_btn_confirm).performClick();
            StartTest.follow(account);
            account.finish();

            settings.performItemClick(null, 0, 0);
            account = StartTest.follow(main);
            StartTest.show(account, "mine_account");
            assertTrue(texts(account.getWindow().getDecorView()).contains("Night dispatcher"));
        }
    }

    static void tap(RecyclerView list, String rowText) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(rowText)) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + rowText + ":\n" + texts(list));
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }
}
