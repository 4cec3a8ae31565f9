/*
 * Two hard-coded int constants named as first and second string ids.
 */
package com.zenverio.goms.travel;

public final class TravelStringIds {
    public static final int stringIdFirst = 2131820744;
    public static final int stringIdSecond = 2131820788;
}
