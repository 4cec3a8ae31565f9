/*
 * Shows one paged, pull-to-refresh list of orders for the role passed as the "isDriver" int
 * argument. onCreateView creates the presenter, binds the views, then calls initData, which
 * requests the first page and wires load-more and refresh. Paging is cursor based: load-more
 * passes the oid of the last loaded order, while the first page and refresh pass 0. The presenter
 * answers through showOrderList, which appends to orderBOList and copies the whole list into the
 * adapter. An empty answer shows the no-data layout only when nothing is loaded; otherwise it ends
 * load-more.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.OrderAdapter;
import com.zenverio.goms.travel.driver.DriverTripPresenter;
import com.zenverio.goms.travel.driver.DriverTripPresenterImpl;
import com.zenverio.goms.travel.driver.DriverTripView;
import com.zenverio.goms.travel.model.OrderBO;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页面
 */
public class DriverAndPassengerFragment extends FragmentBase implements DriverTripView {

    private RecyclerView recycleView;
    /**
     * The accumulated orders across pages; the adapter's items are always rebuilt from this list.
     */
    private List<OrderBO> orderBOList;
    private DriverTripPresenter presenter;
    private MultiTypeAdapter mAdapter;
    private View rootView;
    private Context mContext;
    private FrameLayout layoutNoData;
    private TextView noDataText;
    private LoadMoreScrollListener mOnLoadMoreListener;
    private MyPtrFrameLayout layoutRefresh;
    private RelativeLayout layoutLoading;

    private void initData() {
        // Arguments exist only when the fragment was built through newInstance, which sets
        // "isDriver".
        final int isDriver = getArguments().getInt("isDriver");

        orderBOList = new ArrayList<>();
        // The list must exist before this request, because showOrderList writes into it.
        presenter.loadOrderList(0, isDriver, 0, true);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(OrderBO.class, new OrderAdapter(isDriver));

        mAdapter.setItems(new ArrayList());

        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // With no orders loaded there is no last oid to page from, so load-more does
                // nothing.
                if (orderBOList.isEmpty()) {
                    return;
                }
                // Requests the page after the last loaded order, using its oid as the cursor.
                presenter.loadOrderList(orderBOList.get(orderBOList.size()-1).getOid(), isDriver, 0, false);
                mAdapter.notifyDataSetChanged();
            }
        };
        recycleView.addOnScrollListener(mOnLoadMoreListener);
        recycleView.setAdapter(mAdapter);

        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the list is scrolled to its top and cannot be pulled
                // down further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycleView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the list before reloading from cursor 0, so the new first page replaces
                // the old data instead of being appended to it.
                orderBOList.clear();
                presenter.loadOrderList(0, isDriver, 0, false);
                // Re-enables load-more, which an earlier empty page may have turned off through
                // finishLoadMore(false).
                mOnLoadMoreListener.setLoadMoreEnabled(true);
                mAdapter.notifyDataSetChanged();

            }
        });

    }

    private void initView() {
        recycleView = (RecyclerView)rootView.findViewById(TravelViewIds.ORDER_LIST);
        layoutRefresh = (MyPtrFrameLayout)rootView.findViewById(TravelViewIds.LAYOUT_REFRESH);
        noDataText = (TextView)rootView.findViewById(TravelViewIds.NO_DATA_TEXT);
        layoutNoData = (FrameLayout)rootView.findViewById(TravelViewIds.LAYOUT_NO_DATA);
        layoutLoading = (RelativeLayout)rootView.findViewById(TravelViewIds.LAYOUT_LOADING);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments come from newInstance.
     */
    public DriverAndPassengerFragment() {
    }

    public static DriverAndPassengerFragment newInstance(int isDriver) {
        Bundle bundle = new Bundle();
        bundle.putInt("isDriver", isDriver);
        DriverAndPassengerFragment fragment = new DriverAndPassengerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        rootView = inflater.inflate(TravelLayouts.LAYOUT_DRIVER_PASSENGER, container, false);
        mContext = rootView.getContext();
        // The presenter must exist before initData, which calls loadOrderList, and initView must
        // run first because initData uses the bound views.
        presenter = new DriverTripPresenterImpl(this);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        presenter.onClose();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void remove(int position) {

    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void setPresenter(DriverTripPresenter presenter) {

    }

    @Override
    public void update(Object result) {

    }

    @Override
    public void showOrderList(List<OrderBO> result, boolean first) {
        // A first-page answer starts the list afresh.
        if (first) {
            orderBOList.clear();
        }
        //取消Loading
        layoutRefresh.refreshComplete();
        if (result == null || result.size() == 0) {
            // An empty answer with nothing loaded shows the no-data layout and hides the list.
            if (orderBOList != null && orderBOList.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
                return;
            }
            // An empty answer after earlier pages means paging is exhausted, so load-more is
            // stopped.
            mOnLoadMoreListener.finishLoadMore(false);
        } else {
            layoutNoData.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
            orderBOList.addAll(result);
            // The adapter items are replaced by the full accumulated list, not just the new page.
            mAdapter.getItems().clear();
            mAdapter.getItems().addAll(orderBOList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
