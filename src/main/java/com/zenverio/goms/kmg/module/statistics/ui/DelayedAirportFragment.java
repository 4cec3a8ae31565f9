/*
 * Shows the delayed-airport list from a ModelDelayedAndAocAirport that arrives as an EventBus
 * event rather than from its own request. A pull-to-refresh asks the hosting
 * ActivityRelationAirport to reload with code 2. That reload is expected to post a new model,
 * which rebuilds the list. Views are bound in onCreateView and released in onDestroyView, and the
 * EventBus registration follows the same span.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.module.statistics.adapter.DelayedAndAocAirportViewBinder;
import com.zenverio.goms.kmg.module.statistics.data.ModelDelayedAndAocAirport;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DelayedAirportFragment extends FragmentBase{
    Unbinder unbinder;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.layout_no_data)
    FrameLayout mNoData;
    @BindView(R.id.layout_refresh)
    MyPtrFrameLayout mLayoutRefresh;
    /**
     * The most recent event payload; null until the first event arrives.
     */
    private ModelDelayedAndAocAirport model;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.statistics_frag_delayed_and_aoc_airport, container, false);
        // Binding must happen before mLayoutRefresh is used just below.
        unbinder = ButterKnife.bind(this, view);
        // Uses the fragment's TAG as the key for the refresh header's last-update time.
        mLayoutRefresh.setLastUpdateTimeKey(TAG);
        mLayoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        mRecycleView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The cast throws ClassCastException if the fragment is hosted by any other
                // activity.
                ActivityRelationAirport activity = (ActivityRelationAirport) getActivity();
                activity.initHttpData(2);
            }
        });
        // Registration happens after the views are bound, because a delivered event immediately
        // touches them.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initData() {
        // A null model, a null array and an empty array all show the no-data panel.
        if (model == null || model.relevance_delay_airport_array == null || model.relevance_delay_airport_array.size() == 0){
            mNoData.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
           return;
        }
        mNoData.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.VISIBLE);
        // One span, so items appear in a single column.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 1);
        mRecycleView.setLayoutManager(mGridLayoutManager);
        // A new adapter is built on every event, and the items are copied into a new list, so each
        // event replaces the whole list.
        MultiTypeAdapter mAdapter = new MultiTypeAdapter();
        List<ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean> mList = new ArrayList<>();
        mAdapter.register(ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean.class,new DelayedAndAocAirportViewBinder());
        for (ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean bean:model.relevance_delay_airport_array){
            mList.add(bean);
        }
        mAdapter.setItems(mList);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering stops events from reaching views that unbind has just set to null.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread, so initData can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRecieve(ModelDelayedAndAocAirport model) {
       this.model=model;
       initData();
    }
}
