/*
 * Lists items fetched for the logged-in user's uid in a RecyclerView with pull-to-refresh and
 * load-more, building on ActivitySuiPaiBase, which supplies the list, adapter and request fields
 * used here. Every load goes through getHttpData with a session id: 1 for the first load, 2 for
 * refresh, 3 for load more. The response is merged with any data passed in and handed to display,
 * which fills or clears the list and tracks the last loaded page. A photo panel, layoutGetPhoto,
 * opens ActivitySuiPaiSend from its camera or photo button and is hidden by taps on itself or on
 * the root layout.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.OnLoadMoreListener;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.SuiPaiListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.session.SessionManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.gson.reflect.TypeToken;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的随拍
 */
public class ActivityMySuiPai extends ActivitySuiPaiBase implements View.OnClickListener {

    @BindView(R.id.title_name)
    TextView tvTitleName;
    @BindView(R.id.layout_suipai_center_title_right)
    RelativeLayout layoutTitleBtn;

    @BindView(R.id.layout_about_me)
    FrameLayout layoutAboutMe;
    @BindView(R.id.iv_about_me)
    ImageView   ivAboutMe;
    @BindView(R.id.layout_get_photo)
    LinearLayout layoutGetPhoto;

    /**
     * Holds the number of the last page added to the list. It is reset to 1 by a first load or a
     * refresh and raised only after a load-more returns data.
     */
    private int page = 1;

    public static Intent getIntent(Context context) {
        return new Intent(context, ActivityMySuiPai.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_suipai);

        // initView binds and configures the views before the rest of the setup runs and the first
        // load is started with session 1.
        initView();
        initBroadcastAndRealm();
        initDragButton();
        addTitleClickLisener();
        getSuiPai(1);
        initNewAboutMsgNumTask();
    }

    @Override
    protected void initView() {
        // Binding happens here rather than in onCreate, so the annotated fields are set before the
        // lines below use them.
        ButterKnife.bind(this);
        tvTitleName.setText(getResources().getString(R.string.my_suipai));
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        iv_about_me_new_message = (ImageView) findViewById(R.id.iv_about_me_new_message);

        layoutTitleBtn.setVisibility(View.VISIBLE);
        ivAboutMe.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        layoutAboutMe.setOnClickListener(this);

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is only allowed when the recycler view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads page 1 and also re-fetches the new-message count.
                getSuiPai(2);
                getMySuiPaiNewMsgNum();
            }
        });

        mAdapter = new SuiPaiListAdapter(this);
        mAdapter.setPageType(2);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Session 3 requests the page after the last one loaded.
                getSuiPai(3);
            }
        }, mRecyclerView);

        addOnItemClickListener();
        layoutGetPhoto.setOnClickListener(this);
        findViewById(R.id.layout_root).setFocusable(true);
        findViewById(R.id.layout_root).setFocusableInTouchMode(true);
        findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the root hides the photo panel if it is showing.
                if (layoutGetPhoto != null && layoutGetPhoto.isShown()) {
                    layoutGetPhoto.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // sessionId: 1 初次加载, 2 下拉刷新, 3 加载更多
    @Override
    protected void getHttpData(int sessionId, final List<ModelSuiPai> alreadySaveData) {
        // Only one request runs at a time. A new load disposes any earlier one still in flight, so
        // a refresh cancels a pending load-more and that load-more's result never reaches display.
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) mDisposable_1.dispose();

        Map<String, String> map = new HashMap<>();
        map.put("uid", SessionManager.getUid());
        int requestPage = 1;
        // Sessions 1 and 2 always ask for page 1, while session 3 asks for page + 1; with page 3
        // loaded, it requests page 4.
        if (sessionId == 3) {
            requestPage = page + 1;
        }
        map.put("page", String.valueOf(requestPage));

        mDisposable_1 = (Disposable) HttpRequests.requestWithType(ApiUrls.homeContentUrl(), map, null, new TypeToken<List<ModelSuiPai>>() {
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(sessionId, true) {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        List<ModelSuiPai> resultData = new ArrayList<>();
                        // On errorCode 0 the result is alreadySaveData followed by the new items.
                        // On any other code an empty list is passed on, so display treats a
                        // failure like an empty response.
                        if (errorCode == 0) {
                            if (alreadySaveData != null && alreadySaveData.size() > 0) {
                                resultData.addAll(alreadySaveData);
                            }
                            List<ModelSuiPai> dataList = (List<ModelSuiPai>) response;
                            if (dataList != null && dataList.size() > 0) {
                                resultData.addAll(dataList);
                            }
                        }
                        display(sessionId, resultData);
                    }
                });

        // Only the first load shows the loading dialog, which is given this request's disposable.
        if (sessionId == 1) {
            showLoadingDialog(mDisposable_1);
        }
    }

    final void display(int sessionId, List<ModelSuiPai> data) {
        // For an empty result, a first load swaps the list for the no-data layout and a load-more
        // ends the footer. Because getHttpData always passes a non-null list, the argument to
        // finishLoadMore is false there. A refresh that returns nothing leaves the current list
        // untouched.
        if (data == null || data.size() == 0) {
            if (sessionId == 1) {
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.VISIBLE);
            } else if (sessionId == 3) {
                mAdapter.finishLoadMore(data == null ? true : false);
            }
            return;
        }

        // A non-empty first load or refresh clears the list, resets page to 1 and sets hasMore
        // again. A load-more raises page only here, after data arrived, so a failed load-more asks
        // for the same page again; with page 2, success makes it 3.
        if (sessionId == 1 || sessionId == 2) {
            page = 1;
            List<Object> list = mAdapter.getItems();
            list.clear();
            mAdapter.setHasMore(true);
        } else if (sessionId == 3) {
            page++;
            mAdapter.finishLoadMore(true);
        }
        mAdapter.addItems(data);
        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutNoData.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == layoutGetPhoto) {
            layoutGetPhoto.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_camera) {
            startActivity(ActivitySuiPaiSend.getIntent(this, 1));
            layoutGetPhoto.setVisibility(View.GONE);
        } else if (v.getId() == R.id.layout_photo) {
            startActivity(ActivitySuiPaiSend.getIntent(this, 0));
            layoutGetPhoto.setVisibility(View.GONE);
        } else if (v == layoutAboutMe) {
            toAboutMeActivity();
        }
    }

}
