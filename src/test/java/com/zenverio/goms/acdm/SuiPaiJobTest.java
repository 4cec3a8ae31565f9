package com.zenverio.goms.acdm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * SuiPai (photo posts): from the "mine" tab's "My SuiPai" row, the user comments on the first post of the feed; the
 * server stores the comment (form/comment) and the post shows it at once, without a refresh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuiPaiJobTest {

    @Test
    public void commentShowsAtOnce() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.my_suipai));
            Activity feed = StartTest.follow(main);
            RecyclerView list = feed.findViewById(R.id.recycler_view);
            // The post's own "Comment" button, beside its list of comments (whose rows have the same id).
            ViewGroup body = (ViewGroup) list.getChildAt(0).findViewById(R.id.recycler_view_comment).getParent();
            for (int i = 0; i < body.getChildCount(); i++) {
                if (body.getChildAt(i).getId() == R.id.tv_comment) {
                    body.getChildAt(i).performClick();
                }
            }
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            input(dialog.getWindow().getDecorView()).setText("Seen from gate 5");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartTest.follow(feed);
            StartTest.show(feed, "suipai_commented");
            String texts = MineTabTest.texts(list);
            assertTrue(texts, texts.contains("Li Wei:Seen from gate 5"));
        }
    }

    /** The comment field: the only text field of the dialog. */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
