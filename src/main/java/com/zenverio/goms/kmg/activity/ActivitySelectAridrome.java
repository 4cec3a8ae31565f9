/*
 * Lets the user pick airdromes from a locally stored list, in one of three modes: single select,
 * multiple select, or editing attention airdromes. The list is read from the database on an io
 * thread and shown on the main thread; if it comes back empty, a local broadcast receiver is
 * registered and a loading service is started, and a successful broadcast triggers one more read.
 * Typing in the search box fills a second list that overlays the main one, and the wave side bar
 * scrolls the main list by letter. Back navigation turns the selection into a JSON result,
 * depending on the mode, and then finishes.
 */
package com.zenverio.goms.kmg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.loading.LoadingDialog;
import com.zenverio.goms.kmg.common.adapter.AirdromeListAdapter;
import com.zenverio.goms.kmg.common.service.ServiceAirdromeList;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.json.AirdromeAttentionModel;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.util.MaskTransformation;
import com.gjiazhe.wavesidebar.WaveSideBar;

import com.drakeet.multitype.MultiTypeAdapter;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivitySelectAridrome
        extends ActivityBase
        implements View.OnClickListener {

    /**
     * Holds one of the TYPE_ constants; a missing extra falls back to TYPE_SINGLE_SELECT.
     */
    private static final String KEY_TYPE = "key_type";
    /**
     * Result extra under which the Gson JSON of the selection or the attention model is returned
     * to the caller.
     */
    public static final String KEY_JSON = "key_json";
    private static final String KEY_SELETED_AIRDROME_INDEXES = "key_selected_airdrome_indexes";

    // single selected
    public static final int TYPE_SINGLE_SELECT = 0;
    // multiple selected
    public static final int TYPE_MULTIPLE_SELECT = 1;
    // edit attention airdromes
    public static final int TYPE_ATTENTION = 2;

    private TextView mTvTitle;
    private EditText mEditSearch;
    private RecyclerView mRecyclerView;
    private RecyclerView mSearchRecyclerView;
    private TextView mTvClearSelected;
    private TextView mTvNoSearchResult;
    private WaveSideBar mWaveSideBar;
    private ImageButton mBtnClear;
    /**
     * Registered only when the first database read is empty, so it may still be null in onDestroy.
     */
    private LoadAirdromeListReceiver mReceiver;

    private int mType;
    /**
     * Stays null until a non-empty list is loaded; the search watcher and the back handling both
     * check for this before using it.
     */
    private List<ModelAirdrome> mAirdromeList;
    private MultiTypeAdapter mAdapter;
    /**
     * Created lazily on the first search that has hits, then reused by refilling its own item
     * list.
     */
    private MultiTypeAdapter mSearchAdapter;

    // attention airdromes as loaded, used to detect changes
    private List<String> mOldAttentionAirdromes;

    /**
     * Switches between the index-bar view and the search overlay as the query changes, and
     * refreshes the search hits after each edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty query, including one emptied by the clear button, restores the plain list
            // state.
            if (s.length() == 0) {
                mSearchRecyclerView.setVisibility(View.GONE);
                mTvNoSearchResult.setVisibility(View.GONE);
                mWaveSideBar.setVisibility(View.VISIBLE);
                mBtnClear.setVisibility(View.GONE);
                return;
            }
            // INVISIBLE rather than GONE, so the side bar keeps its layout space while the search
            // is shown.
            mWaveSideBar.setVisibility(View.INVISIBLE);
            mBtnClear.setVisibility(View.VISIBLE);
            // Before the first load completes there is nothing to search; the view toggles above
            // still apply.
            if (mAirdromeList == null) {
                return;
            }
            List<ModelAirdrome> searchAirdromes = AirdromeUtils.searchAirdromes(s.toString(), mAirdromeList);
            if (searchAirdromes != null && searchAirdromes.size() > 0) {
                mSearchRecyclerView.setVisibility(View.VISIBLE);
                mTvNoSearchResult.setVisibility(View.GONE);
                if (mSearchAdapter == null) {
                    mSearchAdapter = new MultiTypeAdapter();
                    mSearchAdapter.register(ModelAirdrome.class, new AirdromeListAdapter(ActivitySelectAridrome.this, mType, getOnSearchItemClickListener()));
                    mSearchRecyclerView.setAdapter(mSearchAdapter);
                    mSearchAdapter.setItems(searchAirdromes);
                } else {
                    // Mutates the adapter's backing list in place, so the adapter instance and its
                    // registered binder are kept.
                    List<Object> items = mSearchAdapter.getItems();
                    items.clear();
                    items.addAll(searchAirdromes);
                    mSearchAdapter.notifyDataSetChanged();
                }
            } else {
                mSearchRecyclerView.setVisibility(View.GONE);
                mTvNoSearchResult.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Builds the launch intent for any mode; the caller passes a TYPE_ constant.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, type);
        intent.setClass(context, ActivitySelectAridrome.class);
        return intent;
    }

    /**
     * Multiple-select launch whose preselection is an index string, later applied through
     * AirdromeUtils.restoreSelected.
     */
    @Deprecated
    public static Intent getIntent(Context context, String indexes) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, TYPE_MULTIPLE_SELECT);
        intent.putExtra(KEY_SELETED_AIRDROME_INDEXES, indexes);
        intent.setClass(context, ActivitySelectAridrome.class);
        return intent;
    }

    /**
     * Multiple-select launch with IATA codes under the "code" extra; a non-empty list here takes
     * precedence over the index string.
     */
    public static Intent getIntent(Context context, ArrayList<String> airports) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, TYPE_MULTIPLE_SELECT);
        intent.putStringArrayListExtra("code", airports);
        intent.setClass(context, ActivitySelectAridrome.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_aridrome);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The receiver only exists if the service path was taken during loading.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Neither back path calls super; getSelectedAirports decides whether to set a result and calls
     * finish itself.
     */
    @Override
    public void onBack(View view) {
        getSelectedAirports();
    }

    @Override
    public void onBackPressed() {
        getSelectedAirports();
    }

    @Override
    public void onClick(View v) {
        if (v == mTvClearSelected) {
            clearSelectedAirports();
        } else if (v == mBtnClear) {
            // Clearing the text runs the watcher's empty-query branch, which hides the search
            // overlay.
            mEditSearch.setText("");
        }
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
        // The dialog is dismissed on a non-empty load, on an error, on a failed broadcast, or
        // after a second empty read.
        LoadingDialog.getInstance().show(this);

        MaskTransformation transformation = new MaskTransformation();
        mEditSearch.setTransformationMethod(transformation);
        mEditSearch.addTextChangedListener(mTextWatcher);

        // Only the multiple and attention modes get the clear-selection title button and its click
        // listener.
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_SINGLE_SELECT);
        if (mType == TYPE_MULTIPLE_SELECT || mType == TYPE_ATTENTION) {
            mTvClearSelected.setVisibility(View.VISIBLE);
            mTvClearSelected.setText(getString(R.string.clear_2));
            mTvClearSelected.setOnClickListener(this);
        }
        mBtnClear.setOnClickListener(this);

        // The main list binder gets a null select listener, unlike the search list, and starts on
        // a mutable empty list so that display can append to getItems().
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ModelAirdrome.class, new AirdromeListAdapter(this, mType, null));
        mAdapter.setItems(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        mTvTitle.setText(getString(R.string.selection_airdrome));
        initData(false);
    }

    private void display() {
        //设置索引栏
        mWaveSideBar.setIndexItems(AirdromeUtils.getLetterLabels(mAirdromeList));
        // Each letter tap scrolls the main list so that the first airdrome with that initial sits
        // at the top; a letter with no match (-1) does nothing.
        mWaveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (mAdapter != null) {
                    int position = AirdromeUtils.indexOfLetter(index.toUpperCase().charAt(0), mAirdromeList);
                    if (position != -1) {
                        // Skips any history rows placed before the airdromes. For example, 3
                        // history rows and 100 airdromes give 103 items, so index 10 becomes
                        // position 13.
                        position += mAdapter.getItemCount() - mAirdromeList.size();
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
        List<Object> items = mAdapter.getItems();
        // Only single select prepends the saved history rows; the other modes show just the loaded
        // list.
        if (mType == TYPE_SINGLE_SELECT) {
            // 单选可添加历史机场
            List<ModelAirdrome> history = AirdromeUtils.loadHistoryRecords(this);
            if (history != null) {
                items.addAll(history);
            }
        }
        items.addAll(mAirdromeList);
        mAdapter.notifyDataSetChanged();
    }

    private void getSelectedAirports() {
        // With no data loaded there is nothing to return, so the activity closes without setting a
        // result.
        if (mAirdromeList == null || mAirdromeList.size() == 0) {
            finish();
            return;
        }
        switch (mType) {
            // Single select sets no result here and just finishes after the switch.
            case TYPE_SINGLE_SELECT:
                break;
            case TYPE_MULTIPLE_SELECT: {
                Object result = AirdromeUtils.getSelectedResult(mAirdromeList);
                // A null selection result finishes without a result, so the caller sees the
                // default canceled code.
                if (result != null) {
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    intent.putExtra(KEY_JSON, gson.toJson(result));
                    setResult(RESULT_OK, intent);
                }
                break;
            }
            case TYPE_ATTENTION: {
                AirdromeAttentionModel model = new AirdromeAttentionModel(mOldAttentionAirdromes, mAirdromeList);
                // The attention model compares the IATA codes captured at load time with the
                // current list; if nothing differs, no result is set.
                if (model.isDataChanged()) {
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    intent.putExtra(KEY_JSON, gson.toJson(model));
                    setResult(RESULT_OK, intent);
                } else {
                    finish();
                    return;
                }
                break;
            }
            // Any other type returns without finishing, so the activity stays open.
            default:
                return;
        }
        finish();
    }

    private AirdromeListAdapter.OnAirdromeSelectListener getOnSearchItemClickListener() {
        return new AirdromeListAdapter.OnAirdromeSelectListener() {
            @Override
            public void onSelect(View v, ModelAirdrome airdrome) {
                // Only the first entry equal to the tapped search item is refreshed in the main
                // list, at its index in mAirdromeList after any history rows.
                int size = mAirdromeList.size();
                // The same offset rule as the side bar. With 2 history rows and 50 airdromes the
                // offset is 2, so a match at index 7 refreshes row 9.
                int offset = mAdapter.getItemCount() - size;
                for (int i = 0; i < size; i++) {
                    ModelAirdrome item = mAirdromeList.get(i);
                    if (airdrome.equals(item)) {
                        mAdapter.notifyItemChanged(i + offset);
                        return;
                    }
                }
            }
        };
    }

    private void clearSelectedAirports() {
        // Unchecks the items in both adapters so that neither list keeps showing a selection.
        // Every item is cast to ModelAirdrome, which holds because both adapters only register
        // that class.
        if (mAdapter != null && mAdapter.getItems() != null && mAdapter.getItemCount() > 0) {
            List<Object> items = mAdapter.getItems();
            for (Object item : items) {
                ModelAirdrome airlineSelect = (ModelAirdrome) item;
                airlineSelect.setSelected(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        if (mSearchAdapter != null && mSearchAdapter.getItems() != null && mSearchAdapter.getItemCount() > 0) {
            List<Object> items = mSearchAdapter.getItems();
            for (Object item : items) {
                ModelAirdrome airlineSelect = (ModelAirdrome) item;
                airlineSelect.setSelected(false);
            }
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化机场列表接收
     */
    private void initBoardReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zenverio.goms.kmg.action.load.airdrome.list");
        mReceiver = new LoadAirdromeListReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        // The service is started only after the receiver is registered, so its finishing broadcast
        // on this action cannot arrive unheard.
        startService(ServiceAirdromeList.createIntent(this, "com.zenverio.goms.kmg.action.load.airdrome.list"));
    }

    /**
     * isReceiverComing is false on the first call and true when called after a successful
     * broadcast. This means a second empty read only dismisses the loading dialog instead of
     * starting the service again.
     */
    private void initData(boolean isReceiverComing) {
        Observable.create(new ObservableOnSubscribe<List<ModelAirdrome>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ModelAirdrome>> e)
                            throws Exception {
                        List<ModelAirdrome> airdromes = AirdromeDao.getAll();
                        // A null from the DAO is turned into an empty list so that onNext always
                        // gets a list; only one value is emitted.
                        if (airdromes == null) {
                            airdromes = new ArrayList<>();
                        }
                        e.onNext(airdromes);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ModelAirdrome>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable_1 = d;
                    }

                    @Override
                    public void onNext(List<ModelAirdrome> modelAirdromes) {
                        // Only a non-empty list is accepted; an empty one takes the service or
                        // dismiss path below.
                        if (modelAirdromes != null && modelAirdromes.size() > 0) {
                            LoadingDialog.getInstance().dismiss();
                            mAirdromeList = modelAirdromes;
                            // The attention codes are captured before any user change, so that
                            // they can be compared on back.
                            if (mType == TYPE_ATTENTION) {
                                mOldAttentionAirdromes = AirdromeUtils.getAttentionIatas(mAirdromeList);
                            } else if (mType == TYPE_MULTIPLE_SELECT) {
                                // Preselection from IATA codes is preferred; if the "code" list is
                                // absent or empty, the deprecated index string is restored
                                // instead.
                                ArrayList<String> airports = getIntent().getStringArrayListExtra("code");
                                if (airports != null && !airports.isEmpty()) {
                                    initSelectAirport(airports);
                                } else {
                                    String indexes = getIntent().getStringExtra(KEY_SELETED_AIRDROME_INDEXES);
                                    AirdromeUtils.restoreSelected(indexes, mAirdromeList);
                                }
                            }
                            display();
                        } else {
                            if (!isReceiverComing) {
                                initBoardReceiver();
                            } else {
                                LoadingDialog.getInstance().dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.getInstance().dismiss();
                        // A read error shows the no-data layout with a try-again message instead
                        // of an empty list.
                        mLayoutNoData.setVisibility(View.VISIBLE);
                        TextView textView = mLayoutNoData.findViewById(R.id.fmk_no_data_text);
                        textView.setText(getString(R.string.try_again));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initSelectAirport(List<String> airports) {
        // An empty code list, or no loaded airdromes, leaves every selection as it is.
        if (airports.isEmpty() || mAirdromeList == null || mAirdromeList.isEmpty()) {
            return;
        }
        for (String airport : airports) {
            for (ModelAirdrome airdrome : mAirdromeList) {
                // The match on IATA code ignores case and skips null codes, and each matching
                // airdrome is marked, not only the first one.
                if (airport != null && airport.equalsIgnoreCase(airdrome.getAirport_iata())) {
                    airdrome.setSelected(true);
                }
            }
        }
    }

    /**
     * Handles the service's load broadcast on the main thread, either reloading from the database
     * or showing the failure state.
     */
    class LoadAirdromeListReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra("key_result", false);
            // A true "key_result" means the database should now be filled, so it is read again,
            // with the flag set to stop a second service start.
            if (result) {
                initData(true);
                mLayoutNoData.setVisibility(View.GONE);
            } else {
                mLayoutNoData.setVisibility(View.VISIBLE);
                TextView textView = mLayoutNoData.findViewById(R.id.fmk_no_data_text);
                textView.setText(getString(R.string.try_again));
                LoadingDialog.getInstance().dismiss();
                String msg = intent.getStringExtra("key_msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(ActivitySelectAridrome.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
