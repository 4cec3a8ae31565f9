/*
 * Shows the driver's trips in a paged, pull-to-refresh RecyclerView and passes trip actions to a
 * DriverTripPresenterImpl that it creates itself. Requests go out through presenter.loadOrderList,
 * and results come back through showOrderList and setLoadingIndicator. setData merges each page
 * into grabListAll and then copies that whole list into the adapter. Reloads come from view
 * creation, pull-down, the local "taxi" broadcast, an UpDriverTripViewEvent and the update
 * callback after a successful order action. EventBus subscribers on the main thread turn list-item
 * events (call, cancel, confirm, end) into presenter calls.
 */
package com.zenverio.goms.travel.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.OrderAdapter2;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.view.CancelTravelDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class DriverTripFragment extends FragmentBase implements DriverTripView, CancelTravelDialog.CancelListener {

    private View rootView;
    private RecyclerView recyclerView;
    private MyPtrFrameLayout layoutRefresh;
    private View layoutLoading;
    private FrameLayout layoutNoData;
    private TextView noDataText;

    private LoadMoreScrollListener mOnLoadMoreListener;
    private MultiTypeAdapter mAdapter;
    /**
     * True while a load-more request is pending. setData reads it to tell an empty next page (end
     * of paging) from an empty first page (no-data screen), and resets it.
     */
    private boolean isLoadMore = false;
    /**
     * Every order shown so far, across pages. The adapter's items are rebuilt from it after each
     * non-empty page, and the last entry's oid is the cursor for the next page.
     */
    private List<OrderBO> grabListAll = new ArrayList<>();

    private DriverTripPresenter presenter;
    /**
     * Order chosen by onCancelReason and kept until the dialog calls onCancelTravelClick, so a
     * later cancel event overwrites it.
     */
    private int oid;

    private CancelTravelDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.driver_trip, container, false);
        // The isRegistered check skips a second EventBus registration if the view is created again
        // while this fragment instance lives on, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new presenter is made for each view. onDestroyView calls its onClose, which disposes
        // the requests it tracks.
        presenter = new DriverTripPresenterImpl(this);
        presenter.onRefresh();

        // Paired with the unregister in onDestroyView.
        registerBroadCastReceiver(true);

        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onClose();
        registerBroadCastReceiver(false);
    }

    // ************* private **************** //

    private void initView() {

        initViewLocal();

        // First page load: oid 0 marks a refresh, and the final true shows the loading overlay.
        presenter.loadOrderList(0, 1, 1, true);

        // Items start empty. OrderAdapter2 renders each OrderBO, and setData later replaces the
        // whole item list.
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(new ArrayList<OrderBO>());
        mAdapter.register(OrderBO.class, new OrderAdapter2(false));
        final LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(manager);
        // Adds the iconSecondary dimension as left, top and right spacing around each item. The
        // bottom gets no offset, so items are separated only by the next item's top gap.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int secondaryOffset = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.iconSecondary);
                outRect.left = secondaryOffset;
                outRect.top = secondaryOffset;
                outRect.right = secondaryOffset;
            }
        });
        recyclerView.setAdapter(mAdapter);

        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the library's default check finds that the
                // RecyclerView, not the content view passed in, can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull refresh reloads from oid 0 without the overlay. The header closes when
                // setLoadingIndicator calls refreshComplete.
                presenter.loadOrderList(0, 1, 1, false);
            }
        });

        mOnLoadMoreListener = new LoadMoreScrollListener() {

            @Override
            public void onLoadMore() {
                // Set before the request so that setData treats the answer as a next page. With no
                // orders loaded there is no last oid, and nothing is requested.
                isLoadMore = true;
                if (grabListAll.size() != 0) {
                    // Paging cursor: if the last shown order has oid 57, 57 is sent, and because
                    // it is not 0 the presenter reports isRefresh false, so the page is appended.
                    presenter.loadOrderList(grabListAll.get(grabListAll.size() - 1).getOid(), 1, 1, false);
                }
            }
        };
        recyclerView.addOnScrollListener(mOnLoadMoreListener);
    }

    private void initViewLocal() {
        recyclerView = rootView.findViewById(R.id.rv_order); // 行程列表
        layoutRefresh = rootView.findViewById(R.id.layout_refreshLayout); // 下拉刷新
        layoutLoading = rootView.findViewById(R.id.layout_loading); // loading
        layoutNoData = rootView.findViewById(R.id.layout_no_data); // 无数据
        noDataText = rootView.findViewById(R.id.tv_no_data_infoText); // 无数据
    }

    /**
     * Any local broadcast with action "taxi" reloads the list from oid 0 without the overlay.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadOrderList(0, 1, 1, false);
        }
    };


    /**
     * true registers the receiver for "taxi" and false removes it. Calls are paired in
     * onCreateView and onDestroyView.
     */
    private void registerBroadCastReceiver(boolean regist) {
        if (regist) {
            IntentFilter mFilter = new IntentFilter("taxi");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, mFilter);
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * An empty page ends paging if it answered a load-more; otherwise it shows the no-data text
     * and hides the list. A non-empty page is appended to grabListAll, and the adapter is refilled
     * from the whole list and redrawn. For example, 10 shown plus 10 new gives 20 items. On a
     * refresh, showOrderList clears grabListAll first, so the new page replaces the old list.
     */
    private void setData(List<OrderBO> data) {
        if (data.size() == 0) {
            if (isLoadMore) {
                //没有下一页了
                mOnLoadMoreListener.finishLoadMore(false);
                isLoadMore = false;

            } else {
                layoutNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getContext().getResources().getString(R.string.no_data));
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            grabListAll.addAll(data);
            mAdapter.getItems().clear();
            mAdapter.getItems().addAll(grabListAll);
            mAdapter.notifyDataSetChanged();
            // true tells the listener that more pages may follow.
            mOnLoadMoreListener.finishLoadMore(true);
            isLoadMore = false;
        }
    }

    // cancel action
    @Override
    public void onCancelTravelClick(int selectedReason) {
        // Uses the oid stored by the cancel event that opened this dialog, and sends
        // selectedReason as reason_id.
        presenter.cancelOrder(oid, selectedReason);
    }


    @Override
    public void remove(int oid) {

    }

    // ************* event bus **************** //

    /**
     * 打电话的event事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCallPhone(EventBusModel.CallPhoneEvent event) {
        presenter.callPhone(getContext(), event.getMobile());
    }

    /**
     * event: 点击取消例程的事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCancelReason(EventBusModel.CancelReasonEvent event) {
        oid = event.getOid();
        // Builds the dialog from the two reasons carried in the event, both titles and ids, and
        // then listens for the choice through setCancelListener(this).
        dialog = new CancelTravelDialog(getContext(),
                0,
                event.getReason_one_title(),
                event.getReason_two_title(),
                event.getReason_one_id(),
                event.getReason_two_id());
        dialog.setCancelListener(this);
        dialog.show();
    }

    /**
     * 接乘客
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConfirm(EventBusModel.ConfirmEvent event) {
        presenter.confirmOrder(event.getOid());
    }

    /**
     * 送到目的地
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEnd(EventBusModel.EndEvent event) {
        presenter.endOrder(event.getOid());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpDriverTripView(EventBusModel.UpDriverTripViewEvent event) {
        // Full reload from oid 0 with the overlay.
        presenter.loadOrderList(0, 1, 1, true);
    }

    // ************* event bus **************** //


    /**
     * event: 是否显示Dialog的事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onIsShowCancelDialog(EventBusModel.isShowCancelDialogEvent event) {
        // Reuses the loading overlay: it is visible while the event's flag is true.
        layoutLoading.setVisibility(event.isShowCancelDialog() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // refreshComplete runs on every call, so a pull-to-refresh header closes both when a
        // request starts and when it ends.
        layoutRefresh.refreshComplete();
        layoutLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrderList(List<OrderBO> orderBOS, boolean isRefresh) {
        // A null list is ignored and leaves isLoadMore as it was.
        if (orderBOS == null) return;
        // isRefresh is true when the request used oid 0, so the accumulated list is dropped before
        // the page is added.
        if (isRefresh) {
            grabListAll.clear();
        }
        setData(orderBOS);
    }

    @Override
    public void update(Object isUpdate) {
        // Called after a successful confirm, cancel, end or accept. The argument is ignored, and
        // the list reloads from the top with the overlay.
        presenter.loadOrderList(0, 1, 1, true);
    }

    @Override
    public void setPresenter(DriverTripPresenter presenter) {

    }
}
