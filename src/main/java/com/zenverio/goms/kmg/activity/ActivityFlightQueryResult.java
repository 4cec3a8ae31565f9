/*
 * The search parameters arrive as a parcelable extra, and their search type picks the layout. A
 * route search gets a ViewPager with one FragmentQueryResult per entry of TAB_TYPES, linked to the
 * tab strip. Any other search gets a single FragmentQueryResult with no type filter. TAB_TYPES,
 * TAB_TITLES and the counts array in setTabCount are parallel by index, so all three must keep the
 * same order and length. The fragments report their counts through setTabCount, which rewrites the
 * tab texts.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentQueryResult;
import com.zenverio.goms.kmg.databinding.TabPagerBinding;
import com.zenverio.goms.kmg.model.SearchCount;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;

/**
 * 航班查询结果. A route search is split into tabs by flight type (all, actual, passenger, freight,
 * cancelled), each a FragmentQueryResult of that type, and the tab titles carry the counts the
 * fragments load. A search by flight, aircraft or parking number shows one unsplit list.
 */
public class ActivityFlightQueryResult extends ActivityBase {

    /**
     * Extra key under which getIntent stores the parcelable search parameters.
     */
    private static final String KEY_PARAMS = "key_params";

    /** Flight types of the tabs as the search request names them; null is every type. */
    private static final String[] TAB_TYPES = {null, "actual", "passenger", "freight", "cancel"};
    /**
     * Read by position in getPageTitle and setTabCount, so it must have exactly as many entries as
     * TAB_TYPES.
     */
    private static final int[] TAB_TITLES = {R.string.all_flight, R.string.actual, R.string.passenger, R.string.freight, R.string.canceled};

    private TabPagerBinding binding;

    public static Intent getIntent(Context context, ModelFlightQueryParams params) {
        Intent intent = new Intent(context, ActivityFlightQueryResult.class);
        intent.putExtra(KEY_PARAMS, params);
        return intent;
    }

    /**
     * Builds the same intent as getIntent.
     */
    public static Intent createIntent(Context context, ModelFlightQueryParams params) {
        return getIntent(context, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flight_query_reslut);
        // If the extra is missing, params is null, byRoute becomes false, and the single list
        // receives null parameters.
        final ModelFlightQueryParams params = getIntent().getParcelableExtra(KEY_PARAMS);
        // Compares against the enum ordinal, so reordering SearchType changes which searches get
        // tabs.
        boolean byRoute = params != null && params.getSearchType() == ModelFlightQueryParams.SearchType.ROUTE.ordinal();
        // Hands the mode to the layout's binding variable.
        binding.setFlag(byRoute);

        if (byRoute) {
            // A limit of five with five pages keeps every tab's fragment alive, so all of them
            // load without being visited. Only the visible one is resumed.
            binding.viewPager.setOffscreenPageLimit(TAB_TYPES.length);
            // After recreation FragmentPagerAdapter finds its fragments by tag and calls getItem
            // only for missing ones, so this branch needs no savedInstanceState check.
            binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // A null type asks for every flight type.
                    return FragmentQueryResult.Companion.newInstance(params, TAB_TYPES[position]);
                }

                @Override
                public int getCount() {
                    return TAB_TYPES.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return getString(TAB_TITLES[position]);
                }
            });
            // Creates the tabs with the plain titles from getPageTitle; setTabCount overwrites
            // them once counts arrive.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        } else if (savedInstanceState == null) {
            // Runs only on first creation; after that the manager restores the single list itself.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameContainer, FragmentQueryResult.Companion.newInstance(params, null));
            transaction.commit();
        }
    }

    /** Appends each type's count to its tab title, e.g. "Passenger(12)". */
    public void setTabCount(SearchCount count) {
        // Skipped while the tabs are not built. A non-route search never builds them, so with zero
        // tabs the call does nothing.
        if (count == null || binding == null || binding.tabLayout.getTabCount() < TAB_TYPES.length) {
            return;
        }
        // Follows TAB_TYPES order: all, actual, passenger, freight, cancelled.
        int[] counts = {count.getAll(), count.getActual(), count.getPassenger(), count.getFreight(), count.getCancel()};
        for (int i = 0; i < TAB_TYPES.length; i++) {
            if (binding.tabLayout.getTabAt(i) != null) {
                // A zero count still shows, as "(0)" after the title.
                binding.tabLayout.getTabAt(i).setText(getString(TAB_TITLES[i]) + "(" + counts[i] + ")");
            }
        }
    }
}
