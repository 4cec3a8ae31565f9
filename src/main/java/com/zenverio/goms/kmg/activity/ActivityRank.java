/*
 * Shows two ranking pages in a ViewPager, with two toggle buttons that switch pages and a filter
 * action in the title bar. Page changes, whether from swiping or from a button, update which
 * button is selected. Tapping the filter fetches an airport list once, caches it with an added
 * "all" entry at the front and shows it in a popup. Picking an airport passes its IATA code to
 * every FragmentRank the fragment manager holds and moves the selected flag in the cached list to
 * that entry.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.fragment.FragmentRank;
import com.zenverio.goms.kmg.common.fragment.FragmentRankProcess;
import com.zenverio.goms.kmg.common.fragment.FragmentRankSignIn;
import com.zenverio.goms.kmg.dialog.RankFilterPopup;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelRankFilter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ActivityRank extends ActivityBase implements View.OnClickListener {
    private ShapeButton btnRankFlightProcess;
    private ShapeButton btnRankSignIn;
    private TextView tvFilter;
    private ViewPager mViewPager;
    /**
     * Holds the pager adapter created in initView() and attached to mViewPager.
     */
    private MyPagerAdapter mAdapter;

    /**
     * Static, so it is shared by every ActivityRank instance. getItem() fills it with index 0 as the
     * process page and index 1 as the sign-in page, and onDestroy empties it.
     */
    private static List<FragmentRank> mFragmentRanks = new ArrayList<>();

    private static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The count of 2 matches the two cases in getItem(), so the pager never asks for a
         * position that would return null.
         */
        private final int pageCount = 2;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Returns the page for position and also records it in mFragmentRanks. Inserting at index 1
         * needs position 0 to be recorded first. Any other position returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    FragmentRankProcess fragmentRankProcess = FragmentRankProcess.getInstant();
                    mFragmentRanks.add(0, fragmentRankProcess);
                    fragment = fragmentRankProcess;
                    break;
                case 1:
                    FragmentRankSignIn fragmentRankSignIn = FragmentRankSignIn.getInstance();
                    mFragmentRanks.add(1, fragmentRankSignIn);
                    fragment = fragmentRankSignIn;
                    break;
            }
            return fragment;
        }
    }

    /**
     * Builds a plain launch intent for this screen with no extras.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityRank.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // This must run after setContentView, because initView() looks up views in that layout.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragmentRanks.clear();
    }

    private void initView() {
        btnRankFlightProcess = findViewById(R.id.rank_btn_left);
        btnRankSignIn = findViewById(R.id.rank_btn_right);
        tvFilter = findViewById(R.id.title_text_right);

        mViewPager = findViewById(R.id.view_pager);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mViewPager.setCurrentItem(0);
        // Selecting item 0 while it is already current does not report a page change to the
        // listener. For that reason, the button state is set here directly.
        onPageChanged(0);

        // The right-hand title text is reused as the filter button. It is made visible and
        // labelled here.
        tvFilter.setVisibility(View.VISIBLE);
        tvFilter.setText(getString(R.string.filter));

        btnRankFlightProcess.setOnClickListener(this);
        btnRankSignIn.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
    }

    /**
     * Uses the cached list when one exists, so the network is asked only until a non-empty list
     * arrives. A null or empty response leaves the cache null, and the next tap fetches again.
     * onClick() always passes 1, and the response is used only for that id.
     */
    private void getHttpData(int requestId) {
        if (mModelRankFilters != null) {
            displayPopupWindow(mModelRankFilters);
            return;
        }
        // If mDisposable_1 still holds a live subscription, it is disposed before the new request
        // starts.
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }
        // The request runs on the IO scheduler, and the callback is delivered on the main thread
        // so that onResponse can create and show the popup.
        HttpRequests.requestWithType(ApiUrls.systemAirportUrl(), null, null, new TypeToken<List<ModelRankFilter>>(){})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityRequestCallback<ModelHttpResponse>(requestId, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        List<ModelRankFilter> filters = (List<ModelRankFilter>)response;
                        if (requestId == 1 && filters != null && filters.size() > 0) {
                            // Example: a server list [A, B] becomes [all, A, B]. The "all" entry
                            // has a null IATA code, the place_all label and the selected flag
                            // already set.
                            ModelRankFilter filter = new ModelRankFilter();
                            filter.setAirport_iata(null);
                            filter.setAirport_name(getString(R.string.place_all));
                            filter.setSelected(true);
                            filters.add(0, filter);

                            // The list is cached after the "all" entry is prepended. Later taps
                            // therefore reuse the same objects, along with the selected flags set
                            // in earlier picks.
                            mModelRankFilters = filters;
                            displayPopupWindow(filters);
                        }
                    }
                });
        if (requestId == 1) {
            showLoadingDialog(mDisposable_1);
        }
    }

    final void displayPopupWindow(List<ModelRankFilter> result) {
        // A new popup is created on each display and replaces the previous reference. The item
        // listener dismisses whichever one was shown last.
        mPopRankFilter = new RankFilterPopup();
        mPopRankFilter.show(ActivityRank.this, tvFilter, result, mOnRecyclerViewItemClickListener);
    }
    private RankFilterPopup mPopRankFilter;
    List<ModelRankFilter> mModelRankFilters;

    /**
     * Highlights the button for the given position. For any position other than 0 or 1, both
     * buttons end up unselected.
     */
    private void onPageChanged(int position) {
        btnRankFlightProcess.setSelected(position == 0);
        btnRankSignIn.setSelected(position == 1);
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private LoadMoreAdapter.OnItemClickListener2 mOnRecyclerViewItemClickListener = new LoadMoreAdapter.OnItemClickListener2() {

        @Override
        public void onItemClick(View view, Object item) {
            // The popup is dismissed before the item is checked, so even a null item closes it.
            if (mPopRankFilter != null) {
                mPopRankFilter.dismiss();
            }
            if (item == null) {
                return;
            }
            if (item instanceof ModelRankFilter) {
                ModelRankFilter airport = (ModelRankFilter) item;
                // Targets are taken from the fragment manager's current list rather than from
                // mFragmentRanks.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    // Entries that are null or not ranking pages are skipped.
                    if (!(fragment instanceof FragmentRank)) {
                        continue;
                    }
                    FragmentRank fr = (FragmentRank) fragment;
                    fr.onSwithAirdrome(airport.getAirport_iata());
                }
                // mModelRankFilters is always assigned before any popup is shown, so this loop has
                // a list to walk. Every entry that is not equal to the chosen one is unselected.
                airport.setSelected(true);
                for (ModelRankFilter filter : mModelRankFilters) {
                    if (!airport.equals(filter)) {
                        filter.setSelected(false);
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each clicked view is matched by identity against the three views registered in
        // initView(). The two buttons set the page, which in turn triggers onPageChanged through
        // the listener.
        if (v == btnRankFlightProcess) {
            mViewPager.setCurrentItem(0);
        } else if (v == btnRankSignIn) {
            mViewPager.setCurrentItem(1);
        } else if (v == tvFilter) {
            getHttpData(1);
        }
    }
}
