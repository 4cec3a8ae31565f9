/*
 * Shows the task list in a pull-to-refresh RecyclerView and keeps it current from two sources:
 * network loads started by getTaskList and TaskListEvent lists delivered over EventBus. Both paths
 * filter the tasks on onlyIncomplete before replacing the adapter items, and the isRequesting flag
 * keeps one load in flight at a time. Tapping a task opens ActivityTask for a result, and a
 * RESULT_OK return, a pull gesture or a NewTaskEvent each trigger a reload in mode 2. A sticky
 * EntryTaskEvent stores a task key so that the next TaskListEvent opens that task's detail.
 */
package com.zenverio.goms.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.StringUtils
import com.zenverio.goms.ActivityTask
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.SoundPlayer
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.task.cache.TimeCache
import com.zenverio.goms.task.databinding.FragmentTaskListBaseBinding
import com.zenverio.goms.task.model.Task

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.zenverio.goms.task.TaskExtensionsKt.hasNewTask
import com.zenverio.goms.task.TaskExtensionsKt.isFinished
import com.zenverio.goms.task.TaskExtensionsKt.isUnfinished

open class FragmentTaskListBase : FragmentBase() {

    /**
     * Request code for the detail screen; onActivityResult reloads only when the result carries
     * this code and RESULT_OK.
     */
    private val REQ_TASK_CHANGED = 0x77

    private lateinit var binding: FragmentTaskListBaseBinding

    /**
     * Set when a load starts and cleared in both onSuccess and onFailure, so calls to getTaskList
     * made in between return without doing anything.
     */
    private var isRequesting = false
    /**
     * Key from the last sticky EntryTaskEvent; it is cleared after the next TaskListEvent whether
     * or not a matching task was found.
     */
    private var taskKey: String? = null

    private val adapter = MultiTypeAdapter()

    // 是否只拉取未完成的任务
    protected var onlyIncomplete = true

    /**
     * A detail click opens the task screen; action clicks do nothing in this list.
     */
    private val taskClickListener = object : TaskAdapter.TaskActionListener {

        override fun onTaskDetailClick(item: Task) = entryDetail(item)

        override fun onTaskActionClick(item: Task) = Unit
    }

    /**
     * The isRegistered check keeps a repeated onCreate from registering this subscriber twice,
     * which EventBus rejects.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_list_base, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Needs the fragment attached to an activity, because activity!! throws otherwise.
     */
    private fun initView() {
        val ctx = activity!!

        adapter.register(Task::class.java, TaskAdapter(ctx, taskClickListener))

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.addItemDecoration(TaskDividerDecoration(activity, 0, R.drawable.task_list_divider))
        recyclerView.adapter = adapter

        // The empty listener makes the no-data layout clickable, so it takes the touches on its
        // area.
        mLayoutNoData.setOnClickListener { }

        mPtrFrameLayout = requireView().findViewById<MyPtrFrameLayout>(R.id.frag_task_base_pullrefresh)
        mPtrFrameLayout.setPtrHandler(object : PtrHandler {

            // Checks whether the RecyclerView, not the content view passed in, can be pulled down,
            // so a refresh can start only when the list is at its top.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(
                    frame,
                    requireView().findViewById<RecyclerView>(R.id.recyclerView),
                    header
                )
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getTaskList(2)
            }
        })

        // 初始状态
        binding.taskCount = 0
    }

    /**
     * Passes the whole Task as a Parcelable under the "task" key and waits for a result with
     * REQ_TASK_CHANGED.
     */
    private fun entryDetail(task: Task) {

        val intent = Intent(activity, ActivityTask::class.java)
        val bundle = Bundle()
        bundle.putParcelable("task", task)
        intent.putExtras(bundle)

        startActivityForResult(intent, REQ_TASK_CHANGED)
    }

    /**
     * Runs on the main thread. Each task's taskBO must be non-null, because the filters here use
     * !! and throw otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun taskListEvent(event: TaskListEvent) {

        val tempTasks = event.tasks
            .filter {
                val taskBO = it.taskBO
                if (onlyIncomplete) {
                    isFinished(taskBO!!)
                } else {
                    isUnfinished(taskBO!!)
                }
            }

        // 不只显示未完成任务时，判断是否有新任务，有则播放声音
        if (!onlyIncomplete) {
            // The new-task check compares against the items that are still shown, so it has to run
            // before adapter.items is replaced below.
            if (hasNewTask(tempTasks, adapter.items as List<Task>)) {
                SoundPlayer.playSound(context)
            }
        }

        adapter.items = tempTasks
        adapter.notifyDataSetChanged()

        // 已完成的任务不论 onlyIncomplete 取值如何，都给予统计
        binding.taskCount = event.tasks.filter {
            isFinished(it.taskBO!!)
        }.size

        // Opens the detail page only if the pending key matches a task that passed the filter.
        if (!StringUtils.isBlank(taskKey)) {
            tempTasks.firstOrNull { task -> task.taskBO?.key == taskKey }?.let { task ->
                entryDetail(task)
            }
            taskKey = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onNewTask(event: NewTaskEvent) {
        getTaskList(2)
    }

    /**
     * Because the event is sticky, an EntryTaskEvent posted before this fragment registers is
     * still delivered when it registers in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    fun onEntryTaskDetail(event: EntryTaskEvent) {
        taskKey = event.key
    }

    /**
     * mode 1 hides the loading layout and mode 2 ends the pull-refresh animation. Any other value
     * touches neither, but the list is still loaded.
     */
    protected fun getTaskList(mode: Int) {

        if (isRequesting) return
        isRequesting = true

        val tm = TaskManager.getInstance()
            .loadTaskList(false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        tm.subscribe(object : LoadingObserver<List<Task>?>() {

            override fun onSuccess(tasks: List<Task>?) {
                isRequesting = false

                when (mode) {
                    1 -> {
                        // first time
                        mLayoutLoading.visibility = View.GONE
                    }

                    2 -> {
                        // pull to down refresh
                        mPtrFrameLayout.refreshComplete()
                    }
                }

                // Records the load time under TAG, even when the result is null.
                TimeCache.getInstance().recordTime(TAG)

                // A null result leaves both the current list and the visibility of the no-data
                // layout unchanged.
                if (tasks == null) return

                adapter.items = tasks.filter {
                    val taskBO = it.taskBO
                    if (onlyIncomplete) {
                        isFinished(taskBO!!)
                    } else {
                        isUnfinished(taskBO!!)
                    }
                }
                adapter.notifyDataSetChanged()

                mLayoutNoData.visibility = View.GONE
                // A successful non-null load always shows the list, even when the filter leaves it
                // empty.
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            }

            // On failure the list is hidden and the no-data layout shows the network error message
            // built from the exception.
            override fun onFailure(e: Throwable) {
                isRequesting = false
                e.printStackTrace()

                when (mode) {
                    1 -> {
                        // first time
                        mLayoutLoading.visibility = View.GONE
                    }

                    2 -> {
                        // pull to down refresh
                        mPtrFrameLayout.refreshComplete()
                    }
                }

                mLayoutNoData.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE

                ViewHelper.setTextViewText(
                    mLayoutNoData, ErrorHandler.getNetErrorMessage(
                        context,
                        e
                    )
                )
            }
        })
    }

    /**
     * Any other result only goes on to the superclass; it does not reload the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_TASK_CHANGED) {
            getTaskList(2)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
