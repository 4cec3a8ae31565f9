/*
 * Base for the ranking screens: it owns the pull-to-refresh frame, the no-data view and a
 * MultiTypeAdapter list. Subclasses build the request in getHttpData and register item binders in
 * registerAdapter. Loads use mode 1 for a first or manual reload, 2 for pull-to-refresh and 3 for
 * the next page, and subclasses pass their result to display with the same code. The adapter and
 * the scroll listener are created only on the first non-empty result, and page then tracks the
 * last page appended.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentRank extends FragmentBase {
    protected RecyclerView mRecyclerView;
    protected MultiTypeAdapter mAdapter;
    protected String threeCode;//null 显示的是我的单位的排名
    /**
     * Last page appended; it stays 0 until the first non-empty result sets it to 1.
     */
    protected int page;

    /**
     * Backing list given to the adapter; display changes it in place and then notifies the
     * adapter.
     */
    private List mItems;
    private LoadMoreScrollListener mOnLoadMoreListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mPtrFrameLayout = (MyPtrFrameLayout) view.findViewById(R.id.list_view_ptr_frame);
        mLayoutNoData = view.findViewById(R.id.layout_no_data);
        ((TextView)view.findViewById(R.id.fmk_no_data_text)).setText(getString(R.string.no_data_rank));

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });

        // Tapping the no-data view retries the load in mode 1.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHttpData(1);
            }
        });
        getHttpData(1);

    }


    /**
     * threeCode is set before the reload so that the subclass builds its query from the new value,
     * starting again at page 1.
     */
    public void onSwithAirdrome(String threeCode) {
        this.threeCode = threeCode;
        getHttpData(1);
    }

    protected abstract void getHttpData(final int type);

    /**
     * registerAdapter runs on the new adapter before it is attached, so each item class a subclass
     * returns has a binder.
     */
    private void initAdapterAndRecyclerViewListener() {
        mAdapter = new MultiTypeAdapter();
        mItems = new ArrayList();

        registerAdapter();

        mRecyclerView.setAdapter(mAdapter);
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };
        mRecyclerView.addOnScrollListener(mOnLoadMoreListener);

        mAdapter.setItems(mItems);
    }

    protected abstract void registerAdapter();

    /**
     * For a null or empty result, mode 1 shows the no-data view, mode 3 calls
     * finishLoadMore(false) and mode 2 leaves the list as it is. Mode 3 requests here come only
     * from the scroll listener, which is created together with the adapter, so mOnLoadMoreListener
     * is already set when mode 3 arrives.
     */
    protected void display(int type, List<Object> newItems) {
        if (newItems == null || newItems.size() == 0) {
            if (type == 1) {
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                mOnLoadMoreListener.finishLoadMore(false);
            }
            return;
        }

        if (mAdapter == null) {
            initAdapterAndRecyclerViewListener();
        }

        // Modes 1 and 2 reset page and turn load-more back on; mode 3 raises page, so with page at
        // 2 a non-empty load-more makes it 3.
        if (type == 1 || type == 2) {
            page = 1;
            mItems.clear();
            mOnLoadMoreListener.setLoadMoreEnabled(true);
        } else if (type == 3) {
            page++;
            mOnLoadMoreListener.finishLoadMore(true);
        }

        mItems.addAll(newItems);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutNoData.setVisibility(View.GONE);
    }

}
