/*
 * Lists "about me" entries for the current user in pages, with first-load, pull-to-refresh and
 * load-more modes sharing one request method. getHttpData sends the page number and hands each
 * reply to display with its mode. display resets or advances the page counter, joins each comment
 * to its post from the same reply, and appends the comments to the adapter. The list, adapter,
 * refresh layout and empty view are set up in initView before the first load.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.OnLoadMoreListener;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.SuiPaiListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiAboutMe;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiComment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @我页面
 */
public class ActivitySuiPaiAboutMe extends ActivitySuiPaiBase {
    /**
     * Filled by ButterKnife.bind in initView through the generated binding class.
     */
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.line_top)
    View lineTop;
    private TextView tvTitle;
    protected OnLoadMoreListener mOnLoadMoreListener;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Number of the last page that loaded data. It is advanced only when a load-more reply is
     * non-empty, so a failed or empty reply leaves the next request asking for the same page
     * again.
     */
    private int page = 1;


    // transactionType: 1 = first load, 2 = pull-to-refresh, 3 = load more
    final void display(int transactionType, ModelSuiPaiAboutMe data) {
        // An empty reply only changes the screen on a first load (shows the no-data view) or a
        // load-more (tells the adapter there is no more). On refresh the current items stay.
        boolean noData = data == null || data.getDynamic_list() == null || data.getDynamic_list().size() == 0;

        if (noData) {
            if (transactionType == 1) {
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoData.setVisibility(View.VISIBLE);
            } else if (transactionType == 3) {
                mAdapter.finishLoadMore(false);
            }
            return;
        }

        if (transactionType == 1 || transactionType == 2) {
            page = 1;
            // Refresh replaces the list rather than appending, and setHasMore re-enables load-more
            // after an earlier end of data.
            mAdapter.getItems().clear();
            mAdapter.setHasMore(true);

        } else if (transactionType == 3) {

            // Worked case: after the first load page is 1, load-more requests page 2, and a
            // non-empty reply sets page to 2, so the next request asks for 3.
            page++;
            mAdapter.finishLoadMore(true);

        }

        List<ModelSuiPaiComment> commentList =  data.getDynamic_list();
        List<ModelSuiPai> suiPais = data.getTextInfo_list();

        if (suiPais != null && suiPais.size() > 0) {

            // Nested scan that links each comment to the first post whose id equals its text id. A
            // comment with no match keeps whatever post it already had.
            for (ModelSuiPaiComment comment:commentList){
                for (ModelSuiPai suiPai:suiPais){
                    if(comment.getText_id()==suiPai.getId()){
                        comment.setModelSuiPai(suiPai);
                        break;
                    }
                }

            }
        }




        mAdapter.addItems(commentList);




        mRecyclerView.setVisibility(View.VISIBLE);
        mLayoutNoData.setVisibility(View.GONE);
    }



    private void getHttpData(final int transactionType) {

        Map<String, String> mHttpParams = new HashMap<>();

        // Modes 1 and 2 always ask for page 1; mode 3 asks for the page after the last one loaded.
        mHttpParams.put("page", String.valueOf(transactionType == 3 ? page + 1 : 1));
        mHttpParams.put("uid", SessionManager.getUid());
        mDisposable = (Disposable) HttpRequests.requestWithClass(ApiUrls.noticeUrl(), mHttpParams, null, ModelSuiPaiAboutMe.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(transactionType, true) {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        // The cast assumes the reply was parsed into ModelSuiPaiAboutMe by
                        // requestWithClass. display handles null itself.
                        display(transactionType, (ModelSuiPaiAboutMe) o);
                    }

                });

        // Only the first load shows a blocking dialog; refresh and load-more rely on the pull
        // header and the adapter's footer.
        if (transactionType == 1) {
            showLoadingDialog(mDisposable);
        }
    }

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ActivitySuiPaiAboutMe.class);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run after setContentView, since it looks up layoutTitle and lineTop in the inflated
        // layout.
        ButterKnife.bind(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        tvTitle = findViewById(R.id.title_name);
        tvTitle.setText(getString(R.string.suipai_about_me));

        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mPtrFrameLayout.setLastUpdateTimeKey(TAG); //设置上次刷新时间的label

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mRecyclerView rather than the content view passed in, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getHttpData(2);
            }

        });

        mOnLoadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getHttpData(3);
            }
        };

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);


        mAdapter = new SuiPaiListAdapter(this);
        mAdapter.setPageType(4);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMore when the list nears its end, which requests mode 3.
        mAdapter.setLoadMoreListener(mOnLoadMoreListener, mRecyclerView);


        addOnItemClickListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then the view setup that needs it, then the first-load request that fills
        // the views.
        setContentView(R.layout.activity_suipai_about_me);
        initView();
        addTitleClickLisener();
        getHttpData(1);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
