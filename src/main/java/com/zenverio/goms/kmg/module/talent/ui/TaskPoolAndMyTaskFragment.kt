/*
 * A screen that shows a paged, filterable list of tasks in one of two modes, the task pool or my
 * tasks, chosen by the int "type" argument. initView binds a MultiTypeAdapter to a shared item
 * list and observes the view model's taskList, assignCount and loadMore data. Pull-to-refresh,
 * scroll load-more, filter changes and EventBus events all reload through getList, which picks the
 * page and sends the applied filters to loadTaskList. Filter choices are first staged in pending
 * fields by the popup, its adapters and sticky SelectTaskModel events, and become the applied
 * m-prefixed fields only when the popup is confirmed; the date picker writes mDate directly.
 * EventBus registration runs from onCreate to onDestroy, and the static PopupTaskSpecifications
 * state is shared with the popup adapters.
 */
package com.zenverio.goms.kmg.module.talent.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.model.ModelLoadMore
import com.zenverio.goms.appfmk.view.refresh.LoadMoreAdapter
import com.zenverio.goms.appfmk.view.refresh.LoadMoreScrollListener
import com.zenverio.goms.kmg.databinding.TaskBinding
import com.zenverio.goms.kmg.module.talent.data.model.EventBusModel
import com.zenverio.goms.kmg.module.talent.data.model.LoadMore
import com.zenverio.goms.kmg.module.talent.data.model.MyTaskType
import com.zenverio.goms.kmg.module.talent.data.model.PopupTaskSpecifications
import com.zenverio.goms.kmg.module.talent.data.model.SelectTaskModel
import com.zenverio.goms.kmg.module.talent.data.model.TalentTaskSubType
import com.zenverio.goms.kmg.module.talent.data.model.TalentTaskType
import com.zenverio.goms.kmg.module.talent.data.model.TaskModel
import com.zenverio.goms.kmg.module.talent.ui.adapter.TaskAdapter
import com.zenverio.goms.kmg.module.talent.ui.adapter.TaskSubTypeAdapter
import com.zenverio.goms.kmg.module.talent.ui.adapter.TaskTypePopupAdapter
import com.zenverio.goms.kmg.talent.cache.TalentDataCache
import com.zenverio.goms.kmg.talent.task.viewmodel.TalentTaskViewModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import com.drakeet.multitype.MultiTypeAdapter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_task_pool_and_my_task.view.*
import kotlinx.android.synthetic.main.task_type_setting_popupwindow.view.*
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.BasePickerView

/**
 * Needs arguments that hold the int "type"; newInstance sets them, and initView dereferences
 * arguments with !! so a fragment created without them throws.
 */
class TaskPoolAndMyTaskFragment : BaseFragment<TalentTaskViewModel>() {

    /**
     * Bound to mTaskListViewModel in onCreateView, so that lateinit field must already be set by
     * obtainViewModel by then.
     */
    lateinit var binding: TaskBinding

    lateinit var rootView: View

    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * The same list object is handed to mAdapter.items, so the observers change it in place and
     * then call notifyDataSetChanged.
     */
    private lateinit var items: ArrayList<Any>

    /**
     * Built on the first showPickerDialog call and reused on later calls.
     */
    private var mTimePickerView: TimePickerView? = null

    /**
     * Holds the mode carried by the last SelectTaskModel; it is only compared with fragmentType.
     */
    private var fragmentTypeEvent = 0
    //任务池还是我的任务 type
    private var fragmentType = 0
    /**
     * Applied "published" filter sent with every request; it changes only when the popup is
     * confirmed.
     */
    private var myPublished = 0
    /**
     * Pending popup value of the published toggle, copied into myPublished on confirm.
     */
    private var my_published = 0

    /**
     * Index in the cached talent_task_types of the pending primary type; the popup uses it to fill
     * the sub-type list, and Reset sets it back to 0.
     */
    private var taskTypePosition = 0
    private val selectedPosition = -1

    /**
     * getList moves to mPage + 1 when isLoadMore is true and back to 1 otherwise, so every caller
     * sets isLoadMore first.
     */
    private var mPage = 1
    private var isLoadMore = false
    /**
     * Pending selection (ids and titles) built while the popup is open; the request does not use
     * it until confirm copies it.
     */
    private var taskTypeTitle = ""
    private var taskSubTypeTitle = ""
    private var specificationTitle = ""
    private var taskType = ""
    private var taskSubType = ""
    private var specification = ""
    /**
     * Date filter in seconds (timePickerShow divides milliseconds by 1000); Cancel and Reset store
     * 0 here.
     */
    private var mDate: Long = 0
    /**
     * Applied filters passed to loadTaskList on every page request.
     */
    private var mTaskType = ""
    private var mTaskSubType = ""
    private var mSpecification = ""
    private var adapterPopupTaskSubType: MultiTypeAdapter? = null
    private var mPopupWindow: PopupWindow? = null
    private var mLoadMoreListener: LoadMoreScrollListener? = null
    /**
     * Set to the current time only when the picker is first built; each reopen restores the picker
     * to this instant, not to the last date picked.
     */
    private var mCurrentCalendar: Calendar? = null

    /**
     * Called after an assignCount change, once the page-1 reload has been requested.
     */
    interface RefreshMyTaskListener {
        fun RefreshMyTask()
    }

    private var listener: RefreshMyTaskListener? = null
    private lateinit var mTaskListViewModel: TalentTaskViewModel

    companion object {
        fun newInstance(bundle: Bundle): TaskPoolAndMyTaskFragment {
            val fragment = TaskPoolAndMyTaskFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Also keeps the instance in mTaskListViewModel, which onCreateView and initView read
     * directly.
     */
    override fun obtainViewModel(): TalentTaskViewModel {
        mTaskListViewModel = ViewModelProviders.of(this).get(TalentTaskViewModel::class.java)
        return mTaskListViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered guard prevents a double registration; because getSelectTask is sticky,
        // the last posted SelectTaskModel is delivered right at registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_task_pool_and_my_task, container, false) as TaskBinding
        rootView = binding.root
        binding.setTaskModel(mTaskListViewModel)
        return rootView
    }

    private fun initView() {
        // getInt gives 0 when the key is missing, which then decides the mode below.
        fragmentType = arguments!!.getInt("type")
        // These statics are shared with the popup adapters, so a new screen starts with no stored
        // selection in either mode.
        PopupTaskSpecifications.taskPooltaskTypePosition = 0  //清空 任务池 popupwindow 一级导航 记录选中的position
        PopupTaskSpecifications.myTasktaskTypePosition = 0    //清空 我的任务 popupwindow 一级导航 记录选中的position
        PopupTaskSpecifications.posClick = -1
        PopupTaskSpecifications.taskPoolIdData.clear()
        PopupTaskSpecifications.taskMyIdData.clear()

        mAdapter = MultiTypeAdapter()
        items = arrayListOf()
        // TaskAdapter gets the mode and the view model so each row can act through the same model.
        mAdapter.register(TaskModel::class.java, TaskAdapter(fragmentType, mTaskListViewModel))
        mAdapter.register(ModelLoadMore::class.java, LoadMoreAdapter())
        mAdapter.items = items
        rootView.recycleTask.adapter = mAdapter
        mAdapter.notifyDataSetChanged()

        // the popup's task types and sub types, read from the cache when it opens
        mTaskListViewModel.loadTaskBasic()
        // First load: isLoadMore is still false, so this requests page 1 without the dialog.
        getList()

        // A refresh result replaces the list and a load-more result is appended. An empty page
        // keeps the list visible during load-more but shows the no-data view on a refresh.
        mTaskListViewModel.taskList.observe(viewLifecycleOwner, object : Observer<List<TaskModel>> {
            override fun onChanged(taskList: List<TaskModel>?) {
                if (!isLoadMore)
                    items.clear()

                if (taskList == null || taskList.isEmpty()) {
                    if (isLoadMore) {
                        rootView.talentNoData.visibility = View.GONE
                        rootView.recycleTask.visibility = View.VISIBLE
                    } else {
                        rootView.talentNoData.visibility = View.VISIBLE
                        rootView.recycleTask.visibility = View.GONE
                    }
                    rootView.taskRefreshLayout.refreshComplete()
                } else {
                    rootView.talentNoData.visibility = View.GONE
                    rootView.recycleTask.visibility = View.VISIBLE
                    items.addAll(taskList)
                    // A pull refresh in progress is ended here; otherwise the result came from the
                    // first load or from load-more, and load-more is switched on again.
                    if (rootView.taskRefreshLayout.isRefreshing) {
                        rootView.taskRefreshLayout.refreshComplete()
                    } else {
                        mLoadMoreListener?.setLoadMoreEnabled(taskList.isNotEmpty())
                    }
                }
                mAdapter.notifyDataSetChanged()
            }
        })

        // Any new count reloads page 1 with the dialog and tells the listener, so the other list
        // can refresh as well.
        mTaskListViewModel.assignCount.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(assignCount: Int?) {
                isLoadMore = false
                getList(true)
                listener?.RefreshMyTask()
            }
        })

        // haveMoreData tells the scroll listener whether another page may be requested.
        mTaskListViewModel.loadMore.observe(viewLifecycleOwner, object : Observer<LoadMore>{
            override fun onChanged(loadMore: LoadMore) {
                mLoadMoreListener?.finishLoadMore(loadMore.haveMoreData)
            }
        })


        // Keeps horizontal swipes from starting a pull refresh.
        rootView.taskRefreshLayout.disableWhenHorizontalMove(true)
        rootView.taskRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Checks recycleTask rather than the passed content, so refresh can start only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rootView.recycleTask, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                downRefresh()
            }
        })
        mLoadMoreListener = object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                // If a pull refresh is running when the list reaches its end, the refresh
                // indicator is closed and no extra page is requested.
                if (rootView.taskRefreshLayout.isRefreshing) {
                    rootView.taskRefreshLayout.refreshComplete()
                } else {
                    upRefresh()
                }
            }
        }
        rootView.recycleTask.addOnScrollListener(mLoadMoreListener!!)

        // Placeholder for "no date"; Cancel and Reset write back the same text.
        rootView.tvCalendar.text = " ----/--/--"
        rootView.tvCalendar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val id = rootView.tvCalendar
                showPickerDialog(id)
            }
        })
        // Both modes open the same popup; each clears only its own id map, and any other type
        // value leaves tvTaskMsg without a click handler.
        if (fragmentType == MyTaskType.POOL.value) {
            PopupTaskSpecifications.taskPoolIdData.clear()
            rootView.tvTaskMsg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showTaskTypeSettingPopupWindow()
                }
            })
        } else if (fragmentType == MyTaskType.MY.value) {
            PopupTaskSpecifications.taskMyIdData.clear()
            rootView.tvTaskMsg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showTaskTypeSettingPopupWindow()
                }
            })
        }
    }


    /**
     * isDialog is passed straight to loadTaskList. Example: after two load-mores mPage is 3, and
     * the next refresh or filter change requests page 1 again.
     */
    private fun getList(isDialog: Boolean = false) {
        if (isLoadMore) {
            mPage++
        } else {
            mPage = 1
        }
        mTaskListViewModel.loadTaskList(fragmentType, mTaskType, mTaskSubType, mSpecification, mDate, mPage, isDialog, myPublished)
    }

    //下拉刷新
    private fun downRefresh() {
        // Page 1 again, and load-more is re-enabled for the fresh list.
        isLoadMore = false
        getList(true)
        mLoadMoreListener?.setLoadMoreEnabled(true)
    }

    //上拉加载
    private fun upRefresh() {
        // Requests mPage + 1 with the current applied filters.
        isLoadMore = true
        getList(true)
    }

    private fun showPickerDialog(b: TextView) {
        if (mTimePickerView == null) {
            val startDate = Calendar.getInstance()
            // Months are zero-based, so the range runs from January 1 of last year (month 0) to
            // December 31 of next year (month 11).
            startDate.set(startDate.get(Calendar.YEAR) - 1, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31)
            mCurrentCalendar = Calendar.getInstance()
            // The zone is set before the time, so the picker opens on today's date in that zone.
            mCurrentCalendar?.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            mCurrentCalendar?.timeInMillis = System.currentTimeMillis()
            mTimePickerView = TimePickerBuilder(activity, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View?) {
                    timePickerShow(date, b)
                }
            }).setLayoutRes(R.layout.layout_time_picker, object : CustomListener {
                override fun customLayout(v: View) {
                    val cancel = v.findViewById<Button>(R.id.btnCancel)
                    if (cancel != null) {
                        cancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                (mTimePickerView as BasePickerView).dismiss()
                                // Cancel clears the date filter, resets the calendar text and
                                // reloads page 1.
                                mDate = 0
                                b.text = " ----/--/--"
                                isLoadMore = false
                                getList()
                            }
                        })
                    }
                    val submit = v.findViewById<Button>(R.id.btnSubmit)
                    submit.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // returnData fires onTimeSelect, which sets mDate through
                            // timePickerShow, so it must run before getList reads mDate.
                            mTimePickerView?.returnData()
                            (mTimePickerView as BasePickerView).dismiss()
                            isLoadMore = false
                            getList()
                        }
                    })
                }
            }).setRangDate(startDate, endDate).setDate(mCurrentCalendar).setType(booleanArrayOf(true, true, true, false, false, false)).isDialog(true).build()
            // Applied once after build; the style stays on the reused picker.
            DatePickerBuilder.applyDialogStyle(mTimePickerView as BasePickerView)
        } else {
            // Reopening resets the wheels to mCurrentCalendar.
            mTimePickerView!!.setDate(mCurrentCalendar)
        }
        mTimePickerView?.show()
    }

    private fun showTaskTypeSettingPopupWindow() {
        //设置contentView
        val contentView = LayoutInflater.from(context).inflate(R.layout.task_type_setting_popupwindow, null)
        // Each call creates a new window and replaces mPopupWindow; the focusable flag lets it
        // take input.
        mPopupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow?.isOutsideTouchable = false
        mPopupWindow?.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow?.isTouchable = true

        mPopupWindow?.showAsDropDown(rootView.popupAnchorLayout, 0, 0)

        // Only the pool shows the published toggle. Its selected state starts from the applied
        // myPublished, and tapping it changes only my_published until confirm.
        if (fragmentType == MyTaskType.POOL.value) {
            contentView?.tvIssueTask?.visibility = View.VISIBLE
            my_published = myPublished
            if (myPublished == MyTaskType.ALLTASK.value) {
                contentView.tvIssueTask.isSelected = false
            } else {
                contentView.tvIssueTask.isSelected = true
            }
            contentView?.tvIssueTask?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    my_published = if (contentView.tvIssueTask.isSelected) {
                        contentView.tvIssueTask.isSelected = false
                        MyTaskType.ALLTASK.value
                    } else {
                        contentView.tvIssueTask.isSelected = true
                        MyTaskType.MYPUBLISHED.value
                    }
                }
            })
        } else {
            // In my-task mode the pending value is forced to ALLTASK, so confirm always applies
            // ALLTASK there.
            my_published = MyTaskType.ALLTASK.value
        }


        // 任务类型一级导航================>>>>
        val adapterPopupTaskType = MultiTypeAdapter()
        val itemsPopupTaskType: ArrayList<Any> = arrayListOf()
        val taskTypePopupAdapter = TaskTypePopupAdapter(fragmentType)
        adapterPopupTaskType.register(TalentTaskType::class.java, taskTypePopupAdapter)

        itemsPopupTaskType.clear()

        // The primary list comes from the cache that loadTaskBasic fills; if the cache has no
        // model the list stays empty.
        TalentDataCache.getInstance().taskBasicModel?.talent_task_types?.let {
            itemsPopupTaskType.addAll(it)
        }

        adapterPopupTaskType.items = itemsPopupTaskType
        contentView?.taskTypeList?.adapter = adapterPopupTaskType
        adapterPopupTaskType.notifyDataSetChanged()

        //二级导航 数据=====================================================>>>>

        adapterPopupTaskSubType = MultiTypeAdapter()
        val itemsPopupTaskSubType: ArrayList<Any> = arrayListOf()
        adapterPopupTaskSubType?.register(TalentTaskSubType::class.java, TaskSubTypeAdapter(fragmentType))
        adapterPopupTaskSubType?.items = itemsPopupTaskSubType
        contentView?.taskSubTypeList?.adapter = adapterPopupTaskSubType

        itemsPopupTaskSubType.clear()
        // Expects taskTypePosition to be a valid index into the cached types; the safe calls only
        // guard against a null model or list.
        TalentDataCache.getInstance().taskBasicModel?.talent_task_types?.get(taskTypePosition)?.talent_task_sub_types?.forEach {
            itemsPopupTaskSubType.add(it)
        }
        // The pending type id and title are refilled from the current position on every open, so
        // confirming without a tap keeps that primary type.
        TalentDataCache.getInstance().taskBasicModel?.talent_task_types?.get(taskTypePosition)?.id?.let { taskType = it }
        TalentDataCache.getInstance().taskBasicModel?.talent_task_types?.get(taskTypePosition)?.title?.let { taskTypeTitle = it }

        val idHashMap = if (fragmentType == MyTaskType.POOL.value) PopupTaskSpecifications.taskPoolIdData else PopupTaskSpecifications.taskMyIdData
        adapterPopupTaskSubType?.notifyDataSetChanged()

        taskTypePopupAdapter.setListener(object : TaskTypePopupAdapter.OnTypeSelectListener {
            // Picking a primary type clears this mode's id map and the pending sub-type and
            // specification, then refills the sub-type list from the chosen type (left empty if it
            // has none).
            override fun onTypeSelected(model: TalentTaskType, position: Int) { //一级导航 点击事件

                PopupTaskSpecifications.posClick = 0

                if (fragmentType == MyTaskType.POOL.value) {
                    PopupTaskSpecifications.taskPoolIdData.clear()
                } else {
                    PopupTaskSpecifications.taskMyIdData.clear()
                }
                taskTypePosition = position
                taskType = model.id
                taskTypeTitle = model.title
                taskSubType = ""
                taskSubTypeTitle = ""
                specification = ""
                specificationTitle = ""
                itemsPopupTaskSubType.clear()
                if (model.talent_task_sub_types == null || model.talent_task_sub_types.isEmpty()) {

                } else {
                    model.talent_task_sub_types?.forEach {
                        itemsPopupTaskSubType.add(it)
                    }
                }
                adapterPopupTaskSubType?.notifyDataSetChanged()
            }
        })

        // Reset clears the applied and pending type, sub-type, specification and date filters, then reloads
        // page 1 and closes the popup.
        contentView?.resetButton?.setOnClickListener {
            adapterPopupTaskSubType?.notifyDataSetChanged()
            if (fragmentType == MyTaskType.POOL.value) {
                PopupTaskSpecifications.taskPoolIdData.clear()
                PopupTaskSpecifications.taskPooltaskTypePosition = 0
            } else {
                PopupTaskSpecifications.taskMyIdData.clear()
                PopupTaskSpecifications.myTasktaskTypePosition = 0
            }

            adapterPopupTaskSubType?.notifyDataSetChanged()
            // Restores the default label because no type filter is applied any more.
            rootView.tvTaskMsg.text = getString(R.string.task_types)

            mTaskType = ""
            mTaskSubType = ""
            mSpecification = ""
            taskType = ""
            taskSubType = ""
            specification = ""
            taskTypeTitle = ""
            taskSubTypeTitle = ""
            specificationTitle = ""
            taskTypePosition = 0
            mDate=0
            rootView.tvCalendar.text = " ----/--/--"

            isLoadMore = false
            getList()

            mPopupWindow?.dismiss()
        }

        contentView?.confirmButton?.setOnClickListener {
            val idHashMap = if (fragmentType == MyTaskType.POOL.value) PopupTaskSpecifications.taskPoolIdData else PopupTaskSpecifications.taskMyIdData
            //任务类型选择
            rootView.tvTaskMsg.text = if (taskTypePosition == 0 && (idHashMap == null || idHashMap.isEmpty())) {
                TalentDataCache.getInstance().taskBasicModel?.talent_task_types?.get(0)?.title
            } else {
                taskTypeTitle
            }
            // With no stored ids the label shows only the primary title; otherwise it shows
            // "type/subtype/specification", where valueOrNoData fills any blank part.
            if (idHashMap == null || idHashMap.isEmpty()) {
                rootView.tvTaskMsg.text = taskTypeTitle
            } else {
                rootView.tvTaskMsg.text = taskTypeTitle + "/" + FlightDisplayUtils.valueOrNoData(taskSubTypeTitle) + "/" + FlightDisplayUtils.valueOrNoData(specificationTitle)
            }
            mPopupWindow?.dismiss()

            // Copies the pending selection into the applied filters and reloads page 1; the date
            // is not part of this step because the picker applies it directly.
            isLoadMore = false
            mTaskType = taskType
            mTaskSubType = taskSubType
            mSpecification = specification
            myPublished = my_published
            getList()

        }
    }

    /**
     * Delivered on the main thread and also at registration, because the event is sticky. It acts
     * only when the event's mode matches this fragment, so pool and my-task instances ignore each
     * other's selections.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, sticky = true)
    fun getSelectTask(selectModel: SelectTaskModel) {
        //一级任务类型 二级任务类型 任务规格传递
        fragmentTypeEvent = selectModel.fragmentType
        if (fragmentType == fragmentTypeEvent) {
            taskSubType = selectModel.taskSubTypeId
            taskSubTypeTitle = selectModel.taskSubTypeTitle

            val specifications = selectModel.specificationsHashmap
            // An empty or missing map clears the sub-type as well, so no partial sub-type filter
            // remains.
            if (specifications == null || specifications.count() == 0) {
                taskSubType = ""
                taskSubTypeTitle = ""
                specification = ""
                specificationTitle = ""
            } else {
                // Keys become the id list and values the title list, both in map iteration order;
                // for example {a=X, b=Y} gives "a,b" and "X,Y".
                specification = specifications.keys.joinToString(separator = ",")
                specificationTitle = specifications.values.joinToString(separator = ",")
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate; stops this instance from getting further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onRefrashTaskListEvent(event: EventBusModel.RefreshTaskList) {
        // Reloads page 1 without the dialog, keeping the applied filters.
        isLoadMore = false
        getList()
    }

    private fun timePickerShow(date: Date, b: TextView) {
        // The label uses the device's default zone. mDate keeps whole seconds, so 1700000000123 ms
        // is stored as 1700000000.
        b.text = DateFormat.format("yyyy/MM/dd", date.time).toString()
        mDate = date.time / 1000
    }


    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    fun setRefreshMyTaskListener(refreshMyTaskListener: RefreshMyTaskListener) {
        this.listener = refreshMyTaskListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the popup so it does not stay on screen after the view it is anchored to is gone.
        dismiss()
    }

    /**
     * Does nothing if the popup was never opened or is already closed.
     */
    fun dismiss() {
        if (mPopupWindow != null) {
            if (mPopupWindow!!.isShowing) {
                mPopupWindow!!.dismiss()
            }
        }
    }
}
