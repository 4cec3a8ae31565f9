/*
 * Shows the duty address book as a refreshable list filled by AdapterDutyBookSimple. When a result
 * is empty, it shows a no-data panel instead. Data arrives through the duty-book LiveData of
 * DutyBookSimpleViewModel: initView observes it, then asks for a load, and every pull-to-refresh
 * asks again. Each emission ends the refresh indicator. Only obtainViewModel sets
 * viewModelDutyBook. If that field is still null when initView runs, observing and loading are
 * both skipped.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.RefreshLayout;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.common.adapter.AdapterDutyBookSimple;
import com.zenverio.goms.kmg.model.DutyBookSimple;
import com.zenverio.goms.kmg.model.viewmodel.DutyBookSimpleViewModel;
import com.zenverio.goms.task.TaskDividerDecoration;

import kotlin.NotImplementedError;

import java.util.List;

public final class DutyAddressBookSimpleActivity extends BaseActivity<DutyBookSimpleViewModel> {
    private AdapterDutyBookSimple adapter;
    /**
     * Set only in obtainViewModel. initView and the refresh listener null-check it before every
     * use.
     */
    private DutyBookSimpleViewModel viewModelDutyBook;

    private final void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getString(R.string.duty_address_book));
        DutyBookSimpleViewModel dutyBookSimpleViewModel = this.viewModelDutyBook;
        if (dutyBookSimpleViewModel != null) {
            // Raw LiveData type, so the observer's List<DutyBookSimple> type is not checked here.
            LiveData dutyBook = dutyBookSimpleViewModel.getDutyBook();
            if (dutyBook != null) {
                // Observing with this activity as lifecycle owner delivers updates only while it
                // is started and drops the observer when it is destroyed.
                dutyBook.observe(this, new Observer<List<DutyBookSimple>>() {
                    @Override
                    public void onChanged(List<DutyBookSimple> list) {
                        // default-argument form of finishRefresh
                        ((RefreshLayout) DutyAddressBookSimpleActivity.this.findViewById(ViewIds.refreshLayout))
                                .finishRefresh();
                        // An empty result shows the no-data panel and returns
                        // early, so the adapter keeps its earlier rows.
                        if (list.isEmpty()) {
                            DutyAddressBookSimpleActivity.this.findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
                            ((ImageView) DutyAddressBookSimpleActivity.this.findViewById(R.id.fmk_iv_no_data))
                                    .setImageResource(R.mipmap.ic_not_duty_book);
                            ((TextView) DutyAddressBookSimpleActivity.this.findViewById(R.id.fmk_no_data_text)).setText(DutyAddressBookSimpleActivity.this.getResources()
                                    .getString(R.string.no_input_duty_book));
                            return;
                        }
                        DutyAddressBookSimpleActivity.this.findViewById(R.id.layout_no_data).setVisibility(View.GONE);
                        // Clearing before adding replaces the rows instead of appending a second
                        // copy on each refresh.
                        DutyAddressBookSimpleActivity.this.adapter.getData().clear();
                        DutyAddressBookSimpleActivity.this.adapter.addData(list);
                        DutyAddressBookSimpleActivity.this.adapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // The observer is registered before this adapter exists. This works because LiveData
        // delivers values only once the activity is started, which is after onCreate returns.
        this.adapter = new AdapterDutyBookSimple();
        ((RefreshLayout) findViewById(ViewIds.refreshLayout)).getRecyclerView().setAdapter(this.adapter);
        ((RefreshLayout) findViewById(ViewIds.refreshLayout)).getRecyclerView()
                .addItemDecoration(new TaskDividerDecoration(this, 0, R.drawable.task_shape_line_10));
        ((RefreshLayout) findViewById(ViewIds.refreshLayout)).setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only asks the view model to reload. finishRefresh is called from the
                // observer when the new list arrives.
                DutyBookSimpleViewModel dutyBookSimpleViewModel = DutyAddressBookSimpleActivity.this.viewModelDutyBook;
                if (dutyBookSimpleViewModel != null) {
                    dutyBookSimpleViewModel.loadDutyBook();
                }
            }

            @Override
            public void onLoadMore() {
                throw new NotImplementedError("An operation is not implemented: not implemented");
            }
        });
        DutyBookSimpleViewModel dutyBookSimpleViewModel2 = this.viewModelDutyBook;
        if (dutyBookSimpleViewModel2 != null) {
            // The first load happens here, so the list fills without a pull gesture.
            dutyBookSimpleViewModel2.loadDutyBook();
        }
    }

    @Override
    protected DutyBookSimpleViewModel obtainViewModel() {
        // ViewModelProviders returns the same view model for this activity across configuration
        // changes, so a rotation keeps the loaded data.
        DutyBookSimpleViewModel dutyBookSimpleViewModel = ViewModelProviders.of(this).get(DutyBookSimpleViewModel.class);
        this.viewModelDutyBook = dutyBookSimpleViewModel;
        return dutyBookSimpleViewModel;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before initView, which finds every view in this layout.
        setContentView(R.layout.activity_duty_address_book_simple);
        initView();
    }
}
