/*
 * Runs the screen for creating a talent task or editing an existing one, then saving it as a draft
 * or sending it. initView fills in default times and the first qualification type. If the intent
 * carries a task, initView overwrites the fields with that task's values, then attaches click
 * listeners and LiveData observers. Each field click builds a TaskPopupWindow from
 * TalentDataCache's taskBasicModel and writes the pick back into the activity's fields. Picks
 * cascade (type to sub type to specification; qualification type to qualifications to available
 * users), and picking a parent clears its children. Both save buttons call the view model's
 * saveTask with the collected fields; the successResult observer then posts a refresh event and
 * finishes.
 */
package com.zenverio.goms.kmg.module.talent.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.kmg.module.talent.data.model.AssignTaskType
import com.zenverio.goms.kmg.module.talent.data.model.AvailableUsersModel
import com.zenverio.goms.kmg.module.talent.data.model.EventBusModel
import com.zenverio.goms.kmg.module.talent.data.model.IDName
import com.zenverio.goms.kmg.module.talent.data.model.NewTaskPopupModel
import com.zenverio.goms.kmg.module.talent.data.model.ScoreRange
import com.zenverio.goms.kmg.module.talent.data.model.SendDraftType
import com.zenverio.goms.kmg.module.talent.data.model.TalentTaskSubType
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel
import com.zenverio.goms.kmg.module.talent.data.model.TaskTimeType
import com.zenverio.goms.kmg.module.talent.ui.adapter.NewTaskPopupAdapter
import com.zenverio.goms.kmg.module.talent.ui.popup.TaskPopupWindow
import com.zenverio.goms.kmg.talent.cache.TalentDataCache
import com.zenverio.goms.kmg.talent.task.viewmodel.AvailableUsersViewModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.InstanceHolder
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_new_task.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 新建任务
 */
class NewTaskActivity : BaseActivity<AvailableUsersViewModel>() ,View.OnClickListener{

    /**
     * Same instance that obtainViewModel returns and caches here; while it is null, every ?. call
     * through it (observers, saveTask, loadAvailableUsers) silently does nothing.
     */
    private var newTaskViewModel: AvailableUsersViewModel? = null
    private val mTimePickerDate = DateUtil.formatTime("yyyy/MM/dd HH:mm", System.currentTimeMillis())  //获取当前日期

    /**
     * One calendar shared by every time picker; showSelectedTimeView overwrites its time with the
     * preset before each picker opens, so the picker starts at that preset rather than at the last
     * picked value.
     */
    private val mCurrentCalendar: Calendar? = Calendar.getInstance()

    /**
     * Decoded from the intent extra in initView; non-null means the screen is editing an existing
     * task and its values prefill the form.
     */
    private var taskDetailModel: TaskDetailModel? = null
    /**
     * Stays 0 for a new task, otherwise the edited task's id; it is passed to saveTask by both the
     * draft and the send button.
     */
    private var taskID = 0
    /**
     * Set just before saveTask so that the successResult observer knows whether to open the drafts
     * list: true from the title-bar draft button, false from btnConfirm.
     */
    private var isDraftBox: Boolean = false

    /**
     * Ids of the chosen task type, sub type and specification; an empty string means not chosen
     * yet, and the sub type and specification popups refuse to open until their parent is set.
     */
    private var taskType: String = ""
    private var taskSubType: String = ""
    private var specification: String = ""
    /**
     * Unix time in seconds (milliseconds divided by 1000), both here and in endTime and deadTime,
     * as set by initView and timePickerShow.
     */
    private var startTime: Long = 0         // 开始时间
    private var endTime: Long = 0           // 结束时间
    /**
     * 0 means no score chosen; reset to 0 whenever the task type changes, and otherwise parsed
     * from the id string of the picked score item.
     */
    private var scoreLimit: Int = 0
    /**
     * Score options of the chosen task type, copied from the matching talent_task_types entry; the
     * score popup needs it non-empty.
     */
    var scoreRange: List<ScoreRange>? = null
    private var tvTaskScoreLimitSelectText: String = ""

    /**
     * Defaults in initView to the id of the first talent_qualification_type entry, so the
     * qualification popup can open before the user picks a type.
     */
    private var qualificationType: String = ""
    /**
     * -1 until a level is picked or restored from an edited task; the level popup marks the entry
     * whose id equals this value.
     */
    private var taskLevelLimit: Int = -1
    /**
     * lanuageIdList and lanuageList run in parallel, one holding ids and one holding titles of the
     * chosen qualifications; the multi-select listener adds to or removes from both together, and
     * the ids are comma-joined for saveTask and loadAvailableUsers.
     */
    var lanuageIdList: MutableList<String> = ArrayList<String>()
    var lanuageList: MutableList<String> = ArrayList<String>()
    /**
     * Uids and names of assigned users, kept in step the same way by the user popup listener; the
     * uids go to saveTask as one comma-separated string.
     */
    var availableUsersUidList: MutableList<String> = ArrayList<String>()
    var availableUserNameList: MutableList<String> = ArrayList<String>()
    /**
     * Last non-empty list delivered by the availableUsers LiveData; an empty or null delivery only
     * shows a toast and leaves it unchanged.
     */
    var availableUsers: List<AvailableUsersModel>? = null

    /**
     * Holds an AssignTaskType value, switched by the tvAssign and tvIssueTask buttons; any value
     * other than ASSIGN.value is restored as grab mode in initView.
     */
    private var distributeType: Int = 0   //分配类型

    /**
     * Grab deadline in seconds; it is sent with both save buttons even in assign mode, where the
     * deadline label is hidden.
     */
    private var deadTime: Long = 0


    //选项窗口
    private var taskTypePopup: TaskPopupWindow? = null
    /**
     * Each popup is created on first use and then reused, so its listener argument is the one from
     * its first opening; only the user and qualification popups are built with the multi-select
     * flag true.
     */
    private var taskSubTypePopup: TaskPopupWindow? = null
    private var specificationPopup: TaskPopupWindow? = null
    private var levelLimitPopup: TaskPopupWindow? = null
    private var ScoreLimitSelectPopup: TaskPopupWindow? = null
    private var QualificationTypePopup: TaskPopupWindow? = null
    private var lanuagePopup: TaskPopupWindow? = null
    private var availableUsersPopup: TaskPopupWindow? = null



    /**
     * Picker most recently built by showSelectedTimeView; the custom cancel and submit buttons in
     * its layout act through this field, so it must be assigned before the user can tap them.
     */
    private var mTimePickerView: TimePickerView? = null



    companion object {

        /**
         * Intent extra key under which getIntent stores the task as a JSON string; initView reads
         * the same key back.
         */
        private const val TASK_DETAIL_MODEL = "task_detail_model"


        /**
         * Builds the launch intent: a null task means create, a non-null one means edit; the model
         * travels as JSON text and initView decodes it with InstanceHolder's fromJson.
         */
        @JvmStatic
        fun getIntent(context: Context, taskDetailModel: TaskDetailModel?): Intent {
            val intent = Intent(context, NewTaskActivity::class.java)

            val mTaskDetailModelJson = JsonUtils.toJson(taskDetailModel)
            intent.putExtra(TASK_DETAIL_MODEL, mTaskDetailModelJson)
            return intent
        }



    }



    /**
     * Creates the activity-scoped AvailableUsersViewModel and also keeps it in newTaskViewModel,
     * so this class can use it directly without casting.
     */
    override fun obtainViewModel(): AvailableUsersViewModel {
        val viewModel = ViewModelProviders.of(this).get(AvailableUsersViewModel::class.java)
        newTaskViewModel = viewModel
        return viewModel
    }



    /**
     * The layout has to be set before initView, because the synthetic view properties used there
     * resolve against the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_task)
        initView()
    }

    /**
     * Fills defaults, overlays the edited task if there is one, wires click and touch listeners,
     * and registers the two LiveData observers; it runs once per onCreate.
     */
    @SuppressLint("SetTextI18n")
    private fun initView() {

        //初始化默认时间和等级
        tvTaskScoreLimitSelect.text = getString(R.string.level_limit_number,"-","-")
        // Default times count from now: start = now + 1 h, end = start + 6 h, grab deadline =
        // start − 30 min; e.g. at 10:00 the labels read 11:00, 17:00 and 10:30, and the stored
        // fields hold the same instants in seconds.
        tvTaskStartTimeSelect.text = DateFormat.format("yyyy/MM/dd HH:mm",System.currentTimeMillis()+1*60*60*1000).toString()
        startTime = System.currentTimeMillis() / 1000 +60*60
        tvTaskEndTimeSelect.text = DateFormat.format("yyyy/MM/dd HH:mm",System.currentTimeMillis()+1*60*60*1000+6*60*60*1000).toString()
        endTime = System.currentTimeMillis() / 1000 +60*60 + 6*60*60
        tvDeadTime.text =  DateFormat.format("yyyy/MM/dd HH:mm",System.currentTimeMillis()+1*60*60*1000-30*60*1000).toString()
        deadTime = System.currentTimeMillis() / 1000 + 60*60 -30*60




        //设置默认资质

        qualificationType = TalentDataCache.getInstance().taskBasicModel?.talent_qualification_type!![0].id

        //编辑时传递过来的任务数据
        taskDetailModel = InstanceHolder.getInstance().fromJson(
            intent.getStringExtra(TASK_DETAIL_MODEL),
            TaskDetailModel::class.java
        )
        // Local copy so that the null check smart-casts for the block below.
        val detailModel = taskDetailModel
        if (detailModel != null) {

            // Edit mode requires task_type, task_sub_type, specification, task_start, task_end,
            // qualification_type and level_limit to be present; the !! on each throws if the
            // decoded model lacks one.
            taskType = detailModel.task_type!!              // TASK_TYPE id
            detailModel.task_id?.let {
                taskID = it.toInt()
            }
            tvTaskTypeSelect.text = detailModel.task_type_name
            tvTaskTypeSelect.setTextColor(getColor(R.color.text_333945))
            detailModel.score_limit?.let {
                scoreLimit = it.toInt()
                tvTaskScoreLimitSelect.text = "$scoreLimit${getString(R.string.minute)}"
                tvTaskScoreLimitSelect.setTextColor(getColor(R.color.text_333945))
            }
            // Looks up the score range of the restored type; the scan starts at index 1, the same
            // range the type popup lists, so an id matching entry 0 leaves scoreRange null.
            val mTaskTypes = TalentDataCache.getInstance().taskBasicModel?.talent_task_types
            if (mTaskTypes != null) {
                for (i in 1 until mTaskTypes.size){
                    if (taskType == mTaskTypes[i].id){
                        scoreRange = mTaskTypes[i].score_range
                    }
                }
            }

            taskSubType = detailModel.task_sub_type!!       // TASK_SUB_TYPE id
            tvTaskChildTypeSelect.text = detailModel.task_sub_type_name
            tvTaskChildTypeSelect.setTextColor(getColor(R.color.text_333945))
            specification = detailModel.specification!!     // SPECIFICATION id
            tvTaskSpecificationSelect.text = detailModel.task_specification_name
            tvTaskSpecificationSelect.setTextColor(getColor(R.color.text_333945))

            etTaskDescribe.setText(detailModel.task_description)

            // The stored start and end values are copied as they are into startTime and endTime,
            // and formatted for display by FlightDisplayUtils.
            tvTaskStartTimeSelect.text = FlightDisplayUtils.formatTime(detailModel.task_start, "yyyy/MM/dd HH:mm")
            tvTaskStartTimeSelect.setTextColor(getColor(R.color.text_333945))
            startTime = detailModel.task_start!!

            tvTaskEndTimeSelect.text = FlightDisplayUtils.formatTime(detailModel.task_end, "yyyy/MM/dd HH:mm")
            tvTaskEndTimeSelect.setTextColor(getColor(R.color.text_333945))
            endTime = detailModel.task_end!!

            qualificationType = detailModel.qualification_type!!
            tvTaskQualificationTypeSelect.text = detailModel.qualification_type_name
            tvTaskQualificationTypeSelect.setTextColor(getColor(R.color.text_333945))

            taskLevelLimit = detailModel.level_limit!!
            tvTaskLevelLimitSelect.setTextColor(getColor(R.color.text_333945))
            // The level label is found by matching the restored id against the cached level_limit
            // list; with no match the label keeps its layout text while taskLevelLimit still holds
            // the id.
            val mLevelLimit = TalentDataCache.getInstance().taskBasicModel?.level_limit
            mLevelLimit?.let {
                for (i in mLevelLimit.indices){
                    if (taskLevelLimit == mLevelLimit[i].id){
                        tvTaskLevelLimitSelect.text = mLevelLimit[i].title
                    }
                }
            }

            distributeType = detailModel.distribute_type

            // Assign mode restores the chosen users; every other value is shown as grab mode, with
            // the head count and deadline.
            when (distributeType) {
                AssignTaskType.ASSIGN.value -> {
                    tvAssign.isSelected = true

                    // The activity's lists are replaced by the model's lists, and later popup
                    // toggles add to and remove from these same lists.
                    availableUserNameList = detailModel.distribute_users as MutableList<String>
                    availableUsersUidList = detailModel.distribute_uids as MutableList<String>
                    if (availableUserNameList.isEmpty()){
                        tvAssignSelect.text = getString(R.string.talent_user)
                        tvAssignSelect.setTextColor(getColor(R.color.text_9f9f9f))
                    }else{
                        tvAssignSelect.text = availableUserNameList.joinToString(",")
                        tvAssignSelect.setTextColor(getColor(R.color.text_333945))
                    }

                }
                else -> {
                    tvIssueTask.isSelected = true
                    // Grab mode restores the head count and deadline, and makes the deadline
                    // label clickable.
                    tvDeadTime.setOnClickListener(this)
                    etPersonNum.setText(detailModel.execute_limit.toString())
                    deadTime = detailModel.grab_end_time!!
                    tvDeadTime.visibility = View.VISIBLE
                    tvDeadTime.text = FlightDisplayUtils.formatTime(detailModel.grab_end_time, "yyyy/MM/dd HH:mm")
                    tvDeadTime.setTextColor(getColor(R.color.text_333945))
                }
            }

            // The restored qualification titles and ids replace the parallel lists; the label
            // shows them comma-joined, or a placeholder when there are none.
            lanuageList =  detailModel.qualifications_name as MutableList<String>
            lanuageIdList =  detailModel.qualifications as MutableList<String>
            if (lanuageList.isEmpty()){
                tvTaskLanguageSelect.text = getString(R.string.select_lanuage)
                tvTaskLanguageSelect.setTextColor(getColor(R.color.text_9f9f9f))
            }else{
                tvTaskLanguageSelect.text = lanuageList.joinToString(",")
                tvTaskLanguageSelect.setTextColor(getColor(R.color.text_333945))
            }

        }



        // The title bar's right text becomes the save-as-draft button, handled by the
        // title_text_right branch of onClick.
        findViewById<TextView>(R.id.title_name).text = getString(R.string.new_task)
        findViewById<TextView>(R.id.title_text_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_text_right).text = getString(R.string.add_drafts)
        findViewById<TextView>(R.id.title_text_right).setOnClickListener(this)


            // Keeps the soft keyboard hidden when the screen opens, even though the description
            // field can take focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)   //默认隐藏软键盘


        // While a finger is on the description box the parent is told not to intercept, so the box
        // scrolls its own text; on ACTION_UP interception is allowed again. Returning false leaves
        // normal EditText handling in place.
        etTaskDescribe.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // 描述输入框内部滚动时不让父布局拦截触摸事件
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                return false
            }
        })

        // Every picker field routes to onClick; tvDeadTime is wired separately, only when grab
        // mode is chosen or restored.
        tvTaskStartTimeSelect.setOnClickListener(this)
        tvTaskEndTimeSelect.setOnClickListener(this)

        tvTaskTypeSelect.setOnClickListener(this)
        tvTaskChildTypeSelect.setOnClickListener(this)
        tvTaskSpecificationSelect.setOnClickListener(this)

        tvTaskScoreLimitSelect.setOnClickListener(this)
        tvTaskQualificationTypeSelect.setOnClickListener(this)
        tvTaskLanguageSelect.setOnClickListener(this)
        tvTaskLevelLimitSelect.setOnClickListener(this)


        tvAssignSelect.setOnClickListener(this)

        tvAssign.setOnClickListener(this)
        tvIssueTask.setOnClickListener(this)

        btnConfirm.setOnClickListener(this)



        // Receives the result of loadAvailableUsers, started from the tvAssignSelect branch, and
        // opens the multi-select user popup with it.
        newTaskViewModel?.availableUsers?.observe(this@NewTaskActivity, object : Observer<List<AvailableUsersModel>> {

            override fun onChanged(data: List<AvailableUsersModel>?) {

                // Null or empty results show a toast and no popup, and the current selection stays
                // as it was.
                if (data == null || data.isEmpty()) {
                    Toast.makeText(
                        this@NewTaskActivity,
                        getString(R.string.no_available_user),
                        Toast.LENGTH_SHORT
                    ).show()

                } else {

                    availableUsers = data


                    // Each toggle updates the name and uid lists at once, while the label changes
                    // only on confirm; removal is by value, so duplicate names remove the first
                    // match.
                    val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                        override fun onItemSelect(item: NewTaskPopupModel) {
                            if (item.selected){

                                availableUserNameList.add(item.title)
                                availableUsersUidList.add(item.id)

                            }else{
                                availableUserNameList.remove(item.title)
                                availableUsersUidList.remove(item.id)

                            }

                        }

                    }


                    // One popup item per user, pre-checked when its uid is already in
                    // availableUsersUidList, so reopening the popup shows the earlier picks.
                    val alluser = ArrayList<NewTaskPopupModel>()
                    availableUsers?.let { users ->
                        for (i in 0 until users.size) {
                            alluser.add(NewTaskPopupModel(data[i].truename,users[i].uid,availableUsersUidList.contains(users[i].uid)))
                        }
                    }



                    // The popup is built once and later toggled with fresh items, anchored to
                    // newTaskTitle.
                    if (availableUsersPopup == null) {
                        availableUsersPopup = TaskPopupWindow(this@NewTaskActivity, listener,true)
                        availableUsersPopup?.toggle(newTaskTitle, alluser)
                    } else {
                        availableUsersPopup?.toggle(newTaskTitle, alluser)
                    }

                    availableUsersPopup?.setTitle(getString(R.string.assign))

                    // On confirm the assign label shows the comma-joined names, or the grey
                    // placeholder when nothing is chosen, and the popup closes.
                    availableUsersPopup?.setListener(object : TaskPopupWindow.OnConfirmListener {
                        override fun onConfirm() {

                            if (availableUserNameList.isEmpty()){
                                tvAssignSelect.text = getString(R.string.talent_user)
                                tvAssignSelect.setTextColor(this@NewTaskActivity.getColor(R.color.text_9f9f9f))
                            }else{
                                tvAssignSelect.text = availableUserNameList.joinToString(",")
                                tvAssignSelect.setTextColor(this@NewTaskActivity.getColor(R.color.text_333945))
                            }
                            availableUsersPopup?.dismiss()
                        }
                    })
                }
            }
        })


        // After a successful save the drafts list opens only when the draft button started it; in
        // both cases a sticky refresh event is posted before this screen finishes.
        newTaskViewModel?.successResult?.observe(this@NewTaskActivity, Observer<Boolean> {
            if (it) {
                if (isDraftBox) {
                    startActivity(Intent(this@NewTaskActivity, DraftsTaskActivity::class.java))
                }
                // Being sticky, the event is kept by EventBus, so a subscriber that registers
                // after this screen closes still receives it.
                EventBus.getDefault().postSticky(EventBusModel.RefreshDraftBoxList())
                finish()
            }
        })

    }




    /**
     * Stores the picked instant in seconds in the field that matches timeType and shows it as
     * "yyyy/MM/dd HH:mm"; a type matching none of the three only updates the label.
     */
    private fun timePickerShow(date: Date, view: TextView, timeType: String?) {
        val timePickerShow  = DateFormat.format("yyyy/MM/dd HH:mm", date.time).toString()// 可根据需要自行截取数据显示

        if (timeType == TaskTimeType.START.string){
            startTime = date.time / 1000
        }else if (timeType == TaskTimeType.END.string){
            endTime = date.time / 1000
        } else if (timeType == TaskTimeType.DEAD_TIME.string){
            deadTime = date.time / 1000
        }
        view.text = timePickerShow
        view.setTextColor(getColor(R.color.text_333945))
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Single dispatcher for every clickable view that initView or tvIssueTask registered with
        // this activity.
        when (v?.id) {
            // Draft save: isDraftBox is set first so the success observer opens the drafts list.
            R.id.title_text_right -> {
                isDraftBox = true
                // Same arguments as btnConfirm except SendDraftType.DRAFT; qualification ids and
                // user uids are comma-joined, and the head count is passed as raw text.
                newTaskViewModel?.saveTask(taskType,taskSubType,specification,etTaskDescribe.text.toString(),startTime,endTime,scoreLimit,qualificationType,lanuageIdList.joinToString(","),taskLevelLimit,distributeType,etPersonNum.text.toString(), SendDraftType.DRAFT.value,deadTime,taskID,availableUsersUidList.joinToString(","))

            }
            // Each picker opens on a preset measured from the current time (start +1 h, end +7 h,
            // deadline +30 min), not on the value already chosen in that field.
            R.id.tvTaskStartTimeSelect -> showSelectedTimeView(tvTaskStartTimeSelect, System.currentTimeMillis() + 1 * 60 * 60 * 1000,TaskTimeType.START.string)

            R.id.tvTaskEndTimeSelect -> showSelectedTimeView(tvTaskEndTimeSelect, System.currentTimeMillis() + 1 * 60 * 60 * 1000+ 6 * 60 * 60 * 1000,TaskTimeType.END.string)

            R.id.tvDeadTime -> showSelectedTimeView(tvDeadTime, System.currentTimeMillis() + 1 * 60 * 60 * 1000-30* 60 * 1000,TaskTimeType.DEAD_TIME.string)


            // Single-select task type; picking one resets the score, sub type and specification,
            // because all of them depend on the type.
            R.id.tvTaskTypeSelect -> {
                val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                    override fun onItemSelect(item: NewTaskPopupModel) {
                        tvTaskTypeSelect.text = item.title
                        tvTaskTypeSelect.setTextColor(getColor(R.color.text_333945))
                        taskType = item.id
                        // The score resets to 0, and the label shows the first and last range
                        // titles of the new type; e.g. range titles 10, 20, 30 give a label built
                        // from "10" and "30".
                        scoreLimit = 0
                        val mTaskTypes = TalentDataCache.getInstance().taskBasicModel?.talent_task_types
                        if (mTaskTypes != null) {
                            for (i in 1 until mTaskTypes.size){
                                if (taskType == mTaskTypes[i].id){
                                    scoreRange = mTaskTypes[i].score_range
                                    // Expects the matched type's score_range to be non-null and
                                    // non-empty, since the first and last elements are read
                                    // through !!.
                                    tvTaskScoreLimitSelect.text = getString(R.string.level_limit_number,"${scoreRange!![0].title}","${scoreRange!![scoreRange!!.size - 1].title}")
                                    tvTaskScoreLimitSelectText = getString(R.string.level_limit_number,"${scoreRange!![0].title}","${scoreRange!![scoreRange!!.size - 1].title}")
                                }
                            }
                        }

                        // Clearing sub type and specification, both ids and labels, forces the
                        // user to pick them again for the new type.
                        taskSubType = ""
                        tvTaskChildTypeSelect.text = resources.getString(R.string.task_sub_type)
                        tvTaskSpecificationSelect.text = resources.getString(R.string.specification)
                        tvTaskChildTypeSelect.setTextColor(getColor(R.color.text_9f9f9f))
                        tvTaskSpecificationSelect.setTextColor(getColor(R.color.text_9f9f9f))
                        specification = ""//塞选条件 涉及到一连串所以初始化select
                        taskTypePopup!!.dismiss()
                    }
                }

                // Items come from talent_task_types starting at index 1; the entry whose id equals
                // the current taskType is pre-checked.
                val newTaskPopupDataArrayList = ArrayList<NewTaskPopupModel>()
                if (TalentDataCache.getInstance().taskBasicModel != null) {
                    val mTaskInfo = TalentDataCache.getInstance().taskBasicModel?.talent_task_types
                    if (mTaskInfo != null) {
                        for (i in 1 until mTaskInfo.size) {
                            newTaskPopupDataArrayList.add(NewTaskPopupModel((mTaskInfo[i]).title,mTaskInfo[i].id, taskType == mTaskInfo[i].id))
                        }
                    }
                }
                if (taskTypePopup == null) {
                    taskTypePopup = TaskPopupWindow(this, listener,false)
                    taskTypePopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                }else{
                    taskTypePopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                }
                taskTypePopup?.setTitle(getString(R.string.task_type))

            }

            // Sub types exist only under a chosen type, so an empty taskType shows a toast instead
            // of the popup.
            R.id.tvTaskChildTypeSelect -> {

                if (taskType.isEmpty()) {
                    Toast.makeText(this, getString(R.string.select_task_type), Toast.LENGTH_SHORT)
                        .show()

                } else {

                    // Picking a sub type clears the specification, whose options belong to the sub
                    // type.
                    val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                        override fun onItemSelect(item: NewTaskPopupModel) {
                            tvTaskChildTypeSelect.text = item.title
                            tvTaskChildTypeSelect.setTextColor(getColor(R.color.text_333945))
                            taskSubType = item.id
                            tvTaskSpecificationSelect.text = resources.getString(R.string.specification)
                            tvTaskSpecificationSelect.setTextColor(getColor(R.color.text_9f9f9f))
                            specification = ""//塞选条件 涉及到一连串所以初始化select
                            taskSubTypePopup?.dismiss()

                        }
                    }

                    val newTaskPopupDataArrayList = ArrayList<NewTaskPopupModel>()
                    var mTaskSubTypes: List<TalentTaskSubType>? = null
                    if (TalentDataCache.getInstance().taskBasicModel != null) {
                        val mTaskInfo = TalentDataCache.getInstance().taskBasicModel?.talent_task_types
                        if (mTaskInfo != null) {
                            // Unlike the type popup, this scan covers every entry, index 0
                            // included; if several ids match, the last one wins.
                            for (i in 0 until mTaskInfo.size) {
                                if (taskType == mTaskInfo[i].id){
                                    mTaskSubTypes = mTaskInfo[i].talent_task_sub_types
                                }
                            }
                            if (mTaskSubTypes != null) {
                                for (i in 0 until mTaskSubTypes.size) {
                                    newTaskPopupDataArrayList.add(NewTaskPopupModel((mTaskSubTypes[i]).title,mTaskSubTypes[i].id, taskSubType == mTaskSubTypes[i].id))
                                }
                            }
                        }
                    }
                    // On later openings the popup keeps the listener from its first creation; that
                    // listener writes to the same activity fields.
                    if (taskSubTypePopup == null) {
                        taskSubTypePopup = TaskPopupWindow(this@NewTaskActivity, listener,false)
                        taskSubTypePopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                    }else{
                        taskSubTypePopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                    }
                    taskSubTypePopup?.setTitle(getString(R.string.task_sub_type))


                }
            }

            // Specifications sit two levels down (type, then sub type), so both ids are matched
            // before the list is built; without a match the popup opens empty.
            R.id.tvTaskSpecificationSelect -> {

                if (taskSubType.isEmpty()) {
                    Toast.makeText(this@NewTaskActivity, getString(R.string.select_task_sub_type), Toast.LENGTH_SHORT)
                        .show()

                } else {

                    val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                        override fun onItemSelect(item: NewTaskPopupModel) {
                            tvTaskSpecificationSelect.text = item.title
                            tvTaskSpecificationSelect.setTextColor(getColor(R.color.text_333945))
                            specification = item.id
                            specificationPopup?.dismiss()
                        }
                    }

                    val newTaskPopupDataArrayList = ArrayList<NewTaskPopupModel>()
                    var mTaskSubTypes: List<TalentTaskSubType>? = null
                    var mTaskSpecifications: List<IDName>? = null

                    if (TalentDataCache.getInstance().taskBasicModel != null) {
                        val mTaskInfo = TalentDataCache.getInstance().taskBasicModel?.talent_task_types
                        if (mTaskInfo != null) {
                            for (i in 0 until mTaskInfo.size) {
                                if (taskType == mTaskInfo[i].id){
                                    mTaskSubTypes = mTaskInfo[i].talent_task_sub_types
                                }
                            }
                            if (mTaskSubTypes != null) {
                                for (i in 0 until mTaskSubTypes.size) {
                                    if (taskSubType == mTaskSubTypes[i].id){
                                        mTaskSpecifications = mTaskSubTypes[i].talent_task_specifications
                                    }
                                }
                            }
                            if (mTaskSpecifications != null) {
                                for (i in 0 until mTaskSpecifications.size) {
                                    newTaskPopupDataArrayList.add(NewTaskPopupModel((mTaskSpecifications[i]).title, mTaskSpecifications[i].id, specification == mTaskSpecifications[i].id))
                                }
                            }
                        }
                    }
                    if (specificationPopup == null) {
                        specificationPopup = TaskPopupWindow(this@NewTaskActivity, listener,false)
                        specificationPopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                    }else{
                        specificationPopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                    }
                    specificationPopup?.setTitle(getString(R.string.specification))

                }
            }



            // Needs a chosen type with a non-empty scoreRange; both failure cases show the same
            // select-task-type toast.
            R.id.tvTaskScoreLimitSelect -> {

                if (taskType.isEmpty()) {
                    Toast.makeText(this@NewTaskActivity, getString(R.string.select_task_type), Toast.LENGTH_SHORT).show()
                } else {
                    if (scoreRange == null || scoreRange!!.isEmpty()) {
                        Toast.makeText(this@NewTaskActivity, getString(R.string.select_task_type), Toast.LENGTH_SHORT).show()
                    } else {
                        val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                            override fun onItemSelect(item: NewTaskPopupModel) {

                                // The item id was built from the range id as a string, so toInt
                                // turns it back into the number sent to saveTask.
                                scoreLimit = item.id.toInt()
                                tvTaskScoreLimitSelect.text = "${item.title}${getString(R.string.minute)}"
                                tvTaskScoreLimitSelect.setTextColor(getColor(R.color.text_333945))
                                ScoreLimitSelectPopup!!.dismiss()

                            }
                        }
                        val newTaskPopupDataArrayList = ArrayList<NewTaskPopupModel>()
                        if (scoreRange != null) {
                            for (i in 0 until scoreRange!!.size) {
                                newTaskPopupDataArrayList.add(NewTaskPopupModel("${scoreRange!![i].title}","${scoreRange!![i].id}", scoreLimit == scoreRange!![i].id))
                            }
                        }
                        if (ScoreLimitSelectPopup == null) {
                            ScoreLimitSelectPopup = TaskPopupWindow(this@NewTaskActivity, listener,false)
                            ScoreLimitSelectPopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                        }else{
                            ScoreLimitSelectPopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                        }
                        ScoreLimitSelectPopup?.setTitle(getString(R.string.task_score_limit))
                    }
                }

            }

            // Single-select qualification type; choosing a different id clears the chosen
            // qualifications, because they belong to the old type.
            R.id.tvTaskQualificationTypeSelect -> {

                val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                    override fun onItemSelect(item: NewTaskPopupModel) {
                        tvTaskQualificationTypeSelect.text = item.title
                        if (qualificationType != item.id) {
                            lanuageIdList.clear()
                            lanuageList.clear()
                            tvTaskLanguageSelect.text = getString(R.string.select_expert_qualification)
                            tvTaskLanguageSelect.setTextColor(getColor(R.color.text_9f9f9f))
                        }
                        qualificationType = item.id
                        tvTaskQualificationTypeSelect.setTextColor(getColor(R.color.text_333945))
                        QualificationTypePopup!!.dismiss()
                    }
                }
                val newTaskPopupDataArrayList = ArrayList<NewTaskPopupModel>()
                if (TalentDataCache.getInstance().taskBasicModel != null) {
                    val mTaskQualificationType = TalentDataCache.getInstance().taskBasicModel?.talent_qualification_type
                    if (mTaskQualificationType != null) {
                        for (i in 0 until mTaskQualificationType.size) {
                            newTaskPopupDataArrayList.add(NewTaskPopupModel((mTaskQualificationType[i]).title,mTaskQualificationType[i].id, qualificationType == mTaskQualificationType[i].id))
                        }
                    }
                }
                if (QualificationTypePopup == null) {
                    QualificationTypePopup = TaskPopupWindow(this, listener,false)
                    QualificationTypePopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                }else{
                    QualificationTypePopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                }
                QualificationTypePopup?.setTitle(getString(R.string.qualification_type))
            }


            // Multi-select qualifications of the current qualification type; each toggle updates
            // the parallel id and title lists at once.
            R.id.tvTaskLanguageSelect -> {

                if (qualificationType.isEmpty()) {
                    Toast.makeText(this, getString(R.string.select_qualification_type), Toast.LENGTH_SHORT).show()
                } else {
                    val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                        override fun onItemSelect(item: NewTaskPopupModel) {

                            if (item.selected) {
                                lanuageIdList.add(item.id)
                                lanuageList.add(item.title)
                            } else {
                                lanuageIdList.remove(item.id)
                                lanuageList.remove(item.title)
                            }
                        }
                    }


                    val qualificationList = ArrayList<NewTaskPopupModel>()
                    var talent_qualifications: List<IDName>? = null

                    if (TalentDataCache.getInstance().taskBasicModel != null) {
                        val mTaskQualificationType = TalentDataCache.getInstance().taskBasicModel?.talent_qualification_type
                        if (mTaskQualificationType != null) {
                            for (i in 0 until mTaskQualificationType.size) {
                                if (qualificationType == mTaskQualificationType[i].id){
                                    talent_qualifications = mTaskQualificationType[i].talent_qualifications
                                }
                            }
                        }
                        // A type with no talent_qualifications yields an empty list, and the popup
                        // still opens.
                        if (talent_qualifications != null) {

                            for (i in 0 until talent_qualifications.size) {
                                qualificationList.add(NewTaskPopupModel((talent_qualifications[i]).title,talent_qualifications[i].id, lanuageIdList.contains(talent_qualifications[i].id)))
                            }
                        }

                    }


                    if (lanuagePopup == null) {
                        lanuagePopup = TaskPopupWindow(this, listener,true)
                        lanuagePopup?.toggle(newTaskTitle, qualificationList)
                    }else{
                        lanuagePopup?.toggle(newTaskTitle, qualificationList)

                    }
                    lanuagePopup?.setTitle(getString(R.string.select_expert_qualification))

                    // On confirm the label shows the comma-joined titles or the placeholder, and
                    // the popup closes; the lists have already been changed by the toggles.
                    lanuagePopup?.setListener(object : TaskPopupWindow.OnConfirmListener {
                        override fun onConfirm() {
                            if (lanuageList.isEmpty()){
                                tvTaskLanguageSelect.text = getString(R.string.select_expert_qualification)
                                tvTaskLanguageSelect.setTextColor(getColor(R.color.text_9f9f9f))
                            }else{
                                tvTaskLanguageSelect.text = lanuageList.joinToString(",")
                                tvTaskLanguageSelect.setTextColor(getColor(R.color.text_333945))
                            }

                            lanuagePopup?.dismiss()
                        }
                    })
                }
            }

            // Level ids are stringified for the popup item and parsed back with toInt on
            // selection.
            R.id.tvTaskLevelLimitSelect -> {

                val listener = object : NewTaskPopupAdapter.OnItemSelectListener {
                    override fun onItemSelect(item: NewTaskPopupModel) {
                        tvTaskLevelLimitSelect.text = item.title
                        tvTaskLevelLimitSelect.setTextColor(getColor(R.color.text_333945))
                        taskLevelLimit = item.id.toInt()
                        levelLimitPopup!!.dismiss()
                    }
                }
                val newTaskPopupDataArrayList = ArrayList<NewTaskPopupModel>()
                if (TalentDataCache.getInstance().taskBasicModel != null) {
                    val mLevelLimit = TalentDataCache.getInstance().taskBasicModel?.level_limit
                    if (mLevelLimit != null) {
                        for (i in 0 until mLevelLimit.size) {
                            newTaskPopupDataArrayList.add(NewTaskPopupModel((mLevelLimit[i]).title, "${mLevelLimit[i].id}", taskLevelLimit == mLevelLimit[i].id))
                        }
                    }
                }
                if (levelLimitPopup == null) {
                    levelLimitPopup = TaskPopupWindow(this, listener,false)
                    levelLimitPopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                }else{
                    levelLimitPopup?.toggle(newTaskTitle, newTaskPopupDataArrayList)
                }
                levelLimitPopup?.setTitle(getString(R.string.rank_limit))

            }

            // Assign mode hides the deadline label; deadTime and the head count keep their values
            // and are still sent.
            R.id.tvAssign -> {

                distributeType = AssignTaskType.ASSIGN.value
                tvDeadTime.visibility = View.GONE
                tvAssign.isSelected = true
                tvIssueTask.isSelected = false
            }

            // Grab mode shows the deadline label and makes it clickable.
            R.id.tvIssueTask -> {

                distributeType = AssignTaskType.GRAB.value
                tvDeadTime.visibility = View.VISIBLE
                // Attached here and when an edited grab task is loaded, so the deadline label is
                // clickable in grab mode.
                tvDeadTime.setOnClickListener(this)
                tvIssueTask.isSelected = true
                tvAssign.isSelected = false
            }

            // Loading users requires assign mode and at least one chosen qualification, because
            // the qualification ids and level are the query; both failures show the same toast.
            R.id.tvAssignSelect -> {

                if (!tvAssign.isSelected){
                    Toast.makeText(this, getString(R.string.select_assign), Toast.LENGTH_SHORT).show()
                }else{
                    if (lanuageIdList.isEmpty()){
                        Toast.makeText(this, getString(R.string.select_assign), Toast.LENGTH_SHORT).show()
                    }else{
                        // The result arrives asynchronously through the availableUsers observer
                        // set up in initView.
                        newTaskViewModel?.loadAvailableUsers(qualificationType,lanuageIdList.joinToString(","),taskLevelLimit)
                    }
                }
            }

            // Send: clears isDraftBox so the success observer finishes without opening the drafts
            // list; otherwise it matches the draft save except for SendDraftType.SENG.
            R.id.btnConfirm -> {
                isDraftBox = false
                newTaskViewModel?.saveTask(taskType,taskSubType,specification,etTaskDescribe.text.toString(),startTime,endTime,scoreLimit,qualificationType,lanuageIdList.joinToString(","),taskLevelLimit,distributeType,etPersonNum.text.toString(), SendDraftType.SENG.value,deadTime,taskID,availableUsersUidList.joinToString(","))

            }

        }

    }

    /**
     * Builds and shows a fresh dialog picker with year, month, day, hour and minute (seconds
     * hidden) for tvCalendar; the picked date goes through timePickerShow with type s.
     */
    fun showSelectedTimeView(tvCalendar: TextView, selectTime: Long, s: String) {

        // Selectable range runs from January 1 of the fixed start year to December 31 of next
        // year; Calendar months count from 0, so 0 is January and 11 is December.
        val startDate = Calendar.getInstance()
        startDate.set(2018, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(endDate[Calendar.YEAR] + 1, 11, 31)
        // The picker opens on the caller's preset through the shared calendar.
        mCurrentCalendar?.timeInMillis = selectTime
        // 时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v -> timePickerShow(date, tvCalendar, s) })
            .setLayoutRes(R.layout.layout_time_picker
            ) { view ->
                val tvCancel = view.findViewById<Button>(R.id.btnCancel)
                // Cancel closes the picker without reporting a date, so the field keeps its old
                // value.
                tvCancel.setOnClickListener { (mTimePickerView as BasePickerView).dismiss() }

                val tvSubmit = view.findViewById<Button>(R.id.btnSubmit)
                tvSubmit.setOnClickListener {
                    // returnData reports the current wheel values to the OnTimeSelectListener,
                    // which runs timePickerShow; the picker is then closed.
                    mTimePickerView?.returnData()
                    (mTimePickerView as BasePickerView).dismiss()
                }

            }
            .setRangDate(startDate, endDate)
            .setDate(mCurrentCalendar)
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .isDialog(true)
            .build()
        // Kept in the field so that the layout's button handlers reach this picker; the dialog
        // style is applied before show.
        mTimePickerView = pvTime
        DatePickerBuilder.applyDialogStyle(mTimePickerView!!)
        mTimePickerView?.show()
    }

}
