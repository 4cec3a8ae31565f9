/*
 * Shows the flight alerts passed in the launching intent as a read-only list. onCreate reads the
 * "title" and "data" extras and sets the title to "<title>/Alert History". It installs
 * AlertHistoryRefreshHandler so that pull-to-refresh never starts, and gives the list to
 * AlertAdapter, which binds each FlightAlertBO to its row through data binding.
 */
package com.zenverio.goms.kmg.module.flight.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.databinding.FlightAlertBindingBase;
import com.zenverio.goms.kmg.flight.airlinesearch.BaseFlightViewModel;
import com.zenverio.goms.kmg.model.json.FlightAlertBO;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示传入的警报历史列表
 */
public final class AlertHistoryActivity extends BaseActivity<BaseFlightViewModel> {

    @Override
    protected BaseFlightViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(BaseFlightViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_flight_log_msg);
        String title = getIntent().getStringExtra("title");

        ((TextView) findViewById(R.id.title_name)).setText(title + "/" + "Alert History");
        ((MyPtrFrameLayout) findViewById(ViewIds.refreshLayout)).setPtrHandler(new AlertHistoryRefreshHandler());
        // The raw list of parcelables stored under "data"; the adapter treats each element as a
        // FlightAlertBO.
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("data");
        AlertAdapter adapter = new AlertAdapter(parcelableArrayListExtra);
        ((RecyclerView) findViewById(ViewIds.recycleView)).setAdapter(adapter);

    }


    public final class AlertAdapter extends BaseQuickAdapter<FlightAlertBO, BaseDataBindingHolder<FlightAlertBindingBase>> {
        public AlertAdapter(List<FlightAlertBO> list) {
            // toMutableList gives the adapter its own mutable copy, so changes in the adapter
            // never touch the intent's list.
            super(R.layout.view_alert_item, CollectionsKt.toMutableList(list));
        }

        @Override
        protected void convert(BaseDataBindingHolder<FlightAlertBindingBase> holder, FlightAlertBO item) {
            FlightAlertBindingBase dataBinding = holder.getDataBinding();
            // A null binding is skipped, leaving that row unbound.
            if (dataBinding != null) {
                dataBinding.setFlightAlert(item);
            }

        }
    }
}
