/*
 * Picks a phrase to append to a piece of text passed in by the caller. That text, kept as
 * receiveStr, acts as a fixed prefix. The text watcher treats whatever the user types after the
 * prefix as a keyword and filters the cached phrase list by it. When there is no keyword, it shows
 * the saved search history instead. Choosing a result or history row appends the phrase after the
 * prefix and records it in history, which holds at most ten entries, newest first, stored as JSON
 * in the user ConfigStore. Confirm returns the whole edited text as the "content" result. The
 * phrase list is read from an app-level ConfigStore cache and fetched over HTTP only when that
 * cache is absent.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.HistoryRecordAdapter;
import com.zenverio.goms.kmg.common.adapter.ReflexConditionAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;

import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReflexConditionSearchActivity extends ActivityBase implements View.OnClickListener {
    @BindView(R.id.title_text_right)
    TextView btnConfirm;
    @BindView(R.id.btn_delete)
    ImageButton btnDelete;
    @BindView(R.id.et_content)
    EditText etContent;
    HistoryRecordAdapter historyAdapter;
    @BindView(R.id.history_layout)
    LinearLayout historyLayout;
    @BindView(R.id.history_list)
    ListView historyList;
    private String inputStr;
    private String receiveStr;
    ReflexConditionAdapter resultAdapter;
    @BindView(R.id.result_list_view)
    ListView resultListView;
    @BindView(R.id.top_text)
    TextView topText;

    private final String KEY_REFLEX_CONDITION_SEARCH_HISTORY = "key_reflex_condition_search_history";
    /**
     * Set to false by contentOk just before it replaces the text itself, so the watcher skips
     * filtering for that one change and only moves the cursor to the end.
     */
    private boolean isInputStr = true;
    /**
     * Keeps initView from registering the watcher twice.
     */
    private boolean hasAddListener = false;
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable editable) {
            // The text has become shorter than the prefix, meaning the user deleted into it, so
            // the prefix shrinks to the current text. Example: prefix "ABC" edited to "AB" makes
            // the prefix "AB", and no filtering runs.
            if (editable.length() < ReflexConditionSearchActivity.this.receiveStr.length()) {
                ReflexConditionSearchActivity.this.receiveStr = editable.toString();
                return;
            }
            String text = editable.toString();
            // Takes the text after the prefix as the keyword. If the text no longer starts with
            // the prefix, every occurrence of the prefix is removed instead. Example: prefix
            // "RWY", text "RWY wet" gives " wet".
            ReflexConditionSearchActivity.this.inputStr = text.startsWith(ReflexConditionSearchActivity.this.receiveStr) ? text.substring(ReflexConditionSearchActivity.this.receiveStr.length()) : text.replace(ReflexConditionSearchActivity.this.receiveStr, "");
            if (!ReflexConditionSearchActivity.this.isInputStr) {
                ReflexConditionSearchActivity.this.isInputStr = true;
                ReflexConditionSearchActivity.this.etContent.setSelection(editable.length());
                return;
            }
            // Matching is case-insensitive: both the keyword and each source phrase are lowercased
            // before contains.
            String keyword = ReflexConditionSearchActivity.this.inputStr.trim().toLowerCase();
            if (keyword.length() > 0) {
                ReflexConditionSearchActivity.this.btnDelete.setVisibility(View.VISIBLE);
                ReflexConditionSearchActivity.this.resultDataList.clear();
                for (int i = 0; i < ReflexConditionSearchActivity.this.sourceDataList.size(); i++) {
                    if (ReflexConditionSearchActivity.this.sourceDataList.get(i).toLowerCase().contains(keyword)) {
                        ReflexConditionSearchActivity.this.resultDataList.add(ReflexConditionSearchActivity.this.sourceDataList.get(i));
                    }
                }
                ReflexConditionSearchActivity.this.resultAdapter.clear();
                // The adapter gets the trimmed keyword in its original case, not the lowercased
                // one used for matching.
                ReflexConditionSearchActivity.this.resultAdapter.setKeyword(ReflexConditionSearchActivity.this.inputStr.trim());
                ReflexConditionSearchActivity.this.resultAdapter.appendToList(ReflexConditionSearchActivity.this.resultDataList);
                ReflexConditionSearchActivity.this.resultListView.setAdapter(ReflexConditionSearchActivity.this.resultAdapter);
                ReflexConditionSearchActivity.this.resultListView.setVisibility(View.VISIBLE);
                ReflexConditionSearchActivity.this.historyLayout.setVisibility(View.GONE);
                return;
            }
            // An empty or all-space keyword clears the results and falls back to the history view.
            ReflexConditionSearchActivity.this.btnDelete.setVisibility(View.GONE);
            ReflexConditionSearchActivity.this.resultDataList.clear();
            ReflexConditionSearchActivity.this.resultAdapter.clear();
            ReflexConditionSearchActivity.this.resultAdapter.appendToList(ReflexConditionSearchActivity.this.resultDataList);
            ReflexConditionSearchActivity.this.resultListView.setAdapter(ReflexConditionSearchActivity.this.resultAdapter);
            ReflexConditionSearchActivity.this.initHistoryReocrd();
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };
    List<String> resultDataList = new ArrayList();
    List<String> sourceDataList = new ArrayList();
    List<String> historyDataList = new ArrayList();
    /**
     * Strips the prefix the same way the watcher does, then trims. Empty input is ignored. An
     * existing equal entry is moved to the front instead of duplicated, e.g. ["a","b"] plus "b"
     * becomes ["b","a"].
     */
    private void addHistory(String content) {
        if (this.receiveStr != null) {
            content = (content.startsWith(this.receiveStr) ? content.substring(this.receiveStr.length()) : content.replace(this.receiveStr, "")).trim();
        }
        if (content.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.historyDataList.size(); i++) {
            if (this.historyDataList.get(i).equals(content)) {
                this.historyDataList.remove(i);
                break;
            }
        }
        this.historyDataList.add(0, content);
        updateHistory();
    }

    /**
     * isInputStr must be cleared before setText, otherwise the watcher would filter again on the
     * text set here.
     */
    private void contentOk(String phrase) {
        addHistory(phrase);
        this.isInputStr = false;
        this.resultListView.setVisibility(View.GONE);
        this.historyLayout.setVisibility(View.GONE);
        // receiveStr stays unchanged, so the chosen phrase and its leading space count as typed
        // text after the prefix.
        this.etContent.setText(this.receiveStr + " " + phrase);
        FlightDisplayUtils.hideKeyboard(this);
    }

    /**
     * The "edit_content" extra becomes the prefix read in initView.
     */
    public static Intent getIntent(Context context, String editContent) {
        Intent intent = new Intent(context, ReflexConditionSearchActivity.class);
        intent.putExtra("edit_content", editContent);
        return intent;
    }

    /**
     * Reloads history from storage and discards the in-memory list. With no history, the result
     * list is shown instead. Otherwise the clear row is appended as the last item of the history
     * list.
     */
    private void initHistoryReocrd() {
        this.historyDataList = (List) InstanceHolder.getInstance().fromJson((String) ConfigStore.INSTANCE.getUserValue("key_reflex_condition_search_history", ""), new TypeToken<List<String>>() {
        }.getType());
        if (this.historyDataList == null) {
            this.historyDataList = new ArrayList();
        }
        if (this.historyDataList.size() == 0) {
            this.resultAdapter.clear();
            this.resultAdapter.appendToList(this.resultDataList);
            this.resultListView.setAdapter(this.resultAdapter);
            this.resultListView.setVisibility(View.VISIBLE);
            this.historyLayout.setVisibility(View.GONE);
            return;
        }
        // The clearStr marker exists only in the displayed list; updateHistory removes it before
        // saving.
        this.historyDataList.add(this.clearStr);
        this.historyAdapter.clear();
        this.historyAdapter.appendToList(this.historyDataList);
        this.historyList.setAdapter(this.historyAdapter);
        this.resultListView.setVisibility(View.GONE);
        this.historyLayout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(R.string.send_content);
        this.btnConfirm.setVisibility(View.VISIBLE);
        this.btnConfirm.setText(R.string.confirm);
        // A missing extra becomes an empty prefix, because the watcher and addHistory call methods
        // on receiveStr.
        this.receiveStr = getIntent().getStringExtra("edit_content");
        if (this.receiveStr != null) {
            // This setText runs before the watcher is attached, so the initial text triggers no
            // filtering.
            this.etContent.setText(this.receiveStr);
            this.etContent.setSelection(this.receiveStr.length());
        } else {
            this.receiveStr = "";
        }
        this.resultAdapter = new ReflexConditionAdapter(this);
        this.historyAdapter = new HistoryRecordAdapter(this);
        // Must run after both adapters are created, because it fills one of them.
        initHistoryReocrd();
        this.resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                contentOk((String) adapterView.getAdapter().getItem(position));
            }
        });
        this.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clear row wipes all history. Saving and then reloading shows the result list
                // again.
                if (ReflexConditionSearchActivity.this.clearStr.equals(adapterView.getAdapter().getItem(position))) {
                    ReflexConditionSearchActivity.this.historyDataList.clear();
                    ReflexConditionSearchActivity.this.updateHistory();
                    ReflexConditionSearchActivity.this.initHistoryReocrd();
                    return;
                }
                contentOk((String) adapterView.getAdapter().getItem(position));
            }
        });
        this.btnConfirm.setOnClickListener(this);
        this.btnDelete.setOnClickListener(this);
        if (!this.hasAddListener) {
            this.etContent.addTextChangedListener(this.mTextWatcher);
            this.hasAddListener = true;
        }
    }

    /**
     * Fetches the phrase list on an io thread and handles it on the main thread. The subscription
     * is kept in mDisposable_1 and passed to the loading dialog.
     */
    private void postData() {
        showLoadingDialog(mDisposable_1 = HttpRequests.requestWithType(ApiUrls.infoPhrasesListUrl(), null, null, new TypeToken<List<String>>() {
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ActivityBase.ActivityRequestCallback<ModelHttpResponse>(1, true) {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                // A null response becomes an empty list and is not cached, so the next launch
                // fetches again. A non-null list is cached under the key that onCreate reads.
                ReflexConditionSearchActivity.this.sourceDataList = (List) response;
                if (ReflexConditionSearchActivity.this.sourceDataList == null) {
                    ReflexConditionSearchActivity.this.sourceDataList = new ArrayList();
                } else {
                    ConfigStore.INSTANCE.updateAppValue(ReflexConditionSearchActivity.this.TAG + ".source.list", JsonUtils.toJson(ReflexConditionSearchActivity.this.sourceDataList));
                }
            }
        }));
    }

    /**
     * Removes the first clearStr marker, keeps at most the ten newest entries and saves the list
     * as JSON. Example: twelve entries leave indexes 0 to 9.
     */
    private void updateHistory() {
        for (int i = 0; i < this.historyDataList.size(); i++) {
            if (this.historyDataList.get(i).equals(this.clearStr)) {
                this.historyDataList.remove(i);
                break;
            }
        }
        if (this.historyDataList.size() > 10) {
            // subList returns a view backed by the previous list, which is no longer referenced
            // anywhere else after this assignment.
            this.historyDataList = this.historyDataList.subList(0, 10);
        }
        ConfigStore.INSTANCE.updateUserValue("key_reflex_condition_search_history", InstanceHolder.getInstance().toJson(this.historyDataList));
    }

    /**
     * Confirm records the typed phrase and returns the full text, prefix included.
     */
    public void onClick(View view) {
        if (view == this.btnConfirm) {
            String content = this.etContent.getText().toString();
            addHistory(content);
            Intent intent = new Intent();
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view == this.btnDelete) {
            // Clearing the text also clears a non-empty prefix through the shorter-than-prefix
            // branch of the watcher, so later text is matched in full.
            this.etContent.setText("");
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reflex_condition_search);
        ButterKnife.bind(this);
        initView();
        // A cached list, even an empty one, skips the network request; only a missing or
        // unparsable cache triggers postData.
        this.sourceDataList = (List) JsonUtils.fromJson((String) ConfigStore.INSTANCE.getAppValue(this.TAG + ".source.list", ""), new TypeToken<List<String>>() {}.getType());
        if (this.sourceDataList == null) {
            postData();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * position indexes the displayed list, which ends with the clear row. Saving and reloading then
     * rebuilds that row.
     */
    public void removeHistory(int position) {
        // The index counts rows of the displayed list, clear row included, and matches the
        // in-memory list while that list still holds the row.
        this.historyDataList.remove(position);
        updateHistory();
        initHistoryReocrd();
    }
    /**
     * Marker string for the clear-history row; it is compared by equals and removed from history
     * before saving.
     */
    String clearStr = "-1";
}
