/*
 * Keeps the running Application in two static slots, its own and ContextHolder's, so code that has
 * no Context of its own can reach one. Both slots stay null until onCreate runs.
 */
package com.zenverio.android.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import androidx.multidex.MultiDexApplication;

import com.zenverio.android.media.core.base.ContextHolder;

public class BaseApplication extends MultiDexApplication {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Returns false before onCreate has stored the context. After that it reports whether
     * FLAG_DEBUGGABLE is set in the app's ApplicationInfo flags.
     */
    public static boolean isDebuggable() {
        if(context == null) {
            return false;
        }
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ContextHolder.context = this;

    }

}
