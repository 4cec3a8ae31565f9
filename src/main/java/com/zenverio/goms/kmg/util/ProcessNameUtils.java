/*
 * Finds the name of the process this code runs in, preferring the platform call and falling back
 * to a scan of the running processes.
 */
package com.zenverio.goms.kmg.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public final class ProcessNameUtils {

    private final String getProcessNameFromActivityManager(Context context) {
        try {
            // "activity" is the ActivityManager service name. The result is the entry whose pid
            // matches this process; it is null if none matches, the list is missing, or a call
            // throws.
            Object systemService = context.getSystemService("activity");
            if (systemService != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) systemService).getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    int myPid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo next : runningAppProcesses) {
                        if (next.pid == myPid) {
                            return next.processName;
                        }
                    }
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private final String getProcessNameFromSystem() {
        // Application.getProcessName exists only from API 28 (P), so older devices return null
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final String getCurrentProcessName(Context context) {
        String processNameFromSystem = getProcessNameFromSystem();
        // A null or empty name from the system triggers the ActivityManager scan.
        return TextUtils.isEmpty(processNameFromSystem) ? getProcessNameFromActivityManager(context) : processNameFromSystem;
    }
}
