/*
 * Supplies a view pager with DriverAndPassengerFragment pages that are built fresh for each
 * position, while the page count comes from the caller rather than from the switch.
 */
package com.zenverio.goms.travel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenverio.goms.travel.activity.DriverAndPassengerFragment;

public class DriverPassengerPagerAdapter extends FragmentStatePagerAdapter {
    int count;

    @Override
    public Fragment getItem(int position) {
        // Position 0 passes 1 and position 1 passes 0 to newInstance. Any other position yields
        // null, so a count above 2 reaches that case.
        switch (position) {
            case 0:
                return DriverAndPassengerFragment.newInstance(1);
            case 1:
                return DriverAndPassengerFragment.newInstance(0);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }

    public DriverPassengerPagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }
}
