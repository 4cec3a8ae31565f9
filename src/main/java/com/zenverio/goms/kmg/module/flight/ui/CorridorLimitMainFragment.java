/*
 * Loads corridor-limit data and shows it as tabs over a ViewPager, with one CorridorLimitFragment
 * per tab name. onResume starts loadTab only when no tabs exist yet and the loading view is
 * hidden. loadTab shows the loading view and fetches through CorridorLimitViewModel. Its observer
 * builds the tabs through initTabLayout on success, or shows a hint in the no-data layout; tapping
 * that layout runs loadTab again. initTabLayout stores the tab names in mTabs, which visibleToUser
 * later compares with the current page, and a delayed task relabels the tabs through setTabCount.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ExceptionHandler;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.util.RequestThrottler;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.flight.airlinesearch.CorridorLimitViewModel;
import com.zenverio.goms.kmg.module.flight.model.data.CorridorLimitModel;
import com.google.android.material.tabs.TabLayout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.List;

public final class CorridorLimitMainFragment extends FragmentBase {

    /**
     * Stays null until the first successful load; visibleToUser treats null as having no tabs.
     */
    @Nullable
    private List<String> mTabs;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        RequestThrottler.Companion companion = RequestThrottler.Companion;
        RequestThrottler requestThrottler = companion.getInstance();
        String TAG = this.TAG;
        Intrinsics.checkExpressionValueIsNotNull(TAG, "TAG");
        // resetTimestamp is called under this fragment's TAG each time the view is created, before
        // the layout is inflated.
        requestThrottler.resetTimestamp(TAG);
        return inflater.inflate(R.layout.fragment_corridor_limit_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        TabLayout tabLayout = getView().findViewById(ViewIds.limitTabLayout);
        Intrinsics.checkExpressionValueIsNotNull(tabLayout, "limitTabLayout");
        // Tabs that already exist mean the data is loaded, and a visible loading view means a
        // request is still running, so either case skips a new fetch.
        if (tabLayout.getTabCount() == 0) {
            View loadingView2 = getView().findViewById(ViewIds.loadingView);
            Intrinsics.checkExpressionValueIsNotNull(loadingView2, "loadingView");
            if (!loadingView2.isShown()) {
                loadTab();
            }
        }
    }

    private void loadTab() {
        View loadingView = getView().findViewById(ViewIds.loadingView);
        Intrinsics.checkExpressionValueIsNotNull(loadingView, "loadingView");
        // The visible loading view also acts as the in-flight marker that onResume checks.
        loadingView.setVisibility(View.VISIBLE);

        NetworkObserver<CorridorLimitModel> observer = new NetworkObserver<CorridorLimitModel>() {
            @Override
            public void onSuccess(@Nullable CorridorLimitModel model) {
                // The callback can arrive after the view is destroyed; returning early avoids
                // findViewById on a null view.
                if (getView() == null) {
                    return;
                }
                // A null model shows the no_data hint and leaves the tabs unbuilt; the loading
                // view is hidden in both branches.
                if (model == null) {
                    String noDataText = getString(R.string.no_data);
                    Intrinsics.checkExpressionValueIsNotNull(noDataText, "getString(R.string.no_data)");
                    setNoDataHint(noDataText);
                } else {
                    View noDataLayout = getView().findViewById(ViewIds.noDataLayout);
                    Intrinsics.checkExpressionValueIsNotNull(noDataLayout, "noDataLayout");
                    noDataLayout.setVisibility(View.GONE);
                    initTabLayout(model);
                }

                View view = getView().findViewById(ViewIds.loadingView);
                Intrinsics.checkExpressionValueIsNotNull(view, "loadingView");
                view.setVisibility(View.GONE);
            }

            @Override
            public void onError(@NotNull Throwable tr) {
                Intrinsics.checkParameterIsNotNull(tr, "e");
                if (getView() == null) {
                    return;
                }
                // The error text goes into the same no-data layout, so a tap on it retries the
                // load.
                String errorMessage = ExceptionHandler.getErrorDescription(CorridorLimitMainFragment.this.getContext(), tr);
                Intrinsics.checkExpressionValueIsNotNull(errorMessage, "ExceptionHandler.getErrorDescription(context, e)");
                setNoDataHint(errorMessage);

                View view = getView().findViewById(ViewIds.loadingView);
                Intrinsics.checkExpressionValueIsNotNull(view, "loadingView");
                view.setVisibility(View.GONE);
            }
        };
        // The ViewModel is created directly from the Application, and throwNpe throws if the
        // fragment has no activity when loading starts.
        Activity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        Application application = activity.getApplication();
        Intrinsics.checkExpressionValueIsNotNull(application, "activity!!.application");
        (new CorridorLimitViewModel(application)).fetchCorridorLimit(null, observer);
    }

    private void initTabLayout(final CorridorLimitModel model) {
        final List<String> tabList = model.getTabList();
        // Keeps the names so visibleToUser can map the current page index back to a tab name.
        this.mTabs = tabList;
        View view = getView();
        TabLayout tabLayout = view.findViewById(ViewIds.limitTabLayout);
        // Refresh the tab titles with their counts once the tabs have been set up
        tabLayout.postDelayed(new Runnable() {
            // The task runs 500 ms later, when the view may already be destroyed, so a null view
            // skips the relabel.
            public final void run() {
                if (CorridorLimitMainFragment.this.getView() == null) {
                    return;
                }
                CorridorLimitMainFragment.this.setTabCount(model.getTabNameAndCount());
            }
        }, 500L);

        view = getView();
        ViewPager viewPager = view.findViewById(ViewIds.limitViewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "limitViewPager");
        // Keeping as many offscreen pages as there are tabs means every tab's fragment stays alive
        // once created.
        viewPager.setOffscreenPageLimit(tabList.size());

        view = getView();
        viewPager = view.findViewById(ViewIds.limitViewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "limitViewPager");
        viewPager.setAdapter(
                (new FragmentPagerAdapter(getChildFragmentManager(), 1) {
                    @NotNull
                    public Fragment getItem(int position) {
                        // Only the first page receives the loaded model; every other page gets
                        // null.
                        return CorridorLimitFragment.CorridorLimitFactory.newInstance(
                                tabList.get(position),
                                position == 0 ? model : null);
                    }

                    public int getCount() {
                        return tabList.size();
                    }

                    @Nullable
                    public CharSequence getPageTitle(int position) {
                        // Page titles are the plain tab names until the delayed setTabCount
                        // replaces them.
                        return tabList.get(position);
                    }
                }));

        view = getView();
        tabLayout = view.findViewById(ViewIds.limitTabLayout);
        view = getView();
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle.
        tabLayout.setupWithViewPager((ViewPager) view.findViewById(ViewIds.limitViewPager));
    }

    /**
     * Relabels tabs by position: with three tabs and four names, the fourth name is ignored, and
     * tabs without a matching name keep their text.
     */
    public final void setTabCount(@NotNull List<String> tabs) {
        Intrinsics.checkParameterIsNotNull(tabs, "tabs");
        View view = getView();
        TabLayout tabLayout = view.findViewById(ViewIds.limitTabLayout);
        Intrinsics.checkExpressionValueIsNotNull(tabLayout, "limitTabLayout");
        int tabCount = tabLayout.getTabCount();
        int index = 0;

        for (Iterator<String> iterator = tabs.iterator(); iterator.hasNext(); ++index) {
            Object item = iterator.next();
            // The index can only go negative after int overflow, in which case throwIndexOverflow
            // throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            String tabName = (String) item;
            if (index < tabCount) {
                view = getView();
                tabLayout = view.findViewById(ViewIds.limitTabLayout);
                TabLayout.Tab tab = tabLayout.getTabAt(index);
                if (tab != null) {
                    tab.setText(tabName);
                }
            }
        }
    }

    /**
     * Returns true only when the current page index falls within mTabs and that tab's name equals
     * tabName. For example, with mTabs [A, B] on page 1, "B" gives true and "A" gives false. A
     * null mTabs gives a count of 0, so the result is false.
     */
    public final boolean visibleToUser(@NotNull String tabName) {
        Intrinsics.checkParameterIsNotNull(tabName, "tabName");
        int tabCount = 0;
        if (this.mTabs != null) {
            tabCount = this.mTabs.size();
        }

        View view = this.getView();
        ViewPager viewPager = view.findViewById(ViewIds.limitViewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "limitViewPager");
        if( tabCount > viewPager.getCurrentItem())   {

            view = this.getView();
            viewPager = view.findViewById(ViewIds.limitViewPager);
            Intrinsics.checkExpressionValueIsNotNull(viewPager, "limitViewPager");
            if( viewPager.getCurrentItem() >= 0)   {
                List<String> tabs = this.mTabs;
                String currentTab;
                if (tabs != null) {
                    view = this.getView();
                    viewPager = view.findViewById(ViewIds.limitViewPager);
                    Intrinsics.checkExpressionValueIsNotNull(viewPager, "limitViewPager");
                    int currentItem = viewPager.getCurrentItem();
                    currentTab = tabs.get(currentItem);
                } else {
                    currentTab = null;
                }

                return Intrinsics.areEqual(currentTab, tabName);
            }
        }

        return false;
    }

    /**
     * The hint text is set only if the no-data layout contains fmk_no_data_text; the layout is
     * shown either way and each call sets a new click listener that reloads.
     */
    private void setNoDataHint(String tip) {
        View view = getView().findViewById(ViewIds.noDataLayout);
        TextView tv = view.findViewById(R.id.fmk_no_data_text);
        if (tv != null) {
            tv.setText(tip);
        }
        view = getView().findViewById(ViewIds.noDataLayout);
        Intrinsics.checkExpressionValueIsNotNull(view, "noDataLayout");
        view.setVisibility(View.VISIBLE);
        view = getView();
        view.findViewById(ViewIds.noDataLayout).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // A retry shows the loading view again, while the no-data layout stays visible
                // until a load returns a model.
                loadTab();
            }
        });
    }
}
