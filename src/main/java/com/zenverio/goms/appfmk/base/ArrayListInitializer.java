/*
 * A shared Kotlin no-argument function whose invoke builds a new empty ArrayList<String> on each
 * call; BaseSelectActivity passes it to LazyKt.lazy, and super(0) declares its arity as zero.
 */
package com.zenverio.goms.appfmk.base;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ArrayListInitializer extends Lambda<ArrayList<String>> implements Function0<ArrayList<String>> {
    public static final ArrayListInitializer INSTANCE = new ArrayListInitializer();

    ArrayListInitializer() {
        super(0);
    }

    @Override
    public final ArrayList<String> invoke() {
        return new ArrayList<>();
    }
}
