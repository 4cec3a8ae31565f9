/*
 * Binds one TaskModel to a task list item whose root is a SwipeLayout holding text views. setTask
 * stores the task, raises dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2. When either
 * bit is set, executeBindings snapshots and clears the bits and reads every task field. It then
 * passes the values through FlightDisplayUtils.valueOrNoData or formatTime, joins some of them
 * with string resources, and writes seven texts in one pass. The constructor hands the mapped
 * views to TaskItemBinding and clears the tags of the bound ones.
 */
package com.zenverio.goms.kmg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel;

public class TaskItemBinding2 extends TaskItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id only, placed in slots 8 to 16 of the 17-slot array; slots 0 to 7 hold
        // the SwipeLayout and seven TextViews.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftLayout, 8);
        sViewsWithIds.put(R.id.ivAcceptTask, 9);
        sViewsWithIds.put(R.id.linearTaskItem, 10);
        sViewsWithIds.put(R.id.ivTaskFlag, 11);
        sViewsWithIds.put(R.id.newTask, 12);
        sViewsWithIds.put(R.id.tvTaskItemScoreLevelName, 13);
        sViewsWithIds.put(R.id.tvTaskItemQualification, 14);
        sViewsWithIds.put(R.id.tvTaskItemStatus, 15);
        sViewsWithIds.put(R.id.tvScore, 16);
    }

    // dirty flag
    private long mDirtyFlags = -1;

    public TaskItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private TaskItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow TaskItemBinding's constructor order, not slot order: slot 0, the
        // SwipeLayout, is in sixth position, and slots 1 to 7 are spread among the later TextView
        // arguments.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (com.zenverio.goms.appfmk.view.swip.SwipeLayout) bindings[0]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        // Tags are cleared on the eight views that take part in binding before setRootTag and the
        // first invalidateAll.
        this.swipeLayout.setTag(null);
        this.codeText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.typeText.setTag(null);
        this.ownerText.setTag(null);
        this.descriptionText.setTag(null);
        this.deadlineText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 39 maps to the task; other ids return false and leave the binding untouched.
        if (39 == variableId) {
            setTask((TaskModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-rebind bit; it passes the same 0x3 test as a setTask, so both
                // lead to the same full recompute.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTask(@Nullable TaskModel Task) {
        // The task is stored before 0x1 is raised, so the scheduled rebind reads this task.
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long taskPublishedTime = 0;
        // Flags are copied and reset under the lock the setters use, so changes made during the
        // pass schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenverio.goms.kmg.module.talent.data.model.TaskModel task = this.mTask;
        // These results are declared outside the 0x3 branch because the write step reads them;
        // values used only to build them stay local to the branch.
        java.lang.String taskScoreLevel = null;
        java.lang.String specificationText = null;
        java.lang.String qualificationText = null;
        java.lang.String valueOrNoDataTaskScoreLimit = null;
        java.lang.String valueOrNoDataTaskScoreLevel = null;
        java.lang.String stringFormatTimeTaskPublishTimeYyyyMmDdHhMm = null;
        java.lang.String valueOrNoDataTaskTypeName = null;
        java.lang.String taskTimeText = null;

        // Every text depends on the task, so 0x1 and 0x2 share one recompute. With a null task the
        // strings stay null, the publish and start times stay 0 and the end time stays null, and
        // each is still passed to FlightDisplayUtils.
        if ((dirtyFlags & 0x3L) != 0) {
            // qualificationText is R.string.qualification_type_name plus the value, and
            // specificationText is R.string.specification, R.string.colon and the value.
            // taskTimeText is R.string.task_time, the start formatted as yyyy/MM/dd HH:mm,
            // R.string.connector_line and the end in the same format; for a start S and an end E
            // it reads task_time, S, connector_line, E.
            java.lang.String taskQualificationTypeName = null;
            long taskTaskStart = 0;
            java.lang.String taskScoreLimit = null;
            java.lang.String taskTaskSpecificationName = null;
            // A boxed Long, unlike the primitive start time, so it can stay null and is passed to
            // formatTime as it is.
            java.lang.Long taskTaskEnd = null;
            java.lang.String taskTaskTypeName = null;



                if (task != null) {
                    // read task.scoreLevel
                    taskScoreLevel = task.getScore_level();
                    // read task.publishedTime
                    taskPublishedTime = task.getPublished_time();
                    // read task.qualificationTypeName
                    taskQualificationTypeName = task.getQualification_type_name();
                    // read task.taskStart
                    taskTaskStart = task.getTask_start();
                    // read task.scoreLimit
                    taskScoreLimit = task.getScore_limit();
                    // read task.taskSpecificationName
                    taskTaskSpecificationName = task.getTask_specification_name();
                    // read task.taskEnd
                    taskTaskEnd = task.getTask_end();
                    // read task.taskTypeName
                    taskTaskTypeName = task.getTask_type_name();
                }


                // read FlightDisplayUtils.valueOrNoData(task.scoreLevel)
                valueOrNoDataTaskScoreLevel = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(taskScoreLevel);
                // read FlightDisplayUtils.formatTime(task.publishedTime,"yyyy/MM/dd HH:mm")
                stringFormatTimeTaskPublishTimeYyyyMmDdHhMm = com.zenverio.goms.kmg.util.FlightDisplayUtils.formatTime(taskPublishedTime, "yyyy/MM/dd HH:mm");
                // read FlightDisplayUtils.valueOrNoData(task.qualificationTypeName)
                java.lang.String valueOrNoDataTaskQualificationName = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(taskQualificationTypeName);
                // read FlightDisplayUtils.formatTime(task.taskStart,"yyyy/MM/dd HH:mm")
                java.lang.String stringFormatTimeTaskTaskStartYyyyMmDdHhMm = com.zenverio.goms.kmg.util.FlightDisplayUtils.formatTime(taskTaskStart, "yyyy/MM/dd HH:mm");
                // read FlightDisplayUtils.valueOrNoData(task.scoreLimit)
                valueOrNoDataTaskScoreLimit = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(taskScoreLimit);
                // read FlightDisplayUtils.valueOrNoData(task.taskSpecificationName)
                java.lang.String valueOrNoDataTaskTaskSpecificationName = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(taskTaskSpecificationName);
                // read FlightDisplayUtils.formatTime(task.taskEnd,"yyyy/MM/dd HH:mm")
                java.lang.String stringFormatTimeTaskTaskEndYyyyMmDdHhMm = com.zenverio.goms.kmg.util.FlightDisplayUtils.formatTime(taskTaskEnd, "yyyy/MM/dd HH:mm");
                // read FlightDisplayUtils.valueOrNoData(task.taskTypeName)
                valueOrNoDataTaskTypeName = com.zenverio.goms.kmg.util.FlightDisplayUtils.valueOrNoData(taskTaskTypeName);
            // read timeText.getResources().getString(R.string.qualification_type_name) + valueOrNoDataTaskQualificationName
            qualificationText = timeText.getResources().getString(R.string.qualification_type_name) + valueOrNoDataTaskQualificationName;
            // read deadlineText.getResources().getString(R.string.task_time) + stringFormatTimeTaskTaskStartYyyyMmDdHhMm
            java.lang.String taskStartText = deadlineText.getResources().getString(R.string.task_time) + stringFormatTimeTaskTaskStartYyyyMmDdHhMm;
            // read codeText.getResources().getString(R.string.specification) + codeText.getResources().getString(R.string.colon) + valueOrNoDataTaskTaskSpecificationName
            specificationText = codeText.getResources().getString(R.string.specification) + codeText.getResources().getString(R.string.colon) + valueOrNoDataTaskTaskSpecificationName;
            // read taskStartText + deadlineText.getResources().getString(R.string.connector_line)
            java.lang.String taskStartWithConnector = taskStartText + deadlineText.getResources().getString(R.string.connector_line);
            // read taskStartText + deadlineText.getResources().getString(R.string.connector_line) + stringFormatTimeTaskTaskEndYyyyMmDdHhMm
            taskTimeText = taskStartWithConnector + stringFormatTimeTaskTaskEndYyyyMmDdHhMm;
        }
        // Shares the 0x3 mask with the compute step, so all seven texts are rewritten together,
        // never one at a time.
        if ((dirtyFlags & 0x3L) != 0) {

            // Go by the code, not the view names. codeText shows the specification, timeText the
            // qualification, statusText the score limit and typeText the score level. ownerText
            // shows the publish time, deadlineText the start–end range and descriptionText the type name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, specificationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, qualificationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, valueOrNoDataTaskScoreLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, valueOrNoDataTaskScoreLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ownerText, stringFormatTimeTaskPublishTimeYyyyMmDdHhMm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, valueOrNoDataTaskTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deadlineText, taskTimeText);
        }
    }

}
