// Stand-in for the JPush Android client (cn.jpush.android, 4.x): only what this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Entry points of the push client. There is no push service here: init gives the device a
 * registration id (kept in shared preferences), and messages arrive only as broadcasts to the app's
 * {@link cn.jpush.android.service.JPushMessageReceiver} (action ACTION_MESSAGE_RECEIVED,
 * extras EXTRA_TITLE, EXTRA_MESSAGE, EXTRA_EXTRA).
 */
public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android.stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_REGISTRATION_ID, null) == null) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        if (sDebugMode) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    /** The id given by init, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void onResume(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "onResume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "onPause " + context.getClass().getSimpleName());
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
