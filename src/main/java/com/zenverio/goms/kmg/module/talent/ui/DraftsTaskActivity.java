/*
 * Screen that lists draft tasks in a RefreshLayout backed by AdapterDraftBox, filled from the view
 * model's task-list LiveData. onCreate sets the layout, registers with EventBus and builds the
 * view. The list reloads on pull-to-refresh, on each accept-result emission and on a
 * RefreshDraftBoxList event. Deleting a draft from the adapter calls the view model's acceptTask,
 * whose result then triggers a reload. initView loads and observes nothing unless obtainViewModel
 * has already set viewModelDraftBox.
 */
package com.zenverio.goms.kmg.module.talent.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.RefreshLayout;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.talent.data.model.EventBusModel;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.module.talent.ui.adapter.AdapterDraftBox;
import com.zenverio.goms.kmg.talent.task.viewmodel.PendingTaskViewModel;
import com.zenverio.goms.task.TaskDividerDecoration;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public final class DraftsTaskActivity extends BaseActivity<PendingTaskViewModel> implements AdapterDraftBox.OnDraftDeleteListener {

    private AdapterDraftBox adapter;
    private PendingTaskViewModel viewModelDraftBox;

    private void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.drafts));
        adapter = new AdapterDraftBox();
        assert adapter != null;
        adapter.setListener(this);
        ((RefreshLayout) findViewById(ViewIds.refreshLayout)).getRecyclerView().setAdapter(adapter);
        ((RefreshLayout) findViewById(ViewIds.refreshLayout)).getRecyclerView().addItemDecoration(new TaskDividerDecoration(this, 0, R.drawable.task_shape_line_10));
        ((RefreshLayout) findViewById(ViewIds.refreshLayout)).setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                if (viewModelDraftBox != null) {
                    viewModelDraftBox.loadTasks(true);
                }
            }
        });

        // loads with the view model's default argument
        if(viewModelDraftBox != null){
            PendingTaskViewModel.loadTasks$default(viewModelDraftBox, false, 1, null);
        }
        if(viewModelDraftBox != null){
            LiveData<List<TaskDetailModel>> tasks = viewModelDraftBox.getTaskList();
            if(tasks != null){
                // Both branches stop the refresh spinner and replace the adapter data with the
                // latest emission. A null or empty list shows the no-data view and empties the
                // adapter; otherwise the no-data view is hidden.
                tasks.observe(this, new Observer<List<TaskDetailModel>>() {
                    @Override
                    public void onChanged(List<TaskDetailModel> list) {
                        if(list == null || list.isEmpty()){
                            View layoutNoData = findViewById(R.id.layout_no_data);
                            assert layoutNoData != null;
                            layoutNoData.setVisibility(View.VISIBLE);
                            ((RefreshLayout) findViewById(ViewIds.refreshLayout)).finishRefresh();
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }else{
                            View layoutNoData = findViewById(R.id.layout_no_data);
                            assert layoutNoData != null;
                            layoutNoData.setVisibility(View.GONE);
                            ((RefreshLayout) findViewById(ViewIds.refreshLayout)).finishRefresh();
                            assert adapter != null;
                            adapter.getData().clear();
                            adapter.addData(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        if(viewModelDraftBox != null){
            LiveData<Object> acceptResult = viewModelDraftBox.getAcceptResult();
            if(acceptResult != null){
                // The emitted value is ignored; any accept result just reloads the list.
                acceptResult.observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        if (viewModelDraftBox != null) {
                            PendingTaskViewModel.loadTasks$default(viewModelDraftBox, false, 1, null);
                        }
                        assert adapter != null;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void deleteTask(String id) {
        if (viewModelDraftBox != null) {
            viewModelDraftBox.acceptTask(id);
        }
    }

    @Override
    protected PendingTaskViewModel obtainViewModel() {
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, and the field keeps it for the listeners and observers.
        viewModelDraftBox = ViewModelProviders.of(this).get(PendingTaskViewModel.class);
        return viewModelDraftBox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_drafts);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivering refresh events to an activity that has been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public final void onRefreshDraftBoxListEvent(EventBusModel.RefreshDraftBoxList refreshDraftBoxList) {
        // The event's contents are not read; it only triggers a reload on the main thread.
        if (viewModelDraftBox != null) {
            PendingTaskViewModel.loadTasks$default(viewModelDraftBox, false, 1, null);
        }
    }
}
