/*
 * Builds the pages of a trip view pager. For drivers, positions 0, 1 and 2 map to
 * DriverGetTravelFragment, DriverTripFragment and TravelFragment; for everyone else, every
 * position gets a TravelFragment. Each TravelFragment receives isJump and jumpOid in its arguments
 * Bundle under those same key names.
 */
package com.zenverio.goms.travel.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenverio.goms.travel.driver.DriverGetTravelFragment;
import com.zenverio.goms.travel.driver.DriverTripFragment;
import com.zenverio.goms.travel.passenger.TravelFragment;

public class TravelPagerAdapter extends FragmentStatePagerAdapter {
    boolean isDriver;
    /**
     * The page count is supplied by the caller. For drivers, a count above 3 reaches the null
     * default.
     */
    int     count;
    boolean isJump;
    int     jumpOid;

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        Bundle bundle;
        if (this.isDriver) {
            switch(position) {
                case 0:
                    return new DriverGetTravelFragment();
                case 1:
                    return new DriverTripFragment();
                case 2:
                    fragment = new TravelFragment();
                    bundle = new Bundle();
                    bundle.putBoolean("isJump", this.isJump);
                    bundle.putInt("jumpOid", this.jumpOid);
                    fragment.setArguments(bundle);
                    return fragment;
                default:
                    return null;
            }
        } else {
            // The non-driver branch ignores position, so a count of 2 gives two TravelFragments
            // with identical arguments.
            fragment = new TravelFragment();
            bundle = new Bundle();
            bundle.putBoolean("isJump", this.isJump);
            bundle.putInt("jumpOid", this.jumpOid);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        return this.count;
    }

    public TravelPagerAdapter(FragmentManager fm, int count, boolean isDriver, boolean isJump, int jumpOid) {
        super(fm);
        this.count = count;
        this.isDriver = isDriver;
        this.isJump = isJump;
        this.jumpOid = jumpOid;
    }
}
