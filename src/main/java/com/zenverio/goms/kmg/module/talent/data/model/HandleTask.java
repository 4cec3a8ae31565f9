/*
 * String codes for two task actions, delete "0" and publish "2"; the nested Companion has no
 * members.
 */
package com.zenverio.goms.kmg.module.talent.data.model;

public final class HandleTask {
    public static final Companion Companion = new Companion();
    public static final String DELETE = "0";
    public static final String PUBLISH = "2";

    public static final class Companion {
        private Companion() {
        }
    }
}
