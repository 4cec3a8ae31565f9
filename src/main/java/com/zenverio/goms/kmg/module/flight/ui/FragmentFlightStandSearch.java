/*
 * Lists stand search results read from the "JW" JSON entry in ConfigStore, using one row type
 * rendered by SearchFlightStandViewBinder. When the boolean search_type argument is true (the
 * default), a "now" row with its title and a "next" row come first. An "all" row is always added
 * whenever the parsed result has a list. Each row carries a kind number, 1, 2 or 3, that tells the
 * binder which of these three sections it holds. ButterKnife binds the RecyclerView in
 * onCreateView and unbinds it in onDestroyView.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.module.flight.model.data.ListBean;
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightStand;
import com.zenverio.goms.kmg.module.flight.model.data.SearchResultBo;
import com.zenverio.goms.kmg.module.flight.ui.adapter.SearchFlightStandViewBinder;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;

public class FragmentFlightStandSearch extends FragmentBase {

    @BindView(R.id.rcFlightStandSearch)
    RecyclerView mRcFlightStandSearch;
    Unbinder unbinder;

    private MultiTypeAdapter mFlightStandSearchAdapter;
    private ArrayList mItems;
    /**
     * True unless the arguments say otherwise; it selects whether the now and next rows are shown.
     */
    private boolean mIsTodayFlightJW = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_stand_search, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (getArguments() != null) {
            // With a non-null bundle that lacks the key, getBoolean returns false, so only the all
            // row is shown.
            mIsTodayFlightJW = getArguments().getBoolean("search_type");
        }

        initData(mIsTodayFlightJW);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        mFlightStandSearchAdapter = new MultiTypeAdapter();

        mFlightStandSearchAdapter.register(ModelSearchFlightStand.class, new SearchFlightStandViewBinder());

        mItems = new ArrayList();
        mFlightStandSearchAdapter.setItems(mItems);

        mRcFlightStandSearch.setAdapter(mFlightStandSearchAdapter);

    }

    public void initData(boolean isTodayFlightJW) {
        mItems.clear();
        // The "JW" entry defaults to an empty string when absent, and that string is then handed
        // to the JSON parser.
        SearchResultBo searchResultBo = JsonUtils.fromJson((String)ConfigStore.INSTANCE.getAppValue("JW",""), SearchResultBo.class);
        if(searchResultBo!=null && searchResultBo.getList() != null){
            //机位航班信息
            ListBean bean = searchResultBo.getList();
            // The next row gets an empty title; only the now row uses a title from the data.
            if (isTodayFlightJW) {
                mItems.add(new ModelSearchFlightStand(bean.getNow_title(),bean.getNow(),1));
                mItems.add(new ModelSearchFlightStand("",bean.getNext(),2));
            }
            // Added in both modes, so the list has three rows when isTodayFlightJW is true and one
            // row otherwise.
            mItems.add(new ModelSearchFlightStand("",bean.getAll(),3));
        }
        // Runs even when parsing fails, so a failed parse still refreshes the view to an empty
        // list.
        mFlightStandSearchAdapter.notifyDataSetChanged();
    }

}
