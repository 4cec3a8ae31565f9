/*
 * Throttles actions by key. recordTimestamp stores the current time in milliseconds, and
 * isIntervalElapsed is true when a key was never recorded or when the whole seconds since its
 * stored time exceed a limit. One shared instance comes from getInstance.
 */
package com.zenverio.goms.util;

import java.util.HashMap;

import kotlin.jvm.internal.Reflection;

public final class RequestThrottler {

    private static RequestThrottler instance;

    /**
     * Values are epoch milliseconds, and 0 marks a key as long past.
     */
    private final HashMap<String, Long> lastRequestTimes = new HashMap<>();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {

        }

        public final RequestThrottler getInstance() {

            if (RequestThrottler.getInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(RequestThrottler.class)) {
                    if (RequestThrottler.getInstance() == null) {
                        RequestThrottler.setInstance(new RequestThrottler());
                    }
                }
            }

            RequestThrottler throttler = RequestThrottler.getInstance();

            return throttler;
        }
    }

    public static synchronized RequestThrottler getInstance() {
        // Callers (Kotlin ones too, which reach this method rather than the companion's) read it as never null.
        if (instance == null) {
            instance = new RequestThrottler();
        }
        return instance;
    }

    public static void setInstance(RequestThrottler throttler) {
        instance = throttler;
    }

    public final boolean shouldAllow(String key) {
        return isIntervalElapsed(key, 120L);
    }

    // 未记录过，或距上次记录已超过 common 秒时返回 true
    public final boolean isIntervalElapsed(String key, long common) {
        Long lastTime = lastRequestTimes.get(key);
        // Both times are cut to whole seconds before subtracting, and the gap must be strictly
        // greater than the limit. With common 120, a key recorded at 100.9 s passes at 221.0 s
        // (121) but not at 220.9 s (120).
        return !lastRequestTimes.containsKey(key) || System.currentTimeMillis() / (long)1000 - (lastTime == null ? 0L : lastTime.longValue()) / (long)1000 > common;
    }

    public final void clearTimestamp(String key) {
        lastRequestTimes.remove(key);
    }

    public final void resetTimestamp(String key) {
        // Storing 0 makes the gap equal to the current epoch seconds, so the check passes for any
        // smaller limit.
        lastRequestTimes.put(key, (long)0);
    }

    public final void recordTimestamp(String key) {
        lastRequestTimes.put(key, System.currentTimeMillis());
    }
}
