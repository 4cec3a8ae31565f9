/*
 * Three levels whose ordinals rise from NONE to HIGH.
 */
package com.zenverio.goms.constant;

public enum Priority {
    NONE,
    MEDIUM,
    HIGH
}
