/*
 * Gives one shared TimeCache that reports the session uid and stamps keys with the current time.
 * The instance is created when the nested Holder is first loaded, and getInstance and
 * Companion.getInstance both return that same object.
 */
package com.zenverio.goms.task.cache;

import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import kotlin.jvm.internal.Intrinsics;

public final class TimeCache {
    public static final Companion Companion = new Companion();
    private static final TimeCache instance = Holder.INSTANCE.getInstance();

    private static final class Holder {
        private static final TimeCache instance = new TimeCache();

        public static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        public final TimeCache getInstance() {
            return instance;
        }
    }

    private TimeCache() {
    }

    public static final TimeCache getInstance() {
        return instance;
    }

    public final String getToken() {
        return SessionManager.INSTANCE.getUid();
    }

    public final void recordTime(String str) {
        // A null key throws here, before anything is written.
        Intrinsics.checkParameterIsNotNull(str, "key");
        // Stores the current epoch time in milliseconds as the key's value in ConfigStore's user
        // values.
        ConfigStore.INSTANCE.updateUserValue(str, System.currentTimeMillis());
    }

    public final static class Companion {
        private Companion() {
        }

        public final TimeCache getInstance() {
            return TimeCache.getInstance();
        }
    }
}
