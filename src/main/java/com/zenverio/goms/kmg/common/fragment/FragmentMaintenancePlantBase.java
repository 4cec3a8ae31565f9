/*
 * Shared base for the maintenance record lists: it inflates a layout holding a RecyclerView, a
 * pull-to-refresh frame and a no-data layout, and binds a MultiTypeAdapter to the items list.
 * Subclasses register their item binders, set the load-more listener, call cancelOldRequesting
 * before each request and showViewAccordingToData once results are in. Fields are package-private
 * so subclasses in this package can use them directly.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 维修记录基类
 */
public class FragmentMaintenancePlantBase extends FragmentBase {

    MultiTypeAdapter mAdapter;

    /**
     * Replaced in initView by the list handed to the adapter; subclasses change this list in place
     * and then notify the adapter.
     */
    ArrayList items = new ArrayList();

    /**
     * Set by subclasses; cancelOldRequesting reads it, so it must be set before the first request.
     */
    LoadMoreScrollListener mOnLoadMoreListener;

    RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView is private, so the subclass methods with the same name do not override it; this
        // one always runs first, from their super.onViewCreated call.
        initView(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_maintenance_plant_base, null);
    }

    private void initView(View view) {

        items = new ArrayList<>();
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(items);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mPtrFrameLayout = (MyPtrFrameLayout) view.findViewById(R.id.refresh_layout);

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);

        mLayoutNoData = (FrameLayout) view.findViewById(R.id.layout_no_data);
    }

    /**
     * Takes the type of the request about to start (1 load, 2 refresh, 3 load more) and ends the
     * other indicator. A load ends a running refresh, or load-more if no refresh is running. A
     * refresh ends load-more, and a load-more ends a running refresh.
     */
    public void cancelOldRequesting(int requestType) {
        switch (requestType) {
            case 1:
                if (mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.refreshComplete();
                } else {
                    mOnLoadMoreListener.finishLoadMore(true);
                }
                break;
            case 2:
                mOnLoadMoreListener.finishLoadMore(true);
                break;
            case 3:
                if (mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.refreshComplete();
                }
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 根据有无数据设置 layoutNoData 的展示
     *
     * @param hasData 是否有数据
     */
    public void showViewAccordingToData(boolean hasData) {
        // Exactly one of the list and the no-data layout is visible at a time.
        recyclerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mLayoutNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

}
