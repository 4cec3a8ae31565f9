/*
 * Shows one task's details and lets the user accept a pool task, record or clear its start and end
 * times, edit a note with photos, and release a draft-box task. onCreate has initView read the
 * intent extras and attach observers to TalentTaskViewModel LiveData, then requests the detail.
 * Each detail that arrives is bound and passed to display, which keeps it in model and sets up the
 * two status pagers and the photo grid. The pagers share one ImagePagerAdapter whose pages come
 * from colorList. Photos sit in imageItems with at most one trailing placeholder, and EventBus
 * events choose camera or album, so registration spans onCreate to onDestroy.
 */
package com.zenverio.goms.kmg.module.talent.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.NumberUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.session.MessageDialog
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.toast
import com.zenverio.goms.kmg.activity.ImageBrowseActivity
import com.zenverio.goms.kmg.databinding.TaskDetailBinding2
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.ImageBrowseModel
import com.zenverio.goms.kmg.model.json.ImageUploadModel
import com.zenverio.goms.kmg.model.json.ModelLostImage
import com.zenverio.goms.kmg.module.lost.LostMediaManager
import com.zenverio.goms.kmg.module.talent.data.model.AssignTaskType
import com.zenverio.goms.kmg.module.talent.data.model.EventBusModel
import com.zenverio.goms.kmg.module.talent.data.model.MyTaskType
import com.zenverio.goms.kmg.module.talent.data.model.TaskDetailModel
import com.zenverio.goms.kmg.module.talent.data.model.TaskTimeType
import com.zenverio.goms.kmg.module.talent.ui.adapter.LostImageAdapter
import com.zenverio.goms.kmg.talent.cache.TalentDataCache
import com.zenverio.goms.kmg.talent.task.viewmodel.TalentTaskViewModel
import com.zenverio.goms.kmg.util.CameraHelper
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.view.CustomerViewPager
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel
import com.zenverio.goms.kmg.view.photo.select.photoselector.ui.PhotoSelectorActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import io.reactivex.functions.Consumer
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.app_activity_task_detail.*
import java.io.File
import java.util.ArrayList
import kotlin.random.Random

/**
 * Implements OnLoadingLargeImageListener so the grid's LostImageAdapter can report a tapped
 * position back to onLoadingLargeImage.
 */
class TaskDetailActivity : BaseActivity<TalentTaskViewModel>(), LostImageAdapter.OnLoadingLargeImageListener {
    /**
     * Assigned only in obtainViewModel; onCreate and initView use it after super.onCreate, so it
     * must be set by then or the lateinit access throws.
     */
    private lateinit var mTaskDetailViewModel: TalentTaskViewModel
    /**
     * Backing list of the photo grid, created in loadImageInfo; addPhoto, getImageStringList,
     * fromAlbum and the EventBus handlers read it, so loadImageInfo must have run first.
     */
    private lateinit var imageItems: ArrayList<Any>
    private lateinit var imageAdapter: MultiTypeAdapter
    private lateinit var binding: TaskDetailBinding2
    private lateinit var vpAdapter: ImagePagerAdapter
    /**
     * Latest detail from the view model, null until the first load; refreshes, time records and
     * accepting read its ids.
     */
    private var model: TaskDetailModel? = null

    /**
     * 图片文件名
     */

    private var cameraPicPath: String = ""
    /**
     * Used as the load id for draft-box and pool tasks; other modes load by user_task_id.
     */
    private var  task_id: String? = ""
    private var  user_task_id: String? = ""
    private var from_draft_box  = false
    /**
     * Stays -1 when the extra is absent, which matches neither the MY nor the POOL branch in
     * display.
     */
    private var my_task = -1
    /**
     * Cap on grid entries: photos plus the placeholder. With 9 photos there is no placeholder, so
     * no more can be added.
     */
    private  var CAN_IN_PUT_PHOTO_COUNT = 9
    /**
     * Drawable ids, one per pager page; initViewPager fills it with one or two entries.
     */
    private var colorList  =  ArrayList<Int>()
    /**
     * Set once a nonzero start time is seen in display or a start record succeeds; it is never
     * reset to false here.
     */
    var haveStartTime =false
    /**
     * Makes recordTime attach its extra deleteResult observer only once per activity instance.
     */
    private var recordTimeObserved = false

    override fun obtainViewModel(): TalentTaskViewModel {
        mTaskDetailViewModel = ViewModelProviders.of(this).get(TalentTaskViewModel::class.java)
        return mTaskDetailViewModel
    }

    /**
     * initView runs before the first load so the ids and mode are read from the intent and every
     * observer exists before any result is posted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.app_activity_task_detail)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initView()

        // Draft tasks load by task_id with no type; pool tasks by task_id; every other mode by
        // user_task_id, all without the refresh flag.
        if(from_draft_box){
            mTaskDetailViewModel.loadTaskDetail(NumberUtils.toInteger(task_id),null, false)
        }else{
            if(my_task == MyTaskType.POOL.value) mTaskDetailViewModel.loadTaskDetail(NumberUtils.toInteger(task_id),my_task, false)
            else mTaskDetailViewModel.loadTaskDetail(NumberUtils.toInteger(user_task_id),my_task, false)
        }

    }

    /**
     * Reads the intent extras, wires the draft buttons, pagers, grid and pull-to-refresh, and
     * subscribes to each view model result.
     */
    fun initView() {

        task_id = intent.getStringExtra(TASK_ID)
        user_task_id = intent.getStringExtra(USER_TASK_ID)
        my_task = intent.getIntExtra(MYTASK, -1)
        from_draft_box = intent.getBooleanExtra(FROM_DRAFT_BOX,false)

        // Only draft-box tasks show the release and edit buttons.
        if(from_draft_box){
            tvReleaseTask.visibility = View.VISIBLE
            img_btn_edit.visibility = View.VISIBLE

            tvReleaseTask.setOnClickListener {
                mTaskDetailViewModel.finishTask(model?.task_id)
            }

            // Finishes this screen before opening NewTaskActivity with the current model, so
            // editing replaces the detail screen rather than stacking on it.
            img_btn_edit.setOnClickListener {
                finish()
                startActivity(NewTaskActivity.getIntent(this,model))
            }

        }

        findViewById<TextView>(R.id.title_name).text = getString(R.string.task_details)

        // Both pagers take the same adapter and start on page 0 without triggering the page
        // listener.
        vpAdapter = ImagePagerAdapter()
        layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).adapter = vpAdapter
        layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).adapter = vpAdapter
        layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setScrollEnable(true)
        layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setScrollEnable(true)
        layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setCurrentItemWithoutListener(0)
        layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setCurrentItemWithoutListener(0)
        layoutStartTask.findViewById<TextView>(R.id.tvTaskStatus).text =  getString(R.string.task_start)
        layoutEndTask.findViewById<TextView>(R.id.tvTaskStatus).text =  getString(R.string.task_end)

        // Three-column grid; the decoration gives each cell right and top spacing.
        val layoutManager = GridLayoutManager(this, 3)
        recycleTaskDetailPhoto.layoutManager = layoutManager
        recycleTaskDetailPhoto.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = resources.getDimensionPixelSize(R.dimen.d5)
                outRect.top = resources.getDimensionPixelSize(R.dimen.d7)
            }
        })

        // A pull starts only while scrollViewTaskDetail is at its top; the reload passes true as
        // its last argument, and loadingDone ends the refresh animation.
        ptrLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollViewTaskDetail, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                if(from_draft_box){
                    mTaskDetailViewModel.loadTaskDetail(NumberUtils.toInteger(task_id),null,true)
                }else{
                    // Pool tasks reload by the intent's task_id; others use user_task_id from the
                    // last detail, which is null before the first load arrives.
                    mTaskDetailViewModel.loadTaskDetail(if(my_task == MyTaskType.POOL.value) NumberUtils.toInteger(task_id) else model?.user_task_id,my_task,true)
                }

            }
        })

        //任务详情
        mTaskDetailViewModel.taskDetail.observe(this, Observer { model ->
            binding.setTaskDetail(model)
            // display ignores a null model, so a null post leaves the screen as it was.
            display(model)
        })

        mTaskDetailViewModel.loadingDone.observe(this, Observer {
            ptrLayout.refreshComplete()
        })

        //接受任务
        mTaskDetailViewModel.assignCount.observe(this, Observer {assignCount ->
            toast(getString(R.string.accept_success))
            // After accepting, the button is hidden and the screen switches to MY mode, reloading
            // with the value posted in assignCount as the id and asking task lists to refresh.
            tvReceiptTask.visibility = View.GONE
            my_task = MyTaskType.MY.value
            mTaskDetailViewModel.loadTaskDetail(assignCount,my_task, false)
            EventBus.getDefault().post(EventBusModel.RefreshTaskList())
        })


        //开始或者完成计时
        mTaskDetailViewModel.deleteResult.observe(this, Observer<TalentTaskViewModel.HandleResult> { result ->
            if(result.isSuccess){
                // result.time is in seconds and DateUtil gets milliseconds, so 90 becomes 90000;
                // START stores the time in model as well, while END reloads the whole detail
                // instead.
                if(result.type == TaskTimeType.START.string){
                    layoutStartTask.findViewById<TextView>(R.id.tvTaskTime).text = DateUtil.formatDateTime(result.time * 1000)
                    model?.start_time = result.time
                    haveStartTime = true
                }else if(result.type == TaskTimeType.END.string){
                    layoutEndTask.findViewById<TextView>(R.id.tvTaskTime).text = DateUtil.formatDateTime(result.time * 1000)
                    mTaskDetailViewModel.loadTaskDetail(model?.user_task_id,my_task, false)
                }
                // Each successful record asks the task list and person state screens to refresh.
                EventBus.getDefault().post(EventBusModel.RefreshTaskList())
                EventBus.getDefault().post(EventBusModel.RefreshPersonState())
            }else{
                // On failure the pagers are reset from model without firing listeners, so a swiped
                // pager returns to the page the stored times imply.
                initViewPager(false)
            }
        })

        // START_TIME clears the start time locally; COMPLETED clears the completed time and also
        // reloads the detail.
        mTaskDetailViewModel.handleResult.observe(this, Observer<TalentTaskViewModel.HandleResult> { result ->
            if(result.isSuccess){
                if(result.type == TaskTimeType.START_TIME.string){
                    model?.start_time = 0L
                    layoutStartTask.findViewById<TextView>(R.id.tvTaskTime).text = ""
                }else if(result.type == TaskTimeType.COMPLETED.string){
                    model?.completed_time = 0L
                    layoutEndTask.findViewById<TextView>(R.id.tvTaskTime).text = ""
                    mTaskDetailViewModel.loadTaskDetail(model?.user_task_id,my_task, false)
                }

                // The empty text set just above is then replaced, so a cleared field ends up
                // showing --:--.
                if(result.type == TaskTimeType.START_TIME.string){
                    layoutStartTask.findViewById<TextView>(R.id.tvTaskTime).text = "--:--"
                }else if(result.type == TaskTimeType.COMPLETED.string){
                    layoutEndTask.findViewById<TextView>(R.id.tvTaskTime).text = "--:--"
                }
                EventBus.getDefault().post(EventBusModel.RefreshTaskList())
                EventBus.getDefault().post(EventBusModel.RefreshPersonState())
            }else{
                initViewPager(false)
            }
        })

        // Releasing a draft shows a toast, tells the draft list to refresh, and closes this
        // screen.
        mTaskDetailViewModel.completeResult.observe(this, Observer {

            Toast.makeText(this@TaskDetailActivity, resources.getString(R.string.release_task_success), Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(EventBusModel.RefreshDraftBoxList())
            finish()
        })

    }

    /**
     * Sends the note text and the current photo strings with the time type; the forced non-null
     * ids throw if no detail has loaded yet or type is null.
     */
    internal fun recordTime(type: String?){
        mTaskDetailViewModel.handleTask(model?.user_task_id!!,type!!,etTask.text.toString(),getImageStringList())
        // This second observer runs besides the one from initView and writes the full yyyy-MM-dd
        // HH:mm:ss form of the returned time, again multiplied from seconds to milliseconds.
        if (!recordTimeObserved) {
            recordTimeObserved = true
            mTaskDetailViewModel.deleteResult.observe(this, Observer<TalentTaskViewModel.HandleResult> { result ->
                if(result != null) {
                    if (result.type == TaskTimeType.START.string) {
                        layoutStartTask.findViewById<TextView>(R.id.tvTaskTime).text = FlightDisplayUtils.valueOrTimeNoData(DateUtil.format("yyyy-MM-dd HH:mm:ss",result.time * 1000))
                    } else if (result.type == TaskTimeType.END.string) {
                        layoutEndTask.findViewById<TextView>(R.id.tvTaskTime).text = FlightDisplayUtils.valueOrTimeNoData(DateUtil.format("yyyy-MM-dd HH:mm:ss",result.time * 1000))
                    }
                }
            })
        }

    }


    /**
     * Needs a loaded detail, since user_task_id is forced non-null.
     */
    fun deleteTime(delete_type: String){
        mTaskDetailViewModel.deleteTask(model?.user_task_id!!,delete_type)
    }

    /**
     * Stores the detail, rebuilds the pagers, fills the header texts, then shapes the body by mode
     * and task_status.
     */
    private fun display(detail: TaskDetailModel?) {


        if (detail != null) {
           this.model = detail
            // A null or zero start time leaves haveStartTime unchanged.
            if ((detail.start_time ?: 0L) != 0L) {
                haveStartTime = true
            }

            // Called with the default true, so pages are moved through currentItem rather than
            // setCurrentItemWithoutListener.
            initViewPager()

            tvTaskLanguage.text = resources.getString(R.string.qualifications_name) + model?.qualifications_name?.joinToString("、")

            // ASSIGN lists the assigned users; GRAB shows grabbed count over execute limit, such
            // as 2/5; any other type leaves the text unchanged.
            if(model!!.distribute_type == AssignTaskType.ASSIGN.value){
                tvDistributeModel.text = getString(R.string.assign) + getString(R.string.colon) + model?.distribute_users?.joinToString("、")
            }else if(model?.distribute_type == AssignTaskType.GRAB.value){
                tvDistributeModel.text = getString(R.string.grab) + getString(R.string.colon)  + FlightDisplayUtils.valueOrNoData(model?.grab_user_count.toString()) + "/" + FlightDisplayUtils.valueOrNoData(model?.execute_limit.toString())
            }

            taskStatus.text = FlightDisplayUtils.valueOrNoData(model?.score_level)
            taskStatus.setTextColor(TalentDataCache.getInstance().getLevelColor(model?.level,this))
            tvLevelLimit.text = getString(R.string.level_limit_describe,model?.level_limit.toString())

            // In MY mode, statuses "3" and "4" open an editable note and grid, "5" shows them
            // read-only, "6" adds the comment, score and read-only details, "7" hides the detail
            // block; any other status changes nothing here.
            if(my_task == MyTaskType.MY.value){

                when(detail.task_status){
                    "3" -> editTask(true)
                    "4" -> editTask(true)
                    "5" -> editTask(false)
                    "6" -> {
                        linearTaskStatus.visibility = View.VISIBLE
                        linearEvluate.visibility = View.VISIBLE
                        tvTaskStatusSubscribe.text = getString(R.string.finished)
                        tvTaskEvaluateContent.text = FlightDisplayUtils.valueOrNoData(model?.comment)
                        tvTaskScoreDetail.text = getString(R.string.score_number) + FlightDisplayUtils.valueOrNoData(model?.task_score.toString()) + getString(R.string.minute)
                        showTask()
                    }
                    "7" -> {
                        linearTaskStatus.visibility = View.VISIBLE
                        tvTaskStatusSubscribe.text = getString(R.string.stoped)
                        linearTaskDetail.visibility = View.GONE
                    }
                }

            }else if(my_task == MyTaskType.POOL.value){
               // In pool mode the button is always shown, but only gets the active colors and a
               // click action when can_accepted is true.
               tvReceiptTask.visibility = View.VISIBLE
                if(model?.can_accepted == true){
                    tvReceiptTask.setBackgroundColor(resources.getColor(R.color.bg_title))
                    tvReceiptTask.setTextColor(resources.getColor(R.color.white))
                    tvReceiptTask.setOnClickListener {
                        // Sends the distribute type, the model's task_id and the intent's
                        // user_task_id; success comes back through assignCount.
                        if (model!=null) mTaskDetailViewModel.assignTask(model!!.distribute_type,NumberUtils.toInteger(model?.task_id),NumberUtils.toInteger(user_task_id))
                    }
                }
            }

            // Times are in seconds and turned into milliseconds; a null time leaves the text as it
            // was.
            detail.start_time?.let {
                layoutStartTask.findViewById<TextView>(R.id.tvTaskTime).text = FlightDisplayUtils.valueOrTimeNoData(DateUtil.format("yyyy-MM-dd HH:mm:ss",it.toLong() * 1000))
            }

            detail.completed_time?.let {
                layoutEndTask.findViewById<TextView>(R.id.tvTaskTime).text = FlightDisplayUtils.valueOrTimeNoData(DateUtil.format("yyyy-MM-dd HH:mm:ss",it.toLong() * 1000))
            }

            // Each display sets new listeners holding the new detail, after initViewPager has
            // already moved the pages.
            layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setOnMyPageChangeListener(TaskDetailPageListener1(detail,this,detail))
            layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setOnMyPageChangeListener(TaskDetailPageListener2(detail,this,detail))


        }
    }

    /**
     * 判断编辑任务或者展示任务
     */
    private fun editTask(editable: Boolean) {
        // The note is filled only when it has a value; otherwise etTask keeps whatever text it
        // had.
        linearTaskDetail.visibility = View.VISIBLE

        etTask.visibility = View.VISIBLE

        if (FlightDisplayUtils.hasValue(model?.task_note?.note)) {
            etTask.setText(model?.task_note?.note)
        }

        setEditTextCanEdit(editable)

        loadImageInfo(editable)

    }

    //展示任务
    private fun showTask() {

        // Read-only view: the note goes into a TextView and the add-image control is hidden.
        linearTaskDetail.visibility = View.VISIBLE

        if (FlightDisplayUtils.hasValue(model?.task_note?.note)) {
            tvTaskMarks.visibility = View.VISIBLE
            tvTaskNote.visibility = View.VISIBLE
            tvTaskNote.text = FlightDisplayUtils.valueOrNoData(model?.task_note?.note)
        } else {
            tvTaskMarks.visibility = View.GONE
        }

        tvAddImage.visibility = View.GONE

        // The grid is built only when there are pictures; otherwise recycleTaskDetailPhoto keeps
        // its earlier visibility.
        if (model?.task_note?.pics != null && model?.task_note?.pics!!.isNotEmpty()) {
            loadImageInfo(false)
        }
    }

    /**
     * Statuses "3", "4" and "5" get two pages; any other gets one. A pager goes to page
     * colorList.size - 1, which is 1, when its time is above 0, else to page 0; b picks
     * currentItem or setCurrentItemWithoutListener. With start_time 120 and completed_time 0 the
     * start pager shows page 1 and the end pager page 0.
     */
    internal fun initViewPager(b:Boolean = true){
        colorList.clear()
        if (model != null) {
            if(model!!.task_status == "3" || model!!.task_status == "4" || model!!.task_status == "5"  ){
                colorList.add(R.drawable.shape_bg_white_right_stroke_d8d8d8)
                colorList.add(R.drawable.shape_bg_37c0e6)
                // both pagers share vpAdapter, which tells only one pager of changes: each takes it again, so
                // both know of the second page before they are moved to it
                layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).adapter = vpAdapter
                layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).adapter = vpAdapter
                if((model!!.start_time ?: 0L) > 0L){
                    if(b){
                        layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).currentItem = colorList.size - 1
                    }else{
                        layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setCurrentItemWithoutListener(colorList.size - 1)
                    }
                }else{
                    if(b){
                        layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).currentItem = 0
                    }else{
                        layoutStartTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setCurrentItemWithoutListener(0)
                    }
                }

                if((model!!.completed_time ?: 0L) > 0L){
                    if(b){
                        layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).currentItem = colorList.size - 1
                    }else{
                        layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setCurrentItemWithoutListener(colorList.size - 1)
                    }

                }else{
                    if (b){
                        layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).currentItem = 0
                    }else{
                        layoutEndTask.findViewById<CustomerViewPager>(R.id.customerViewPager).setCurrentItemWithoutListener(0)
                    }
                }
            }else{
                colorList.add(R.drawable.shape_bg_white_right_stroke_d8d8d8)
            }
            // Runs in both branches, so the one-page case also updates the pagers.
            vpAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 加载图片信息
     *
     * @param b 是否可以编辑
     */
    private fun loadImageInfo(b: Boolean) {
        // Builds a new list and adapter on every call, so photos added locally before it are
        // dropped. Server pictures become entries with a null upload model; when editable a
        // placeholder follows if under the cap, so 9 pictures get none.
        recycleTaskDetailPhoto.visibility = View.VISIBLE
        imageItems = ArrayList<Any>()
        imageAdapter = MultiTypeAdapter()
        val adapter = LostImageAdapter(this, b)
        adapter.setOnLoadingLargeImageListener(this)
        imageAdapter.register(ModelLostImage::class.java, adapter)
        imageAdapter.items = imageItems
        recycleTaskDetailPhoto.adapter = imageAdapter

        if (model?.task_note?.pics != null && model?.task_note?.pics!!.isNotEmpty()) {
            for (i in model?.task_note?.pics!!.indices) {
                //网络图片网络imageUploadModel 可以为null
                imageItems.add(ModelLostImage(model?.task_note?.pics!![i], false, false, null))
            }
        }

        if (b) {
            if (imageItems.size < CAN_IN_PUT_PHOTO_COUNT) {
                imageItems.add(ModelLostImage("", true, false, null))
            }
        }
        vpAdapter.notifyDataSetChanged()
    }

    /**
     * 编辑和展示任务EditText
     *
     * @param editable 是否可以编辑
     */
    private fun setEditTextCanEdit(editable: Boolean) {
        // The editable case adds the touch listener and takes focus; the other case only removes
        // focusability.
        if (editable) {
            etTask.setOnTouchListener(EditTextTouchListener())
            etTask.setFocusableInTouchMode(true)
            etTask.setFocusable(true)
            etTask.requestFocus()
        } else {
            etTask.setFocusable(false)
            etTask.setFocusableInTouchMode(false)
        }
    }


    /**
     * Expects the last item to be the placeholder: it is removed, the photo appended, and a
     * placeholder re-added then dropped again if over the cap. With 8 photos plus placeholder: 8,
     * then 9 photos, then 10 with placeholder, trimmed back to 9 photos and no placeholder. An
     * empty list adds nothing.
     */
    private fun addPhoto(path: String) {

        // The upload starts here, before the photo is shown in the grid.
        val imageUploadModel: ImageUploadModel  = getUploadImage(path)
        if (imageItems.isNotEmpty()) {
            // 删除最后一张占位图
            imageItems.removeAt(imageItems.size - 1)
            //网络图片网络imageUploadModel 可以为null
            imageItems.add(ModelLostImage(path, false, true, imageUploadModel))
            //添加到最大可上传数量，则去掉之前的占位图
            imageItems.add(ModelLostImage("", true, false, null))
            if (imageItems.size > CAN_IN_PUT_PHOTO_COUNT) {
                imageItems.removeAt(imageItems.size - 1)
            }
        }
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Same placeholder handling for several photos at once; only one trailing entry is trimmed, so
     * the cap holds as long as the selector returns no more than the key_max sent by fromAlbum.
     */
    private fun addPhoto(photos: List<PhotoModel>) {

        if (imageItems.isNotEmpty()) {
            // 删除占位图
            imageItems.removeAt(imageItems.size - 1)

            for (photoModel in photos) {
                val imageUploadModel: ImageUploadModel = getUploadImage(photoModel.originalPath)

                imageItems.add(ModelLostImage(photoModel.originalPath, false, false, imageUploadModel))
            }
            imageItems.add(ModelLostImage("", true, false, null))
            if (imageItems.size > CAN_IN_PUT_PHOTO_COUNT) {
                imageItems.removeAt(imageItems.size - 1)
            }
        }
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Hands the new model to LostMediaManager.uploadImage and returns that same object, whose
     * imageUrl getLocalImgOrOssImg reads later.
     */
    private fun getUploadImage(path: String): ImageUploadModel {
        val imageUploadModel = ImageUploadModel()
        imageUploadModel.imageOriginalPath = path
        LostMediaManager.uploadImage(imageUploadModel)
        return imageUploadModel
    }

    /**
     * 点击图片跳转图片详情 ImageBrowseActivity 可以是本地的也可以是网络的
     */
    override fun onLoadingLargeImage(position: Int) {
        // Collects non-placeholder items with a non-null img; because the placeholder is only ever
        // last, the grid position indexes this filtered list too.
        val imageBrowseModels = ArrayList<ImageBrowseModel>()
        for (i in imageItems.indices) {
            if ((imageItems[i] as ModelLostImage).img != null && !(imageItems[i] as ModelLostImage).isPlaceHolder) {
                val imageUrl = (imageItems[i] as ModelLostImage).img
                imageBrowseModels.add(ImageBrowseModel(imageUrl, ""))
            }
        }
        if (imageBrowseModels.isEmpty()) return
        var originalUrl = imageBrowseModels[position].mOriginalUrl
        // A null URL is replaced by the position as a string.
        if (originalUrl == null) {
            originalUrl = "" + position
        }
        ImageBrowseActivity.startBrowse(this, ImageView(this), imageBrowseModels, originalUrl, position)
    }

    /**
     * 对外开放接口,上报界面选择的拍照和 选择图片的类型
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onTakePhotoDialogEvent(lostImageAddEvent: LostReportEvent.LostImageAddEvent) {
        // photoType 1 opens the camera and 0 the album; other values do nothing.
        changeGetPhotoType(lostImageAddEvent.photoType)
    }

    /**
     * 控制界面图片显示
     *
     * @param lostImageClearEvent
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun lostImageClearAll(lostImageClearEvent: LostReportEvent.LostImageClearEvent) {
        // Adds a placeholder only when the grid has none, so repeated events never add a second
        // one.
        var flag = false
        for (obj in imageItems) {
            val imageModel = obj as ModelLostImage
            if (imageModel.isPlaceHolder) {
                flag = true
                break
            }
        }
        if (!flag) {
            imageItems.add(ModelLostImage("", true, false, null))
            imageAdapter.notifyDataSetChanged()
        }
    }


    private fun changeGetPhotoType(type: Int) {
        if (type == 1) {
            //拍照
            fromCamera()
        } else if (type == 0) {
            //选择相册
            fromAlbum()
        }
    }


    private fun fromAlbum() {
        // Counts non-placeholder items and offers the rest of the cap, so 4 photos give key_max 5.
        // The result returns as request code 101.
        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer<Boolean> { granted ->
            if (granted!!) {
                var chooseSize = 0
                if (imageItems.isNotEmpty()) {
                    for (`object` in imageItems) {
                        val model = `object` as ModelLostImage
                        if (!model.isPlaceHolder) {
                            chooseSize += 1
                        }
                    }
                }
                val itemId = CAN_IN_PUT_PHOTO_COUNT - chooseSize
                val intent = Intent()
                intent.setClass(this@TaskDetailActivity, PhotoSelectorActivity::class.java)
                intent.putExtra("key_max", itemId)// 可选择图片的最大数目
                intent.putExtra("key_title", getString(R.string.task_details))
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResult(intent, 101)
            } else {
                MessageDialog().show(this@TaskDetailActivity, getString(R.string.no_storage_permission))
            }
        })
    }

    /**
     * 相机
     */
    private fun fromCamera() {
        RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(Consumer<Boolean> { granted ->
            if (granted!!) {

                // Millisecond time plus a random number from 0 to 99 names the file; it is kept in
                // a field because onActivityResult joins it with CameraHelper's image path.
                cameraPicPath = ("lost_items_send_" + System.currentTimeMillis()
                        + "_" + Random.nextInt(100)
                        + ".jpg")
                CameraHelper.getInstance().captureImage(this@TaskDetailActivity, cameraPicPath
                        , CameraHelper.CameraErrorToast(this@TaskDetailActivity))
            } else {
                MessageDialog().show(this@TaskDetailActivity, getString(R.string.no_storage_or_camera_permission))
            }
        })

    }

    /**
     * For each photo, an upload model's imageUrl is sent if present, else img; server pictures
     * have no upload model, so their img is sent.
     */
    private fun getImageStringList(): List<String> {
        val list = ArrayList<String>()
        if (imageItems.isNotEmpty()) {
            for (o in imageItems) {
                if (!(o as ModelLostImage).isPlaceHolder) {
                    list.add(getLocalImgOrOssImg(o))
                }
            }
        }
        return list
    }

    /**
     * Reads imageUrl at call time, so the value sent is whatever it holds when recordTime runs.
     */
    private fun getLocalImgOrOssImg(modelLostImage: ModelLostImage): String {
        return if (modelLostImage.uploadModel != null) {
            modelLostImage.uploadModel!!.imageUrl
        } else {
            modelLostImage.img!!
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                // Joins CameraHelper's image directory, a separator and cameraPicPath; a null
                // directory adds nothing.
                10 -> {
                    val bmp = CameraHelper.getInstance().getImagePath(this@TaskDetailActivity)
                    bmp?.let { addPhoto(it+ File.separator + cameraPicPath) }
                }

                101 -> if (data != null) {
                    val extras = data.extras
                    // The photos extra must be a List; an empty list adds nothing, and the
                    // elements are cast to PhotoModel unchecked.
                    if (extras != null && extras.getSerializable("photos") is List<*>) {
                        val photos: List<PhotoModel>
                        photos = extras.getSerializable("photos") as List<PhotoModel>

                        if (photos.isNotEmpty()) {
                            addPhoto(photos)
                        }
                    }
                }
                else -> {
                }
            }
        }


    }

    /**
     * Unregisters so the EventBus stops holding this activity after it is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * Each page is a plain ImageView whose background is the colorList drawable at its position;
     * the count follows colorList, so it must be notified after each rebuild.
     */
    inner class ImagePagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return colorList.size
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Pages are identified by the view object itself, as returned from instantiateItem.
            return view === o
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val localImageView = ImageView(this@TaskDetailActivity)
            localImageView.setBackgroundResource(colorList[position])
            container.addView(localImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            localImageView.isClickable = true
            localImageView.isEnabled = true
            return localImageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

            container.removeView(`object` as View)
        }

    }

    /**
     * Keys for the extras read in initView.
     */
    companion object {

        private const val USER_TASK_ID = "user_task_id"
        private const val TASK_ID = "task_id"
        private const val MYTASK = "my_task"
        private const val FROM_DRAFT_BOX = "from_draft_box"

        /**
         * Draft-box builder: sets only TASK_ID and FROM_DRAFT_BOX, leaving my_task at -1 when
         * read.
         */
        @JvmStatic
        fun getIntent(context: Context, taskId: String?,from_draft_box: Boolean?): Intent{
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra(TASK_ID, taskId)
            intent.putExtra(FROM_DRAFT_BOX, from_draft_box)
            return intent
        }

        /**
         * Builder for MY or POOL mode; FROM_DRAFT_BOX is absent, so initView reads it as false.
         */
        @JvmStatic
        fun getIntent(context: Context, taskId: String?,user_task_id: String?,my_task: Int?): Intent{
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra(TASK_ID, taskId)
            intent.putExtra(USER_TASK_ID, user_task_id)
            intent.putExtra(MYTASK, my_task)
            return intent
        }
    }




}
