/*
 * Six int resource ids: four are literals, which javac inlines into calling classes so a change
 * needs them recompiled, and two are read from R.style.
 */
package com.zenverio.goms.res;

import com.zenverio.goms.acdm.R;

public final class ResIdsMixed {
    public static final int resIdFirst = 2131820764;
    public static final int resIdSecond = 2131821121;
    public static final int resIdThird = 2131821122;
    public static final int resIdFourth = 2131821123;
    public static final int bottomDialogAnim = R.style.bottomDialogAnim;
    public static final int dimmedBottomDialogAnim = R.style.dimmedBottomDialogAnim;
}
