/*
 * Binds a TaskDetailModel to a task detail screen, filling ten text views and running a two-way
 * binding for the task note. setTaskDetail and invalidateAll set bits in mDirtyFlags under the
 * object lock and request a rebind. executeBindings snapshots and clears those bits, reads the
 * model fields, formats them into label-colon-value strings and writes the views. The note
 * EditText takes its text from task_note.note, and noteChangeListener writes edits back to the
 * same NoteModel through a text watcher that is attached only on the full-refresh bit 0x2.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

public class TaskDetailBinding3 extends TaskDetailBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 39 slots: slots 0 to 11 are found by tag and slots 12 to 38 by the ids below;
        // slot 12 uses the title id from the butterknife library's R class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(butterknife.R.id.title, 12);
        sViewsWithIds.put(R.id.layoutStartTask, 13);
        sViewsWithIds.put(R.id.layoutEndTask, 14);
        sViewsWithIds.put(R.id.tvReceiptTask, 15);
        sViewsWithIds.put(R.id.img_btn_edit, 16);
        sViewsWithIds.put(R.id.ptrFrameLayout, 17);
        sViewsWithIds.put(R.id.scrollViewTaskDetail, 18);
        sViewsWithIds.put(R.id.tvTaskDescribe, 19);
        sViewsWithIds.put(R.id.tvTaskLanguage, 20);
        sViewsWithIds.put(R.id.tvTaskLimit, 21);
        sViewsWithIds.put(R.id.taskStatus, 22);
        sViewsWithIds.put(R.id.tvLevelLimit, 23);
        sViewsWithIds.put(R.id.tvDistributeModel, 24);
        sViewsWithIds.put(R.id.linearTaskStatus, 25);
        sViewsWithIds.put(R.id.tvTaskStatus, 26);
        sViewsWithIds.put(R.id.tvTaskStatusSubscribe, 27);
        sViewsWithIds.put(R.id.linearEvluate, 28);
        sViewsWithIds.put(R.id.relativeEvluate, 29);
        sViewsWithIds.put(R.id.tvTaskScoreDetail, 30);
        sViewsWithIds.put(R.id.tvTaskEvaluate, 31);
        sViewsWithIds.put(R.id.tvTaskEvaluateContent, 32);
        sViewsWithIds.put(R.id.tvTaskMarks, 33);
        sViewsWithIds.put(R.id.tvTaskNote, 34);
        sViewsWithIds.put(R.id.tvAddImage, 35);
        sViewsWithIds.put(R.id.linearAddPics, 36);
        sViewsWithIds.put(R.id.recycleTaskDetailPhoto, 37);
        sViewsWithIds.put(R.id.tvReleaseTask, 38);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * taskNumberText (slot 1) and taskDescribeLabel (slot 5) are tagged views that only this class
     * holds.
     */
    private final TextView taskNumberText;
    private final TextView taskDescribeLabel;
    // listeners
    private InverseBindingListener noteChangeListener = new InverseBindingListener() {
        // Runs when the text in editText changes, through the watcher set in executeBindings, and
        // copies the text into the current model's task_note.
        @Override
        public void onChange() {
            // Writes the edited text back to taskDetail.task_note.note
            String taskDetailTaskNoteNote = TextViewBindingAdapter.getTextString(editText);
            // taskDetail
            TaskDetailModel taskDetail = TaskDetailBinding3.this.taskDetail;
            // taskDetail != null
            boolean taskDetailJavaLangObjectNull = false;
            // taskDetail.task_note
            TaskDetailModel.NoteModel taskDetailTaskNote = null;
            // taskDetail.task_note != null
            boolean taskDetailTaskNoteJavaLangObjectNull = false;

            // Each link is checked before use: with a null taskDetail or a null task_note, the
            // edited text is dropped and no exception is thrown.
            taskDetailJavaLangObjectNull = (taskDetail) != (null);
            if (taskDetailJavaLangObjectNull) {

                taskDetailTaskNote = taskDetail.getTask_note();

                taskDetailTaskNoteJavaLangObjectNull = (taskDetailTaskNote) != (null);
                if (taskDetailTaskNoteJavaLangObjectNull) {

                    // Writing to the model triggers no rebind in this binding, since no fields are
                    // observed.
                    taskDetailTaskNote.setNote(((String) (taskDetailTaskNoteNote)));
                }
            }
        }
    };

    public TaskDetailBinding3(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private TaskDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the mapped views to TaskDetailBinding2 in its parameter order; each cast must
        // match the layout's view type, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (EditText) bindings[11]
            , (ImageButton) bindings[16]
            , (View) bindings[14]
            , (View) bindings[13]
            , (RelativeLayout) bindings[36]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[25]
            , (PagerPtrLayout) bindings[17]
            , (RecyclerView) bindings[37]
            , (RelativeLayout) bindings[29]
            , (ScrollView) bindings[18]
            , (TextView) bindings[22]
            , (View) bindings[12]
            , (TextView) bindings[35]
            , (TextView) bindings[3]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[15]
            , (TextView) bindings[38]
            , (TextView) bindings[9]
            , (TextView) bindings[19]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[8]
            , (TextView) bindings[30]
            , (TextView) bindings[6]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find each bound view, once the view is held in a
        // field.
        this.editText.setTag(null);
        this.footerLayout.setTag(null);
        // Slot 0 is the layout root, held here as rootLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.taskNumberText = (TextView) bindings[1];
        this.taskNumberText.setTag(null);
        this.taskDescribeLabel = (TextView) bindings[5];
        this.taskDescribeLabel.setTag(null);
        this.infoText2.setTag(null);
        this.infoText7.setTag(null);
        this.infoText9.setTag(null);
        this.infoText10.setTag(null);
        this.valueText7.setTag(null);
        this.valueText9.setTag(null);
        this.valueText12.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit; executeBindings treats this bit as covering the
            // model too, and on it also reattaches the text watcher.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only variable this layout accepts; any other id returns false without
        // touching the views.
        if (7 == variableId) {
            setTaskDetail((TaskDetailModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Pending means that any flag bit is set; this binding has no child binding to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the model never mark this binding
        // dirty on their own.
        return false;
    }

    @Override
    public void setTaskDetail(TaskDetailModel taskDetail) {
        this.taskDetail = taskDetail;
        synchronized(this) {
            // Sets bit 0x1 only, so swapping the model refreshes the texts but does not run
            // setTextWatcher again.
            mDirtyFlags |= 0x1L;
        }
        // BR id of the taskDetail variable
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets new bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // taskDetail
        TaskDetailModel taskDetail = this.taskDetail;
        // These stay null when neither bit is set, but in that case the write block below is
        // skipped as well.
        String startTimeText = null;
        String subTypeText = null;
        String specificationText = null;
        String taskTypeText = null;
        String endTimeText = null;
        String scoreLimitText = null;
        String descriptionText = null;
        // taskDetail.task_note.note
        String taskDetailTaskNoteNote = null;
        String qualificationText = null;
        String taskNumText = null;

        // Bits 0x1 and 0x2 both lead here, so a new model or a full refresh recomputes every
        // string.
        if ((dirtyFlags & 0x3L) != 0) {
            // taskDetail.task_num
            Long taskDetailTaskNum = null;
            // taskDetail.task_note
            TaskDetailModel.NoteModel taskDetailTaskNote = null;
            // taskDetail.score_limit
            Integer taskDetailScoreLimit = null;
            // taskDetail.task_start
            Long taskDetailTaskStart = null;
            // taskDetail.task_sub_type_name
            String taskDetailTaskSubTypeName = null;
            // taskDetail.qualification_type_name
            String taskDetailQualificationTypeName = null;
            // taskDetail.task_description
            String taskDetailTaskDescription = null;
            // taskDetail.task_end
            Long taskDetailTaskEnd = null;
            // taskDetail.task_type_name
            String taskDetailTaskTypeName = null;
            // taskDetail.task_specification_name
            String taskDetailTaskSpecificationName = null;
            // With a null model every field stays null, and each boxed number is turned into text
            // only when it is non-null, so no unboxing can throw here.
            if(taskDetail != null) {
                taskDetailTaskNum = taskDetail.getTask_num();
                taskDetailTaskNote = taskDetail.getTask_note();
                taskDetailScoreLimit = taskDetail.getScore_limit();
                taskDetailTaskStart = taskDetail.getTask_start();
                taskDetailTaskSubTypeName = taskDetail.getTask_sub_type_name();
                taskDetailQualificationTypeName = taskDetail.getQualification_type_name();
                taskDetailTaskDescription = taskDetail.getTask_description();
                taskDetailTaskEnd = taskDetail.getTask_end();
                taskDetailTaskTypeName = taskDetail.getTask_type_name();
                taskDetailTaskSpecificationName = taskDetail.getTask_specification_name();
            }
            // For example, a task_num of 1024 becomes "1024" before valueOrNoData, while a null
            // task_num passes null instead.
            String taskDetailTaskNumToString = taskDetailTaskNum != null ? taskDetailTaskNum.toString() : null;
            taskDetailTaskNoteNote = taskDetailTaskNote != null ? taskDetailTaskNote.getNote() : null;
            String taskDetailScoreLimitToString = taskDetailScoreLimit != null ? taskDetailScoreLimit.toString() : null;
            // The start and end times go through formatTime with the same pattern; the other
            // values, including the number strings, go through valueOrNoData before use.
            String taskDisplayStartTime = FlightDisplayUtils.formatTime(taskDetailTaskStart, "yyyy/MM/dd HH:mm");
            String taskDisplayTaskSubTypeName = FlightDisplayUtils.valueOrNoData(taskDetailTaskSubTypeName);
            String taskDisplayQualification = FlightDisplayUtils.valueOrNoData(taskDetailQualificationTypeName);
            String taskDisplayDescription = FlightDisplayUtils.valueOrNoData(taskDetailTaskDescription);
            String taskDisplayEndTime = FlightDisplayUtils.formatTime(taskDetailTaskEnd, "yyyy/MM/dd HH:mm");
            String taskDisplayTaskTypeName = FlightDisplayUtils.valueOrNoData(taskDetailTaskTypeName);
            String taskDisplaySpecification = FlightDisplayUtils.valueOrNoData(taskDetailTaskSpecificationName);
            taskNumText = FlightDisplayUtils.valueOrNoData(taskDetailTaskNumToString);
            String taskDisplayScoreLimit = FlightDisplayUtils.valueOrNoData(taskDetailScoreLimitToString);
            // Each line is built as label, then colon, then value, using the target view's
            // resources; for example, task_time_start, then colon, then the formatted start time.
            startTimeText = valueText9.getResources().getString(R.string.task_time_start) + valueText9.getResources().getString(R.string.colon) +taskDisplayStartTime;
            subTypeText = infoText2.getResources().getString(R.string.task_sub_type) + infoText2.getResources().getString(R.string.colon) +taskDisplayTaskSubTypeName;
            qualificationText = infoText7.getResources().getString(R.string.qualification_type) + infoText7.getResources().getString(R.string.colon) +taskDisplayQualification;
            // The description line has no label, only the colon string before the value.
            descriptionText = taskDescribeLabel.getResources().getString(R.string.colon) +taskDisplayDescription;
            endTimeText = infoText10.getResources().getString(R.string.task_time_end) + infoText10.getResources().getString(R.string.colon) +taskDisplayEndTime;
            taskTypeText = valueText12.getResources().getString(R.string.task_type) + valueText12.getResources().getString(R.string.colon) +taskDisplayTaskTypeName;
            specificationText = infoText9.getResources().getString(R.string.specification) + infoText9.getResources().getString(R.string.colon) +taskDisplaySpecification;
            // The score limit also has the minute string appended: task_score_limit, colon, the
            // value, then minute.
            scoreLimitText = valueText7.getResources().getString(R.string.task_score_limit) + valueText7.getResources().getString(R.string.colon) +taskDisplayScoreLimit+valueText7.getResources().getString(R.string.minute);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The note is written unformatted, so it matches the raw text that noteChangeListener
            // writes back.
            TextViewBindingAdapter.setText(this.editText, taskDetailTaskNoteNote);
            // The task number is shown with no label or colon, unlike the info lines.
            TextViewBindingAdapter.setText(this.taskNumberText, taskNumText);
            TextViewBindingAdapter.setText(this.taskDescribeLabel, descriptionText);
            TextViewBindingAdapter.setText(this.infoText2, subTypeText);
            TextViewBindingAdapter.setText(this.infoText7, qualificationText);
            TextViewBindingAdapter.setText(this.infoText9, specificationText);
            TextViewBindingAdapter.setText(this.infoText10, endTimeText);
            TextViewBindingAdapter.setText(this.valueText7, scoreLimitText);
            TextViewBindingAdapter.setText(this.valueText9, startTimeText);
            TextViewBindingAdapter.setText(this.valueText12, taskTypeText);
        }
        // Gated on 0x2 alone, so the listener is attached on the full refresh that the
        // constructor's invalidateAll starts, not on each setTaskDetail.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, noteChangeListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): taskDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
