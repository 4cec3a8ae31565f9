/*
 * Runs a flight search screen: text typed in the edit box is copied in upper case into three query
 * rows, by parking, by flight number and by airplane number, and tapping a row checks the keyword
 * and opens the result activity. Keyword types are coded 0 for flight number, 1 for airplane
 * number and 2 for parking, and onClick, addHistoryRecord and queryFlight all use these codes.
 * Each query is also pushed to the front of a history list, with the oldest entry dropped when
 * five are held. onViewCreated loads the history from ConfigStore as JSON, and onDestroyView
 * writes it back. textWatcher switches between the history list, shown while the box is empty, and
 * the query rows, shown while it holds text.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.util.MaskTransformation;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.ToastUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.kmg.activity.ActivityFlightQuery;
import com.zenverio.goms.kmg.activity.ActivityFlightQueryResult;
import com.zenverio.goms.kmg.common.adapter.FlightQueryParamsAdapter;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班查询
 */
public class FragmentFlightQuery extends FragmentBase implements View.OnClickListener {

    private ListView mListView;
    private LinearLayout layoutQueryByParking;
    private LinearLayout layoutQueryByFnum;
    private LinearLayout layoutQueryByAirportNum;
    private FlightQueryParamsAdapter mAdapter;

    private EditText editKeyWord;
    private ImageButton btnDelete;
    /**
     * Query history, newest first; it may be null if JsonUtils returns no list, so every method
     * that reads it checks for null first.
     */
    private List<ModelFlightQueryParams> historyRecord;
    /**
     * ConfigStore key under which the history is stored as JSON between views.
     */
    private final String History_Record_Key = "query_flight_history_record";
    private LinearLayout layoutHistoryRecord;

    /**
     * Reused for every query: queryFlight overwrites the search type, keyword type and keyword,
     * and any other field keeps whatever the previous query or ActivityFlightQuery.getDate left in
     * it.
     */
    private ModelFlightQueryParams mRequestParams = new ModelFlightQueryParams();

    private TextView textQueryByAirplaneNum;
    private TextView textQueryByFnum;
    private TextView textQueryByParking;

    /**
     * This is an instance method, so the caller needs an existing fragment; it returns a new one
     * that shares no fields with it.
     */
    public FragmentFlightQuery getInstance() {
        return new FragmentFlightQuery();
    }

    @Override
    public void onClick(View view) {
        String keyWord;
        int type = 0;
        if (view == layoutQueryByParking) {
            type = 2;
            keyWord = editKeyWord.getText().toString().trim().toUpperCase();
            // The query is recorded whether or not queryFlight accepted it, so a keyword rejected
            // for length still enters the history.
            queryFlight(type, keyWord);
            addHistoryRecord(type, keyWord);
            return;
        } else if (view == layoutQueryByFnum) {
            type = 0;
            keyWord = editKeyWord.getText().toString().trim().toUpperCase();
            queryFlight(type, keyWord);
            addHistoryRecord(type, keyWord);
            return;
        } else if (view == layoutQueryByAirportNum) {
            type = 1;
            keyWord = editKeyWord.getText().toString().trim().toUpperCase();
            queryFlight(type, keyWord);
            addHistoryRecord(type, keyWord);
            return;
        } else if (view == btnDelete) {
            // Clearing the text also fires textWatcher, which shows the history as well;
            // displayHistoryRecord empties the adapter before refilling it, so the second call
            // does not duplicate rows.
            editKeyWord.setText("");
            displayHistoryRecord();
            return;
        } else if (view.getId() == R.id.btn_clear_history_record) {
            // The list is emptied in place rather than set to null, so onDestroyView saves an
            // empty history and the clear lasts.
            if (historyRecord != null) {
                historyRecord.clear();
            }

            if (mAdapter != null) {
                mAdapter.clear();
            }
            layoutHistoryRecord.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * 记录查询历史：去掉重复项，最多保留5条，最新的放在最前
     */
    private void addHistoryRecord(int type, String keyword) {
        if (historyRecord == null) {
            historyRecord = new ArrayList<>();
        } else {
            // Only the first entry with the same keyword and type is removed; the new entry is
            // added at the front below, so a repeated query moves to the top instead of appearing
            // twice.
            if (historyRecord.size() > 0) {
                for (int i = 0; i < historyRecord.size(); i++) {
                    ModelFlightQueryParams params = historyRecord.get(i);
                    if (keyword.equals(params.getKeyword()) &&
                            type ==
                                    params.getKeywordType()) {
                        historyRecord.remove(i);
                        break;
                    }
                }
            }
        }
        // Example: with [A,B,C,D,E] stored, adding F drops E and inserts F at index 0, giving
        // [F,A,B,C,D]. If a duplicate was removed above, the size is already four and nothing is
        // dropped.
        if (historyRecord.size() == 5) {
            historyRecord.remove(historyRecord.size() - 1);
        }

        ModelFlightQueryParams params = new ModelFlightQueryParams();
        params.setKeyword(keyword);
        params.setKeywordType(type);

        String queryType = null;

        switch (type) {
            case 0:
                queryType = getString(R.string.query_by_flight_num);
                break;
            case 1:
                queryType = getString(R.string.query_by_airplane_num);
                break;
            case 2:
                queryType = getString(R.string.query_by_parking);
                break;
        }
        // A type code outside 0 to 2 leaves queryType null, and that entry is not stored.
        if (queryType != null) {
            params.setKeywordTypeStr(queryType);
            historyRecord.add(0, params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_query, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Saves the history when the view goes away; onViewCreated reads it back under the same
        // key.
        ConfigStore.INSTANCE.updateAppValue(History_Record_Key, JsonUtils.toJson(historyRecord));
        // The adapter belongs to the destroyed list; a new view gets a new one.
        mAdapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutQueryByParking = (LinearLayout) view.findViewById(R.id.layout_query_by_parking);
        layoutQueryByFnum = (LinearLayout) view.findViewById(R.id.layout_query_by_flight_num);
        layoutQueryByAirportNum = (LinearLayout) view.findViewById(R.id.layout_query_by_airport_num);

        mListView = (ListView) view.findViewById(R.id.list_view);
        layoutHistoryRecord = (LinearLayout) view.findViewById(R.id.layout_history_record);

        editKeyWord = (EditText) view.findViewById(R.id.flight_number);
        btnDelete = (ImageButton) view.findViewById(R.id.delete_edit);

        //设置各查询方式的标题
        TextView queryByParking = layoutQueryByParking.findViewById(R.id.tv_query_type);
        queryByParking.setText(getString(R.string.query_by_parking));

        TextView queryByFnum = layoutQueryByFnum.findViewById(R.id.tv_query_type);
        queryByFnum.setText(getString(R.string.query_by_flight_num));

        TextView queryByAirport = layoutQueryByAirportNum.findViewById(R.id.tv_query_type);
        queryByAirport.setText(getString(R.string.query_by_airplane_num));

        textQueryByParking = layoutQueryByParking.findViewById(R.id.tv_key_word);
        textQueryByFnum = layoutQueryByFnum.findViewById(R.id.tv_key_word);
        textQueryByAirplaneNum = layoutQueryByAirportNum.findViewById(R.id.tv_key_word);

        layoutQueryByParking.setOnClickListener(this);
        layoutQueryByFnum.setOnClickListener(this);
        layoutQueryByAirportNum.setOnClickListener(this);
        MaskTransformation transformationMethod = new MaskTransformation();
        editKeyWord.setTransformationMethod(transformationMethod);

        editKeyWord.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        view.findViewById(R.id.btn_clear_history_record).setOnClickListener(this);

        editKeyWord.addTextChangedListener(textWatcher);

        // The TypeToken carries the generic list type, so the elements come back as
        // ModelFlightQueryParams.
        historyRecord =
                (List<ModelFlightQueryParams>) JsonUtils.fromJson((String) ConfigStore.INSTANCE.getAppValue(History_Record_Key, ""), new TypeToken<List<ModelFlightQueryParams>>() {
                }.getType());

        // Shows the stored history at once, because the box starts empty and textWatcher only runs
        // on later edits.
        displayHistoryRecord();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable mEditable) {
            // Empty text hides the query rows and the delete button and brings the history back.
            // Any text does the reverse and copies the upper-cased text into all three rows,
            // matching the upper-casing that onClick applies to the keyword.
            if (mEditable.length() == 0) {
                // getView() returns null once the view is destroyed, so the lookups are skipped
                // then.
                if (getView() != null) {
                    View loQueryKeyWord =
                            getView().findViewById(R.id.layout_query_key_word);
                    loQueryKeyWord.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.GONE);
                    displayHistoryRecord();
                }
            } else {
                if (getView() != null) {
                    View loQueryKeyWord =
                            getView().findViewById(R.id.layout_query_key_word);
                    loQueryKeyWord.setVisibility(View.VISIBLE);
                }
                btnDelete.setVisibility(View.VISIBLE);
                layoutHistoryRecord.setVisibility(View.GONE);

                String text = mEditable.toString().toUpperCase();
                textQueryByAirplaneNum.setText(text);
                textQueryByFnum.setText(text);
                textQueryByParking.setText(text);
            }
        }
    };

    private void displayHistoryRecord() {
        // With no history it returns without changing visibility, so the history layout keeps its
        // previous state.
        if (historyRecord == null || historyRecord.size() == 0) {
            return;
        }

        // The adapter is created once per view. Later calls empty its list before appending, so
        // entries are not shown twice.
        if (mAdapter == null) {
            mAdapter = new FlightQueryParamsAdapter(getActivity());
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(onItemClickListener);
        } else {
            mAdapter.getList().clear();
        }

        layoutHistoryRecord.setVisibility(View.VISIBLE);
        mAdapter.appendToList(historyRecord);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter's own list, which displayHistoryRecord filled from
            // historyRecord.
            ModelFlightQueryParams params = (ModelFlightQueryParams) mAdapter.getList().get(position);
            // Re-adding moves this entry to the front of historyRecord; the list on screen is not
            // refilled here.
            addHistoryRecord(params.getKeywordType(), params.getKeyword());
            if (params.getKeyword() != null) {
                queryFlight(params.getKeywordType(), params.getKeyword());
            }
        }
    };

    /*******************************************************************
     * 航班查询
     *******************************************************************/
    protected void queryFlight(int type, String keyWord) {
        // tsmg holds an error message; if it stays null, the keyword is accepted.
        String tsmg = null;
        switch (type) {
            case 0:
                // Flight and airplane numbers need at least two characters: "M" is rejected with a
                // toast and "MU" passes. Parking (type 2) has no length check.
                if (keyWord.length() < 2) {
                    tsmg = getString(R.string.flight_num_length);
                }

                break;
            case 1:
                if (keyWord.length() < 2) {
                    tsmg = getString(R.string.airplane_num_length);
                }
                break;
        }

        if (tsmg != null) {

            ToastUtil.showCenterToast(getActivity(), tsmg);

        } else {
            // Only the ordinal of FLIGHT is stored, so the receiver must map it back using the
            // same enum order.
            mRequestParams.setSearchType(ModelFlightQueryParams.SearchType.FLIGHT.ordinal());
            mRequestParams.setKeywordType(type);
            mRequestParams.setKeyword(keyWord);
            startActivity(ActivityFlightQueryResult.getIntent(requireContext(), getQueryParams()));
        }
    }

    private ModelFlightQueryParams getQueryParams() {
        // The host activity adds its values to the request only when it is an ActivityFlightQuery;
        // in any other host the params go out exactly as queryFlight set them.
        if (getActivity() instanceof ActivityFlightQuery) {
            ((ActivityFlightQuery) getActivity()).getDate(mRequestParams);
        }
        return mRequestParams;
    }

}
