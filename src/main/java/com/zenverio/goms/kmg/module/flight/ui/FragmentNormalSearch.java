/*
 * Builds the flight search screen's list from two optional sections: recent searches and
 * quick-filter items. Recent searches come from the fragment arguments. Quick items either come
 * from a network request, when SearchQuickSettings says a refresh is due, or from the cached list.
 * Each path ends in showViews, which hands the collected items to a MultiTypeAdapter and reveals
 * the tip texts. While started, the fragment listens on EventBus for history refresh events and
 * replaces the recent-search list in place.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.airport.select.SearchQuickSettings;
import com.zenverio.goms.kmg.flight.api.corridor.FlightSearchApi;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchParams;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuick;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuickItem;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchRecentHistory;
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchHistoryRefreshEvent;
import com.zenverio.goms.kmg.module.flight.ui.adapter.SearchQuickViewBinder;
import com.zenverio.goms.kmg.module.flight.ui.adapter.SearchRecentHistoryViewBinder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentNormalSearch extends FragmentBase {
    Unbinder unbinder;

    @BindView(R.id.rcRecentSearch)
    RecyclerView mRcRecentSearch;
    @BindView(R.id.tvSearchTips)
    TextView mTvSearchTips;
    @BindView(R.id.tvSearchTipsOne)
    TextView mTvSearchTipsOne;
    @BindView(R.id.tvSearchTipsTwo)
    TextView mTvSearchTipsTwo;

    private MultiTypeAdapter mSearchAdapter;
    /**
     * Raw list shared with the adapter; index 0 holds the ModelSearchRecentHistory entry and an
     * optional ModelSearchQuick follows it.
     */
    private ArrayList mSearchItems;
    private List<ModelSearchParams> mHistoryRecord = new ArrayList<>();

    private ModelSearchRecentHistory mRecentHistory;
    private String mQuickSearchText;
    private ModelSearchQuick mSearchQuick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is missing, so mHistoryRecord can
            // be null here; initData checks for that.
            mHistoryRecord = getArguments().getParcelableArrayList("flight_search_history");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_normal_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must run after initView, because it appends to mSearchItems, which initView creates.
     */
    private void initData() {
        ArrayList<ModelSearchParams> searchHistoryList = new ArrayList<>();
        if (mHistoryRecord != null && mHistoryRecord.size() != 0) {
            searchHistoryList.addAll(mHistoryRecord);
        }
        // The recent-history section is always added, even with an empty list. Adding it first
        // keeps it at index 0, which historyRecordRefresh relies on.
        mRecentHistory = new ModelSearchRecentHistory(getString(R.string.recent_search),searchHistoryList,0);
        mSearchItems.add(mRecentHistory);

        mQuickSearchText = getString(R.string.search_quick_screening);
        // When a refresh is due, the quick items are fetched on the io scheduler and delivered on
        // the main thread. The list is shown only after the callback runs, so the screen first
        // appears once the request finishes or fails.
        if (SearchQuickSettings.isQuickRequest(getContext())) {
            Map<String ,Object> body = new HashMap<>();
            body.put("uid",SessionManager.getUid());
            HttpManager.getRetrofit().create(FlightSearchApi.class)
                    .fetchQuickItems(HttpRequests.mergeParams(body, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingObserver<ArrayList<ModelSearchQuickItem>>() {
                        @Override
                        public void onSuccess(ArrayList<ModelSearchQuickItem> bodyData) {
                            // An empty or null response adds no quick section and leaves the
                            // refresh flag set, so the next visit requests again.
                            if (bodyData != null && bodyData.size() != 0) {
                                mSearchQuick = new ModelSearchQuick(mQuickSearchText,bodyData,0);
                                mSearchItems.add(mSearchQuick);
                                // The successful result is cached and the flag cleared, so later
                                // visits take the cached branch below.
                                SearchQuickSettings.saveSearchQuickList(bodyData);
                                SearchQuickSettings.setQuickRequest(false);
                            }
                            showViews();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure the recent-history section is still shown, without a
                            // quick section.
                            showViews();
                        }
                    });
        } else {
            // No request is due, so the cached list is used and showViews runs synchronously.
            ArrayList<ModelSearchQuickItem> searchQuickList = SearchQuickSettings.getSearchQuickList();
            if (searchQuickList != null && searchQuickList.size() != 0) {
                Logger.logInfo(TAG,"isNotQuickNeedRequest");
                mSearchQuick = new ModelSearchQuick(mQuickSearchText,searchQuickList,0);
                mSearchItems.add(mSearchQuick);
            }
            showViews();
        }
    }

    private void initView() {
        // Each model class is registered with its own view binder, so the adapter renders history
        // and quick sections with different layouts.
        mSearchAdapter = new MultiTypeAdapter();
        mSearchAdapter.register(ModelSearchRecentHistory.class,new SearchRecentHistoryViewBinder());
        mSearchAdapter.register(ModelSearchQuick.class, new SearchQuickViewBinder());
        mSearchItems = new ArrayList();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, paired with registration in onStart, stops events from reaching a
        // fragment whose views are about to be unbound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        // Unbinding nulls the bound views; a late network callback then reaches showViews, whose
        // null checks make it do nothing.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice when onStart runs again without
        // onDestroyView in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void historyRecordRefresh(SearchHistoryRefreshEvent event) {
        ArrayList<ModelSearchParams> newHistory = event.getHistoryList();
        // An empty event list is ignored, so existing history is never cleared this way. Otherwise
        // the list is replaced in the entry at index 0 and the whole adapter is redrawn.
        if (newHistory.size() != 0 ) {
            ((ModelSearchRecentHistory) mSearchItems.get(0)).setHistoryList(newHistory);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and item list must exist before initData adds items and showViews attaches
        // them.
        initView();
        initData();
    }

    private void showViews() {
        // Any bound view is null once the views have been unbound, which skips the update when the
        // async result arrives too late.
        if (mSearchAdapter != null && mRcRecentSearch != null && mTvSearchTips != null && mTvSearchTipsOne != null && mTvSearchTipsTwo != null) {
            mSearchAdapter.setItems(mSearchItems);
            mRcRecentSearch.setAdapter(mSearchAdapter);
            mTvSearchTips.setVisibility(View.VISIBLE);
            mTvSearchTipsOne.setVisibility(View.VISIBLE);
            mTvSearchTipsTwo.setVisibility(View.VISIBLE);
        }
    }

}
