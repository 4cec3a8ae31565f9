/*
 * View id constants: four are fixed int values assigned in the static block, and labelText is read
 * from the generated R class.
 */
package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

public final class ViewIds {

    public static final int id_7f090385;
    public static final int id_7f090799;
    public static final int id_7f090998;
    public static final int id_7f090a13;
    public static final int labelText = R.id.labelText;

    static {

        id_7f090385 = 2131297157;
        id_7f090799 = 2131298201;
        id_7f090998 = 2131298712;
        id_7f090a13 = 2131298835;
    }
}
