/*
 * Drawable resource ids: three are fixed int values assigned in the static block, and two are read
 * by name from the generated R class.
 */
package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

public final class DrawableIds {

    public static final int drawable_7f080195;
    public static final int drawable_7f080196;
    public static final int drawable_7f080210;
    public static final int planeNormal = R.drawable.plane_normal;
    public static final int planeHighlight = R.drawable.plane_highlight;

    static {

        drawable_7f080195 = 2131231125;
        drawable_7f080196 = 2131231126;
        drawable_7f080210 = 2131231248;
    }
}
