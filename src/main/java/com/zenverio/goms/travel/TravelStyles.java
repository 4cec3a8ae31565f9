package com.zenverio.goms.travel;

/**
 * Named style resource ids, each the R constant it stands for.
 */
public final class TravelStyles {
    public static final int popupAnimation = R.style.popupAnimation;
}
