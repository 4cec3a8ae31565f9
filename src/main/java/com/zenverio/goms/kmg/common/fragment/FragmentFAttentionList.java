/*
 * Shows the list returned by IFlightApi.getFlightAttentionList for the session uid and one
 * selected day, as pages, with pull-to-refresh, scroll-to-load-more, previous and next day
 * buttons, a calendar picker and a throttled auto refresh. Every trigger goes through getHttpData
 * with a request type (1 plain load, 2 pull-to-refresh, 3 next page, 5 auto refresh), which builds
 * the uid, page and date params and hands the result to display, which rewrites mItems, the page
 * counter, the header row and the parent's tab count. mIsRequesting lets only one request run at a
 * time. The selected day lives in mYear, mMonth and mDay, shared by the day buttons, the calendar
 * result and the request. A local broadcast with ACTION_REFRESH_ATTENTION_LIST forces a reload;
 * its receiver is registered in onViewCreated and removed in onDestroy.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.RequestThrottler;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.kmg.activity.ActivityCalendar;
import com.zenverio.goms.kmg.common.adapter.FlightListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.Observable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
        关注航班
         */
public class FragmentFAttentionList extends DAFragmentBase implements View.OnClickListener, IFlightList {

    /**
     * Action that MyReceiver listens for through LocalBroadcastManager; sending it reloads this
     * list as a type 1 request.
     */
    public static final String ACTION_REFRESH_ATTENTION_LIST = "action_refresh_refresh_attention_list";
    /**
     * Wall-clock millis of the latest onScrolled call; it starts at 0, so the one-minute check in
     * isTimeOutOfDragView passes until the list is first scrolled.
     */
    private long mLastTimeOfDragView;
    /**
     * Container for the column header row, which display inflates once, the first time data
     * arrives.
     */
    private FrameLayout layoutLabel;
    private RecyclerView mRecyclerView;
    private Button btnPreviousDay;
    private Button btnNextDay;
    private TextView textSelectedDate;
    private TextView textSelectedDateToday;
    /**
     * Selected day; mMonth is the 0-based Calendar month, which is why the calendar screen is
     * given mMonth + 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Backing list handed to mAdapter; it is cleared and refilled in place rather than replaced,
     * so the adapter always sees the same list, and it holds only ModelFlightItem entries, which
     * the casts in the lookup helpers rely on.
     */
    private List mItems;
    private MultiTypeAdapter mAdapter;
    /**
     * Last page shown; load-more asks for mPage + 1, and display advances it only after that page
     * arrives with data.
     */
    private int mPage;
    private LoadMoreScrollListener mOnLoadMoreListener;
    /**
     * Single-flight guard, set when a request starts and cleared in onSuccess or onFailure.
     */
    private boolean mIsRequesting;
    /**
     * Request type for timed refreshes; in display it also turns on the scroll position restore.
     */
    private final int HTTP_REQUEST_TYPE_AUTO_REFRESH = 5;//自动刷新
    /**
     * True between onResume and onPause, and set to !hidden by onHiddenChanged; isNeedRefresh
     * requires it.
     */
    private boolean mIsResume;
    private MyReceiver myReceiver;

    public FragmentFAttentionList() {
        mPage = 1;
    }

    //监听拖动
    private void addOnDragViewListener() {
        // Every scroll callback stamps the time, so auto refresh holds off while the user is
        // moving the list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastTimeOfDragView = System.currentTimeMillis();
            }
        });
    }

    /**
     * 对比选择的时间和今天
     *
     * @param calendar 选择的日历
     */
    private void compareTime(Calendar calendar) {
        // The today badge shows only when the chosen day is today; the text uses the pattern
        // yyyy-M-d, so month and day have no leading zero and the month is printed 1-based.
        textSelectedDateToday.setVisibility(DateUtil.isToday(calendar) ? View.VISIBLE : View.GONE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        textSelectedDate.setText(sdf.format(calendar.getTime()));
    }

    /**
     * 返回列表中第一条可见item的航班ID，航班列表更新后会用到
     */
    private String getFlightIdOfFirstVisibleItem() {
        // Returns null for an empty list, so display skips the scroll restore; otherwise reads the
        // fid of the item at the first visible adapter position.
        if (mItems == null || mItems.size() == 0) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        ModelFlightItem modelFlightItem = (ModelFlightItem) mItems.get(firstVisiblePosition);
        return modelFlightItem.getFid();
    }

    //获取数据
    private void getHttpData(final int requestType) {
        // A dropped pull-to-refresh (2) or load-more (3) must still close its own indicator or it
        // would keep spinning; types 1 and 5 are dropped without any sign.
        if (mIsRequesting) {
            if (requestType == 2) {
                mPtrFrameLayout.refreshComplete();
            } else if (requestType == 3) {
                mOnLoadMoreListener.finishLoadMore(true);
            }
            return;
        }
        mIsRequesting = true;

        int page;
        // Only type 3 asks for the next page; types 1, 2 and auto refresh (default branch) all
        // fetch page 1. For example, with mPage 2 a load-more requests page 3.
        switch (requestType) {
            case 1:
            case 2:
                page = 1;
                break;
            case 3:
                page = mPage + 1;
                break;
            default:
                page = 1;
                break;
        }
        // Page and day are copied now so onSuccess can pass the requested page to display and tell
        // whether the user changed day while the request was in flight.
        final int requestPage = page;
        final int requestYear = mYear;
        final int requestMonth = mMonth;
        final int requestDay = mDay;

        // Only year, month and day are set, so the hour, minute and second already in the calendar
        // from DateUtil.getShanghaiCalendar carry into the date param, which is that instant in
        // whole seconds.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.set(mYear, mMonth, mDay);

        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("uid", SessionManager.getUid());
        Map<String, Object> formParams = new HashMap<>();
        formParams.put("page", page);
        formParams.put("date", calendar.getTimeInMillis() / 1000);

        Observable<FlightListModel> observable = HttpManager
                .getRetrofit()
                .create(IFlightApi.class)
                .getFlightAttentionList(HttpRequests.buildParams(urlParams, formParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The second argument is true only for auto refresh.
        LoadingObserver loadingObserver = new LoadingObserver<FlightListModel>(getActivity(), requestType == HTTP_REQUEST_TYPE_AUTO_REFRESH) {
            @Override
            public void onSuccess(FlightListModel model) {
                display(requestType, model, requestPage);
                RequestThrottler.Companion.getInstance().recordTimestamp(TAG);
                mIsRequesting = false;
                // A day-button tap made during the request was dropped by the guard, so the rows
                // shown belong to the old day; now that the guard is clear, a type 1 load fetches
                // the current day.
                if (requestYear != mYear || requestMonth != mMonth || requestDay != mDay) {
                    getHttpData(1);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Closes only the indicator this request type opened, then replaces the list with
                // the no-data view carrying the network error text; tapping that view retries
                // through onClick.
                if (requestType == 1) {
                    mLayoutLoading.setVisibility(View.GONE);
                } else if (requestType == 2) {
                    mPtrFrameLayout.refreshComplete();
                } else if (requestType == 3) {
                    mOnLoadMoreListener.finishLoadMore(true);
                }
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(getContext(), e));
                mIsRequesting = false;
            }
        };
        observable.subscribe(loadingObserver);
        // With subscribeOn(io) the subscribe call returns at once and results come back later on
        // the main thread, so the loading view shown here for type 1 is hidden again by display or
        // onFailure.
        if (requestType == 1) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 得到相同航班在新数据中的index
     *
     * @param flightId 航班ID
     * @return index
     */
    private int getPositionOfOldFirstVisibleItem(String flightId) {
        // Linear search for the first item with the same fid; it returns -1 when the id is empty,
        // the list is empty or the flight is not in the reloaded page, and display then leaves the
        // scroll position alone.
        if (TextUtils.isEmpty(flightId) || mItems == null || mItems.size() == 0) {
            return -1;
        }
        int size = mItems.size();
        for (int i = 0; i < size; i++) {
            ModelFlightItem modelFlightItem = (ModelFlightItem) mItems.get(i);
            if (flightId.equals(modelFlightItem.getFid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 注册广播监听数量变化
     */
    private void initBroadcast() {
        // Registers at most once per instance; onDestroy unregisters and nulls myReceiver.
        if (myReceiver != null) return;
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH_ATTENTION_LIST);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, intentFilter);
    }

    /**
     * 初始化布局
     *
     * @param view
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mPtrFrameLayout = view.findViewById(R.id.list_view_ptr_frame);
        layoutLabel = view.findViewById(R.id.layout_label);
        btnPreviousDay = view.findViewById(R.id.last_day);
        btnNextDay = view.findViewById(R.id.next_day);
        textSelectedDate = view.findViewById(R.id.selected_date);
        textSelectedDateToday = view.findViewById(R.id.selected_date_today);

        btnPreviousDay.setOnClickListener(this);
        btnNextDay.setOnClickListener(this);
        // A tap on the no-data view goes through onClick, which reloads the current day.
        mLayoutNoData.setOnClickListener(this);

        view.findViewById(R.id.calendarLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCalendarBtnClicked();
            }
        });

        ((ImageView) view.findViewById(R.id.imgCalendar)).setColorFilter(getResources().getColor(R.color.bg_title));

        // mItems becomes the adapter's item list, and FlightListAdapter is registered as the
        // binder for ModelFlightItem rows.
        mItems = new ArrayList();
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(mItems);

        FlightListAdapter adapter = new FlightListAdapter(getActivity(), true);
        adapter.setRunwayMode(3);
        mAdapter.register(ModelFlightItem.class, adapter);
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh may start only when the RecyclerView can no longer scroll up, and it
        // fires a type 2 request.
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

        // Fires a type 3 request for the next page when the scroll listener reports the end of the
        // list.
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };
        mRecyclerView.addOnScrollListener(mOnLoadMoreListener);

        view.findViewById(R.id.calendarLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCalendarBtnClicked();
            }
        });

        // The selected day starts as today from the default Calendar instance; no request is made
        // here, loading is left to onResume, onHiddenChanged and the other triggers.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        compareTime(calendar);
    }


    /**
     * 判断是否需要刷新：页面可见且距上次请求已超过刷新间隔
     */
    private boolean isNeedRefresh() {
        // All three must hold: mIsResume, the RequestThrottler interval of 30L elapsed for TAG
        // since the last recorded success, and isVisible.
        return mIsResume && RequestThrottler.Companion.getInstance().isIntervalElapsed(TAG, 30L) && isVisible();
    }

    //如果数量有变化则刷新列表
    private void refreshOnCountChanged() {
        // Any matching broadcast reloads page 1 of the current day with the loading view, without
        // checking what changed.
        getHttpData(1);
    }

    //重置再次请求的时间
    public static void resetRefreshTime() {
        // Static, so callers can reset the RequestThrottler entry keyed by this class's full name
        // without an instance.
        RequestThrottler.Companion.getInstance().resetTimestamp(FragmentFAttentionList.class.getName());
    }

    private void setFlightCount(String count) {
        // Returns when detached; otherwise the parent fragment must be a FragmentFlightListMain,
        // and the count, empty when nothing was found, goes to its attention_list tab.
        if (getActivity() == null) {
            return;
        }
        FragmentFlightListMain fragmentFlightListMain = (FragmentFlightListMain) getParentFragment();
        fragmentFlightListMain.setTabCount("attention_list", count);
    }

    /**
     * Calendar.add carries across month and year ends: +1 from a year's last day gives day 1 of
     * month 0 of the next year, and -1 from day 1 gives the previous month's last day. Only the
     * day and page change; callers fire the request.
     */
    private void switchDay(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, mDay);
        calendar.add(Calendar.DATE, day);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        compareTime(calendar);

        mPage = 1;
    }

    //显示列表
    protected void display(int requestType, FlightListModel model, int page) {
        // True only for a non-null model with a non-empty list; for load-more it tells the
        // listener whether paging may go on.
        final boolean hasMoreData = model != null && model.getList() != null && model.getList().size() > 0;

        //停止加载指示器
        if (requestType == 1) {
            mLayoutLoading.setVisibility(View.GONE);
        } else if (requestType == 2) {
            mPtrFrameLayout.refreshComplete();
        } else if (requestType == 3) {
            mOnLoadMoreListener.finishLoadMore(hasMoreData);
        }

        // Indicators are closed first so they stop even if the fragment was detached while
        // waiting; the view updates below need it attached.
        if (!isAdded()) {
            return;
        }
        // An empty result swaps the list for the no-attention message and clears the tab count,
        // except for load-more, where an empty page only ends paging and keeps the rows already
        // shown.
        if (!hasMoreData) {
            if (requestType != 3) {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                setFlightCount("");
                mPage = 1;
                ViewHelper.setTextViewText(mLayoutNoData, getString(R.string.no_attention_flight));
            }
            return;
        }

        List<ModelFlightItem> flightList = model.getList();
        // The header is inflated only while the label container is empty, so it is added once; its
        // sixth title shows runway and boarding gate over parking.
        if (layoutLabel.getChildCount() == 0 && getActivity() != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.view_flight_list_header, layoutLabel, false);
            AutofitTextView labelTv = view.findViewById(R.id.tv_title_6);
            String labelContent = getString(R.string.runway) + "/" + getString(R.string.setting_boarding_gate) + "\n" + getString(R.string.parking2);
            labelTv.setText(labelContent);
            layoutLabel.addView(view);
        }


        // Turns load-more back on whenever a page has data, including after plain or
        // pull-to-refresh loads that follow an earlier end of paging.
        mOnLoadMoreListener.finishLoadMore(true);//有数据时保持上划加载更多

        String firstVisibleFlightID = null;
        // Types 1 and 2 replace the rows and reset to page 1; type 3 appends and bumps mPage; auto
        // refresh saves the first visible fid before clearing and sets mPage to the requested
        // page, which getHttpData always makes 1, so after pages 1 to 3 were loaded an auto
        // refresh shrinks the list back to page 1.
        switch (requestType) {
            case 2:
            case 1:
                mPage = 1;
                mItems.clear();
                break;
            case 3:
                ++mPage;
                break;
            case HTTP_REQUEST_TYPE_AUTO_REFRESH:
                firstVisibleFlightID = getFlightIdOfFirstVisibleItem();
                mPage = page;
                mItems.clear();
                break;
            default:
                break;
        }
        mItems.addAll(flightList);
        mAdapter.notifyDataSetChanged();
        // Example: if fid A was first visible at index 12 and sits at index 9 in the new rows, the
        // list scrolls to 9; if A is not in the reloaded page, no scroll happens.
        if (requestType == HTTP_REQUEST_TYPE_AUTO_REFRESH && firstVisibleFlightID != null) {
            int position = getPositionOfOldFirstVisibleItem(firstVisibleFlightID);
            if (position != -1) {
                mRecyclerView.scrollToPosition(position);
            }
        }
        // The tab shows the count from the model, not the number of rows in mItems.
        setFlightCount(String.valueOf(model.getCount()));


        mLayoutNoData.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    //判断拖动完 至少经过一分钟才能触发自动刷新
    protected boolean isTimeOutOfDragView() {
        // True once more than 60,000 ms have passed since the last scroll.
        return System.currentTimeMillis() - mLastTimeOfDragView > (1000 * 60);
    }


    //日历回调,
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the request from onCalendarBtnClicked; missing extras default to 0.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);

            // Both days are rebuilt as calendars and compared with DateUtil.isSameDate; picking
            // the day already shown does nothing, otherwise the new day is stored, shown and
            // loaded.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(year, month, day);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(mYear, mMonth, mDay);

            if (!DateUtil.isSameDate(calendar1, calendar2)) {
                mYear = year;
                mMonth = month;
                mDay = day;
                compareTime(calendar1);
                getHttpData(1);
            }
        }
    }

    /**
     * Auto refresh runs only when isNeedRefresh passes and the list has been still for over a
     * minute; it fetches page 1 as type 5.
     */
    public void onAutoRefresh() {
        if (isNeedRefresh()) {//组件可见的情况下才能刷新
            if (isTimeOutOfDragView()) {
                getHttpData(HTTP_REQUEST_TYPE_AUTO_REFRESH);
            }
        }
    }

    public void onCalendarBtnClicked() {
        // The month is sent 1-based (mMonth 0 becomes 1); the picked day comes back in
        // onActivityResult under request code 100.
        startActivityForResult(ActivityCalendar.getIntent(getActivity(), mYear, mMonth + 1, mDay), 100);
    }

    @Override
    public void onClick(View view) {
        // Day buttons shift the date and then reload; a tap on the no-data view reloads the same
        // day; any other view returns before the request.
        if (view == btnPreviousDay) {
            switchDay(-1);
        } else if (view == btnNextDay) {
            switchDay(1);
        } else if (view != mLayoutNoData) {
            return;
        }
        getHttpData(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_attention_list, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initBroadcast; nulling the field lets initBroadcast
        // register again later.
        if (myReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    //显示隐藏回调
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding blocks auto refresh, and showing the fragment again can trigger a reload once the
        // throttle interval has passed.
        mIsResume = !hidden;
        if (isNeedRefresh()) {
            getHttpData(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blocks auto refresh and the reload checks until onResume sets the flag again.
        mIsResume = false;
    }

    /**
     * Loads page 1 of the current day with the loading view, subject to the mIsRequesting guard,
     * like onRefreshButtonClick.
     */
    public void onRefresh() {
        getHttpData(1);
    }

    public void onRefreshButtonClick() {
        getHttpData(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
        // Reloads on resume only when the throttle interval has passed and the fragment is
        // visible.
        if (isNeedRefresh()) {
            getHttpData(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it creates the RecyclerView that addOnDragViewListener attaches
        // to.
        initView(view);
        addOnDragViewListener();
        initBroadcast();
    }

    /**
     * Reacts to ACTION_REFRESH_ATTENTION_LIST; the intent's extras are not read.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshOnCountChanged();
        }
    }
}
