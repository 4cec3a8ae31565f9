/*
 * Holds one compile-time int constant, layoutTaskMain, in a final class.
 */
package com.zenverio.goms.task;

public final class TaskLayoutIds {
    public static final int layoutTaskMain = 2131821162;
}
