/*
 * Supplies a view pager with up to two fragment pages and remembers which page is in front. The
 * caller fixes the page count, getItem builds a fresh fragment for position 0 or 1, and
 * setPrimaryItem records the page the pager reports as primary.
 */
package com.zenverio.goms.kmg.module.statistics.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenverio.goms.kmg.module.statistics.ui.DelayedAirportFragment;
import com.zenverio.goms.kmg.module.statistics.ui.InformantAirportFragment;

public class AirportPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned unchanged by getCount. Only positions 0 and 1 map to a fragment, and any other
     * position yields null.
     */
    int pageCount;
    /**
     * Null until the pager first calls setPrimaryItem. After that it holds the fragment object of
     * the primary page.
     */
    public Fragment currentFragment;

    public AirportPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DelayedAirportFragment();
            case 1:
                return new InformantAirportFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
