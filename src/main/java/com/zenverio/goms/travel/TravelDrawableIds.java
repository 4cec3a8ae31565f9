/*
 * Three hard-coded int constants, named as primary, secondary and tertiary icons.
 */
package com.zenverio.goms.travel;

public final class TravelDrawableIds {
    public static final int iconPrimary = 2131165281;
    public static final int iconSecondary = 2131165336;
    public static final int iconTertiary = 2131165503;

}
