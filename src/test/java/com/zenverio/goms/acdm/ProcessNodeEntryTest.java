package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.camera.RecordActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Process nodes (KMG, flight MU5701): swiping a node's pager records its time on the server (node_entry); when the
 * flight's process is opened again, that node is the last one recorded. A photo taken for the node (camera screen,
 * watermark, OSS upload, add_node_pic) shows in its row and its picture viewer then. A node that MU5720 has not
 * recorded yet is recorded by a tap on its empty time in the process of its row's long press.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProcessNodeEntryTest {

    @Test
    public void aRecordedNodeTimeAndPhotoShowWhenTheProcessIsReopened() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            // MU5720 has no "Fuelling finished" yet, a node of KMG's departures; a tap on its empty time
            // records it
            String fuelled = recordByTap(main, main.getWindow().getDecorView(), "MU5720", "Fuelling finished");
            assertTrue(fuelled, fuelled.matches("(?s).*Fuelling finished\n ●\n\\d\\d:\\d\\d.*"));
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

            // a photo of the node, in browse mode (the title bar's mode button, tapped where a finger would): the app's
            // camera screen answers with the file it took
            View mode = Screens.withContentDescription(process.getWindow().getDecorView(), process.getString(R.string.browse_mode));
            Screens.tap(mode);
            assertTrue("browse mode is shown as on", mode.isSelected());
            TextView name = row(process.getWindow().getDecorView(), "Boarding start").findViewById(R.id.tv_name_browse_mode);
            assertTrue("the node's name reads on its ground", Math.abs(Color.luminance(name.getCurrentTextColor())
                    - Color.luminance(((GradientDrawable) name.getBackground()).getColor().getDefaultColor())) > 0.3f);
            TextView late = row(process.getWindow().getDecorView(), "Crew arrived").findViewById(R.id.tv_name_browse_mode);
            assertTrue("a timed-out node's name at " + MineTabTest.contrast(late), MineTabTest.contrast(late) >= 3);
            Screens.tap(Screens.withText(row(process.getWindow().getDecorView(), "Boarding start"), "Add photo"));
            ShadowActivity.IntentForResult camera = Shadows.shadowOf(process).getNextStartedActivityForResult();
            assertEquals(RecordActivity.class.getName(), camera.intent.getComponent().getClassName());
            Shadows.shadowOf(process).getNextStartedActivity();  // answered here, not started by follow()
            File photo = new File(process.getCacheDir(), "node.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Shadows.shadowOf(process).receiveResult(camera.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("file_path", photo.getPath()).putExtra("action_type", 272));
            StartTest.follow(process);
            String key = server.logged("oss: put (\\S+/KMG/image/\\S+\\.jpg) \\([1-9]");
            assertNotNull("the photo reached the server's OSS", key);

            process.finish();
            detail.findViewById(R.id.layout_process).performClick();
            Activity again = StartTest.follow(detail);
            assertEquals("Boarding start", ((TextView) again.findViewById(R.id.tv_process_status_time)).getText().toString());
            again.findViewById(R.id.btnSwitchMode).performClick();
            ShadowLooper.idleMainLooper();
            View reopened = row(again.getWindow().getDecorView(), "Boarding start");
            assertEquals("1", ((TextView) reopened.findViewById(R.id.tv_image_count)).getText().toString());
            reopened.findViewById(R.id.img_node).performClick();
            String shown = StartTest.follow(again).getIntent().getStringExtra("key_json");  // the viewer shows mOriginalUrl
            assertTrue(shown, shown != null && shown.matches(".*\"mOriginalUrl\":\"[^\"]*" + Pattern.quote(key) + "\".*"));

            // the node's info: "Custom" and a typed text on its edit screen, shown when that screen is opened again
            Screens.tapTarget(Screens.withText(reopened, "Boarding start")).performClick();
            Activity edit = StartTest.follow(again);
            // beside the photo, the add-photo slot opens the camera screen
            View slot = Screens.withContentDescription(edit.getWindow().getDecorView(), edit.getString(R.string.mine_node_add_photo));
            Screens.onScreen(Screens.withText((View) slot.getParent(), "Add photo"));
            Screens.tap(slot);
            camera = Shadows.shadowOf(edit).getNextStartedActivityForResult();
            assertEquals(RecordActivity.class.getName(), camera.intent.getComponent().getClassName());
            Shadows.shadowOf(edit).getNextStartedActivity();
            View custom = row(edit.findViewById(R.id.recycler_view), "Custom");
            Screens.tapTarget(Screens.withText(custom, "Custom")).performClick();
            ShadowLooper.idleMainLooper();
            row(edit.findViewById(R.id.recycler_view), "Custom").findViewById(R.id.tvEdit).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            SuiPaiJobTest.input(dialog.getWindow().getDecorView()).setText("Gate changed to 12");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            StartTest.show(edit, "process_node_edit");
            Screens.withText(edit.getWindow().getDecorView(), "Submit").performClick();
            StartTest.follow(edit);
            Shadows.shadowOf(again).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(),
                    Shadows.shadowOf(edit).getResultIntent());
            StartTest.follow(again);
            Screens.tapTarget(Screens.withText(row(again.getWindow().getDecorView(), "Boarding start"), "Boarding start")).performClick();
            Activity edited = StartTest.follow(again);
            TextView info = row(edited.findViewById(R.id.recycler_view), "Custom").findViewById(R.id.tvEdit);
            assertEquals("Gate changed to 12", info.getText().toString());
            assertTrue("the info is shown", info.isShown() && info.getWidth() > 0 && info.getHeight() > 0);
        }
    }

    /** As below, the flight's process opened from its row's long press ("Add service progress"). */
    static String recordByTap(Activity main, View list, String flight, String node) throws Exception {
        return recordByTap(() -> serviceProgress(main, list, flight), node);
    }

    /**
     * The flight's process (as open opens it): the node shown there without a time ("Record") is recorded by a tap on
     * that time (in tabs, on All, at an airport of the legacy list; else in browse mode, then the picker's OK); the
     * texts of the process's nodes when it is opened again.
     */
    static String recordByTap(Callable<Activity> open, String node) throws Exception {
        Activity process = open.call();
        boolean tabs = process.findViewById(R.id.processViewPager) != null;
        if (!tabs) {
            Screens.tap(process.findViewById(R.id.btnSwitchMode));
        }
        StartTest.show(process, "process_record_" + node.replace(' ', '_'));
        TextView time = row(nodes(process), node).findViewById(tabs ? R.id.tvProcessNodeTime : R.id.tv_node_time_browse_mode);
        assertEquals(process.getString(R.string.record), time.getText().toString());
        Screens.tap(time);
        if (!tabs) {
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        }
        StartTest.follow(process);
        process.finish();
        process = open.call();
        String shown = MineTabTest.texts(nodes(process));
        process.finish();
        return shown;
    }

    /** The flight's process from its row's long press in the list ("Add service progress"). */
    static Activity serviceProgress(Activity main, View list, String flight) throws Exception {
        Screens.longPress(row(list, flight));
        Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.add_safeguard_progress)));
        return StartTest.follow(main);
    }

    /** The process's nodes: the page of its All tab when it has tabs, else its list. */
    private static View nodes(Activity process) throws Exception {
        ViewPager pager = process.findViewById(R.id.processViewPager);
        if (pager == null) {
            return process.findViewById(R.id.recyclerView);
        }
        Screens.tap(Screens.withText(process.getWindow().getDecorView(), process.getString(R.string.process_tab_all)));
        StartTest.follow(process);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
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
