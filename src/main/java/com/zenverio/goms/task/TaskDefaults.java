/*
 * Declares no members; an empty final class.
 */
package com.zenverio.goms.task;

public final class TaskDefaults {
}
