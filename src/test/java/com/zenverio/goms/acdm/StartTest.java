package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric creates the manifest's application, then the launcher activity, against the back end of
 * stubs/server on this machine. The splash runs its course to the login screen; the test prints its texts and saves
 * target/screenshots/start.png, then logs in with an account of the server's data and does the same for the main
 * screen that the login opens (target/screenshots/main.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void startsAtTheLoginScreenAndLogsInToTheMainScreen() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = startAndLogIn("13800000001", "test1234", true);
            assertEquals("com.zenverio.goms.kmg.activity.ActivityMain", main.getClass().getName());
            // the Umeng common library finds its ZID library (umeng asms) and toasts no missing library
            assertTrue(!org.robolectric.shadows.ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
        }
    }

    /**
     * The login screen's "Proxy setting" (shown for an airport of assets/proxy.config, here LOCAL_TEST): the switch (read out as "Use proxy") shows the host and port fields, which
     * say by their hints what they take; typed values are stored when the save control (read out as "Save") is tapped.
     * First the developer screen (Mine, Setting, About, its version tapped five times): a tap on the push id copies it.
     */
    @Test
    public void proxySettingFromTheLoginScreenIsStored() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = startAndLogIn("13800000001", "test1234", false);
            Screens.tap(main.findViewById(R.id.radio_mine));
            MineTabTest.row(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            Screens.tap(Screens.withText(main.findViewById(R.id.list_view), main.getString(R.string.about)));
            Activity about = follow(main);
            for (int i = 0; i < 5; i++) {
                Screens.tap(about.findViewById(R.id.version));
            }
            Activity developer = follow(about);
            String pushId = cn.jpush.android.api.JPushInterface.getRegistrationID(developer);
            Screens.tap(Screens.withText(developer.getWindow().getDecorView(), "JPUSH_ID :" + pushId));
            show(developer, "developer");
            assertEquals(pushId, ((android.text.ClipboardManager) developer.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
            assertNotEquals("", pushId);
            leaveScreens();
            forgetLogin();
            ConfigStore.updateAppValue("airport_iata", "LOCAL_TEST");
            ConfigStore.updateAppValue("use_proxy", false);
            Activity login = launch();
            Screens.tapTarget(Screens.withText(login.getWindow().getDecorView(), login.getString(R.string.proxy_setting))).performClick();
            Activity proxy = follow(login);
            View screen = proxy.getWindow().getDecorView();
            Screens.withContentDescription(screen, proxy.getString(R.string.use_proxy)).performClick();
            ShadowLooper.idleMainLooper();
            ((TextView) withHint(screen, proxy.getString(R.string.proxy_host))).setText("127.0.0.1");
            ((TextView) withHint(screen, proxy.getString(R.string.proxy_port))).setText("3128");
            ShadowLooper.idleMainLooper();
            show(proxy, "proxy_setting");
            Screens.withContentDescription(screen, proxy.getString(R.string.save)).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(true, ConfigStore.getAppValue("use_proxy", false));
            assertEquals("127.0.0.1", ConfigStore.getAppValue("proxy_host", ""));
            assertEquals(3128, ConfigStore.getAppValue("proxy_port", 0));
        } finally {
            // the saved proxy is process-wide (system properties): later tests of this JVM go direct again
            com.zenverio.goms.util.ProxyUtils.clearProxy();
            ConfigStore.updateAppValue("use_proxy", false);
            ConfigStore.updateAppValue("airport_iata", "");
        }
    }

    private static View withHint(View view, String hint) {
        if (view instanceof TextView && hint.contentEquals(((TextView) view).getHint() == null ? "" : ((TextView) view).getHint())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the launcher, logs in on the login screen it reaches and returns the screen that the login opens. */
    static Activity startAndLogIn(String account, String password, boolean show) throws Exception {
        forgetLogin();
        Activity shown = launch();
        assertEquals("com.zenverio.goms.kmg.activity.ActivityLogin", shown.getClass().getName());
        if (show) {
            show(shown, "start");
        }
        ((TextView) shown.findViewById(R.id.login_user_name)).setText(account);
        ((TextView) shown.findViewById(R.id.login_password)).setText(password);
        if (show) {
            showPasswordTogglesTheMask(shown);
        }
        shown.findViewById(R.id.login_login_btn).performClick();
        shown = follow(shown);
        if (show) {
            show(shown, "main");
        }
        return shown;
    }

    /** The login's show-password button (read out as "Show password") shows the typed password, and a second tap hides it. */
    private static void showPasswordTogglesTheMask(Activity login) {
        View button = Screens.withContentDescription(login.getWindow().getDecorView(), login.getString(R.string.show_password));
        TextView password = login.findViewById(R.id.login_password);
        Screens.tap(button);
        assertTrue("shown", button.isSelected() && !(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        Screens.tap(button);
        assertTrue("hidden", !button.isSelected() && password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Starts the app from the launcher and returns the screen that the start leads to. */
    static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return follow(open(launcher, launch));
    }

    /** Opens a screen as Android would for the intent, as one of this test's screens, which leaveScreens() leaves. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screens that launch(), open() and follow() opened since the last login of this test. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * The user leaves the screens this test opened: a screen left open keeps its fragments on the app's static event
     * bus and map helpers, where a later test's events would reach them.
     */
    static void leaveScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the app finished itself
            }
        }
        opened.clear();
    }

    /** The stores are static: a login of an earlier test in this JVM would skip the login screen. */
    static void forgetLogin() throws InterruptedException {
        leaveScreens();  // an earlier login's screens would go on asking the server as that user
        ConfigStore.clearUserConfig();
        // The store clears on a coroutine, and an earlier test's delayed write may land after the clear: clear again
        // until the stored user has stayed gone for a while, else the launcher would skip the login screen.
        for (int quiet = 0, i = 0; quiet < 30 && i < 1000; i++) {
            Thread.sleep(10);
            if ("".equals(ConfigStore.getUserValue("user", ""))) {
                quiet++;
            } else {
                quiet = 0;
                ConfigStore.clearUserConfig();
            }
        }
        SessionManager.clearUser();
    }

    /** Prints the screen's class and texts and saves target/screenshots/{name}.png. */
    static void show(Activity shown, String name) throws Exception {
        System.out.println("Screen: " + shown.getClass().getName());
        printTexts(shown.getWindow().getDecorView());
        screenshot(shown, new File("target/screenshots/" + name + ".png"));
    }

    static Activity follow(Activity shown) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
            if (next != null) {
                System.out.println("Started: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                shown = open(nextClass, next);
                ShadowLooper.idleMainLooper();
                i = 0;
            }
        }
        return shown;
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
