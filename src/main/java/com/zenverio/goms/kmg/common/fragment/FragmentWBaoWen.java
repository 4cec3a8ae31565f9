/*
 * Shows one airport's weather reports as a pull-to-refresh, load-more list, and the tab position
 * decides whether METAR or TAF entries are requested and labelled. getHttpData builds the request
 * from the host activity's airport code and a page number. Its callback passes the parsed list to
 * displayData, which either replaces the adapter's contents or appends to them. The page field
 * links the two: a load-more request asks for page + 1, and only a successful append moves page
 * forward. onSwitch lets the host show or hide every row's description without reloading.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.activity.ActivityWBaoWen;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelWBaoWenDetail;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场气象 - 气象报文
 */
public class FragmentWBaoWen extends FragmentBase {

    /**
     * displayData compares these constants with getHttpData's type argument, so their values 1 and
     * 2 also mean initial load and pull-to-refresh there; both replace the list, and type 3
     * appends.
     */
    private final int REQUEST_TYPE_TAF   = 1;
    private final int REQUEST_TYPE_METAR = 2;

    /**
     * Tab index set through instance before the view is created; 0 selects the METAR label and
     * request type 2, and any other value selects TAF and request type 1.
     */
    private   int mCurrentPosition = 0;
    /**
     * Last page loaded into the adapter; it is reset to 1 whenever the list is replaced.
     */
    private   int page;
    private   ListView mListView;
    private   MyAdapter mAdapter;
    private   FrameLayout mLayoutNoData;
    TextView loading;
    LoadMoreListViewContainer mLoadMoreListViewContainer;


    /**
     * The tab position is kept only in the field set here.
     */
    public static FragmentWBaoWen instance(int position) {
        FragmentWBaoWen fragment = new FragmentWBaoWen();
        fragment.setCurrentPosition(position);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather_baowen, null);
        mListView     = rootView.findViewById(R.id.list_view);
        mLayoutNoData = rootView.findViewById(R.id.layout_no_data);
        loading       = rootView.findViewById(R.id.loading);


        mPtrFrameLayout  = rootView.findViewById(R.id.list_view_ptr_frame);
        mLoadMoreListViewContainer = rootView.findViewById(R.id.list_view_container);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        // Pulling down reloads from page 1 with type 2, which equals REQUEST_TYPE_METAR, so
        // displayData replaces the list rather than appending to it.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(REQUEST_TYPE_METAR);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is scrolled to its top, so pulling inside
                // a scrolled list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // *****************加载更多   上拉加载 *********************
        mLoadMoreListViewContainer.useDefaultHeader();
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Reaching the bottom asks for the next page; type 3 makes displayData append.
                getHttpData(3);
            }
        });

        // The first load runs as soon as the view is built; type 1 shows the loading view and
        // hides the no-data layout.
        getHttpData(1);

        return rootView;
    }

    /**
     * @param type 1 首次加载  2 下拉刷新  3 上拉加载
     */
    private void getHttpData(final int type) {
        if (type == 1) {
            loading.setVisibility(View.VISIBLE);
            mLayoutNoData.setVisibility(View.GONE);
        }

        // Tab 0 sends server type 2 and any other tab sends type 1.
        int requestType = mCurrentPosition == 0 ? 2 : 1;
        // The host must be an ActivityWBaoWen or this cast throws; its threeCode is sent as the
        // airport header.
        String threeCode = ((ActivityWBaoWen) getActivity()).threeCode;
        // Without an airport code no request is sent; the loading view is hidden and any running
        // refresh or load-more is completed.
        if (TextUtils.isEmpty(threeCode)) {
            loading.setVisibility(View.GONE);
            if (type == 2) {
                mPtrFrameLayout.refreshComplete();
            } else if (type == 3) {
                mLoadMoreListViewContainer.loadMoreFinish(false, true);
            }
            return;
        }
        Map<String, Object> header = new HashMap<>();
        header.put("airport", threeCode);
        Map<String, String> map = new HashMap<>();
        // Only load-more asks for a later page: with page at 3, type 3 sends "4", while types 1
        // and 2 always send "1".
        map.put("page", type == 3 ? page + 1 + "" : "1");
        map.put("type", requestType + "");
        mDisposable_1 =
                HttpRequests.requestWithType(ApiUrls.wobListUrl(), header, map, new TypeToken<List<ModelWBaoWenDetail>>(){})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, true) {
                    @Override
                    public void onResponse(Object result) {
                        super.onResponse(result);
                        displayData(result, type);
                        // A null result with errorCode 0 ends load-more with hasMore false. A null
                        // caused by an error, or any list, keeps hasMore true so the user can pull
                        // up again.
                        if (type == 3) {
                            if (result == null && errorCode == 0) {
                                mLoadMoreListViewContainer.loadMoreFinish(false, false);
                            } else {
                                mLoadMoreListViewContainer.loadMoreFinish(false, true);
                            }
                        }
                        // Hidden on every response, so the spinner from an initial load does not
                        // stay up.
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sets the adapter's mode, where "0" hides each row's description and any other text shows it,
     * then redraws. Until a first result has created the adapter this call does nothing, and a new
     * adapter starts at "0".
     */
    public void onSwitch(String text) {
        if (mAdapter != null) {
            mAdapter.mode = text;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a parsed list: types 1 and 2 clear the adapter and restart at page 1, and any other
     * type appends and advances page.
     */
    final void displayData(Object result,final int type) {
        // A null result on an initial load or refresh swaps the list for the no-data layout; on
        // load-more it changes nothing, so the rows already shown stay.
        if (result == null) {
            if (type == REQUEST_TYPE_METAR || type == REQUEST_TYPE_TAF) {
                mListView.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.VISIBLE);
            }
            return;
        }

        // This unchecked cast relies on the TypeToken in getHttpData producing a List of
        // ModelWBaoWenDetail.
        List<ModelWBaoWenDetail> data = (List<ModelWBaoWenDetail>) result;



        if (type == REQUEST_TYPE_METAR ||type == REQUEST_TYPE_TAF) {
            mListView.setVisibility(View.VISIBLE);
            mLayoutNoData.setVisibility(View.GONE);

            page = 1;
            // The adapter is created once, on the first non-null result, with its label fixed from
            // the tab; later replacements only clear it.
            if (mAdapter == null) {
                String typeLabel = mCurrentPosition == 0 ? "METAR" : "TAF";
                mAdapter = new MyAdapter(getActivity(), typeLabel);
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.clear();
            }
            mAdapter.appendToList(data); // 刷新数据
        } else {
            // page counts appended pages, so after the initial load (page 1) and two load-more
            // responses it is 3.
            page++;
            // Read before appending so the list can return to the row the user was viewing; the
            // guard skips setSelection when that index is outside the list.
            int firstItemPosition = mListView.getFirstVisiblePosition();
            mAdapter.appendToList(data);// 追加数据
            if (firstItemPosition < mAdapter.getList().size()) {
                mListView.setSelection(firstItemPosition);
            }
        }
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    /**
     * Row adapter over BaseListAdapter's list of ModelWBaoWenDetail items; typeLabel is fixed per
     * fragment, and onSwitch changes mode.
     */
    class MyAdapter extends BaseListAdapter {
        private String typeLabel;
        private String mode = "0";  //0  收起  其他 展开

        public MyAdapter(Context context, String typeLabel) {
            super(context);
            this.typeLabel = typeLabel;
        }

        @Override
        protected View getExView(int position, final View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A fresh row is inflated and its views are cached in the tag; a recycled row reuses
            // the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_baowen, null);
                holder.typeView     = view.findViewById(R.id.type);
                holder.timeView     = view.findViewById(butterknife.R.id.time);
                holder.wobView      = view.findViewById(R.id.content1);
                holder.describeView = view.findViewById(R.id.content2);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            ModelWBaoWenDetail model = (ModelWBaoWenDetail) getList().get(position);

            holder.typeView.setText(typeLabel);// 显示 报文类型 metar/taf
            // The long literal keeps the product in long arithmetic, so 1,700,000,000 s becomes
            // 1,700,000,000,000 ms without int overflow.
            holder.timeView.setText(DateUtil.formatTime("yyyy-MM-dd HH:mm", model.getPub_time()* 1000L));// 时间 // 原始时间单位为s 需要转换为 ms
            holder.wobView.setText(FlightDisplayUtils.valueOrNoData(model.getWob()));// 内容 metar/taf


            holder.describeView.setText(FlightDisplayUtils.valueOrNoData(model.getDescribe()));

            // 控制TAF详情显示/隐藏
            holder.describeView.setVisibility("0".equals(mode)? View.GONE : View.VISIBLE);


            return view;
        }
    }

    /**
     * Caches one row's four text views so recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextView typeView;
        TextView timeView;
        TextView wobView;
        TextView describeView;
    }



}
