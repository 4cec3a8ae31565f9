/*
 * Contract for a tab page: its fragment, label, int status and animation stop.
 */
package com.zenverio.goms.kmg.airport.select;

import androidx.fragment.app.Fragment;

public interface TabPage {

    Fragment getFragment();

    String getTabName();

    int isIn();

    void onStopAnimation();

}
