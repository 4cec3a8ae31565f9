/*
 * Walks the password screen step by step, reached through the Mine tab, its settings list and the
 * "Modify password" row. The test checks that the verification layout is shown while the password
 * layout is hidden, and that this flips after the code is confirmed. It also checks that every
 * field's hint fits on one line. Buttons are found by their string resources, so the test presses
 * what the user reads. The run ends with the screen finishing and the server logging a 200 for
 * change_psw.
 */
package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The password screen (ForgetPasswordActivity) in its steps, opened from the "Mine" tab's settings ("Modify
 * password") by 13800000001: the verification step shows first; its button has the server send a code (read from
 * the stand-in server's log, as the user reads the text message), which the user types in; the password step then
 * replaces it, and its submit changes the password on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgetPasswordTest {

    @Before
    public void forgetAnEarlierTestsLogIn() throws Exception {
        // Runs before each test so that a login saved by another test class in the same process
        // does not skip the login screen.
        StartTest.forgetLogin();
    }

    @Test
    public void passwordStepsFollowEachOther() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.row(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            MineTabTest.tap((RecyclerView) main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            main = StartTest.follow(main);
            // The lookup is scoped to mine_container, so the list_view id is resolved inside the
            // settings container and not elsewhere in the window.
            ListView settings = main.findViewById(R.id.mine_container).findViewById(R.id.list_view);
            View row = Screens.withText(settings, main.getString(R.string.modify_password));
            // performItemClick needs the row's adapter position, which getPositionForView derives
            // from the found row view; 0 is passed as the item id.
            settings.performItemClick(row, settings.getPositionForView(row), 0);
            Activity steps = StartTest.follow(main);
            assertEquals("com.zenverio.goms.kmg.activity.ForgetPasswordActivity", steps.getClass().getName());
            StartTest.show(steps, "password_verification");
            // Only one step layout may be visible at a time, so each is checked with isShown,
            // which also requires its parents to be visible.
            assertTrue(steps.findViewById(R.id.verification_layout).isShown());
            assertFalse(steps.findViewById(R.id.password_layout).isShown());
            hintWhole(steps.findViewById(R.id.verification_edit));

            Screens.withText(steps.getWindow().getDecorView(), steps.getString(R.string.get_verification_code)).performClick();
            steps = StartTest.follow(steps);
            String code = server.logged("verify code for 13800000001: (\\d+)");
            assertNotNull("the server sent no code", code);
            ((TextView) steps.findViewById(R.id.verification_edit)).setText(code);
            Screens.withText(steps.getWindow().getDecorView(), steps.getString(R.string.confirm)).performClick();
            steps = StartTest.follow(steps);
            StartTest.show(steps, "password_new");
            assertFalse(steps.findViewById(R.id.verification_layout).isShown());
            assertTrue(steps.findViewById(R.id.password_layout).isShown());
            hintWhole(steps.findViewById(R.id.password_new_edit));
            hintWhole(steps.findViewById(R.id.password_new_again_edit));
            // The second field must carry a hint of its own, so the user can tell the repeat field
            // from the first one.
            assertNotEquals(((TextView) steps.findViewById(R.id.password_new_edit)).getHint(),
                    ((TextView) steps.findViewById(R.id.password_new_again_edit)).getHint());

            ((TextView) steps.findViewById(R.id.password_new_edit)).setText("new5678");
            ((TextView) steps.findViewById(R.id.password_new_again_edit)).setText("new5678");
            Screens.withText(steps.getWindow().getDecorView(), steps.getString(R.string.submit)).performClick();
            steps = StartTest.follow(steps);
            assertTrue("the screen did not close after the change", steps.isFinishing());
            // The server's log line for the request, with its status, proves the change reached
            // the server and was not only closed locally.
            assertNotNull(server.logged("/account/verify/change_psw -> 200"));
        }
    }

    /** The field says what goes in it: its hint is there and shows whole on the field's line. */
    private static void hintWhole(TextView field) {
        // String.valueOf turns a null hint into text, so the failure message can still be built;
        // the null check below then fails the assertion.
        String hint = String.valueOf(field.getHint());
        // The hint's width in the field's paint must fit the text area, which is the width minus
        // total padding, including compound drawables; for example, a 600 px field with 40 px on
        // each side leaves 520 px.
        assertTrue(hint + " cut", field.getHint() != null && field.getPaint().measureText(hint)
                <= field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight());
    }
}
