/*
 * Shows a driver the orders they can grab and lets them filter by departure site, arrival site and
 * departure time, with pull-to-refresh and paging. Requests go through DriverTripPresenter, which
 * calls back into showOrderList, remove and update. Every page is added to grabListAll, and the
 * adapter is refilled from it each time. A duty switch sends the driver's status to the server and
 * turns the presenter's receiver on or off. EventBus and a local "push_grab" broadcast both
 * trigger reloads. Both are registered in onCreateView and released in onDestroy and
 * onDestroyView.
 */
package com.zenverio.goms.travel.driver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.TextSwitchButton;
import com.zenverio.goms.appfmk.view.picktime.TimePickerDialog;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.LocationUtil;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.activity.ChangeLicensePlateActivity;
import com.zenverio.goms.travel.activity.SelectPositionActivity;
import com.zenverio.goms.travel.adapter.OrderAdapter2;
import com.zenverio.goms.travel.model.Driver;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.UserPrefs;
import com.zenverio.goms.travel.view.CustomIsSlideRecycleView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class DriverGetTravelFragment extends FragmentBase implements DriverTripView, CustomIsSlideRecycleView.SlideListener, View.OnClickListener {
    private View mContentView;

    private TextView changeNumberPlate, tvDepTime;

    private TextView tvDep;
    private TextView tvArr;
    private Button commonButton;
    private CustomIsSlideRecycleView recyclerView;

    private MultiTypeAdapter mAdapter;
    private LoadMoreScrollListener mOnLoadMoreListener;

    private View layoutLoading;
    private MyPtrFrameLayout layoutRefresh;
    private ScrollView scrollView;

    /**
     * Built in onCreateView before initView, so the calls in initView and the listeners can use
     * it.
     */
    private DriverTripPresenter presenter;

    private static final int REQ_DEP_POSITION = 1;
    private static final int REQ_ARR_POSITION = 2;
    private static final String SITEBO_JSON = "sitebo_json";
    /**
     * Set by the scroll listener just before a next-page request. setData reads it to tell a last
     * empty page apart from an empty first load.
     */
    private boolean isLoadMore = false;

    /**
     * Every order received since the last clear, in page order. Its last element's oid is the
     * paging cursor, and the adapter is always refilled from a copy of this list.
     */
    private List<OrderBO> grabListAll = new ArrayList<>();
    /**
     * Toggled by onRecycleViewSlide. checkCanDoRefresh reads it so pull-to-refresh does not start
     * while the list can still scroll up.
     */
    boolean isShouldRefresh = true;
    private TextView tvLicencePlate, tvPublishTravelTrip;
    private TextSwitchButton switchButton;
    private UserBO userBO;
    private Driver driver;
    private SiteBO depSiteBO, arrSiteBO;
    /**
     * Departure-time filter in epoch seconds. Zero is passed when no time filter is wanted.
     */
    private long depTime;
    /**
     * Site ids used as filters. Zero means no site chosen.
     */
    private int sSiteId, eSiteId;
    /**
     * Turns true after the first time pick, and nothing here sets it back to false.
     */
    private boolean isReservation;
    /**
     * Status codes sent by httpUserStatus and compared against driver.is_active(): 1 means on
     * duty, 0 means off duty.
     */
    private int CAR_OUT = 1;
    private int CAR_CLOSED = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_driver_get_travel, container, false);
        // Created before initView runs, because initView calls loadGrabList and registerReceiver
        // on it.
        presenter = new DriverTripPresenterImpl(this);
        presenter.onRefresh();
        initView();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This local "push_grab" receiver lives until onDestroyView, together with the views it
        // refreshes.
        registerBroadCastReceiver(true);
        return mContentView;
    }

    /**
     * Runs after the switch has already moved. It recolours and relabels the chosen side, then
     * reports the matching status. If the request fails, httpUserStatus moves the switch back.
     */
    private void btnSwitchClick() {
        if (switchButton.isLeftSelected()) {
            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.on_duty));
            switchButton.setTexts(getContext().getString(R.string.on_duty), "");
            httpUserStatus(CAR_OUT);

        } else if (switchButton.isRightSelected()) {

            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.off_duty));
            switchButton.setTexts("", getContext().getString(R.string.off_duty));
            httpUserStatus(CAR_CLOSED);

        }
    }

    /**
     * Posts the uid and status on an IO thread and handles the reply on the main thread. On
     * success it stores the new flag in the shared driver object and starts or stops the
     * presenter's receiver. On error it flips the switch to the opposite side and shows a toast.
     * For example, a failed status 1 puts the switch back on the off-duty side.
     */
    private void httpUserStatus(final int status) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.getUser().uid);
        params.put("status", status);
        ITravelApi api = HttpManager.getRetrofit().create(ITravelApi.class);
        api.status(RequestParams.buildCommonParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<ModelHttpResponse>() {

                    @Override
                    public void onSuccess(ModelHttpResponse modelHttpResponse) {
                        if (status == CAR_OUT) {
                            driver.set_active(CAR_OUT);
                            presenter.registerReceiver();
                        } else if (status == CAR_CLOSED) {
                            driver.set_active(CAR_CLOSED);
                            presenter.unregisterReceiver();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (status == CAR_OUT) {
                            switchButton.selectRight();
                            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.off_duty));
                            switchButton.setTexts("", getContext().getString(R.string.off_duty));
                            Toast.makeText(getContext(), getContext().getString(R.string.on_duty_failed), Toast.LENGTH_SHORT).show();
                        } else if (status == CAR_CLOSED) {
                            switchButton.selectLeft();
                            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.on_duty));
                            switchButton.setTexts(getContext().getString(R.string.on_duty), "");
                            Toast.makeText(getContext(), getContext().getString(R.string.off_duty_failed), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void initListener() {
        changeNumberPlate.setOnClickListener(this);
        tvDepTime.setOnClickListener(this);
        tvDep.setOnClickListener(this);
        tvArr.setOnClickListener(this);
        commonButton.setOnClickListener(this);
    }

    private void initSomeView() {
        tvDep = (TextView) mContentView.findViewById(R.id.tv_dep);
        tvDepTime = (TextView) mContentView.findViewById(R.id.tv_dep_time);
        tvArr = (TextView) mContentView.findViewById(R.id.tv_arr);
        commonButton = (Button) mContentView.findViewById(R.id.common_button);
        recyclerView = (CustomIsSlideRecycleView) mContentView.findViewById(R.id.recycler_view);
        changeNumberPlate = (TextView) mContentView.findViewById(R.id.change_number_plate);
        layoutLoading = mContentView.findViewById(R.id.layout_loading);
        layoutRefresh = (MyPtrFrameLayout) mContentView.findViewById(R.id.layout_refresh);
        scrollView = (ScrollView) mContentView.findViewById(R.id.scroll_view);
        tvLicencePlate = (TextView) mContentView.findViewById(R.id.tv_licence_plate);
        tvPublishTravelTrip = (TextView) mContentView.findViewById(R.id.tv_publish_travel_trip);
        switchButton = (TextSwitchButton) mContentView.findViewById(R.id.switch_button);

    }

    /**
     * Everything after the view lookup runs only when a current user with a driver exists.
     * Otherwise the adapter, the load-more listener and the switch listener are never created.
     */
    private void initView() {
        initSomeView();
        initListener();
        if (UserPrefs.getCurrentUser() != null && UserPrefs.getCurrentUser().getDriver() != null) {
            tvLicencePlate.setText(getContext().getResources().getString(R.string.licence_plate) + ": " + UserPrefs.getCurrentUser().getDriver().getLicence_plate());
            userBO = UserPrefs.getCurrentUser();
            driver = userBO.getDriver();
            depTime = 0;
            // First load with no filters: time 0, sites 0 and cursor 0.
            presenter.loadGrabList(0, 0, 0, 0, true);
            commonButton.setText(getResources().getString(R.string.confirm));
            tvDep.setHint(getContext().getResources().getString(R.string.hint_dep));
            tvArr.setHint(getContext().getResources().getString(R.string.hint_arr));
            mAdapter = new MultiTypeAdapter();
            mAdapter.setItems(new ArrayList<>());
            mAdapter.register(OrderBO.class, new OrderAdapter2(true));
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Gives each card the same left and right margin plus a top gap, and keeps whatever
            // bottom offset the base class sets.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int margin = getContext().getResources().getDimensionPixelSize(R.dimen.item_margin_horizontal);
                    outRect.left = margin;
                    outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.item_margin_top);
                    outRect.right = margin;
                }
            });
            recyclerView.setAdapter(mAdapter);
            recyclerView.setRecycleViewSlideListener(DriverGetTravelFragment.this);
            layoutRefresh.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Both conditions must hold: the list is not mid-scroll upward, and the outer
                    // scroll view is at its top.
                    return isShouldRefresh && PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull-to-refresh drops every filter, resets the labels to "anytime" and
                    // blank sites, and reloads from cursor 0.
                    sSiteId = 0;
                    eSiteId = 0;
                    tvDep.setText("");
                    tvArr.setText("");
                    depTime = 0;
                    tvDepTime.setText(getContext().getResources().getString(R.string.anytime));
                    presenter.loadGrabList(depTime, 0, 0, 0, false);
                    grabListAll.clear();

                }
            });

            mOnLoadMoreListener = new LoadMoreScrollListener() {
                @Override
                public void onLoadMore() {
                    // Uses the last loaded order's oid as the cursor. If nothing is loaded yet, no
                    // request is made.
                    isLoadMore = true;
                    if (grabListAll.size() != 0) {
                        presenter.loadGrabList(depTime, sSiteId, eSiteId, grabListAll.get(grabListAll.size() - 1).getOid(), false);
                    }

                }
            };
            recyclerView.setLoadMoreListener(mOnLoadMoreListener);

            // Brings the switch and the presenter's receiver in line with the stored driver
            // status. A value other than 0 or 1 leaves both untouched.
            if (driver.is_active() == CAR_OUT) {
                presenter.registerReceiver();
                switchButton.selectLeft();
                switchButton.setSelectedColor(getContext().getResources().getColor(R.color.on_duty));
                switchButton.setTexts(getContext().getString(R.string.on_duty), "");
            } else if (driver.is_active() == CAR_CLOSED) {
                presenter.unregisterReceiver();
                switchButton.selectRight();
                switchButton.setSelectedColor(getContext().getResources().getColor(R.color.off_duty));
                switchButton.setTexts("", getContext().getString(R.string.off_duty));
            }
            switchButton.setOnSwitchListener(new TextSwitchButton.OnSwitchListener() {
                @Override
                public void onSwitched() {
                    btnSwitchClick();
                }
            });
        }
    }

    /**
     * 注册订单推送广播
     */
    private void registerBroadCastReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter("push_grab");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Any local "push_grab" broadcast clears the list and reloads the first page. The current time
     * and site filters are kept.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            grabListAll.clear();
            presenter.loadGrabList(depTime, sSiteId, eSiteId, 0, false);
        }
    };

    /**
     * An empty page while loading more only ends the load-more spinner with false and leaves the
     * list alone. Any other page is appended and fully redrawn. The publish hint is shown only
     * when the list is not empty.
     */
    private void setData(List<OrderBO> list) {
        if (isLoadMore && list.size() == 0) {
            mOnLoadMoreListener.finishLoadMore(false);
            isLoadMore = false;
            return;

        }

        isLoadMore = false;
        grabListAll.addAll(list);
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(grabListAll);
        mAdapter.notifyDataSetChanged();
        if (grabListAll.size() != 0) {
            tvPublishTravelTrip.setVisibility(View.VISIBLE);
        } else {
            tvPublishTravelTrip.setVisibility(View.GONE);
        }
        mOnLoadMoreListener.finishLoadMore(true);
    }


    @Override
    public void setPresenter(DriverTripPresenter presenter) {
    }

    @Override
    public void setLoadingIndicator(boolean isActive) {
        // Ends any pull-to-refresh animation whenever the loading state changes.
        layoutRefresh.refreshComplete();
        layoutLoading.setVisibility(isActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOrderList(List<OrderBO> list, boolean isRefresh) {
        layoutRefresh.refreshComplete();
        // A null list is ignored after the refresh animation stops. On a refresh, the old orders
        // are dropped before the new page is added.
        if (list == null) return;
        if (isRefresh) {
            grabListAll.clear();
        }
        setData(list);
    }

    @Override
    public void remove(int orderId) {
        for (int i = 0; i < grabListAll.size(); i++) {
            if (grabListAll.get(i).getOid() == orderId) {
                grabListAll.remove(i);
            }
        }
        //更新adapter
        mAdapter.getItems().clear();
        mAdapter.getItems().addAll(grabListAll);
        mAdapter.notifyDataSetChanged();
        mOnLoadMoreListener.finishLoadMore(true);
        if (grabListAll.size() != 0) {
            tvPublishTravelTrip.setVisibility(View.VISIBLE);
        } else {
            tvPublishTravelTrip.setVisibility(View.GONE);
        }

    }

    @Override
    public void update(Object o) {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.refreshed), Toast.LENGTH_SHORT).show();
        depTime = 0;
        presenter.loadGrabList(depTime, 0, 0, 0, false);
        grabListAll.clear();
        EventBus.getDefault().post(new EventBusModel.UpDriverTripViewEvent());
    }

    /**
     * 选择预约时间
     */
    private void showSelectATOBTTimeDialog() {
        // The range runs from now to one day later on the Shanghai calendar. The type flags show
        // month, day, hour and minute, and hide year and seconds.
        PickerOptions options = new PickerOptions(1);
        //开始时间
        options.startDate = Calendar.getInstance();
        //结束时间,＋24小时
        Calendar endDate = DateUtil.getShanghaiCalendar();
        endDate.add(Calendar.DAY_OF_MONTH, 1);
        options.endDate = endDate;
        options.type = new boolean[]{false, true, true, true, true, false};
        options.context = getContext();
        options.textContentTitle = getContext().getResources().getString(R.string.pick_title);
        options.textColorConfirm = getContext().getResources().getColor(R.color.picker_submit);
        options.textColorCancel = getContext().getResources().getColor(R.color.picker_cancel);
        options.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                isReservation = true;
                // Stores whole seconds. For example, a pick at 90,500 ms becomes 90, and the 500
                // ms is dropped.
                depTime = (date.getTime()) / 1000;

                tvDepTime.setText(DateUtil.formatFullTimestamp(date.getTime() / 1000, getContext()));
                // Gives the time field focus after a pick. onResume does the same when the
                // fragment returns.
                tvDepTime.setFocusable(true);
                tvDepTime.setFocusableInTouchMode(true);
                tvDepTime.requestFocusFromTouch();

            }
        };
        new TimePickerDialog(options, 5).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_DEP_POSITION:
                    //选择起点
                    if (data != null) {
                        // The picker sends the chosen site back as JSON under SITEBO_JSON. Its id
                        // becomes the departure filter.
                        depSiteBO = JsonUtils.fromJson(data.getStringExtra(SITEBO_JSON), SiteBO.class);
                        tvDep.setText(depSiteBO.getSname());
                        sSiteId = depSiteBO.getId();
                    }
                    // Posted even when data is null. The first argument is 0 for departure and 1
                    // for arrival.
                    EventBus.getDefault().post(new SelectedPositionEvent(0, null));
                    break;
                case REQ_ARR_POSITION:
                    if (data != null) {
                        //选择目的地
                        arrSiteBO = JsonUtils.fromJson(data.getStringExtra(SITEBO_JSON), SiteBO.class);
                        tvArr.setText(arrSiteBO.getSname());
                        eSiteId = arrSiteBO.getId();
                    }
                    EventBus.getDefault().post(new SelectedPositionEvent(1, null));
                    break;
            }
        }
        // The base class receives every result after the site handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.change_number_plate) {
            //修改车牌号
            startActivity(new Intent(getContext(), ChangeLicensePlateActivity.class));
        } else if (id == R.id.tv_dep_time) {
            //选择预约时间
            showSelectATOBTTimeDialog();
        } else if (id == R.id.tv_dep) {
            // TRUE asks the picker for a departure site and FALSE for an arrival site. The request
            // code tells onActivityResult which field to fill.
            startActivityForResult(SelectPositionActivity.getIntent(getContext(), Boolean.TRUE), REQ_DEP_POSITION);
            //选择起点
        } else if (id == R.id.tv_arr) {
            //选择目的地
            startActivityForResult(SelectPositionActivity.getIntent(getContext(), Boolean.FALSE), REQ_ARR_POSITION);
        } else if (id == R.id.common_button) {
            // The search stops if location is disabled, whatever the outcome of the permission
            // check.
            LocationUtil.checkLocationPermission(getActivity());
            if (!LocationUtil.isLocationEnabled(getContext())) {
                return;
            }
            // Without a picked time, the search runs with no time filter.
            if (!isReservation) {
                depTime = 0;
            }

            // Rejected only when the same non-empty site is chosen as both departure and arrival
            if (sSiteId != eSiteId || sSiteId == 0 || eSiteId == 0) {
                presenter.loadGrabList(depTime, sSiteId, eSiteId, 0, true);
                grabListAll.clear();
            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.select_site), Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration done in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the broadcast registration from onCreateView. The presenter's receiver and the
        // presenter itself are shut down here too.
        registerBroadCastReceiver(false);
        presenter.unregisterReceiver();
        presenter.onClose();
    }

    @Override
    public void onRecycleViewSlide(boolean up) {
        // -1 checks whether the list can still scroll toward its top. Only then is refresh blocked
        // during an upward slide.
        if (up && recyclerView.canScrollVertically(-1)) {
            isShouldRefresh = false;
        } else {
            isShouldRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the focus request when the view has not been inflated.
        if (null != tvDepTime) {
            tvDepTime.setFocusable(true);
            tvDepTime.setFocusableInTouchMode(true);
            tvDepTime.requestFocusFromTouch();
        }

    }

    /**
     * Both subscribers are named onOrder. EventBus tells them apart by event type, so a plate
     * change only rewrites the plate label.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.UpDataLicencePlateEvent event) {
        tvLicencePlate.setText(getContext().getResources().getString(R.string.licence_plate) + ": " + event.getLicencePlate());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.OrderEvent event) {
        presenter.acceptOrder2(event.getOid());
    }

}
