/*
 * Static Java access to Kotlin's first and last list helpers; both throw NoSuchElementException on
 * an empty list.
 */
package com.zenverio.android.map;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ListEnds {
    public static final ListEnds INSTANCE = new ListEnds();

    private ListEnds() {
    }

    public static final <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static final <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }
}
