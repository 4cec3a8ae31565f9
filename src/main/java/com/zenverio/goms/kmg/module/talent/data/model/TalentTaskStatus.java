/*
 * String status codes for a talent task, running from ISSUE "1" through NO_ACCEPT, ACCEPT,
 * IMPLEMENT, EVALUATE and FINISH to STOP "7". They are compared as strings, and the nested
 * Companion has no members.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

public final class TalentTaskStatus {
    public static final String ACCEPT = "3";
    public static final Companion Companion = new Companion();
    public static final String EVALUATE = "5";
    public static final String FINISH = "6";
    public static final String IMPLEMENT = "4";
    public static final String ISSUE = "1";
    public static final String NO_ACCEPT = "2";
    public static final String STOP = "7";

    public static final class Companion {
        private Companion() {
        }
    }
}
