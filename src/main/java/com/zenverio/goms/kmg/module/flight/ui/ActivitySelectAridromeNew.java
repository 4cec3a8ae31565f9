/*
 * Shows a searchable, letter-indexed list of airports and hands the user's choice back to the
 * caller when the screen is left. The mode comes from the launching intent: single select,
 * multiple select, or followed ("attention") airports. initView builds the views and calls
 * initAirports, which may first fetch the followed IATA codes from the server. initFollowAirports
 * then loads and marks the airports on an io thread, and display() shows them on the main thread.
 * On back, getSelectedAirports serializes the selection to JSON under "key_json", and a
 * LinkAirportsUpdateEvent reloads the list when no airports have been loaded yet.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.kmg.common.adapter.AirdromeListAdapter;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.airport.select.AirportHelper;
import com.zenverio.goms.kmg.util.SoftConfigHelper;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.zenverio.goms.kmg.model.json.AirdromeAttentionModel;
import com.zenverio.goms.kmg.module.flight.model.data.event.LinkAirportsUpdateEvent;
import com.gjiazhe.wavesidebar.WaveSideBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.drakeet.multitype.MultiTypeAdapter;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ActivitySelectAridromeNew extends ActivityBase implements View.OnClickListener {
    private static final String KEY_SELETED_AIRDROME_INDEXES = "key_selected_airdrome_indexes";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_LINKED_AIRPORT = "linked_airport";
    private static final String KEY_SELECTED_IATAS = "selected_iatas";

    /**
     * Mode values are stored under KEY_TYPE; a missing extra reads as 0, which is
     * TYPE_SINGLE_SELECT.
     */
    public static final int TYPE_MULTIPLE_SELECT = 1;
    public static final int TYPE_ATTENTION = 2;

    public static final int TYPE_SINGLE_SELECT = 0;

    private EditText mEditSearch;
    private RecyclerView mRecyclerView;
    private RecyclerView mSearchRecyclerView;
    private TextView mTvClearSelected;//清除选中的记录
    private TextView mTvTitle;
    private TextView mTvNoSearchResult;
    private WaveSideBar mWaveSideBar;
    private ImageButton mBtnClear;//删除搜索框文字

    private MultiTypeAdapter mAdapter;
    private MultiTypeAdapter mSearchAdapter;
    private int mType;//界面展示方式
    /**
     * Holds the grouped airports from the last successful load and is replaced, not appended to;
     * while it is empty, a back press just finishes and an update event triggers a reload.
     */
    private List<ModelAirdrome> mAirdromeList = new ArrayList<>();

    /**
     * Read from the intent inside the background load; when true, the airports come from the
     * database's linked-airport query instead of the Chinese-airport list or the soft
     * configuration.
     */
    private boolean linkedAirport = false;
    /**
     * Records that one load has already come back empty, so a second empty load retries
     * SoftConfigHelper.initSoftConfig.
     */
    private boolean mIsInitAirportData = false;

    /**
     * 多选模式，传入已选机场的下标
     *
     * @param context
     * @param selectedAirdromeIndexes
     */
    public static Intent getIntent(Context context, String selectedAirdromeIndexes) {
        // Multiple-select mode without the linked flag, so the airports come from
        // SoftConfigHelper.getAirports and the selection is restored from the index string.
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, TYPE_MULTIPLE_SELECT);
        intent.putExtra(KEY_SELETED_AIRDROME_INDEXES, selectedAirdromeIndexes);
        intent.setClass(context, ActivitySelectAridromeNew.class);
        return intent;
    }

    public static Intent getIntent(Context context, ArrayList<String> selectedIatas) {
        // Multiple-select mode over linked airports, with the given IATA codes marked as selected
        // after loading.
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, TYPE_MULTIPLE_SELECT);
        intent.putStringArrayListExtra(KEY_SELECTED_IATAS, selectedIatas);
        intent.putExtra(KEY_LINKED_AIRPORT, true);
        intent.setClass(context, ActivitySelectAridromeNew.class);
        return intent;
    }

    /**
     * 按指定类型打开，展示关联机场
     *
     * @param type
     */
    public static Intent getIntent(Context context, int type) {
        // The linked flag is set for every type here, so the linked-airport query wins even in
        // TYPE_ATTENTION.
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_LINKED_AIRPORT, true);
        intent.setClass(context, ActivitySelectAridromeNew.class);
        return intent;
    }

    /**
     * IATA codes that were selected right after loading in attention mode; on leaving, they are
     * compared with the final list to tell whether anything changed.
     */
    private List<String> mOldAttentionAirdromes;
    /**
     * Followed IATA codes from the last initFollowAirports call, kept so an update event can
     * reload with the same codes.
     */
    private List<String> mFollowAirports;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the text brings back the index bar and hides both search views; the main
            // list is never hidden by this watcher.
            if (editable.length() == 0) {
                mSearchRecyclerView.setVisibility(View.GONE);
                mTvNoSearchResult.setVisibility(View.GONE);
                mWaveSideBar.setVisibility(View.VISIBLE);
                mBtnClear.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the side bar's space, so the layout does not
                // shift while typing.
                mWaveSideBar.setVisibility(View.INVISIBLE);
                mBtnClear.setVisibility(View.VISIBLE);
                if (mAirdromeList == null) {
                    return;
                }
                String s = editable.toString();
                List<ModelAirdrome> searchData = AirportHelper.searchAirdromes(s, mAirdromeList);
                if (searchData != null && searchData.size() > 0) {
                    mSearchRecyclerView.setVisibility(View.VISIBLE);
                    mTvNoSearchResult.setVisibility(View.GONE);
                    // The search adapter is created on the first non-empty result and reused
                    // afterwards; later searches refill its own item list in place and notify it.
                    if (mSearchAdapter == null) {
                        mSearchAdapter = new MultiTypeAdapter();
                        // Its listener refreshes the matching row in the main list, so a selection
                        // toggled in the search results also shows once the search is cleared.
                        mSearchAdapter.register(ModelAirdrome.class, new com.zenverio.goms.kmg.common.adapter.AirdromeListAdapter(ActivitySelectAridromeNew.this, mType, getOnSearchItemClickListener()));
                        mSearchRecyclerView.setAdapter(mSearchAdapter);
                        mSearchAdapter.setItems(searchData);
                    } else {
                        List<Object> objectList = mSearchAdapter.getItems();
                        objectList.clear();
                        objectList.addAll(searchData);
                        mSearchAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no matches, the stale search rows are hidden and the no-result message
                    // is shown.
                    mSearchRecyclerView.setVisibility(View.GONE);
                    mTvNoSearchResult.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private AirdromeListAdapter.OnAirdromeSelectListener getOnSearchItemClickListener() {
        return new AirdromeListAdapter.OnAirdromeSelectListener() {

            @Override
            public void onSelect(View view, ModelAirdrome pModelAirdrome) {
                // The main adapter holds history rows in front of the airports, so the adapter
                // position is the airport index plus (item count − list size). Example: 2 history
                // rows and 40 airports give 42 items and an offset of 2, so airport 5 is refreshed
                // at position 7.
                int size = mAirdromeList.size();
                int offset = mAdapter.getItemCount() - size;
                for (int i = 0; i < size; i++) {
                    if (pModelAirdrome.equals(mAirdromeList.get(i))) {
                        mAdapter.notifyItemChanged(i + offset);
                        break;
                    }
                }
            }
        };
    }

    private void initView() {
        mTvTitle = findViewById(R.id.title_name);
        mEditSearch = findViewById(R.id.edit_query);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSearchRecyclerView = findViewById(R.id.search_recycler_view);
        mTvClearSelected = findViewById(R.id.title_text_right);
        mLayoutNoData = findViewById(R.id.layout_no_data);
        mTvNoSearchResult = findViewById(R.id.tv_no_search_result);
        mWaveSideBar = findViewById(R.id.side_bar);
        mBtnClear = findViewById(R.id.btn_clear);
        // The loading dialog is dismissed only in the subscriber of initFollowAirports.
        LoadingDialog.getInstance().show(this);
        mEditSearch.addTextChangedListener(mTextWatcher);

        // The type must be read before the adapter is built, because AirdromeListAdapter is given
        // mType.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        // Only the two modes that can hold several selections get the clear button in the title
        // bar.
        if (mType == TYPE_MULTIPLE_SELECT || mType == TYPE_ATTENTION) {
            mTvClearSelected.setVisibility(View.VISIBLE);
            mTvClearSelected.setText(getString(R.string.clear_2));
            mTvClearSelected.setOnClickListener(ActivitySelectAridromeNew.this);
        }
        mBtnClear.setOnClickListener(ActivitySelectAridromeNew.this);

        mAdapter = new MultiTypeAdapter();
        // The listener is null because rows in the main list need no callback, unlike the search
        // rows.
        mAdapter.register(ModelAirdrome.class, new AirdromeListAdapter(this, mType, null));
        // Starts from a mutable empty list so that display() can append into getItems() directly.
        mAdapter.setItems(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        mTvTitle.setText(getString(R.string.selection_airdrome));
        initAirports();
    }

    private void initAirports() {
        // Followed codes are needed only in attention mode; the other modes load with no followed
        // codes.
        if (mType == TYPE_ATTENTION) {
            //获取关注机场消息
            List<String> airports = AirportHelper.getFollowAirports();
            // Codes already held by AirportHelper are used directly; otherwise this user's list is
            // requested from the server with the merged request parameters.
            if (airports == null) {
                Map<String, Object> params = new HashMap<>();
                params.put("uid", SessionManager.getUid());
                final Map<String, Object> mergeParams = HttpRequests.mergeParams(params, null);
                HttpManager.getRetrofit().create(IBasicConfigApi.class)
                        .getFollowAirport(mergeParams)
                        // 在io线程进行网络请求
                        .subscribeOn(Schedulers.io())
                        // 回到io线程进行数据处理
                        .observeOn(Schedulers.io())
                        // 开始订阅
                        .subscribe(new LoadingObserver<List<String>>() {
                            @Override
                            public void onFailure(Throwable e) {
                                ErrorHandler.logAndShowError(ActivitySelectAridromeNew.this, e);
                            }

                            @Override
                            public void onSuccess(List<String> data) {
                                // initFollowAirports schedules its own work on io and delivers on
                                // the main thread, so calling it from this io callback still ends
                                // in display() on the main thread.
                                initFollowAirports(data);
                            }
                        });
            } else {
                initFollowAirports(airports);
            }
        } else {
            initFollowAirports(null);
        }
    }

    @SuppressLint("CheckResult")
    private void initFollowAirports(List<String> pData) {
        mFollowAirports = pData;
        // Observable.just(1) only serves to run the loading work in map on the io scheduler; the
        // emitted value is ignored.
        Observable.just(1).map(new Function<Integer, List<ModelAirdrome>>() {

            @Override
            public List<ModelAirdrome> apply(Integer integer) throws Exception {
                linkedAirport = getIntent().getBooleanExtra(KEY_LINKED_AIRPORT, false);
                List<BaseAirport> allAirports;
                // Sources are checked in order: the linked flag first, then attention mode uses
                // the Chinese-airport table, and everything else uses the soft configuration.
                if (linkedAirport) {
                    allAirports = AppDatabase.getDatabase(getBaseContext()).airportDao().getLinkedAirport();
                } else if (mType == TYPE_ATTENTION) {
                    allAirports = AppDatabase.getDatabase(getBaseContext()).airportDao().getChineseAirports();
                } else {
                    allAirports = SoftConfigHelper.getAirports();
                }

                // An empty source yields an empty list, which the subscriber ignores, leaving the
                // list blank until an update event arrives.
                if (allAirports == null || allAirports.size() == 0) {
                    Logger.logInfo(TAG, "allAirports is null");
                    if (!mIsInitAirportData) {
                        mIsInitAirportData = true;
                    } else {
                        // 尝试重新加载软件配置.
                        SoftConfigHelper.initSoftConfig(ActivitySelectAridromeNew.this);
                    }
                    return new ArrayList<>();
                }

                List<ModelAirdrome> airdromeList = new ArrayList<>();
                for (BaseAirport airport : allAirports) {
                    ModelAirdrome pModelAirdrome = new ModelAirdrome();
                    pModelAirdrome.setBaseAirport(airport);
                    airdromeList.add(pModelAirdrome);
                }

                // Marks each airport whose IATA code matches a followed code, ignoring case.
                // tmperId counts the matches, and the outer loop stops once it equals the number
                // of followed codes. Example: with the codes [KMG, PEK], the scan stops at the
                // airport giving the second match instead of reading the rest.
                if (mFollowAirports != null && mFollowAirports.size() != 0) {
                    int followAirportCount = mFollowAirports.size();
                    int tmperId = 0;
                    for (ModelAirdrome airdrome : airdromeList) {
                        for (String iata : mFollowAirports) {
                            if (iata.equalsIgnoreCase(airdrome.getBaseAirport().getIata())) {
                                airdrome.setSelected(true);
                                ++tmperId;
                                break;
                            }
                        }
                        if (followAirportCount == tmperId) {
                            break;
                        }
                    }
                }

                // Selection flags are set before grouping, so the grouped list carries them.
                List<ModelAirdrome> pData = AirportHelper.groupByPinyin(airdromeList);
                if (mType == TYPE_ATTENTION) {
                    // Snapshot of the initial followed selection, later compared inside
                    // AirdromeAttentionModel.
                    mOldAttentionAirdromes = AirportHelper.getSelectedIatas(pData);
                } else if (mType == TYPE_MULTIPLE_SELECT) {
                    //多选展示选中选项
                    String selectIndexes = getIntent().getStringExtra(KEY_SELETED_AIRDROME_INDEXES);
                    if (!StringUtils.isBlank(selectIndexes)) {
                        AirportHelper.restoreSelection(selectIndexes, pData);
                    }
                    ArrayList<String> selertedIatas = getIntent().getStringArrayListExtra(KEY_SELECTED_IATAS);
                    if (selertedIatas != null) {
                        AirportHelper.markSelected(selertedIatas, pData);
                    }
                }
                return pData;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ModelAirdrome>>() {
            @Override
            public void accept(List<ModelAirdrome> pData) throws Exception {
                // Dismissed even when nothing was loaded, so the screen is not left blocked.
                LoadingDialog.getInstance().dismiss();
                // Empty data leaves mAirdromeList as it was, so a later update event can still
                // trigger a reload.
                if (pData == null || pData.size() == 0) {
                    return;
                }
                mAirdromeList = pData;
                display();
            }
        });
    }

    /**
     * 展示所有机场
     */
    private void display() {
        //设置索引
        mWaveSideBar.setIndexItems(AirportHelper.getLetterArray(mAirdromeList));
        // Tapping a letter scrolls the first airport with that initial to the top; the same
        // history-row offset as in the search listener turns the list index into an adapter
        // position.
        mWaveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (mAdapter != null) {
                    int position = AirportHelper.findLetterIndex(index.toUpperCase().charAt(0), mAirdromeList);
                    if (position != -1) {
                        position += mAdapter.getItemCount() - mAirdromeList.size();
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });

        // In single-select mode the history rows go above the airports; they are the offset rows
        // that the index and search listeners skip over.
        List<Object> dataList = mAdapter.getItems();
        if (mType == TYPE_SINGLE_SELECT) {
            List<ModelAirdrome> historys = AirportHelper
                    .getSelectedAirdromeHistory(this);
            if (historys != null) {
                dataList.addAll(historys);
            }
        }
        // Appends to the adapter's own list and then refreshes it once as a whole.
        dataList.addAll(mAirdromeList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mTvClearSelected) {
            clearSelectedAirports();
        } else if (v == mBtnClear) {
            // Emptying the text goes through the watcher's empty branch, which hides the search
            // views.
            mEditSearch.setText("");
        }
    }

    private void clearSelectedAirports() {
        if (mAdapter != null) {
            if (mAdapter.getItems() != null && mAdapter.getItemCount() > 0) {
                // The raw cast works because both adapters register only ModelAirdrome rows; in
                // the main list, history rows are unselected as well.
                List<ModelAirdrome> AirdromeList = (List<ModelAirdrome>) (List) mAdapter.getItems();
                for (ModelAirdrome ModelAirdrome : AirdromeList) {
                    ModelAirdrome.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // Search results are cleared and refreshed as well, so the rows on screen show the cleared
        // state.
        if (mSearchAdapter != null) {
            if (mSearchAdapter.getItems() != null && mSearchAdapter.getItemCount() > 0) {
                List<ModelAirdrome> AirdromeList = (List<ModelAirdrome>) (List) mSearchAdapter.getItems();
                for (ModelAirdrome ModelAirdrome : AirdromeList) {
                    ModelAirdrome.setSelected(false);
                }
                mSearchAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBack(View view) {
        // The title-bar back goes through getSelectedAirports so that a result can be set before
        // finishing.
        getSelectedAirports();
    }

    @Override
    public void onBackPressed() {
        // The system back is handled like the title-bar back instead of the default finish.
        getSelectedAirports();
    }

    /**
     * @Title: getSelectedAirports
     * @Description: 获取选中的机场列表, 返回结果
     */
    private void getSelectedAirports() {
        // With nothing loaded, the screen finishes without setting a result.
        if (mAirdromeList == null || mAirdromeList.size() == 0) {
            finish();
            return;
        }
        switch (mType) {
            // Single-select sets no result here and just finishes.
            case TYPE_SINGLE_SELECT:
                break;
            case TYPE_MULTIPLE_SELECT:
                //获取选中列表
                Object airdrome = AirportHelper.buildSelectedResult(mAirdromeList);
                // A null result finishes without RESULT_OK.
                if (airdrome == null) {
                    break;
                }
                Intent intent = new Intent();
                Gson gson = new Gson();
                String json = gson.toJson(airdrome);
                intent.putExtra("key_json", json);
                setResult(RESULT_OK, intent);
                break;
            case TYPE_ATTENTION:
                AirdromeAttentionModel attentionModel = new AirdromeAttentionModel(mOldAttentionAirdromes, mAirdromeList);
                // A result is sent only when the followed set differs from the snapshot taken at
                // load time.
                if (!attentionModel.isDataChanged()) {
                    break;
                }
                Intent intent2 = new Intent();
                Gson gson2 = new Gson();
                String json2 = gson2.toJson(attentionModel);
                intent2.putExtra("key_json", json2);
                setResult(RESULT_OK, intent2);
                break;
            default:
                // 其他类型不关闭界面
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_aridrome);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The subscriber is registered in onStart and removed here; the isRegistered checks
        // prevent a double registration when onStart runs again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateAirports(LinkAirportsUpdateEvent event) {
        // Reloads only while no airports have been loaded, reusing the followed codes from the
        // last attempt.
        if (mAirdromeList == null || mAirdromeList.size() == 0) {
            initFollowAirports(mFollowAirports);
        }
    }
}
