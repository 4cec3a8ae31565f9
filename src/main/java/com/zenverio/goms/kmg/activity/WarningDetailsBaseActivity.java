package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Common screen of the warning lists: a title, a pull-to-refresh list paged by load more, and the
 * no-data layout. Subclasses register their item binder, set the title and load the pages
 * (type 1 first load, 2 pull to refresh, 3 load more).
 */
public class WarningDetailsBaseActivity extends ActivityBase {

    protected TextView textTitle;
    protected RecyclerView recyclerView;
    protected MultiTypeAdapter mAdapter;
    /**
     * The rows shown; mAdapter reads this list.
     */
    protected List<Object> items = new ArrayList<>();
    protected LoadMoreScrollListener mOnLoadMoreListener;
    /**
     * Last page shown; load more asks for mPage + 1.
     */
    protected int mPage = 1;
    /**
     * True while the request running is a first load (type 1).
     */
    protected boolean booleanRequestNormal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_details);
        textTitle = (TextView) findViewById(R.id.title_name);
        mLayoutNoData = (FrameLayout) findViewById(R.id.layout_no_data);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiTypeAdapter();
        mAdapter.setItems(items);
    }

    /**
     * Shows the list when there is data, else the no-data layout.
     */
    protected void showViewAccordingToData(boolean hasData) {
        mPtrFrameLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mLayoutNoData.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    /**
     * Without a session user no request is sent: the pull header is closed, a load more is
     * finished and a first load (type 1) shows the no-data layout.
     */
    protected void showNoUser(int requestType) {
        mPtrFrameLayout.refreshComplete();
        if (requestType == 3) {
            mOnLoadMoreListener.finishLoadMore(true);
        } else if (requestType == 1) {
            showViewAccordingToData(false);
            ViewHelper.setDefaultText(mLayoutNoData);
        }
    }

    /**
     * A new request of the given type ends what the other kinds of request left running: a
     * refresh header still open, or a load more still marked as loading.
     */
    protected void cancelOldRequesting(int requestType) {
        if (mDisposable_1 != null && !mDisposable_1.isDisposed()) {
            mDisposable_1.dispose();
        }
        if (requestType != 2 && mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        if (requestType != 3 && mOnLoadMoreListener != null && mOnLoadMoreListener.isLoadingMore()) {
            mOnLoadMoreListener.finishLoadMore(false);
        }
    }
}
