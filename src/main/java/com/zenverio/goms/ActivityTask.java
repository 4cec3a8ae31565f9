/*
 * Shows one task's flight details and lets the user move the task through its states by swiping a
 * pager of state pages. onCreate reads the Task parcelable from the intent and binds it to the
 * layout. It then calls initView before initTaskStatus, because initView creates the
 * TaskStatePager that initTaskStatus refreshes. stateList is the shared state: initTaskStatus
 * rebuilds it from the BO status with the current state as the last page, and selecting an earlier
 * page calls changeTaskStatus, which either receives the task or posts a status change to the
 * server. Successful changes and confirmed cancellations store the new status locally, rebuild the
 * pages and set RESULT_OK.
 */
package com.zenverio.goms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.base.LoadingViewModel;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.RxUtils;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.appfmk.view.dialog.DialogBuilder;
import com.zenverio.goms.util.AndroidExtKt;
import com.zenverio.goms.util.UiHelper;
import com.zenverio.goms.task.R;
import com.zenverio.goms.task.TaskExtensionsKt;
import com.zenverio.goms.task.TaskManager;
import com.zenverio.goms.task.cache.TextFormatter;
import com.zenverio.goms.task.cache.TimeCache;
import com.zenverio.goms.task.config.ApiUrlProvider;
import com.zenverio.goms.task.databinding.ActivityTaskBinding;
import com.zenverio.goms.task.model.Task;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.TaskFlightBO;
import com.zenverio.goms.task.model.TaskState;
import com.zenverio.goms.task.model.api.ITaskApi;
import com.zenverio.goms.task.view.TaskStatePager;
import com.zenverio.goms.task.viewmodel.TaskViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActivityTask extends ActivityBase implements View.OnClickListener {
    /**
     * Read from the intent extra "task" in onCreate and null when that extra is absent; initView
     * then returns at once.
     */
    private Task task;
    private TaskViewModel viewModel;
    /**
     * Page list for the pager, ordered so that its last entry is the current state; initTaskStatus
     * clears and refills this same list instead of replacing it, then refreshes the pager that was
     * built with it.
     */
    private ArrayList<TaskState> stateList = new ArrayList<TaskState>();
    /**
     * Created anew on every initView call; null until initView has passed its task check.
     */
    private TaskStatePager viewPager;

    // 取消任务确认对话框
    private void cancelConfim() {
        // Confirming sends the task key to viewModel.cancelDemand2, and the outcome comes back
        // through getCancelResultLiveData, which initObserver watches. A null task, BO or key
        // makes the confirm button do nothing.
        DialogBuilder dialog = new DialogBuilder(this);
        DialogBuilder message = dialog.setMessage(getString(R.string.cancel_task_confirm));
        DialogBuilder title = message.setTitle(getString(R.string.task_no), null);
        title.setPositiveButton(getString(R.string.task_yes), new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Task mTask = task;
                if (mTask != null) {
                    TaskBO taskBO = mTask.getTaskBO();
                    if (taskBO != null) {
                        String key = taskBO.getKey();
                        if (key != null) {
                            viewModel.cancelDemand2(key);
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Runs when the user selects a page whose state differs from the current one. State 2 goes to
     * the receive endpoint through receiverTask instead of changeStatus. Every other state is
     * posted as a map of key and status, and a missing task, BO or key sends an empty key.
     */
    private void changeTaskStatus(final int status) 
    {
        if (status == 2) 
        {
            receiverTask();
            return;
        }
        Map param = new HashMap();
        Task mTask = task;
        TaskBO taskBO;
        String key;
        key = (mTask == null || (taskBO = mTask.getTaskBO()) == null || (key = taskBO.getKey()) == null) ? "":key;
       
        param.put("key", key);
        param.put("status", status);
        RxUtils.applySchedulers(HttpManager.Companion.getRetrofitFor(ApiUrlProvider.Companion.getBaseUrl())
                .create(ITaskApi.class).changeStatus(param)).subscribe(new NetworkObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                // Rebuilds the pages from the status, which is still unchanged, so they again
                // describe the state from before the swipe.
                initTaskStatus();
            }

            @Override
            public void onSuccess(Object o) 
            {
                // Stores the new status locally before rebuilding. For example, status 0 with the
                // first page selected posts state 3, and the rebuild then gives the pages
                // [finished 4, finish 3]. The title is refreshed as well because whether the task
                // is cancelable can depend on its status.
                Task current = task;
                if (current != null) {
                    TaskBO taskBo = current.getTaskBO();
                    if (taskBo != null) {
                        taskBo.setStatus(status);
                    }
                }
                initTaskStatus();
                initTitleRight();
                // RESULT_OK tells the caller that the task changed.
                setResult(Activity.RESULT_OK);
            }
        });
    }

    /**
     * Subscribes to the view model's dismiss, loading, error, toast and cancel-result streams with
     * this activity as the lifecycle owner, so the callbacks stop when the activity is destroyed.
     */
    private void initObserver() 
    {
        LoadingViewModel loadingViewModel = viewModel;
        // A single stateless observer closes the LoadingDialog singleton.
        loadingViewModel.getDismissLoadingEvent().observe(this, DismissLoadingObserver.INSTANCE);
        loadingViewModel.getLoading().observe(this, new Observer<LoadingEvent>() {
            @Override
            public final void onChanged(LoadingEvent event) {
                UiHelper.showLoadingDialog(ActivityTask.this, event.getDisposable());
            }
        });
        loadingViewModel.getException().observe(this, new Observer<Throwable>() {
            @Override
            public final void onChanged(Throwable e) {
                // Each error is both shown here and posted as an event for other listeners.
                ErrorHandler.logAndShowError(ActivityTask.this, e);
                ErrorHandler.postErrorEvent(e);
            }
        });
        loadingViewModel.getToastMsg().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String s) {
                Toast.makeText(ActivityTask.this, s, Toast.LENGTH_SHORT).show();
            }
        });
        viewModel.getCancelResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                // A false result leaves everything as it was. A true result marks the BO canceled
                // (5), which collapses the pages to the single canceled page and lets
                // initTitleRight hide the cancel action if the BO is no longer cancelable.
                if (it.booleanValue()) {
                    Task mTask = task;
                    if (mTask != null) {
                        TaskBO taskBO = mTask.getTaskBO();
                        if (taskBO != null) {
                            taskBO.setStatus(5);
                        }
                    }
                    initTaskStatus();
                    initTitleRight();
                    setResult(Activity.RESULT_OK);
                }
            }
        });
    }

    /**
     * Maps the BO status to the page list, with the last entry as the current state. Status 0
     * gives [finish 3, start 2, receive 0] and status 3 gives [finished 4, finish 3]. Statuses 5
     * and 4 each give a single page. Null or any other value, such as 2, gives [finish 3, start
     * 2]. It is package-private so that ReceiveTaskObserver can call it, and it needs viewPager
     * already set by initView.
     */
    final void initTaskStatus() 
    {
        Task mTask = task;
        TaskBO taskBo = (mTask != null)?mTask.getTaskBO():null;
        Integer status = (taskBo != null)?taskBo.getStatus():null;
        stateList.clear();
        if (status != null && status == 0)
        { 
            stateList.add(new TaskState(3, getString(R.string.task_task_finish)));
            stateList.add(new TaskState(2, getString(R.string.task_task_start)));
            int state = 0;
            stateList.add(new TaskState(state, getString(R.string.task_task_receive)));
        } else if (status != null && status == 5) 
        {// canceled
            int state = 5;
            stateList.add(new TaskState(state, getString(R.string.task_canceled)));
        } else if (status != null && status == 4) {
            int state = 4;
            stateList.add(new TaskState(state, getString(R.string.task_task_finished)));
        } else if (status == null || status != 3) {
            int state = 2;
            stateList.add(new TaskState(3, getString(R.string.task_task_finish)));
            stateList.add(new TaskState(state, getString(R.string.task_task_start)));
        } else {
            int state = 4;
            stateList.add(new TaskState(state, getString(R.string.task_task_finished)));

            state = 3;
            stateList.add(new TaskState(state, getString(R.string.task_task_finish)));
        }
        this.viewPager.refresh();
                 
    }

    /**
     * Reuses the right-hand text of the title bar as the cancel button. It reads task without a
     * null check, so task must already be set.
     */
    private void initTitleRight() {
        TextView rightText = (TextView)findViewById(R.id.title_text_right);
        rightText.setText(this.getString(R.string.cancel_task));
        TextView rightView = (TextView)findViewById(R.id.title_text_right);
        Task currentTask = this.task;
        TaskBO taskBO = currentTask.getTaskBO();
        // A null BO hides the cancel action.
        int visibility = (taskBO != null && TaskExtensionsKt.isCancelable(taskBO)) ? View.VISIBLE : View.GONE;
        rightView.setVisibility(visibility);
        TextView rightButton = (TextView)findViewById(R.id.title_text_right);
        rightButton.setOnClickListener(this);
    }

    /**
     * Fills the flight number, delay box, stand, gates, aircraft number, departure time and route
     * from the TaskFlightBO. It then rebuilds the state pager and wires the two tab buttons.
     */
    private void initView() {
        Task task = this.task;
        if (task == null) {
            return;
        }
        TaskFlightBO flightBO = task.getTaskFlightBO();
        String delayTypeInner = null;
        if (flightBO != null) {
            delayTypeInner = flightBO.getDelayType_inner();
        }
        // The delay box is shown when either the inner or the outside delay type is present, and
        // hidden otherwise.
        if (delayTypeInner != null || this.task.getTaskFlightBO() != null && this.task.getTaskFlightBO().getDelayType_outside() != null) {
            LinearLayout delayLayout = (LinearLayout)this.findViewById(R.id.relativeDelay);
            delayLayout.setVisibility(View.VISIBLE);
            // The inner line uses the first case that applies: the type with the description in
            // brackets, then the type alone, then the description alone. With neither present, the
            // inner line stays as laid out.
            if (this.task.getTaskFlightBO() != null && this.task.getTaskFlightBO().getDelayDescription() != null && this.task.getTaskFlightBO() != null && this.task.getTaskFlightBO().getDelayType_inner() != null) {
                TextView innerView = (TextView)this.findViewById(R.id.delayType_inner);
                innerView.setVisibility(View.VISIBLE);
                TextView innerText = (TextView)this.findViewById(R.id.delayType_inner);
                innerText.setText("内部延误原因：" + this.task.getTaskFlightBO().getDelayType_inner() + "（" + this.task.getTaskFlightBO().getDelayDescription() + "）");
            }
            else if (this.task.getTaskFlightBO().getDelayDescription() == null && this.task.getTaskFlightBO().getDelayType_inner() != null) {
                TextView innerView = (TextView)this.findViewById(R.id.delayType_inner);
                innerView.setVisibility(View.VISIBLE);
                TextView innerText = (TextView)this.findViewById(R.id.delayType_inner);
                innerText.setText("内部延误原因：" + this.task.getTaskFlightBO().getDelayType_inner());
            }
            else if (this.task.getTaskFlightBO().getDelayDescription() != null) {
                TextView innerView = (TextView)this.findViewById(R.id.delayType_inner);
                innerView.setVisibility(View.VISIBLE);
                TextView innerText = (TextView)this.findViewById(R.id.delayType_inner);
                innerText.setText("内部延误原因：" + this.task.getTaskFlightBO().getDelayDescription());
            }

            // The divider view1 is shown only together with an outside reason and hidden
            // otherwise.
            if (this.task.getTaskFlightBO() != null && this.task.getTaskFlightBO().getDelayType_outside() != null) {
                TextView outsideView = (TextView)this.findViewById(R.id.delayType_outside);
                outsideView.setVisibility(View.VISIBLE);
                View divider = this.findViewById(R.id.view1);
                divider.setVisibility(View.VISIBLE);
                TextView outsideText = (TextView)this.findViewById(R.id.delayType_outside);
                outsideText.setText("外部延误原因：" + this.task.getTaskFlightBO().getDelayType_outside());
                View dividerAgain = this.findViewById(R.id.view1);
                dividerAgain.setVisibility(View.VISIBLE);
            } else {
                View divider = this.findViewById(R.id.view1);
                divider.setVisibility(View.GONE);
            }
        } else {
            LinearLayout delayLayout = (LinearLayout)this.findViewById(R.id.relativeDelay);
            delayLayout.setVisibility(View.GONE);
        }

        TextView titleName = (TextView)this.findViewById(R.id.title_name);
        titleName.setText(this.task.getTaskFlightBO() != null ? this.task.getTaskFlightBO().getFnum() : null);
        // An isVIP value of 1 puts the VIP icon to the left of the flight number. Any other value
        // leaves the title drawables untouched.
        if (this.task.getTaskFlightBO() != null && this.task.getTaskFlightBO().isVIP() != null && this.task.getTaskFlightBO().isVIP() == 1) {
            TextView vipTitle = (TextView)this.findViewById(R.id.title_name);
            vipTitle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_vip), null, null, null);
        }

        this.initTitleRight();
        TextView positionView = (TextView)this.findViewById(R.id.tv_aircraftPosition);
        // A missing flight BO passes null to TextFormatter.format, the same call that is used
        // below for an empty gate list.
        positionView.setText(TextFormatter.format(this.task.getTaskFlightBO() != null ? this.task.getTaskFlightBO().getStand() : null));
        if (this.task.getTaskFlightBO() != null && this.task.getTaskFlightBO().getBoardingGate() != null) {
            List<String> boardingGate = this.task.getTaskFlightBO().getBoardingGate();
            if (!boardingGate.isEmpty()) {
                try {
                    List<String> boardGate = this.task.getTaskFlightBO().getBoardingGate();
                    StringBuilder gatesText = new StringBuilder();

                    // Joins the gates with commas and no spaces, so [A1, B2] becomes "A1,B2". The
                    // length check keeps a comma from leading the text.
                    for (String gate : boardGate) {
                        if (gatesText.length() != 0) {
                            gatesText.append(",");
                        }

                        gatesText.append(gate);
                    }
                    TextView gateView = (TextView)this.findViewById(R.id.tv_boardingGate);
                    gateView.setText(gatesText.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An empty gate list shows the same placeholder as a missing one.
                TextView gateView = (TextView)this.findViewById(R.id.tv_boardingGate);
                gateView.setText(TextFormatter.format(null));
            }

        }
        else {
            TextView gateView = (TextView)this.findViewById(R.id.tv_boardingGate);
            gateView.setText(TextFormatter.format(null));
        }
        TextView numberView = (TextView)this.findViewById(R.id.tv_aircraftNumber);

        numberView.setText(TextFormatter.format(this.task.getTaskFlightBO() != null ? this.task.getTaskFlightBO().getAnum() : null));
        TextView timeView = (TextView)this.findViewById(R.id.tv_time);

        Long etd = this.task.getTaskFlightBO() != null ? this.task.getTaskFlightBO().getEtd() : null;
        // etd is rendered as four-digit hours and minutes, and a missing value shows no text.
        timeView.setText((etd != null ? AndroidExtKt.formatTimestamp(etd, "HHmm") : null));
        LinearLayout layout = (LinearLayout)findViewById(R.id.layout_container);
        // Clearing the container first keeps repeated calls from stacking pagers.
        layout.removeAllViews();
        // The pager is built over stateList before initTaskStatus fills that list.
        this.viewPager = new TaskStatePager(this, stateList);
        LinearLayout vp = (LinearLayout)findViewById(R.id.layout_container);
        vp.addView(viewPager);
        TaskStatePager pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int it) {
                // the last page is the current state
                if (it == stateList.size() - 1) {
                    return;
                }
                // Any earlier page requests that page's state. For example, with status 0, picking
                // index 1 (state 2) goes through receiverTask.
                changeTaskStatus(stateList.get(it).getState());
            }
        });

        ((ShapeButton)findViewById(R.id.task_list_btn_left)).setOnClickListener(this);
        ((ShapeButton)findViewById(R.id.task_list_btn_right)).setOnClickListener(this);
        // The left tab starts selected, and the views it governs keep their layout visibility
        // until a tab is clicked.
        ShapeButton leftButton = (ShapeButton)this.findViewById(R.id.task_list_btn_left);
        leftButton.setSelected(true);
        ShapeButton rightButton = (ShapeButton)this.findViewById(R.id.task_list_btn_right);
        rightButton.setSelected(false);
        List<String> list = this.task.getTaskFlightBO()!=null?this.task.getTaskFlightBO().getFlightPath(): null;
        if (list != null) {
            // Only the first two path entries are used, so [X, Y, Z] shows "X-Y". A path with
            // fewer than two entries leaves the route text as laid out.
            if (this.task.getTaskFlightBO().getFlightPath().size() >= 2) {
                TextView routeView = (TextView)this.findViewById(R.id.tv_route1);
                String fmt = "%s-%s";
                Object[] args = new Object[]{this.task.getTaskFlightBO().getFlightPath().get(0), this.task.getTaskFlightBO().getFlightPath().get(1)};

                String route = String.format(fmt, Arrays.copyOf(args, args.length));
                routeView.setText(route);
            }
        }
    }

    /**
     * Receives the task through TaskManager.receiveTask2, using the BO key or an empty string when
     * the key is null. On success ReceiveTaskObserver sets status 2 and rebuilds the pages, while
     * failures leave them as they were. The whole call is skipped when the task or its BO is null.
     */
    private void receiverTask() {
        Task mTask = task;
        String key;
        if (mTask != null) {
            TaskBO taskBO = mTask.getTaskBO();
            if (taskBO != null) {
                Map param = new HashMap();
                key = taskBO.getKey();
                param.put("key", (key!=null?key: (key="")));
                param.put("userId", TimeCache.Companion.getInstance().getToken());
                TaskManager mgr = TaskManager.Companion.getInstance();
                key = taskBO.getKey();
                RxUtils.applySchedulers(mgr.receiveTask2(key!=null?key: (key=""))).subscribe(new ReceiveTaskObserver(taskBO, this));
            }
        }
    }


    /**
     * The left tab shows the passenger texts and label and hides the goods layout, and the right
     * tab does the reverse. The right-hand title text opens the cancel confirmation. A null view
     * or any other id does nothing.
     */
    @Override
    public void onClick(View v) 
    {
        Integer clickedId = (v!=null)?v.getId():null;
        int buttonId = R.id.task_list_btn_left;
        
        if (clickedId == null || clickedId.intValue() != buttonId) {
            buttonId = R.id.task_list_btn_right;
            if (clickedId == null || clickedId.intValue() != buttonId) {
                buttonId = R.id.title_text_right;
                if (clickedId != null && clickedId.intValue() == buttonId) {
                    cancelConfim();
                }
            } else {
                TextView passengerText = (TextView)this.findViewById(R.id.text_passenger);
                passengerText.setVisibility(View.GONE);
                TextView passenger2Text = (TextView)this.findViewById(R.id.text_passenger2);
                passenger2Text.setVisibility(View.GONE);
                ShapeButton leftBtn = (ShapeButton)this.findViewById(R.id.task_list_btn_left);
                leftBtn.setSelected(false);
                ShapeButton rightBtn = (ShapeButton)this.findViewById(R.id.task_list_btn_right);
                rightBtn.setSelected(true);
                LinearLayout layout = (LinearLayout)this.findViewById(R.id.layout_passenger_label);
                layout.setVisibility(View.GONE);
                LinearLayout goodsLayout = (LinearLayout)this.findViewById(R.id.layout_goods);
                goodsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            TextView passengerText = (TextView)this.findViewById(R.id.text_passenger);
            passengerText.setVisibility(View.VISIBLE);
            TextView passenger2Text = (TextView)this.findViewById(R.id.text_passenger2);
            passenger2Text.setVisibility(View.VISIBLE);
            ShapeButton leftBtn = (ShapeButton)this.findViewById(R.id.task_list_btn_left);
            leftBtn.setSelected(true);
            ShapeButton rightBtn = (ShapeButton)this.findViewById(R.id.task_list_btn_right);
            rightBtn.setSelected(false);
            LinearLayout layout = (LinearLayout)this.findViewById(R.id.layout_passenger_label);
            layout.setVisibility(View.VISIBLE);
            LinearLayout goodsLayout = (LinearLayout)this.findViewById(R.id.layout_goods);
            goodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The binding receives the task only when the extra is present. The view model comes from
     * ViewModelProviders, so it is kept across configuration changes.
     */
    @Override
    protected void onCreate(Bundle s) 
    {
        super.onCreate(s);
        task = getIntent().getParcelableExtra("task");
        ActivityTaskBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_task);
        if (task != null) {
            binding.setTask(task);
        }
        ViewModel model = ViewModelProviders.of(this).get(TaskViewModel.class);
        viewModel = (TaskViewModel)model;
        initView();
        initTaskStatus();
        initObserver();
    }
}
