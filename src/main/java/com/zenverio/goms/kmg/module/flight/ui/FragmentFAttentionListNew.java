/*
 * Shows the followed flights for one selected day in a paged RecyclerView, with previous-day and
 * next-day buttons, a calendar picker, pull-to-refresh, load-more and a periodic auto-refresh.
 * Every load goes through getHttpData with a request type (1 normal, 2 pull, 3 load more, 5 auto).
 * That method sends the uid header plus page and date parameters to the flight API, and display
 * then replaces or appends the shared mItems list according to the type. Refreshes on show, resume
 * and auto-refresh only happen while the fragment is visible and the RequestThrottler interval has
 * passed. Auto-refresh also waits a minute after the last scroll. A local broadcast of
 * ACTION_REFRESH_ATTENTION_LIST triggers a normal reload, and the flight count is pushed to the
 * parent FragmentFlightListMainNew tab.
 */
package com.zenverio.goms.kmg.module.flight.ui;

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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.RequestThrottler;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.activity.ActivityCalendar;
import com.zenverio.goms.kmg.common.adapter.FlightListAdapter;
import com.zenverio.goms.kmg.common.fragment.IFlightList;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
import io.reactivex.schedulers.Schedulers;

public class FragmentFAttentionListNew extends FragmentBase implements View.OnClickListener, IFlightList{

    private RecyclerView mRecyclerView;
    private FrameLayout layoutLabel;
    private Button btnPreviousDay;
    private Button btnNextDay;
    private TextView textSelectedDate;
    private TextView textSelectedDateToday;
    private ImageButton mBtnRefresh;

    private MultiTypeAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so display mutates it in place and then
     * calls notifyDataSetChanged.
     */
    private List mItems;

    /**
     * Set when a request starts and cleared in both onSuccess and onFailure, so at most one flight
     * list request runs at a time.
     */
    private boolean mIsRequesting;

    /**
     * Request type used for auto-refresh; only this type passes true as the second LoadingObserver
     * argument.
     */
    private final int HTTP_REQUEST_TYPE_AUTO_REFRESH = 5;
    private static final int AUTO_REFRESH_TIME = 60 * 1000; // 1分钟
    /**
     * Time of the last scroll, in milliseconds; it starts at 0, so the first auto-refresh is never
     * held back by it.
     */
    private long mLastTimeOfDragView;
    /**
     * True only between a visible resume or show and the next pause or hide; isNeedRefresh
     * requires it.
     */
    private boolean mIsResume;
    /**
     * Last page loaded for the current list; load-more asks for mPage + 1, while the other types
     * reset it from the response.
     */
    private int mPage = 1;

    /**
     * The selected day; mMonth is the zero-based Calendar month, not the calendar month number.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private RefreshReceiver myReceiver;
    public static final String ACTION_REFRESH_ATTENTION_LIST = "action_refresh_refresh_attention_list";

    private LoadMoreScrollListener mOnLoadMoreListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_flight_attention_list_new, null);
    }

    private void initView(final View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mPtrFrameLayout = (MyPtrFrameLayout) view.findViewById(R.id.list_view_ptr_frame);
        layoutLabel = (FrameLayout) view.findViewById(R.id.layout_label);
        btnPreviousDay = (Button) view.findViewById(R.id.last_day);
        btnNextDay = (Button) view.findViewById(R.id.next_day);
        textSelectedDate = (TextView) view.findViewById(R.id.selected_date);
        textSelectedDateToday = (TextView) view.findViewById(R.id.selected_date_today);

        btnPreviousDay.setOnClickListener(this);
        btnNextDay.setOnClickListener(this);
        // mLayoutNoData comes from FragmentBase; tapping it goes through onClick and reloads page
        // 1.
        mLayoutNoData.setOnClickListener(this);

        mItems = new ArrayList();
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(mItems);
        FlightListAdapter flightListAdapter = new FlightListAdapter(getActivity(), true);
        flightListAdapter.setRunwayMode(3);
        mAdapter.register(ModelFlightItem.class, flightListAdapter);
        mRecyclerView.setAdapter(mAdapter);

        btnPreviousDay.setTextSize(12.0F);
        btnNextDay.setTextSize(12.0F);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may only start when the RecyclerView is already scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });

        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };
        mRecyclerView.addOnScrollListener(mOnLoadMoreListener);

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Starts on today's date, so the today marker is shown and the date label is filled before
        // any request.
        compareTime(calendar);

        mBtnRefresh = (ImageButton) view.findViewById(R.id.btnRefresh);
        mBtnRefresh.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        addOnDragViewListener();
        initBroadcast();
        resetRefreshTime();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment counts as resumed and hiding it as paused, because hidden fragments
        // in a tab container get no pause or resume of their own.
        mIsResume = !hidden;
        if (isNeedRefresh()) {
            getHttpData(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment returns early and leaves mIsResume false (onPause set it), so no
        // refresh runs for a tab the user cannot see.
        if (!isVisible()) {
            return;
        }
        mIsResume = true;
        if (isNeedRefresh()) {
            getHttpData(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }

    // 当前隐藏时不刷新，刷新间隔控制
    private boolean isNeedRefresh() {
        // All three conditions must hold: resumed, visible, and the RequestThrottler interval of
        // 30 passed for the key TAG since the last recorded success.
        return mIsResume && RequestThrottler.Companion.getInstance().isIntervalElapsed(TAG, 30L) && isVisible();
    }

    private void addOnDragViewListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step, not just the end of a drag, moves this timestamp, so
                // continuous scrolling keeps postponing auto-refresh.
                mLastTimeOfDragView = System.currentTimeMillis();
            }
        });
    }

    private void initBroadcast() {
        // Guards against registering a second receiver if the view is created again; onDestroy
        // unregisters it and nulls the field.
        if (myReceiver != null) {
            return;
        }
        myReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_REFRESH_ATTENTION_LIST);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myReceiver, filter);
    }

    /**
     * Static, so it can be called without an instance; it resets the RequestThrottler entry stored
     * under this class's full name.
     */
    public static void resetRefreshTime() {
        RequestThrottler.Companion.getInstance().resetTimestamp(FragmentFAttentionListNew.class.getName());
    }

    // 请求类型 1: 普通加载  2: 下拉刷新  3: 加载更多  5: 自动刷新
    private void getHttpData(final int page) {
        // While a request is pending, new calls are dropped, not queued, but a dropped pull or
        // load-more still closes its indicator. The flag clears only in onSuccess or onFailure.
        if (mIsRequesting) {
            if (page == 2) {
                mPtrFrameLayout.refreshComplete();
            } else if (page == 3) {
                mOnLoadMoreListener.finishLoadMore(true);
            }
            return;
        }
        mIsRequesting = true;
        // Only load-more asks for a later page; e.g. with mPage 2 it requests page 3, while types
        // 1, 2 and 5 all request page 1.
        int requestPage = 1;
        if (page == 3) {
            requestPage = mPage + 1;
        }

        // set(year, month, day) keeps the current time of day from the Shanghai calendar, so the
        // date parameter is that moment on the selected day, in seconds.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.set(mYear, mMonth, mDay);

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("uid", SessionManager.getUid());

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", requestPage);
        paramsMap.put("date", calendar.getTimeInMillis() / 1000L);

        // Final copies let the callbacks see the page and day this request was sent with, even if
        // the user changes the day while it runs.
        final int page2 = requestPage;
        final int requestYear = mYear;
        final int requestMonth = mMonth;
        final int requestDay = mDay;
        HttpManager.getRetrofit().create(IFlightApi.class)
                .getFlightAttentionList(HttpRequests.buildParams(headerMap, paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoadingObserver<FlightListModel>(getActivity(), page == HTTP_REQUEST_TYPE_AUTO_REFRESH) {
                            @Override
                            public void onSuccess(FlightListModel flightListModel) {
                                // Only a success records the throttle timestamp; a failure records
                                // nothing, so the next show or resume may retry at once.
                                display(page, flightListModel, page2);
                                RequestThrottler.Companion.getInstance().recordTimestamp(FragmentFAttentionListNew.this.TAG);
                                mIsRequesting = false;
                                // A day picked while this request ran was dropped, so it loads now.
                                if (requestYear != mYear || requestMonth != mMonth || requestDay != mDay) {
                                    getHttpData(1);
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // Closes whichever indicator the request type opened (auto-refresh
                                // opens none), then replaces the list with the error text, even if
                                // items were already shown.
                                if (page == 1) {
                                    mLayoutLoading.setVisibility(View.GONE);
                                } else if (page == 2) {
                                    mPtrFrameLayout.refreshComplete();
                                } else if (page == 3) {
                                    mOnLoadMoreListener.finishLoadMore(true);
                                }
                                mLayoutNoData.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                ViewHelper.setTextViewText(mLayoutNoData,
                                        ErrorHandler.getNetErrorMessage(FragmentFAttentionListNew.this.getContext(), t));
                                mIsRequesting = false;
                            }
                        }
                );

        // Runs right after subscribe; the callbacks are delivered through the main-thread
        // scheduler, so they arrive after this spinner is shown and can hide it.
        if (page == 1) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    protected void display(int page, FlightListModel flightListModel, int requestPage) {

        // The response can arrive after the fragment is detached; touching views or resources then
        // would fail, so the result is dropped.
        if (!isAdded()) {
            return;
        }
        // Null model, null list and empty list all count as no data.
        boolean isEffectiveData = flightListModel != null && flightListModel.getList() != null && flightListModel.getList().size() > 0;
        if (page == 1) {
            mLayoutLoading.setVisibility(View.GONE);
        } else if (page == 2) {
            mPtrFrameLayout.refreshComplete();
        } else if (page == 3) {
            // Tells the load-more listener whether this page brought any items.
            mOnLoadMoreListener.finishLoadMore(isEffectiveData);
        }

        if (!isEffectiveData) {
            // An empty load-more page keeps the current list on screen. Every other type shows the
            // empty state, clears the tab count and resets mPage to 1; mItems itself is left as it
            // was, only hidden.
            if (page != 3) {
                mLayoutNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                setFlightCount("");
                mPage = 1;
                ViewHelper.setTextViewText(mLayoutNoData,getContext().getString(R.string.no_attention_flight));
            }
        } else {
            List<ModelFlightItem> flightList = flightListModel.getList();
            // The column header is inflated once, on the first non-empty result, and stays for the
            // fragment's life.
            if (layoutLabel.getChildCount() == 0 && getActivity() != null) {
                View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_flight_list_header, layoutLabel, false);
                AutofitTextView textViewGate = (AutofitTextView)headerView.findViewById(R.id.tv_title_6);
                textViewGate.setText(getString(R.string.runway) + "/" + getString(R.string.setting_boarding_gate) + "\n" + getString(R.string.parking2));
                layoutLabel.addView(headerView);
            }

            // Called for every request type with data, not just load-more, so a successful pull or
            // reload re-enables load-more.
            mOnLoadMoreListener.finishLoadMore(true);
            String idOfOldFirstVisibleItem = null;
            // Types 1 and 2 replace the list from page 1, and type 3 appends and advances mPage.
            // Type 5 first remembers the flight at the top of the screen, then replaces the list
            // with the page it asked for (always 1).
            if (page == 1 || page == 2) {
                mPage = 1;
                mItems.clear();
            } else if (page == 3) {
                mPage++;
            } else if (page == HTTP_REQUEST_TYPE_AUTO_REFRESH) {
                idOfOldFirstVisibleItem = getFlightIdOfFirstVisibleItem();
                mPage = requestPage;
                mItems.clear();
            }

            mItems.addAll(flightList);

            mAdapter.notifyDataSetChanged();

            // After auto-refresh, scrolls back to the same flight by id; if that flight is gone,
            // the view stays where it is.
            if (page == HTTP_REQUEST_TYPE_AUTO_REFRESH && idOfOldFirstVisibleItem != null){
                int position = getPositionOfOldFirstVisibleItem(idOfOldFirstVisibleItem);
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }

            // The tab shows the model's total count, not the number of items loaded so far.
            setFlightCount(String.valueOf(flightListModel.getCount()));
            mLayoutNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The day buttons first move the date and then reload; the no-data view and refresh button
        // only reload; any other view does nothing.
        boolean isRequestHttp = true;
        if (view == btnPreviousDay) {
            switchDay(-1);
        } else if (view == btnNextDay) {
            switchDay(1);
        } else if (view == mLayoutNoData || view == mBtnRefresh) {
        } else {
            isRequestHttp = false;
        }
        if (isRequestHttp) {
            getHttpData(1);
        }
    }

    private void switchDay(int day){
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, mDay);
        // Calendar.add rolls over month and year boundaries; for example, the last day of a month
        // plus 1 gives day 1 of the next month, and month 11 plus one day at its end gives month 0
        // of the next year.
        calendar.add(Calendar.DATE, day);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        compareTime(calendar);
        // Page 1 of the new day is loaded next, so the paging counter restarts.
        mPage = 1;
    }

    private void compareTime(Calendar calendar) {
        if (DateUtil.isToday(calendar)) {
            textSelectedDateToday.setVisibility(View.VISIBLE);
        } else {
            textSelectedDateToday.setVisibility(View.GONE);
        }
        // The pattern does not pad month or day, so single-digit values show as one digit.
        textSelectedDate.setText(new SimpleDateFormat("yyyy-M-d").format(calendar.getTime()));
    }

    public void onRefresh() {
        getHttpData(1);
    }

    public void onAutoRefresh() {
        // Auto-refresh runs only when a normal refresh would be allowed and no scroll has happened
        // in the last AUTO_REFRESH_TIME.
        if (isNeedRefresh() && isTimeOutOfDragView()) {
            getHttpData(HTTP_REQUEST_TYPE_AUTO_REFRESH);
        }
    }

    // 滚动航班列表后暂停自动刷新，超过1分钟继续自动刷新。
    private boolean isTimeOutOfDragView() {
        // For example, 60000 ms after the last scroll this is still false; one millisecond later
        // it becomes true.
        return System.currentTimeMillis() - mLastTimeOfDragView > AUTO_REFRESH_TIME;
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action, whatever its extras, triggers a normal
            // page-1 reload.
            refreshOnCountChanged();
        }
    }

    private void refreshOnCountChanged() {
        getHttpData(1);
    }

    /**
     * Linear search by flight id over the refreshed list; returns -1 for an empty id, an empty
     * list or no match.
     */
    private int getPositionOfOldFirstVisibleItem(String idOfOldFirstVisibleItem) {
        if (!TextUtils.isEmpty(idOfOldFirstVisibleItem)
                && mItems != null && mItems.size() != 0) {
            int count = mItems.size();
            for (int i = 0; i < count; i++) {
                if (idOfOldFirstVisibleItem.equals(((ModelFlightItem) mItems.get(i)).getFid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private String getFlightIdOfFirstVisibleItem() {
        if (mItems == null || mItems.size() == 0) {
            return null;
        }
        // Assumes a LinearLayoutManager and that the first visible position indexes into mItems;
        // every item is cast to ModelFlightItem.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
        int firstVisibleItem =  linearLayoutManager.findFirstVisibleItemPosition();
        return ((ModelFlightItem) (mItems.get(firstVisibleItem))).getFid();
    }

    private void setFlightCount(String tabCount) {
        if (getActivity() != null) {
            // Assumes the parent fragment is a FragmentFlightListMainNew; an empty string is
            // passed when there is no data.
            FragmentFlightListMainNew mainFragment = (FragmentFlightListMainNew)getParentFragment();
            mainFragment.setTabCount("attention_list", tabCount);
        }
    }

    public void onCalendarBtnClicked() {
        // The calendar screen gets a one-based month, hence mMonth + 1; request code 100 is
        // matched in onActivityResult.
        Intent intent = ActivityCalendar.getIntent(getActivity(), mYear, mMonth + 1, mDay);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            // Unregisters the receiver registered once in initBroadcast and clears it, so
            // initBroadcast could register again.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data counts; missing extras default to 0. A reload happens only
        // when the picked day differs from the current one, and a reload dropped because a request
        // is running is reissued by onSuccess when it sees the day changed.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK
                && data != null) {
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);
            Calendar calendarNew = Calendar.getInstance();
            calendarNew.set(year, month, day);
            Calendar calendarOld = Calendar.getInstance();
            calendarOld.set(mYear, mMonth, mDay);
            if (!DateUtil.isSameDate(calendarNew, calendarOld)) {
                mYear = year;
                mMonth = month;
                mDay = day;
                compareTime(calendarNew);
                getHttpData(1);
            }
        }
    }
}
