/*
 * Lists data-conflict warnings for the session airport in pages of 10 and lets the user resolve
 * one conflict row at a time. getHttpData and display follow the same request types as the other
 * warning lists (1 normal, 2 refresh, 3 next page). display also keeps listover holding the same
 * rows, in the same order, as the inherited items list. A choice made in a row comes back through
 * the ConflictListener callback, which posts a solve request for the row at that position. On
 * success, updataView marks the row in listover and copies listover back into items, so adapter
 * positions are read against listover and the two lists must stay in step.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.kmg.common.adapter.WarningDataConflictAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IUserCenterApi;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfict;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfictSolve;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 数据冲突详情
public class WarningDetailsDataConflictActivity extends WarningDetailsBaseActivity implements WarningDataConflictAdapter.ConflictListener {

    /**
     * Mirror of the shown rows that the solve flow indexes by adapter position; display rebuilds
     * it on each normal or refresh result and extends it on each load-more page.
     */
    List<ModelWarningDataConfict> listover = new ArrayList<>();

    /**
     * 请求数据，requestType：1 常规请求，2 下拉刷新，3 加载下一页
     */
    private void getHttpData(final int requestType) {
        //取消老的请求
        cancelOldRequesting(requestType);

        //是否是常规请求
        if (requestType == 1) {
            booleanRequestNormal = true;
        } else {
            booleanRequestNormal = false;
        }

        //准备参数并且发送请求
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> childParams = new HashMap<>();
        // The airport code comes from getAirportIata here, while the solve request reads it from
        // the session user.
        childParams.put("airport_iata", SessionManager.INSTANCE.getAirportIata());
        childParams.put("page", (requestType == 3 ? mPage + 1 : 1));
        // Pages hold 10 rows: with mPage at 1, load-more asks for page 2, and mPage becomes 2 only
        // after that page returns rows.
        childParams.put("limit", 10);
        Map<String, Object> params = HttpRequests.buildParams(subParams, childParams);
        HttpManager.getRetrofit().create(IUserCenterApi.class)
                .getDataConflict(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<List<ModelWarningDataConfict>>(this, booleanRequestNormal) {
                    @Override
                    public void onFailure(Throwable error) {
                        //显示异常，没有任何数据
                        if (booleanRequestNormal) {
                            showViewAccordingToData(false);
                            ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), error));
                        } else {
                            if (requestType == 2) {
                                Toast.makeText(BaseApplication.getContext(), ErrorHandler.getNetErrorMessage(BaseApplication.getContext(), error), Toast.LENGTH_SHORT).show();
                                mPtrFrameLayout.refreshComplete();
                            } else {
                                mOnLoadMoreListener.finishLoadMore(true);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ModelWarningDataConfict> rList) {
                        //数据处理
                        mPtrFrameLayout.refreshComplete();
                        display(requestType,rList);

                    }
                });

    }

    private void display(int actionCode, List<ModelWarningDataConfict> suData) {
        // A null or empty page leaves both items and listover untouched; only the load-more state,
        // a toast, or the no-data layout changes, depending on the request type.
        if (suData == null || suData.size() == 0) {
            if (actionCode == 3) {
                mOnLoadMoreListener.finishLoadMore(false);
            } else if (actionCode == 2) {
                Toast.makeText(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            } else {
                showViewAccordingToData(false);
                ViewHelper.setDefaultText(mLayoutNoData);
            }
            return;
        }
        showViewAccordingToData(true);
        // A normal or refresh result empties the current listover and then points listover at the
        // response list itself. Later load-more pages are appended to that response list, so
        // listover and items hold the same rows in the same order.
        if (actionCode == 1 || actionCode == 2) {
            mPage = 1;
            items.clear();
            listover.clear();
            listover = suData;
            items.addAll(suData);
        } else if (actionCode == 3) {
            // Load-more appends the page to items and to listover in the same order, so a position
            // taken from the adapter still names the same row in listover.
            mOnLoadMoreListener.finishLoadMore(true);
            items.addAll(suData);
            listover.addAll(suData);
            mPage++;
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // 初始化ViewHolder数据形式
        WarningDataConflictAdapter adapter = new WarningDataConflictAdapter();
        // Makes this activity the listener, so a conflict choice in a row arrives at
        // onConflictViewBinderClick with its type and position.
        adapter.setConflictListener(this);
        mAdapter.register(ModelWarningDataConfict.class, adapter);
        // 设置Adapter
        recyclerView.setAdapter(mAdapter);

        //加载更多
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };
        recyclerView.addOnScrollListener(mOnLoadMoreListener);

        //设置重新加载的点击事件
        mLayoutNoData = findViewById(R.id.layout_no_data);
        mLayoutNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHttpData(1);
            }
        });
        textTitle.setText(BaseApplication.getContext().getString(R.string.data_conflict));

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getHttpData(1);
    }

    /**
     * This sends the chosen type for the row at this position in listover, always with the row's
     * zenverio value as field_value. A failed call shows nothing and leaves the row as it was.
     */
    @Override
    public void onConflictViewBinderClick(final String type, final int position) {
        // Looks the row up in listover by the adapter position, which relies on display having
        // kept listover in step with items.
        ModelWarningDataConfict conflict = listover.get(position);
        Map<String, Object> subParams = new HashMap<>();
        subParams.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> childParams = new HashMap<>();
        childParams.put("airport_iata", SessionManager.INSTANCE.getUser().getAirport_iata());
        childParams.put("id", conflict.getId());
        childParams.put("fid", conflict.getFid());
        // type is the choice passed in from the adapter; updataView later matches it against
        // "zenverio" and "airport".
        childParams.put("type", type);
        childParams.put("field", conflict.getField());
        childParams.put("field_value", conflict.getZenverio_value());
        Map<String, Object> params = HttpRequests.buildParams(subParams, childParams);
        HttpManager.getRetrofit().create(IUserCenterApi.class)
                .getDataConflictSolve(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<ModelWarningDataConfictSolve>(this, true) {
                    @Override
                    public void onFailure(Throwable error) {
                    }

                    @Override
                    public void onSuccess(ModelWarningDataConfictSolve suData) {
                       // Runs only after the server accepts the solve request, using the type and
                       // position captured from the click.
                       updataView(type, position);
                    }
                });
    }

    /**
     * A position of -1 is ignored. "zenverio" and "airport" each set their own solved message, and
     * any other type leaves cancel_info alone. display becomes "2" in every case. items is then
     * rebuilt from listover and only that row is redrawn.
     */
    public void updataView(String type, int position) {
        if (position == -1)
            return;
        if (type.equals("zenverio")) {
            listover.get(position).setCancel_info(getString(R.string.data_conflict_solved_one));
        } else if (type.equals("airport")) {
            listover.get(position).setCancel_info(getString(R.string.data_conflict_solved_two));
        }
        listover.get(position).setDisplay("2");
        // Copying listover back into items keeps the two lists equal, and because the row object
        // was changed in place, redrawing just that position is enough.
        items.clear();
        items.addAll(listover);
        mAdapter.notifyItemChanged(position);
    }

}
