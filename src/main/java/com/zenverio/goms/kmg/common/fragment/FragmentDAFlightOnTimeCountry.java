/*
 * Loads the country-category on-time ranking from the punctuality statistics endpoint and shows it
 * in one ListView, with a blank first item that stands for the title row. getHttpData builds the
 * request from the inherited date range, date type and in/out toggle. Each response goes through
 * displayData, which reuses the adapter, or drops it when the ranking is empty. A pull refresh
 * reloads without a dialog, while switching between in and out first ends any pull and then
 * reloads under a loading dialog.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.kmg.analysis.DataAnalysisConfig;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.OnTimeCountryListAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeCountry;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeCountryItem;
import io.reactivex.disposables.Disposable;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Domestic and international on-time ranking side by side, using category "country". It opens on
 * an hourly range (see FragmentDAOnTimeBase) and shows one list with a title row.
 */
public class FragmentDAFlightOnTimeCountry extends FragmentDAOnTimeBase implements View.OnClickListener {

    private ListView mListView;

    private OnTimeCountryListAdapter mAdapter;

    /**
     * The last response received; once it is displayed, its ranking list also holds the blank
     * title item.
     */
    ModelDAFlightOnTimeCountry modelDAFlightOnTimeCountry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_name)).setText(getString(R.string.flight_ontime));
        mListView = (ListView) view.findViewById(R.id.list_view);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Flag 2 marks a pull refresh, so getHttpData shows no loading dialog.
                getHttpData(2, false);
            }
        });

        // The date button is made visible here because this screen opens dialogDate from it.
        view.findViewById(R.id.btn_date).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_date).setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnFlightIn.setOnClickListener(this);
        btnFlightOut.setOnClickListener(this);
    }

    final void displayData(ModelDAFlightOnTimeCountry model) {
        // A null response leaves the list that is already shown unchanged.
        if (model == null) {
            return;
        }
        tvTitleTime.setText(startDate + " - " + endDate);

        List<ModelDAFlightOnTimeCountryItem> listItem = model.getRanking_list();

        // An empty or null ranking detaches and discards the adapter, so the list shows nothing;
        // the next non-empty response then builds a new adapter.
        if (listItem != null && listItem.size() > 0) {
            // OnTimeCountryListAdapter draws the title row at position 0, so an empty item goes
            // first and the ranking starts at position 1.
            listItem.add(0, new ModelDAFlightOnTimeCountryItem());

            // The first response creates and attaches the adapter; later responses clear it before
            // refilling, so rows are never appended twice.
            if (mAdapter == null) {
                mAdapter = new OnTimeCountryListAdapter(getActivity());
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.clear();
            }
            // appendToList refreshes the ListView itself.
            mAdapter.appendToList(listItem);

        } else {
            mListView.setAdapter(null);
            mAdapter = null;
        }
    }

    @Override
    protected void getHttpData(final int flag, boolean isPullUp) {
        super.getHttpData(flag, isPullUp);

        Map<String, String> params = new HashMap<>();
        params.put("uid", SessionManager.getUid());
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("date_type", typeDate + "");
        // The toggle is read at request time, so its selection must be set before this call, as
        // btnFlightInOrOutClick does.
        params.put("in_or_out", btnFlightIn.isSelected() ? "in" : "out");
        params.put("category", "country");

        Map<String, String> tokenParam = new HashMap<>();
        // The statistic pattern setting is sent in the token parameters, not in the query
        // parameters.
        tokenParam.put("statistic_pattern", DataAnalysisConfig.StatisticPatternHelper.getDataAnalysisSwitchDate(getContext()) + "");

        // The request runs on the io scheduler and the callback on the main thread, where
        // displayData touches views.
        Disposable disposable = HttpRequests.requestWithClass(ApiUrls.punctualityRateStatisticUrl(), params, tokenParam, ModelDAFlightOnTimeCountry.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentBase.FragmentRequestCallback<ModelHttpResponse>(flag, true) {
                    @Override
                    public void onResponse(Object response) {
                        modelDAFlightOnTimeCountry = (ModelDAFlightOnTimeCountry) response;
                        displayData(modelDAFlightOnTimeCountry);
                    }
                });

        // Kept in mDisposable_1; a newer request replaces the value in the field.
        mDisposable_1 = disposable;

        // A pull refresh (flag 2) shows no dialog. The toggle (flag 1) does.
        if (flag == 1) {
            showLoadingDialog(disposable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more:
                dialogMore();
                break;
            case R.id.btn_flight_in:
            case R.id.btn_flight_out:
                // Tapping the side that is already selected does nothing, so no duplicate request
                // is made.
                if (!v.isSelected()) {
                    btnFlightInOrOutClick();
                }
                break;
            case R.id.btn_date:
                dialogDate();
                break;
        }
    }

    /**
     * Switches between in and out, closes any running pull refresh, then reloads with the loading
     * dialog.
     */
    private void btnFlightInOrOutClick() {
        if (btnFlightIn.isSelected()) {
            btnFlightIn.setSelected(false);
            btnFlightOut.setSelected(true);
        } else {
            btnFlightIn.setSelected(true);
            btnFlightOut.setSelected(false);
        }
        // Ends a pull in progress before the new request, which uses flag 1 and so shows the
        // dialog instead.
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        getHttpData(1, true);
    }
}
