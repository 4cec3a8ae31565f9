/*
 * Application class that installs multidex. Only in the main process does it run a fixed chain of
 * SDK initialisers and install CrashHandler. Companion holds the clean-up shared by the crash path
 * (dispatchCrash) and the exit path (onExit), which resets the SuiPai statuses.
 */
package com.zenverio.goms.kmg.application;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.util.AppInitializer;
import com.zenverio.goms.kmg.util.ProcessNameUtils;
import androidx.multidex.MultiDex;

public final class GOMSApplication extends BaseApplication {

    /**
     * The only instance; the private constructor blocks any other.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, which the BaseApplication context lookup relies on.
        MultiDex.install(BaseApplication.getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess()) {
            initSdks();
        }
    }

    private boolean isMainProcess() {
        CharSequence processName = new ProcessNameUtils().getCurrentProcessName(this);
        // If the process name cannot be found, the process is treated as the main one, so the SDKs
        // still start.
        if (processName != null && processName.length() > 0) {
            // Only an exact match counts, so a secondary process such as
            // "com.zenverio.goms.acdm:push" returns false and skips initialisation.
            return "com.zenverio.goms.acdm".equals(processName);
        }
        return true;
    }

    private void initSdks() {
        // The steps run in the written order, each on the object the previous call returned.
        new AppInitializer()
                .initNetworking()
                .checkLoginState()
                .initJPush()
                .initUmeng()
                .initLog()
                .initBugly()
                .registerNetworkCallback2(this)
                .resetHttpSession()
                .stopSocketService();
        // Installed after the initialisers, so CrashHandler captures whichever default handler
        // exists at this point, including one those calls may have set.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    public static final class Companion {

        private Companion() {
        }

        public final void clearLocalData() {
            SuiPaiDao.resetAllStatus();
        }

        /**
         * Called when the user leaves the app from the main screen: the same clean-up as after a
         * crash (statistics session closed, upload states of SuiPai reset for the next start).
         */
        public final void onExit() {
            MobclickAgent.onKillProcess(BaseApplication.getContext());
            clearLocalData();
        }
    }

    public final static void dispatchCrash() {
        // Only clears local data; on a crash, CrashHandler has already closed the analytics
        // session.
        Companion.clearLocalData();
    }

}
