/*
 * Demand list page: a pull-to-refresh RecyclerView whose Task rows TaskAdapter renders through a
 * MultiTypeAdapter. A fragment-scoped TaskViewModel runs loadTasks when the view is created, on
 * pull-to-refresh and on each sticky TaskDefaults event. The action button of a row calls
 * receiveDemand2 with the task's key. The view model reports back through LiveData observed with
 * the view lifecycle, covering the task list, showing and dismissing loading, errors and toast
 * messages. EventBus registration follows onStart and onStop.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.android.base.event.DismissLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.util.UiHelper;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.viewmodel.TaskViewModel;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public final class FragmentDemand extends FragmentBase {

    /**
     * One adapter instance lives as long as the fragment, and each new task list replaces its
     * items.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private final TaskAdapter.TaskActionListener taskClickListener = new TaskAdapter.TaskActionListener() {
        @Override
        public void onTaskDetailClick(Task item) {
        }

        @Override
        public void onTaskActionClick(Task item) {
            TaskBO taskBO = item.getTaskBO();
            // Rows without a TaskBO or key are ignored, so receiveDemand2 only ever gets a
            // non-null key.
            if(taskBO != null){
                String key = taskBO.getKey();
                if(key != null){
                    viewModel.receiveDemand2(key);
                }
            }

        }
    };
    private TaskViewModel viewModel;

    //初始化页面
    private void initView() {
        mPtrFrameLayout = getView().findViewById(TaskIds.view_refresh);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull-down check uses the RecyclerView rather than the content view passed
                // in, so a refresh starts only when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, getView().findViewById(TaskIds.recyclerView), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                viewModel.loadTasks();
            }
        });

        // A binder for Task must be registered before any items are shown, or the adapter cannot
        // create rows.
        adapter.register(Task.class, new TaskAdapter(getActivity(), taskClickListener));
        RecyclerView recyclerView = getView().findViewById(TaskIds.recyclerView);
        recyclerView.addItemDecoration(new TaskDividerDecoration(getActivity(), 0, TaskDimens.task_divider));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so all callbacks here share it and it
        // survives configuration changes.
        ViewModel model = ViewModelProviders.of(this).get(TaskViewModel.class);
        viewModel = (TaskViewModel) model;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(TaskLayouts.task_fragment_task_list_base, container, false);
    }

    /**
     * Because it is sticky, the last TaskDefaults posted is also delivered on registration in
     * onStart, so a demand announced while the fragment was stopped still triggers a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public final void onNewDemand(TaskDefaults event) {
        viewModel.loadTasks();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Loading starts before the observers are attached; LiveData keeps the latest value and
        // hands it to them once the view is started.
        viewModel.loadTasks();
        viewModel.getTasksLiveData().observe(
                getViewLifecycleOwner(),
                new Observer<ArrayList<Task>>() {
                    @Override
                    public final void onChanged(ArrayList<Task> it) {
                        adapter.setItems(it);
                        adapter.notifyDataSetChanged();
                    }
                }
        );
        // Ends both the pull-to-refresh animation and the shared loading dialog, whichever one
        // started the load.
        viewModel.getDismissLoadingEvent().observe(
                getViewLifecycleOwner(),
                new Observer<DismissLoadingEvent>() {
                    @Override
                    public final void onChanged(DismissLoadingEvent dismissLoadingEvent) {
                        ((MyPtrFrameLayout) getView().findViewById(TaskIds.view_refresh)).refreshComplete();
                        LoadingDialog.getInstance().dismiss();
                    }
                }
        );
        viewModel.getLoading().observe(
                getViewLifecycleOwner(),
                new Observer<LoadingEvent>() {
                    @Override
                    public final void onChanged(LoadingEvent it) {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            // The event's disposable is passed along with the dialog; a detached
                            // fragment shows nothing.
                            UiHelper.showLoadingDialog(fragmentActivity, it.getDisposable());
                        }
                    }
                }
        );
        viewModel.getException().observe(
                getViewLifecycleOwner(),
                new Observer<Throwable>() {
                    @Override
                    public final void onChanged(Throwable it) {
                        Context context = getContext();
                        // Each error is shown to the user and also posted as an error event for
                        // other listeners.
                        ErrorHandler.logAndShowError(context, it);
                        ErrorHandler.postErrorEvent(it);
                    }
                }
        );
        viewModel.getToastMsg().observe(
                getViewLifecycleOwner(),
                new Observer<String>() {
                    @Override
                    public final void onChanged(String it) {
                        Toast.makeText(getContext(), it, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Runs last, which is fine because the observers receive nothing until the view lifecycle
        // reaches started, after this method returns.
        initView();
    }

}
