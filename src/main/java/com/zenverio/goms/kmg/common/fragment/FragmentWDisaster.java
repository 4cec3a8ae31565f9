/*
 * Shows one airport's disaster warnings as a single unpaged list with pull-to-refresh, and the tab
 * position chooses request type 0 or 1. getHttpData sends the host activity's airport code, and
 * its callback hands any non-null list to displayData, which replaces the adapter's contents.
 * Empty or missing results go through requestNoData, which acts only on an initial load: it shows
 * the no-data layout and clears the rows. A refresh that brings nothing leaves the old rows in
 * place, and tapping the no-data layout retries as an initial load.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.activity.ActivityWDisaster;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelWDisaster;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场气象 - 灾害预警
 * 不用分页
 */
public class FragmentWDisaster extends FragmentBase {

    /**
     * Tab index from instance; 0 sends type 0 and any other value sends type 1.
     */
    private   int mCurrentPosition = 0;
    /**
     * Set to 1 by each load and by requestNoData; no request in this class sends a page number.
     */
    private   int page;
    private   ListView mListView;
    private   MyAdapter mAdapter;
    TextView loading;

    /**
     * Shown in place of the list when an initial load finds nothing; it also acts as the retry
     * button.
     */
    FrameLayout mLayoutNoData;

    public static FragmentWDisaster instance(int position) {
        FragmentWDisaster fragment = new FragmentWDisaster();
        fragment.setCurrentPosition(position);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView  = inflater.inflate(R.layout.fragment_weather_disaster, null);
        mListView      = rootView.findViewById(R.id.list_view);
        loading        = rootView.findViewById(R.id.loading);
        mLayoutNoData  = rootView.findViewById(R.id.layout_no_data);
        mPtrFrameLayout  = rootView.findViewById(R.id.list_view_ptr_frame);

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh uses type 2, so an empty answer keeps the current rows instead of
                // showing no-data.
                getHttpData(2);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // A tap reruns the initial load, which shows the loading view and hides this layout again.
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHttpData(1);
            }
        });


        getHttpData(1);
        return rootView;
    }

    /**
     * @param type 1 首次加载  2 下拉刷新
     */
    private void getHttpData(final int type) {

        if (type == 1) {
            loading.setVisibility(View.VISIBLE);
            mLayoutNoData.setVisibility(View.GONE);
        }


        int requestType = mCurrentPosition == 0 ? 0 : 1;
        // The host must be an ActivityWDisaster or this cast throws.
        String threeCode = ((ActivityWDisaster) getActivity()).threeCode;
        // With no airport code nothing is sent: an initial load shows no-data, and refreshComplete
        // runs for any type, which closes a running refresh header.
        if (TextUtils.isEmpty(threeCode)) {
            loading.setVisibility(View.GONE);
            requestNoData(type);
            mPtrFrameLayout.refreshComplete();
            return;
        }
        Map<String, Object> header = new HashMap<>();
        header.put("airport", threeCode);
        Map<String, String> map = new HashMap<>();
        map.put("type", requestType + "");
        mDisposable_1 =
        HttpRequests.requestWithType(ApiUrls.airportDisasterWarningUrl(), header, map, new TypeToken<List<ModelWDisaster>>(){})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, true) {
                    @Override
                    public void onResponse(Object result) {
                        super.onResponse(result);
                        // A null result shows no-data only for an initial load, and a failed
                        // refresh keeps the list; the loading view is hidden in both cases.
                        if (result != null) {
                            displayData(type, result);
                        } else if (type == 1) {
                            mLayoutNoData.setVisibility(View.VISIBLE);
                        }
                        loading.setVisibility(View.GONE);
                    }
                });


    }


    final void displayData(int type, Object result) {
        // Skips all view work once the host activity is closing.
        if (getActivity().isFinishing()) {
            return;
        }
        if (result == null) {
            requestNoData(type);
            return;
        }

        List<ModelWDisaster> data = (List<ModelWDisaster>) result;

        // An empty list is treated like null, so an empty initial load shows no-data and clears
        // the old rows.
        if (data.size() == 0) {
            requestNoData(type);
            return;
        }

        if (data.size() == 0) {
            mLayoutNoData.setVisibility(View.VISIBLE);
        } else {
            mLayoutNoData.setVisibility(View.GONE);
        }

        page = 1;

        // Created once, on the first non-empty list; later loads clear and refill it, so rows are
        // not duplicated.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(getActivity());
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
        }
        mAdapter.appendToList(data);// 刷新数据
    }





    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
    }

    class MyAdapter extends BaseListAdapter {

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getExView(int position, final View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_weather_disaster, null);
                holder.titleLayout  = view.findViewById(R.id.layout_title);
                holder.gradeImage   = view.findViewById(R.id.image);
                holder.titleView    = view.findViewById(butterknife.R.id.title);
                holder.updateTimeView = view.findViewById(R.id.update_time);
                holder.contentView  = view.findViewById(R.id.content);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            ModelWDisaster model = (ModelWDisaster) getList().get(position);

            // The same grade string picks both the title bar colour and the icon resource through
            // FlightDisplayUtils.
            String grade = model.getGrade();
            holder.titleLayout.setBackgroundColor(FragmentWDisaster.this.getResources().getColor(FlightDisplayUtils.warningBgColor(grade)));// 预警背景颜色
            holder.gradeImage.setBackgroundResource(FlightDisplayUtils.warningIconRes(grade));      // 预警图标
            holder.titleView.setText(FlightDisplayUtils.valueOrNoData(model.getTitle()));           // 标题
            holder.contentView.setText(FlightDisplayUtils.valueOrNoData(model.getContent()));       // 内容

            // release_time is in seconds; multiplying by the long 1000L gives milliseconds in long
            // arithmetic before formatting, and "  更新" is then added after the time.
            String updateTime = DateUtil.formatTime("yyyy-MM-dd HH:mm", model.getRelease_time() * 1000L); // 更新时间
            holder.updateTimeView.setText(FlightDisplayUtils.appendUnitOrNoData(updateTime, "  更新"));





            return view;
        }
    }

    /**
     * Caches one row's views; titleLayout carries the grade colour.
     */
    static class ViewHolder {

        LinearLayout titleLayout;
        ImageView gradeImage;
        TextView titleView;
        TextView updateTimeView;
        TextView contentView;
    }

    /**
     * Only type 1 changes anything: it shows no-data, empties any existing adapter and resets
     * page; type 2 returns without touching the rows.
     */
    private void requestNoData(int type) {
        if (type == 1) {
            mLayoutNoData.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.clear();
            }
            page = 1;
        }
    }
}
