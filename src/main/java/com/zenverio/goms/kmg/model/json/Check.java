/*
 * Pair of strings, in and out, that start as empty strings and can never be set to null, so both
 * getters always return a non-null value.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.jvm.internal.Intrinsics;

public final class Check {
    private String in = "";
    private String out = "";

    public final String getIn() {
        return this.in;
    }

    public final String getOut() {
        return this.out;
    }

    public final void setIn(String in) {
        // A null argument makes Intrinsics throw at this point, and the field keeps its old value.
        Intrinsics.checkParameterIsNotNull(in, "<set-?>");
        this.in = in;
    }

    public final void setOut(String out) {
        Intrinsics.checkParameterIsNotNull(out, "<set-?>");
        this.out = out;
    }
}
