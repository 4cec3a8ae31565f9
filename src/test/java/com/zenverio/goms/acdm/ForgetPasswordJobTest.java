/*
 * Runs the forgotten-password flow end to end under Robolectric against a ServerStandIn opened for
 * this test. The login screen's link opens the reset screen, and the code is read back from the
 * server's log. The new password is submitted, and a fresh login with it must reach ActivityMain.
 * After each click that sends a request, settle() runs before the screen is checked, because the
 * answers come back on other threads and are posted to the main looper.
 */
package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Forgotten password: from the login screen's link, the user of 13800000001 (one KMG account) asks for a code, enters
 * the code that the server "sent" (its log), sets a new password, and then logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgetPasswordJobTest {

    @Test
    public void passwordIsResetAndTheNewOneLogsIn() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            // Called before launch so that a login kept by an earlier test does not change which
            // screen launch opens.
            StartTest.forgetLogin();
            Activity login = StartTest.launch();
            ((TextView) login.findViewById(R.id.login_user_name)).setText("13800000001");
            login.findViewById(R.id.login_forget_password).performClick();
            Activity forget = StartTest.follow(login);

            forget.findViewById(R.id.verification_btn).performClick();
            settle();
            // The capture group (\\d+) returns only the digits of the code; a null means no log
            // line matched, which the next assertion reports.
            String code = server.logged("verify code for 13800000001: (\\d+)");
            assertNotNull("the server sent no code", code);
            ((TextView) forget.findViewById(R.id.verification_edit)).setText(code);
            forget.findViewById(R.id.password_verification_send_btn).performClick();
            settle();
            String message = ((TextView) forget.findViewById(R.id.password_message)).getText().toString();
            // Only the account's number is required in the message once the code is accepted, so
            // the rest of its wording can change without failing the test.
            assertTrue("the code was not accepted: " + message, message.contains("13800000001"));
            ((TextView) forget.findViewById(R.id.password_new_edit)).setText("renewed99");
            ((TextView) forget.findViewById(R.id.password_new_again_edit)).setText("renewed99");
            forget.findViewById(R.id.password_send_btn).performClick();
            settle();
            StartTest.show(forget, "forget_password_done");
            // isFinishing turns true once the screen has called finish, which is how a successful
            // change shows here.
            assertTrue("the change was not accepted", forget.isFinishing());

            Activity main = StartTest.startAndLogIn("13800000001", "renewed99", false);
            assertEquals("com.zenverio.goms.kmg.activity.ActivityMain", main.getClass().getName());
        }
    }

    /** Idles the main looper while the requests (on Rx threads) come back. */
    private static void settle() throws Exception {
        // 30 rounds of 100 ms looper time plus a 30 ms real sleep give about 3 s of main-looper
        // time and about 0.9 s of wall time for the worker threads to post their results.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }
}
