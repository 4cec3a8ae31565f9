/*
 * Holds two compile-time int constants, maxRetries and timeoutSeconds, in a non-final class.
 */
package com.zenverio.goms.task;

public class TaskLimits {
    public static final int maxRetries = 15;
    public static final int timeoutSeconds = 38;
}
