/*
 * Shows a paged list of evaluations with an overall grade, driven by an EvaluatePresenter that
 * calls back into showEvaluateList. The first page is requested in onCreate. Pull-to-refresh
 * clears the accumulated list and asks again from id 0, and scrolling to the end asks for the page
 * after the id of the last accumulated item. Each response is appended to evaluateListModels,
 * which is then copied whole into mItems, the list the MultiTypeAdapter draws from. The presenter
 * is closed in onDestroy.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.PtrFlightListFrameLayout;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.EvaluateAdapter;
import com.zenverio.goms.travel.driver.EvaluatePresenter;
import com.zenverio.goms.travel.driver.EvaluateListPresenterImpl;
import com.zenverio.goms.travel.driver.EvaluateView;
import com.zenverio.goms.travel.model.EvaluateListModel;
import com.zenverio.goms.travel.model.ListsBean;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表页面
 */
public class EvaluateActivity extends ActivityBase implements EvaluateView {
    private FrameLayout layoutNoData;
    private RecyclerView recyclerView;
    private PtrFlightListFrameLayout mPtrFrameLayout;
    private MultiTypeAdapter mAdapter;
    /**
     * Backing list of mAdapter; it is rebuilt from evaluateListModels on every non-empty response
     * rather than appended to.
     */
    private List mItems;
    /**
     * Every evaluation received since the last refresh; the id of its last element is the cursor
     * for the next page.
     */
    private List<ListsBean> evaluateListModels;
    private TextView score;
    private EvaluatePresenter evaluateListPresenter;
    private TextView titleName;
    private RatingBar ratingBar;


    public static Intent getIntent(Context context) {
        return new Intent(context, EvaluateActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TravelLayouts.evaluateLayout);
        evaluateListPresenter = new EvaluateListPresenterImpl(this);

        evaluateListPresenter.loadEvaluates(0,1);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        evaluateListPresenter.onClose();
    }

    /**
     * Passed as the second argument of every load after the first; onCreate passes the literal 1,
     * which is the same value.
     */
    private final int ISDRIVER = 1;

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    private void initView() {
        initViewLocal();
        titleName.setText(getString(TravelStrings.evaluateTitle));
        evaluateListModels = new ArrayList<>();
        mAdapter = new MultiTypeAdapter();
        mItems = new ArrayList<>();
        mAdapter.register(ListsBean.class, new EvaluateAdapter());
        mAdapter.setItems(mItems);
        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // Pages by the id of the last accumulated evaluation; getId must be a decimal
                // integer string, or parseInt throws.
                if (evaluateListModels.isEmpty()) {
                    return;
                }
                evaluateListPresenter.loadEvaluates(Integer.parseInt(evaluateListModels.get(evaluateListModels.size() - 1).getId()),ISDRIVER);
                mAdapter.notifyDataSetChanged();

            }
        };
        recyclerView.addOnScrollListener(mOnLoadMoreListener);
        recyclerView.setAdapter(mAdapter);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only the accumulated list is cleared here; the rows on screen stay until the
                // response arrives and showEvaluateList copies the new first page over mItems.
                evaluateListModels.clear();
                evaluateListPresenter.loadEvaluates(0,ISDRIVER);
                // Load-more is switched back on at each refresh, so a list whose end was reached
                // can page again.
                mOnLoadMoreListener.setLoadMoreEnabled(true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Assigned in initView and used both by the scroll listener and by showEvaluateList, which
     * calls finishLoadMore when an empty page follows earlier pages.
     */
    private LoadMoreScrollListener mOnLoadMoreListener;


    private void initViewLocal() {
        score = findViewById(TravelViewIds.evaluateScore);
        recyclerView = findViewById(TravelViewIds.evaluateRecyclerView);
        mPtrFrameLayout = findViewById(TravelViewIds.evaluateRefreshLayout);
        titleName = findViewById(TravelViewIds.titleName);
        ratingBar = findViewById(TravelViewIds.evaluateRatingBar);
        layoutNoData = findViewById(TravelViewIds.layoutNoData);
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showEvaluateList(EvaluateListModel district) {
        mPtrFrameLayout.refreshComplete();
        // The grade string fills the score text and, parsed as a float, sets the stars, so a grade
        // that is not a decimal number makes parseFloat throw; with step 0.1 a grade of "4.7" is
        // drawn as 4.7 stars rather than at a coarser step.
        score.setText(district.getUser().getGrade());
        ratingBar.setStepSize(0.1f);
        ratingBar.setRating(Float.parseFloat(district.getUser().getGrade()));
        //返回数据不为空,追加到列表
        if (district.getLists() != null && district.getLists().size() != 0) {
            evaluateListModels.addAll(district.getLists());
            recyclerView.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            // Clearing and refilling from the accumulated list means the first page after a
            // refresh replaces the stale rows, while a later page shows all earlier rows plus the
            // new ones.
            mItems.clear();
            mItems.addAll(evaluateListModels);
            mAdapter.notifyDataSetChanged();

            //没有任何数据,显示空布局
        } else if (evaluateListModels != null && evaluateListModels.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            //没有更多数据,停止加载更多
        } else {
            mOnLoadMoreListener.finishLoadMore(false);
        }
    }


    @Override
    public void setPresenter(EvaluatePresenter presenter) {

    }
}
