/*
 * Lists the passenger's past orders with pull-to-refresh and paging, fed by a DriverTripPresenter
 * that calls back into showOrderList. The first load and each refresh ask from oid 0, and
 * scrolling to the end asks for the orders after the oid of the last loaded one. Responses are
 * gathered in orderBOList, which is then copied whole into the adapter's own item list. Whether
 * old orders are dropped first is decided by the clear flag the presenter passes back. The
 * presenter is closed in onDestroy.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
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
 * 乘客历史行程界面
 */

public class HistoryPassengerActivity extends ActivityBase implements DriverTripView {
    private RecyclerView recycleView;
    private MyPtrFrameLayout layoutRefresh;
    private MultiTypeAdapter mAdapter;
    private FrameLayout layoutNoData;
    private TextView titleName;
    private LoadMoreScrollListener mOnLoadMoreListener;
    private DriverTripPresenter presenter;
    /**
     * Every order loaded and kept since the last clear; it is separate from the adapter's item
     * list, and the oid of its last element is the paging cursor.
     */
    private List<OrderBO> orderBOList;

    public static Intent getIntent(Context context) {
        return new Intent(context, HistoryPassengerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.historyPassengerLayout);
        // The presenter is given this activity as its view before any views are looked up.
        presenter = new DriverTripPresenterImpl(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onClose();
    }

    private void initData() {
        titleName.setText(getString(TravelStrings.historyTitle));
        orderBOList = new ArrayList<>();
        //首次加载订单列表
        presenter.loadOrderList(0, 0, 0, true);

        mAdapter = new MultiTypeAdapter();
        OrderAdapter adapter = new OrderAdapter(0);
        // This list becomes mAdapter's items and is reached later only through getItems.
        List<OrderBO> orderBOs = new ArrayList<OrderBO>();
        mAdapter.register(OrderBO.class, adapter);
        mAdapter.setItems(orderBOs);
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // Pages by the oid of the last loaded order; with no order loaded, no
                // request is sent, but the adapter is still notified.
                if (orderBOList.size() > 0) {
                    presenter.loadOrderList(orderBOList.get(orderBOList.size() - 1).getOid(), 0, 0, false);
                }
                mAdapter.notifyDataSetChanged();
            }
        };
        recycleView.addOnScrollListener(mOnLoadMoreListener);
        recycleView.setAdapter(mAdapter);

        layoutRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycleView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Unlike the first load, the last argument here is false, and orderBOList is not
                // cleared here, so stale rows go away only if the response comes back with clear
                // set.
                presenter.loadOrderList(0, 0, 0, false);
                mOnLoadMoreListener.setLoadMoreEnabled(true);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void initView() {
        recycleView = findViewById(TravelViewIds.historyRecyclerView);
        layoutRefresh = findViewById(TravelViewIds.layoutRefresh);
        layoutNoData = findViewById(TravelViewIds.layoutNoData);
        titleName = findViewById(TravelViewIds.titleName);
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }


    @Override
    public void setPresenter(DriverTripPresenter driverTripPresenter) {

    }

    @Override
    public void showOrderList(List<OrderBO> orderBOs, boolean clear) {
        // Because clearing happens before the emptiness check, a cleared empty response leaves
        // orderBOList empty and falls to the no-data branch.
        if (clear) {
            orderBOList.clear();
        }

        layoutRefresh.refreshComplete();
        //返回数据不为空,追加到列表
        if (orderBOs != null && orderBOs.size() != 0) {
            orderBOList.addAll(orderBOs);
            recycleView.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            // The adapter list is rebuilt from orderBOList, so it mirrors all accumulated orders
            // rather than only the newest page.
            mAdapter.getItems().clear();
            mAdapter.getItems().addAll(orderBOList);
            mAdapter.notifyDataSetChanged();

            //没有任何数据,显示空布局
        } else if (orderBOList != null && orderBOList.size() == 0) {
            recycleView.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            //没有更多数据,停止加载更多
        } else {
            // Reached only when this response is empty but earlier orders remain, so the list
            // stays as it is and load-more is finished.
            mOnLoadMoreListener.finishLoadMore(false);
        }

    }

    @Override
    public void update(Object o) {

    }

    @Override
    public void remove(int oid) {

    }
}
