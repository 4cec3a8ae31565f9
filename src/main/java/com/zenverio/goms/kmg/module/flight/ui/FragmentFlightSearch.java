/*
 * Builds a flight search result list from a JSON string kept in ConfigStore rather than from a
 * network call. The search_type argument picks the key: "NORMAL" reads the "NORMAL" entry, and
 * anything else reads "search_sleep_flight". Each flight group becomes an optional day title row
 * followed by its Result rows, then a tips row is appended and a tab row is inserted at index 1.
 * Without any results, only a tab row is listed and the no-data ViewStub is inflated. ButterKnife
 * binds the views in onCreateView and releases them in onDestroyView.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.util.DateFormatUtil;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.module.flight.model.data.Flight;
import com.zenverio.goms.kmg.module.flight.model.data.ListBean;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightTab;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightTips;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightTitle;
import com.zenverio.goms.kmg.module.flight.model.data.Result;
import com.zenverio.goms.kmg.module.flight.model.data.SearchResultBo;
import com.zenverio.goms.kmg.module.flight.ui.adapter.FlightListAdapter2;
import com.zenverio.goms.kmg.module.flight.ui.adapter.SearchFlightTabAdapter;
import com.zenverio.goms.kmg.module.flight.ui.adapter.SearchFlightTipsAdapter;
import com.zenverio.goms.kmg.module.flight.ui.adapter.SearchFlightTitleAdapter;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentFlightSearch extends FragmentBase {

    @BindView(R.id.rcFlightSearch)
    RecyclerView mRcFlightSearch;
    @BindView(R.id.vsNoFlightDisplay)
    ViewStub mVsNoFlightDisplay;
    Unbinder unbinder;
    private MultiTypeAdapter mFlightSearchAdapter;
    private ArrayList mItems;
    /**
     * Used when the fragment has no arguments.
     */
    private String mSearchType = "NORMAL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_search, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (getArguments() != null) {
            mSearchType = getArguments().getString("search_type");
        }
        initData(mSearchType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields so the destroyed view hierarchy is not referenced
        // after onDestroyView.
        unbinder.unbind();
    }

    private void initView() {
        mFlightSearchAdapter = new MultiTypeAdapter();

        mFlightSearchAdapter.register(ModelSearchFlightTitle.class, new SearchFlightTitleAdapter());
        mFlightSearchAdapter.register(ModelSearchFlightTab.class, new SearchFlightTabAdapter());
        mFlightSearchAdapter.register(ModelSearchFlightTips.class, new SearchFlightTipsAdapter());
        mFlightSearchAdapter.register(Result.class, new FlightListAdapter2(getContext()));

        mItems = new ArrayList();
        mFlightSearchAdapter.setItems(mItems);

        mRcFlightSearch.setAdapter(mFlightSearchAdapter);
    }

    private void showNoDataView() {
        // ViewStub.inflate replaces the stub in the layout with its target layout and returns the
        // inflated root; a stub can be inflated only once.
        View inflate = mVsNoFlightDisplay.inflate();
        TextView tv_no_data = inflate.findViewById(R.id.tv_no_data);
        tv_no_data.setText(R.string.no_flight_data);
        tv_no_data.setTextColor(getResources().getColor(R.color.text_ff8a9d9d));
    }

    public void initData(String searchType) {
        mItems.clear();
        String searchData;
        if (searchType.equals("NORMAL")) {
            // ConfigStore returns the empty default when the key is absent, and that string is
            // then handed to the JSON parser.
            searchData = (String) ConfigStore.INSTANCE.getAppValue(searchType,"");
        } else {
            searchData = (String) ConfigStore.INSTANCE.getAppValue("search_sleep_flight","");
        }
        SearchResultBo searchResultBo = JsonUtils.fromJson(searchData, SearchResultBo.class);
        // When parsing yields null, mItems has been cleared but nothing further is added or
        // refreshed.
        if(searchResultBo!=null){
            ListBean bean = searchResultBo.getList();
            if(bean == null || bean.getFlights() == null || bean.getFlights().size() == 0) {
                mItems.add(new ModelSearchFlightTab());
                showNoDataView();
            } else {
                boolean flag = false;
                for (Flight f : bean.getFlights()) {
                    // A date of 0 means the group gets no title row; other dates are seconds,
                    // multiplied by 1000 and shown as "MM.dd" inside the nature_day string.
                    if (f.getDate() != 0) {
                        String dateStr = DateFormatUtil.format("MM.dd", f.getDate() * 1000L);
                        mItems.add(new ModelSearchFlightTitle(String.format(getString(R.string.nature_day), dateStr)));
                    }
                    List<Result> listBeans = f.getList();
                    if (listBeans != null && listBeans.size() != 0) {
                        mItems.addAll(listBeans);
                        flag = true;
                    }
                }
                // flag is true if any group had at least one Result. The tab goes to index 1,
                // right after the first row; for example, with rows [title, r1, r2, tips] it
                // becomes [title, tab, r1, r2, tips].
                if (flag) {
                    mItems.add(new ModelSearchFlightTips(getContext().getString(R.string.flight_search_tips)));
                    //插入航班tab
                    mItems.add(1, new ModelSearchFlightTab());
                } else {
                    // Groups existed but none had results, so any title rows already added stay
                    // above the tab row and the no-data view.
                    mItems.add(new ModelSearchFlightTab());
                    showNoDataView();
                }
            }
            mFlightSearchAdapter.notifyDataSetChanged();
        }
    }

}
