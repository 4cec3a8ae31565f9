/*
 * Binds one TaskDetailModel to a swipeable task row, turning its fields into six display strings.
 * setTaskDetail, or setVariable with id 21, stores the model in mTaskDetail, sets dirty bit 1 and
 * asks for a rebind. executeBindings then reads the model once, runs every field through
 * FlightDisplayUtils, builds the labelled and time-range strings from string resources and writes
 * them to six text views. The row's views live in the parent class TaskDetailBinding, which
 * receives them from the mapBindings array in the constructor.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.swip.SwipeLayout;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class TaskDetailItemBinding extends TaskDetailBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the layout's untagged view ids to array slots 7 to 13; slots 0 to 6 are filled from
     * view tags.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts all-ones, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.leftLayout, 7);
        viewsWithIds.put(R.id.ivDeleteTask, 8);
        viewsWithIds.put(R.id.linearTaskItem, 9);
        viewsWithIds.put(R.id.tvTaskItemScoreLevelName, 10);
        viewsWithIds.put(R.id.tvTaskItemQualification, 11);
        viewsWithIds.put(R.id.tvTaskItemStatus, 12);
        viewsWithIds.put(R.id.tvScore, 13);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setTaskDetail((TaskDetailModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public TaskDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // Fourteen slots, indices 0 to 13, covering the tag-located views and the seven ids mapped
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }

    private TaskDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array indices are passed in the parent constructor's parameter order, not in slot order:
        // slot 0 is the fourth argument and slot 8 the first. Changing either side means keeping
        // the two in step.
        super(bindingComponent, root, 0, (ImageView) bindings[8], (FrameLayout) bindings[7], (LinearLayout) bindings[9], (SwipeLayout) bindings[0], (TextView) bindings[13], (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[1], (TextView) bindings[3]);
        // Tags are cleared on seven views, matching the seven tag-located slots 0 to 6; the views
        // at slots 7 to 13 are found by id.
        this.swipeLayout.setTag(null);
        this.flightText.setTag(null);
        this.contentText.setTag(null);
        this.stateText.setTag(null);
        this.timeText.setTag(null);
        this.remarkText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setTaskDetail(TaskDetailModel taskDetailModel) {
        this.mTaskDetail = taskDetailModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits to the model show only after setTaskDetail
        // is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long j = 0;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TaskDetailModel taskDetailModelListItem = this.mTaskDetail;
        String specificationText = null;
        String qualificationText = null;
        String scoreLimitText = null;
        String scoreLevel = null;
        String taskTypeName = null;
        String totalStr = null;
        if ((j & 3) != 0) {
            Integer scoreLimit = null;
            String qualificationTypeName = null;
            Long taskEnd = null;
            String specificationName = null;
            String scoreLevelName = null;
            Long taskStart = null;
            String typeName = null;
            if (taskDetailModelListItem != null) {
                scoreLimit = taskDetailModelListItem.getScore_limit();
                qualificationTypeName = taskDetailModelListItem.getQualification_type_name();
                taskEnd = taskDetailModelListItem.getTask_end();
                specificationName = taskDetailModelListItem.getTask_specification_name();
                scoreLevelName = taskDetailModelListItem.getScore_level();
                taskStart = taskDetailModelListItem.getTask_start();
                typeName = taskDetailModelListItem.getTask_type_name();
            }
            String scoreLimitStr = null;
            // A null score limit stays null instead of becoming text; a limit of 85 becomes "85"
            // before valueOrNoData.
            if (scoreLimit != null) {
                scoreLimitStr = scoreLimit.toString();
            }
            String status = FlightDisplayUtils.valueOrNoData(qualificationTypeName);
            // Both task times use the same "yyyy/MM/dd HH:mm" pattern, so the start and end read
            // alike in the range string.
            String taskEndTime = FlightDisplayUtils.formatTime(taskEnd, "yyyy/MM/dd HH:mm");
            String details = FlightDisplayUtils.valueOrNoData(specificationName);
            scoreLevel = FlightDisplayUtils.valueOrNoData(scoreLevelName);
            String taskStartTime = FlightDisplayUtils.formatTime(taskStart, "yyyy/MM/dd HH:mm");
            taskTypeName = FlightDisplayUtils.valueOrNoData(typeName);
            scoreLimitText = FlightDisplayUtils.valueOrNoData(scoreLimitStr);
            // The label resource and the value are joined with no separator, so any spacing must
            // be in the resource text.
            qualificationText = this.contentText.getResources().getString(R.string.qualification_type_name) + status;
            specificationText = this.flightText.getResources().getString(R.string.specification) + details;
            // The footer string is built as the task_time label, then the start time, the
            // connector_line resource and the end time.
            String content2 = this.footerText.getResources().getString(R.string.task_time) + taskStartTime;
            StringBuilder builder = new StringBuilder();
            builder.append(content2);
            builder.append(this.footerText.getResources().getString(R.string.connector_line));
            totalStr = builder.append(taskEndTime).toString();
        }
        // Each view shows a field its name does not suggest: stateText gets the score limit,
        // timeText the score level and remarkText the task type name.
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.flightText, specificationText);
            TextViewBindingAdapter.setText(this.contentText, qualificationText);
            TextViewBindingAdapter.setText(this.stateText, scoreLimitText);
            TextViewBindingAdapter.setText(this.timeText, scoreLevel);
            TextViewBindingAdapter.setText(this.remarkText, taskTypeName);
            TextViewBindingAdapter.setText(this.footerText, totalStr);
        }
    }
}
