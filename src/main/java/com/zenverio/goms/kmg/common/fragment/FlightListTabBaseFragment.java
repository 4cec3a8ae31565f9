package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.util.RequestThrottler;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.FlightListHeader;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.PtrFlightListFrameLayout;
import com.zenverio.goms.kmg.activity.FlightListTimeSortActivity;
import com.zenverio.goms.kmg.common.adapter.FlightListAdapter;
import com.zenverio.goms.kmg.util.FlightListSortManager;
import com.zenverio.goms.kmg.util.FlightListSettingManager;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One tab of the flight list, identified by mTabAttribute. It loads paged flights. Resume, unhide,
 * page selection and auto refresh reload only when the throttle key for this tab reports an
 * elapsed interval.
 */
public class FlightListTabBaseFragment extends DAFragmentBase implements IFlightList {

    private static final String KEY_TAB_ATTRIBUTE = "key_tab_attribute";
    private static final String KEY_TAB_INDEX = "key_tab_index";
    private static final String KEY_RUNWAY_AND_GATE_TYPE = "key_runway_and_gate_type";

    public static final int TYPE_NONE = 0;

    public static final int TYPE_RUNWAY = 1;

    public static final int TYPE_GATE = 2;

    public static final int TYPE_RUNWAY_GATE = 3;

    public static final int TYPE_BAGGAGE_TURNTABLE = 4;

    private ViewStub viewStub;

    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private LoadMoreScrollListener mOnLoadMoreListener;
    private PtrFlightListFrameLayout mPtrFrameLayout;
    private View mLabelLayout;

    private FlightListAdapter listItemViewBinder;


    /**
     * Last page appended at the end. Load more asks for mPage + 1 and advances mPage only when
     * that page comes back non-empty.
     */
    private int mPage = 1;

    private int mInPlanNum;
    private int mOutPlanNum;

    private int mTabAttribute;

    private ArrayList<ModelFlightItem> mItems;

    private List<Integer> listDepart = new ArrayList<>();

    /**
     * Updated on every scroll. Auto refresh waits until a minute has passed since the last one.
     */
    private long mLastTimeOfDragView;

    /**
     * 到达/进港的标识 前端到达/进港有自己的状态处理
     */
    private int[] flightIn = {1, 5, 6, 7, 9};

    /**
     * 既有进港又有出港
     */
    private int[] mMixtureFlight = {3, 11};


    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean mIsLoadPreviousPageData;

    private boolean isShowNoDataView = false;

    private String mTimeSortName = null;
    private String mTimeSortType = null;

    /**
     * RunwayAndGateType is one of the TYPE_ constants. Arrival tabs replace it from settings in
     * initView.
     */
    public static FlightListTabBaseFragment getInstance(int tabIndex, int type, int RunwayAndGateType) {
        Bundle args = new Bundle();
        args.putInt(KEY_TAB_INDEX, tabIndex);
        args.putInt(KEY_TAB_ATTRIBUTE, type);
        args.putInt(KEY_RUNWAY_AND_GATE_TYPE, RunwayAndGateType);
        FlightListTabBaseFragment fragment = new FlightListTabBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_list_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        addOnDragViewListener();

        /**
         * 如果是预加载的菜单 直接调用接口请求网络
         */
        if (((FlightListFragment) getParentFragment()).isPreload(mTabAttribute)) {
            getHttpData(1);
        }
    }

    /**
     * 监听是否拖动过list 防止自动刷新影响
     */
    private void addOnDragViewListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastTimeOfDragView = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeDisposable.clear();
        resetRefreshTime();
    }

    private void initView(View v) {
        Bundle bundle = getArguments();
        mTabAttribute = bundle.getInt(KEY_TAB_ATTRIBUTE);
        int RunwayAndGateType = bundle.getInt(KEY_RUNWAY_AND_GATE_TYPE);
        if (isInFlight()) {//当前界面是到达界面 点击设置到达能否改变到达跑道
            RunwayAndGateType = FlightListSettingManager.getInstance().getArrivalDisplayType();
        }
        mRecyclerView = v.findViewById(R.id.recycler_view);
        mLabelLayout = v.findViewById(R.id.labelLayout);
        mPtrFrameLayout = v.findViewById(R.id.refresh_layout);
        mAdapter = new MultiTypeAdapter();
        mItems = new ArrayList<>();
        mAdapter.setItems(mItems);
        listItemViewBinder = new FlightListAdapter(getActivity(), listDepart);
        mAdapter.register(ModelFlightItem.class, listItemViewBinder);
        listItemViewBinder.setRunwayMode(RunwayAndGateType);
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };
        mRecyclerView.addOnScrollListener(mOnLoadMoreListener);
        mRecyclerView.setAdapter(mAdapter);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.getHeader().setOnLoadPreviousListener(new FlightListHeader.OnLoadPreviousListener() {
            @Override
            public void onLoadPrevious() {
                mPtrFrameLayout.getHeader().setContentTextView(FlightListSortManager.Companion.buildPlanCountText(getContext(), mInPlanNum, mOutPlanNum));
            }
        });
        initActionOfRefresh();
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });

        setTabName(RunwayAndGateType);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((FragmentFlightListMain) getParentFragment().getParentFragment()).onRecyclerViewScrollStateChanged(newState);
            }
        });
    }

    /**
     * Rerun this whenever mTimeSortType changes, as onActivityResult does, because getHttpData and
     * display branch on the flag.
     */
    private void initActionOfRefresh() {
        // 仅标签1、2且非倒序排序时，下拉加载前一页数据
        mIsLoadPreviousPageData = (mTabAttribute == 1 || mTabAttribute == 2)
                && !(mTimeSortType != null && mTimeSortType.toLowerCase().contains("desc"));

        mPtrFrameLayout.setIsLoadPreviousData(mIsLoadPreviousPageData);
    }

    /**
     * @param type 1：跑道 2：机位 3：跑道和机位 4：行李转盘
     */
    private void setTabName(int type) {
        // Any other type, including TYPE_NONE, falls back to parking2.
        String name = getString(type == TYPE_RUNWAY ? R.string.runway_and_parking
                : type == TYPE_GATE ? R.string.gate_and_parking
                : type == TYPE_RUNWAY_GATE ? R.string.runway_gate_and_parking
                : type == TYPE_BAGGAGE_TURNTABLE ? R.string.baggage_turntable_and_parking
                : R.string.parking2);
        AutofitTextView textView = mLabelLayout.findViewById(R.id.tv_title_6);
        if (textView != null && getActivity() != null) {
            textView.setText(name);
        }
        TextView timeSortLabel = mLabelLayout.findViewById(R.id.tv_title_2);
        timeSortLabel.setText(FlightListSortManager.Companion.getTabTitle(getContext(), mTabAttribute));
    }

    /**
     * 刷新接口
     *
     * @param RefreshMode 1：首次加载 2：下拉刷新 3：加载更多
     */
    private void getHttpData(final int RefreshMode) {
        // Once the stub has been inflated it is removed from the hierarchy. This lookup then
        // returns null, so getLayoutNoDataView never inflates it twice.
        viewStub = getView().findViewById(R.id.viewstub);
        mCompositeDisposable.clear();
        // Ends any loading indicator not belonging to this mode. A first load ends both.
        // finishLoadMore(false) is passed only when a load-more page comes back empty.
        switch (RefreshMode) {
            case 1:
                mPtrFrameLayout.refreshComplete();
                mOnLoadMoreListener.finishLoadMore(true);
                break;
            case 2:
                mOnLoadMoreListener.finishLoadMore(true);
                break;
            case 3:
                mPtrFrameLayout.refreshComplete();
                break;
        }

        if (RefreshMode == 1) { //第一次加载
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
        getDepartList();
        /**
         * 放入集合用于传参
         */
        final Map<String, Object> extrasParams = new HashMap<>();
        extrasParams.put("uid", SessionManager.getUid());
        HashMap<String, Object> params = FlightListSettingManager.getInstance().buildQueryParams(false);
        /**
         * 加载更多时请求下一页，否则请求第一页
         */
        params.put("page", RefreshMode == 3 ? String.valueOf(mPage + 1) : "1");
        params.put("tab_id", mTabAttribute);
        if (!TextUtils.isEmpty(mTimeSortName) && !TextUtils.isEmpty(mTimeSortType)) {
            params.put("order_field", mTimeSortName);
            params.put("order_type", mTimeSortType);
        }
        // In previous-page mode, extra paging parameters are derived from the items already shown.
        if (mIsLoadPreviousPageData) {
            FlightListSortManager.Companion.addPageParams(RefreshMode, params, mItems);
        }

        /**
         * 包装成新的集合传参数
         */
        HttpManager.getRetrofit()
                .create(IFlightApi.class)
                .getFlightList(HttpRequests.buildParams(extrasParams, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<FlightListModel>(getActivity()) {


                    @Override
                    public void onSuccess(FlightListModel flightListModel) {
                        mLayoutLoading.setVisibility(View.GONE);
                        mInPlanNum = flightListModel.getIn_scheduled_num();
                        mOutPlanNum = flightListModel.getOut_scheduled_num();
                        List<ModelFlightItem> list = flightListModel.getList();
                        int count = flightListModel.getCount();
                        setTabNum(count);
                        display(RefreshMode, list);
                        // Recorded only on success, so after a failure the previous timestamp
                        // still governs isDataOutOfTime.
                        RequestThrottler.Companion.getInstance().recordTimestamp(getTimeOutKey());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A load-more failure only shows an error. A pull-down in previous-page
                        // mode keeps the current list and shows an error. Otherwise the list is
                        // hidden and the no-data view shows the network error text.
                        FrameLayout layout = null;
                        switch (RefreshMode) {
                            case 2:
                                mPtrFrameLayout.refreshComplete();
                                if (mIsLoadPreviousPageData) {
                                    ErrorHandler.logAndShowError(getContext(), e);
                                    return;
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    getLayoutNoDataView();
                                    isShowNoDataView = !mIsLoadPreviousPageData;
                                    mLayoutNoData.setVisibility(View.VISIBLE);
                                    layout = mLayoutNoData;
                                }
                                break;
                            case 3:
                                ErrorHandler.logAndShowError(getContext(), e);
                                mOnLoadMoreListener.finishLoadMore(true);
                                return;
                            case 1:
                                mLayoutLoading.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                getLayoutNoDataView();
                                isShowNoDataView = true;
                                mLayoutNoData.setVisibility(View.VISIBLE);
                                layout = mLayoutNoData;
                                break;
                            default:
                                return;
                        }
                        // layout is non-null here because every case that reaches this line
                        // assigns it.
                        ViewHelper.setTextViewText(layout, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), e));
                    }
                });
    }

    /**
     * One key per tab, e.g. TAG + 2, so each tab throttles its own refreshes.
     */
    private String getTimeOutKey() {
        return TAG + mTabAttribute;
    }

    /**
     * Empty results never change mItems. A first load shows the no-data view and load more stops.
     * A pull-down either toasts (previous-page mode) or hides the list behind the no-data view.
     */
    private void display(int PTR_MODE, List<ModelFlightItem> list) {
        if (list == null || list.size() == 0) {
            switch (PTR_MODE) {
                case 1: // 首次加载
                    mLayoutLoading.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    getLayoutNoDataView();
                    isShowNoDataView = true;
                    mLayoutNoData.setVisibility(View.VISIBLE);
                    ViewHelper.setTextViewText(mLayoutNoData, getString(R.string.no_flight));
                    break;
                case 3: // 加载更多
                    mOnLoadMoreListener.finishLoadMore(false);
                    break;
                case 2: // 下拉刷新
                    mPtrFrameLayout.refreshComplete();
                    isShowNoDataView = !mIsLoadPreviousPageData;
                    if (mIsLoadPreviousPageData) {
                        Toast.makeText(getContext(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        getLayoutNoDataView();
                        mLayoutNoData.setVisibility(View.VISIBLE);
                        ViewHelper.setTextViewText(mLayoutNoData, getString(R.string.no_flight));
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        mRecyclerView.setVisibility(View.VISIBLE);
        // The no-data view is looked up and hidden only after it has been shown once; before that
        // it may not be inflated yet.
        if (isShowNoDataView) {
            getLayoutNoDataView();
            mLayoutNoData.setVisibility(View.GONE);
        }
        switch (PTR_MODE) {
            case 3: // 加载更多
                mPage++;
                mOnLoadMoreListener.finishLoadMore(true);
                break;
            case 2: // 下拉刷新
                if (mIsLoadPreviousPageData) {
                    // Earlier results go in front of the current items. mPage is left unchanged
                    // since it counts pages appended at the end.
                    mItems.addAll(0, list);
                } else {
                    mPage = 1;
                    mItems.clear();
                }
                mPtrFrameLayout.refreshComplete();
                break;
            case 1: // 首次加载
                mPage = 1;
                mItems.clear();
                mLayoutLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        if (mIsLoadPreviousPageData && PTR_MODE == 2) {
            // Example: with 20 new rows, o1 receives 19, the last inserted row, directly above the
            // previously first item.
            mAdapter.notifyItemRangeInserted(0, list.size());
            mRecyclerView.scrollToPosition(list.size() - 1);
        } else {
            // A first load or a plain pull-down cleared mItems above, so this replaces the list;
            // load more appends.
            mItems.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getLayoutNoDataView() {
        if (viewStub != null) {
            viewStub.inflate();
        }
        // Assigns the inherited mLayoutNoData, which callers need before touching it.
        mLayoutNoData = getView().findViewById(R.id.layout_no_data);
    }


    private boolean isInFlight() {
        for (int i = 0; i < flightIn.length; i++) {
            if (mTabAttribute == flightIn[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean isMixtureFlight() {
        for (int i = 0; i < mMixtureFlight.length; i++) {
            if (mTabAttribute == mMixtureFlight[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean isThisPageTop() {
        return ((FlightListFragment) getParentFragment()).isThisPageTop(mTabAttribute);
    }

    protected boolean isDataOutOfTime() {
        // Reports true once this tab's recorded timestamp is older than an interval of 30.
        return RequestThrottler.Companion.getInstance().isIntervalElapsed(getTimeOutKey(), 30L);
    }

    protected boolean isTimeOutOfDragView() {
        // 1000 * 60 = 60,000 ms, so auto refresh is skipped within a minute of the last scroll.
        return System.currentTimeMillis() - mLastTimeOfDragView > 1000 * 60;
    }

    public int getTabAttribute() {
        return mTabAttribute;
    }


    public void onRefresh() {
        // Skipped while the first-load indicator is visible, so repeated calls do not restart a
        // load in progress.
        if (!mLayoutLoading.isShown()) {
            getHttpData(1);
        }
    }

    public void onAutoRefresh() {
        // Auto refresh needs both stale data and no scrolling in the last minute.
        if (isDataOutOfTime() && isTimeOutOfDragView()) {
            getHttpData(1);
        }
    }

    public void onRefreshButtonClick() {
        getHttpData(1);
    }

    public void onSettingChanged() {
        if (isInFlight()) {
            int RunwayAndGateType = FlightListSettingManager.getInstance().getArrivalDisplayType();
            setTabName(RunwayAndGateType);
            listItemViewBinder.setRunwayMode(RunwayAndGateType);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onTimeSortButtonClick() {
        FlightListTimeSortActivity.Companion.start(this, mTabAttribute, mTimeSortName, mTimeSortType);
    }

    public void onPageSelected() {
        if (isDataOutOfTime()) {
            getHttpData(1);
        }
    }


    /**
     * 获取当前界面的时间类型
     */
    public void getDepartList() {
        // This is the same list handed to FlightListAdapter, so it is cleared and refilled in
        // place rather than replaced.
        listDepart.clear();
        ConfigStore mCstore = ConfigStore.INSTANCE;
        ModelFlightListSettingMulti settingData = JsonUtils.fromJson((String) mCstore.getUserValue("key_flight_list_setting" + 114, ""), ModelFlightListSettingMulti.class);
        // Saved time types apply only to tabs that are neither mixed nor arrival, and only when
        // the first saved entry has a nonzero type. Otherwise 7 and 11 are used.
        if (!isMixtureFlight() && settingData != null && settingData.getList() != null && settingData.getList().get(0) != null && settingData.getList().get(0).getDepartureTimeType() != 0 && !isInFlight()) {
            for (int i = 0; i < settingData.getList().size(); i++) {
                if (settingData.getList().get(i).isSelected()) {
                    listDepart.add(settingData.getList().get(i).getDepartureTimeType());
                }
            }
        } else {
            listDepart.add(7);
            listDepart.add(11);
        }

        String startLabel;
        String endLabel;
        FlightListSortManager.FlightListSortHelper helper = FlightListSortManager.Companion;
        // The title reads the first two entries, so the settings must select at least two.
        startLabel = helper.getTimeSortLabel(listDepart.get(0));
        endLabel = helper.getTimeSortLabel(listDepart.get(1));
        String title = startLabel + "\n" + endLabel;

        TextView timeSortLabel = mLabelLayout.findViewById(R.id.tv_title_3);
        timeSortLabel.setText(title);
    }

    private void setTabNum(int num) {
        // Unlike the other parent casts, this one is guarded, so the count is simply dropped under
        // another parent.
        if (getParentFragment() instanceof FlightListFragment) {
            ((FlightListFragment) getParentFragment()).setFlightTabNum(mTabAttribute, num);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mTimeSortName = data.getStringExtra("key_sort_name");
            mTimeSortType = data.getStringExtra("key_sort_type");
            // Runs before the reload because a descending order switches previous-page loading
            // off.
            initActionOfRefresh();
            // The list is emptied at once, then reloaded from page 1 in the new order.
            mItems.clear();
            mAdapter.notifyDataSetChanged();
            getHttpData(1);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab reloads on resume, and only when its data is stale.
        if (isThisPageTop() && isDataOutOfTime()) {
            getHttpData(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isDataOutOfTime()) {
            getHttpData(1);
        }
    }

    public void resetRefreshTime() {
        RequestThrottler.Companion.getInstance().resetTimestamp(getTimeOutKey());
    }
}
