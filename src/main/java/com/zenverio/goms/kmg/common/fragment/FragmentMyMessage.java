/*
 * Shows one of two paged message lists in a RecyclerView, chosen by the "type" argument: task
 * feedback items or system announcements. Every load goes through getHttpData with a mode code: 1
 * is a first or manual reload, 2 is pull-to-refresh and 3 is the next page. The response callback
 * passes the list to display with that same code. The page field holds the last page shown:
 * display resets it to 1 for modes 1 and 2, and raises it only after a non-empty mode 3 result, so
 * an empty load-more keeps the old page. Only task items open a detail screen when tapped.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.base.OnLoadMoreListener;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.activity.ActivityTaskDetail;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.common.adapter.MessageAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelMsgNotice;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;

import com.google.gson.reflect.TypeToken;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentMyMessage extends FragmentBase {
    public static final int Type_Task = 0;
    public static final int Type_System = 1;

    private int fragmentType;

    private RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;
    /**
     * Server page number of the last rows added to the adapter; getHttpData asks for page + 1 when
     * loading more.
     */
    private int page = 1;

    public static FragmentMyMessage getInstance(Bundle args) {
        FragmentMyMessage fragment = new FragmentMyMessage();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_message, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        getHttpData(1);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        // Arguments must be set, as getInstance does; a missing "type" key reads as 0, which is
        // Type_Task.
        fragmentType = getArguments().getInt("type");

        mAdapter = new MessageAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // Load-more runs in mode 3, which requests page + 1; the listener is also stored in
        // mOnLoadMoreListenerOld.
        mAdapter.setLoadMoreListener(mOnLoadMoreListenerOld = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        }, mRecyclerView);


        mPtrFrameLayout = (MyPtrFrameLayout) view.findViewById(R.id.list_view_ptr_frame);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        // A pull is accepted only while PtrDefaultHandler finds the list scrolled to its top, and
        // it reloads in mode 2.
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


        if (fragmentType == Type_Task) {
            //消息监听
            mAdapter.setOnItemClickListener(onRecyclerViewItemClickListener);
        }

    }

    /**
     * Data that is not a ModelMsgUndo is ignored; the detail screen is started with request code
     * 100.
     */
    private LoadMoreAdapter.OnItemClickListener2 onRecyclerViewItemClickListener = new LoadMoreAdapter.OnItemClickListener2() {
        @Override
        public void onItemClick(View view, Object data) {
            if (data instanceof ModelMsgUndo) {
                startActivityForResult(ActivityTaskDetail.getIntent(getContext(), (ModelMsgUndo) data), 100);
            }
        }
    };


    /**
     * Reloads from page 1 in mode 1, which also shows the loading layout.
     */
    public void refresh() {
        getHttpData(1);
    }


    /**
     * Any request still running is disposed first, so a late reply from an earlier mode cannot
     * reach display after this one. Example: with page at 2, mode 3 sends page "3", while modes 1
     * and 2 always send "1".
     */
    private void getHttpData(final int type) {
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }
        int index = 1;
        if (type == 3) {
            index = page + 1;
        }


        Map<String, String> header = new HashMap<>();
        header.put("uid", SessionManager.getUid());

        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(index));

        // The two branches differ only in endpoint and element type; a fragmentType other than 0
        // or 1 sends no request at all.
        if (fragmentType == Type_Task) {

            mDisposable_1 = HttpRequests.<List<ModelMsgUndo>>requestWithType(ApiUrls.infoFeedbackListUrl(), header, parameters, new TypeToken<List<ModelMsgUndo>>() {
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, true) {
                        @Override
                        public void onResponse(Object response) {
                            super.onResponse(response);
                            // The response is cast unchecked to List<Object> and may be null,
                            // which display treats like an empty list.
                            display(type, (List<Object>) response);
                        }
                    });

        } else if (fragmentType == Type_System) {
            mDisposable_1 = HttpRequests.<List<ModelMsgNotice>>requestWithType(ApiUrls.announcementListUrl(), header, parameters, new TypeToken<List<ModelMsgNotice>>() {
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, true) {
                        @Override
                        public void onResponse(Object response) {
                            super.onResponse(response);
                            display(type, (List<Object>) response);
                        }
                    });
        }

        // Only mode 1 shows the loading overlay; refresh and load-more rely on their own
        // indicators.
        if (type == 1 && mLayoutLoading != null) {
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a null or empty result, mode 1 hides the list and shows the no-data view, and mode 3
     * ends load-more, passing true only when the result was null. Mode 2 leaves the current list
     * untouched. A non-empty result replaces the list in modes 1 and 2 and is appended in mode 3.
     */
    final void display(int type, List<Object> newItems) {
        if (newItems == null || newItems.size() == 0) {
            if (type == 1) {
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                mAdapter.finishLoadMore(newItems == null);
            }
            return;
        }
        // Clearing before adding makes a refresh replace the rows rather than append to them;
        // setHasMore(true) turns load-more back on after a list ended earlier.
        if (type == 1 || type == 2) {
            page = 1;
            mAdapter.getItems().clear();
            mAdapter.setHasMore(true);
        } else if (type == 3) {
            page++;
            mAdapter.finishLoadMore(true);
        }

        mAdapter.addItems(newItems);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutNoData.setVisibility(View.GONE);
    }


}
