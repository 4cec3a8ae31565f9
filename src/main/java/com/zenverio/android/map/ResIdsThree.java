package com.zenverio.android.map;

import com.zenverio.goms.acdm.R;

/**
 * Named drawable resource ids, each the R constant it stands for.
 */
public final class ResIdsThree {
    public static final int resIdThird = R.drawable.res_id_third;
}
