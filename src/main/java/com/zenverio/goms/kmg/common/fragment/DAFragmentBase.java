/*
 * On each onCreate, stores 0L in the ConfigStore user values under this fragment's TAG, and gives
 * subclasses a typeDate field that starts as "h".
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;

import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.appfmk.base.FragmentBase;

public class DAFragmentBase extends FragmentBase {

    protected String typeDate = "h";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigStore mCstore = ConfigStore.INSTANCE;
        String TAG = this.TAG;
        mCstore.updateUserValue(TAG, 0L);

    }
}
