/*
 * Shows a paged emergency-rescue list fed by the view model's list LiveData, with pull-to-refresh
 * and scroll-triggered load-more. Each request path sets mRequestAction before calling
 * getEmergencyListFromServer. The list observer reads that field to decide whether to replace the
 * items (NORMAL, REFRESH) or append them (LOAD_MORE). Refresh and load-more each end the other's
 * progress indicator and call cancelEmergencyListRequest before requesting. Unless the intent
 * extra asks to stay, the first item's detail page opens once, after the first non-empty replacing
 * result.
 */
package com.zenverio.goms.kmg.module.emergency.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyListItemModel;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyListViewModel;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public final class EmergencyListActivity extends BaseActivity<EmergencyListViewModel> {

    private EmergencyListViewModel mViewModel;

    private static final int NORMAL = 0;
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;

    /**
     * Shared by the request starters and both observers: a response or error is interpreted by
     * whichever action was set last, not by which request produced it.
     */
    private int mRequestAction;//请求动作：NORMAL、REFRESH、LOAD_MORE

    private static final int DEFAULT_PAGE = 1;
    /**
     * Last page actually shown. It is reset to 1 by any replacing result and advanced only when a
     * load-more result has items. Example: at page 2, load-more asks for page 3; if page 3 comes
     * back empty, this stays 2.
     */
    private int mDataPage = DEFAULT_PAGE;

    /**
     * Handed to the adapter by reference, so the observer mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<Object> mAdapterItems;

    private LoadMoreScrollListener mOnLoadMoreListener;

    private static final String KEY_STAY_LIST_PAGE = "key_stay_list_page";
    // when false, the first item's detail page is opened once the list has loaded
    private boolean mStayListPage;

    @Override
    protected EmergencyListViewModel obtainViewModel() {
        // Kept in a field because onCreate and the listeners built in initView all call through
        // mViewModel.
        mViewModel = ViewModelProviders.of(this).get(EmergencyListViewModel.class);
        return mViewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_list);
        initView();

        // NORMAL makes the first result replace the list and allows the one-time auto-open of the
        // first item.
        mRequestAction = NORMAL;
        mViewModel.getEmergencyListFromServer(mDataPage, false);
    }

    @Override
    protected void handleGlobalView() {

    }

    private void initView() {
        ((TextView) findViewById(ViewIds.titleLayout).findViewById(R.id.title_name)).setText(getString(R.string.emergency_rescue));

        mStayListPage = getIntent().getBooleanExtra(KEY_STAY_LIST_PAGE, false);
        ((MyPtrFrameLayout)findViewById(ViewIds.emergencyListPtrFrameLayout)).setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Tests the recycler view rather than the content argument, so a pull only starts
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, findViewById(ViewIds.emergencyListRecyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Set before requesting so the result replaces the list. Ending load-more first
                // keeps a late page result from being appended.
                mRequestAction = REFRESH;
                cancelLoadMoreData();
                mViewModel.cancelEmergencyListRequest();
                mViewModel.getEmergencyListFromServer(DEFAULT_PAGE, true);
            }
        });

        mOnLoadMoreListener = new LoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                mRequestAction = LOAD_MORE;
                cancelRefresh();
                mViewModel.cancelEmergencyListRequest();
                // Asks for the page after the last shown one; mDataPage itself only moves once a
                // non-empty result arrives.
                mViewModel.getEmergencyListFromServer(mDataPage+1, true);
            }
        };
        mOnLoadMoreListener.enableWhiteProgressBar();
        ((RecyclerView)findViewById(ViewIds.emergencyListRecyclerView)).addOnScrollListener(mOnLoadMoreListener);

        mAdapterItems = new ArrayList<>();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(mAdapterItems);
        adapter.register(EmergencyListItemModel.class, new EmergencyListViewBinder());

        RecyclerView mRecyclerView = findViewById(ViewIds.emergencyListRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mViewModel.getMEmergencyList().observe(this, new Observer<ArrayList<EmergencyListItemModel>>() {
            @Override
            public void onChanged(ArrayList<EmergencyListItemModel> it) {
                // A null list and an empty list are both treated as no data.
                boolean hasEmergencyList = it != null && !it.isEmpty();
                switch (mRequestAction) {
                    case NORMAL:
                    case REFRESH:
                        // A replacing result is always page 1, so paging restarts from here.
                        mDataPage = DEFAULT_PAGE;
                        mAdapterItems.clear();
                        RecyclerView mRecyclerView = findViewById(ViewIds.emergencyListRecyclerView);
                        mRecyclerView.setVisibility(hasEmergencyList ? View.VISIBLE : View.INVISIBLE);
                        if (hasEmergencyList) {
                            mAdapterItems.addAll(it);
                            // Auto-opens the first item once; setting the flag stops later
                            // refreshes from opening it again.
                            if (!mStayListPage) {
                                EmergencyDetailActivity.Companion.start(EmergencyListActivity.this, it.get(0));
                                mStayListPage = true;
                            }
                        } else {
                            ((TextView)findViewById(R.id.fmk_no_data_text)).setText(getString(R.string.emergency_rescue_no_data));
                        }
                        ((MyPtrFrameLayout)findViewById(ViewIds.emergencyListPtrFrameLayout)).refreshComplete();
                        break;
                    case LOAD_MORE:
                        if (hasEmergencyList) {
                            mDataPage++;
                            mAdapterItems.addAll(it);
                        } else {
                            // An empty page leaves both the items and mDataPage unchanged.
                            Toast.makeText(EmergencyListActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                        }
                        mOnLoadMoreListener.finishLoadMore(true);
                        break;
                }
                // Both branches changed mAdapterItems in place, so the whole data set is redrawn.
                RecyclerView.Adapter adapter = ((RecyclerView)findViewById(ViewIds.emergencyListRecyclerView)).getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mViewModel.getException().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                // Only stops the indicator of the current action; NORMAL has none, and the shown
                // items are left as they were.
                switch (mRequestAction) {
                    case REFRESH:
                        ((MyPtrFrameLayout)findViewById(ViewIds.emergencyListPtrFrameLayout)).refreshComplete();
                        break;
                    case LOAD_MORE:
                        mOnLoadMoreListener.finishLoadMore(true);
                        break;
                }
            }
        });
    }

    private void cancelRefresh() {
        ((MyPtrFrameLayout)findViewById(ViewIds.emergencyListPtrFrameLayout)).refreshComplete();
    }

    private void cancelLoadMoreData() {
        mOnLoadMoreListener.finishLoadMore(true);
    }

    /**
     * startWithStayListPage launches the list without the auto-open. createIntent returns an
     * intent whose list will auto-open the first item, and leaves starting it to the caller.
     */
    public static final class Companion {
        private Companion() { }

        public final void startWithStayListPage(@org.jetbrains.annotations.NotNull Context context) {
            Intent intent = new Intent(context, EmergencyListActivity.class);
            intent.putExtra(KEY_STAY_LIST_PAGE, true);
            context.startActivity(intent);
        }

        public final Intent createIntent(@org.jetbrains.annotations.NotNull Context context) {
            Intent intent = new Intent(context, EmergencyListActivity.class);
            intent.putExtra(KEY_STAY_LIST_PAGE, false);
            return intent;
        }
    }

    public static final Companion Companion = new Companion();
}
