/*
 * Shows the detail of one ice task, identified by a mission id from the intent. It lets the user
 * record or clear node times, enter de-icing and anti-icing fluid amounts, and release the task
 * with a chosen reason. The view model's taskDetailLiveData drives the list and the fluid button
 * labels. Node and fluid edits patch that value in place rather than reloading it. Reloads come
 * from pull-to-refresh, a local broadcast, and a throttled timer that runs only between onResume
 * and onPause/onStop. mDataEdited decides whether the caller gets RESULT_OK when the screen
 * closes.
 */
package com.zenverio.goms.kmg.module.ice.kmg.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenverio.android.network.HttpManager
import com.zenverio.android.util.JsonUtils
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.base.RequestParams
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.util.RequestThrottler
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.ice.kmg.ui.IceActionHelper
import com.zenverio.goms.kmg.ice.viewmodel.IceTaskDetailViewModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IIceApi
import com.zenverio.goms.kmg.module.ice.kmg.data.IceConfigModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceNodeModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceTaskDetailModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceTaskItemModel
import com.zenverio.goms.kmg.module.ice.kmg.ui.node.IceTaskAdapter
import com.zenverio.goms.kmg.module.ice.kmg.ui.node.NodeAdapter
import com.zenverio.goms.kmg.util.FlightDisplayUtils

import com.drakeet.multitype.MultiTypeAdapter

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IceTaskDetailActivity : BaseActivity<IceTaskDetailViewModel>() {

    /**
     * Assigned only in obtainViewModel; every other member reads it, so any of them running before
     * obtainViewModel throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: IceTaskDetailViewModel
    /**
     * Set only in initView after the id passes its null/empty check. It stays uninitialized when
     * the activity finishes early, and onCreate tests for exactly that.
     */
    private lateinit var mMissionId: String
    /**
     * Stays null until initView registers it, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private var mMyReceiver: MyReceiver? = null
    /**
     * Becomes true after a successful node add or delete, or after a release. Fluid entry does not
     * set it. setResultData reports RESULT_OK only when it is true.
     */
    private var mDataEdited: Boolean = false
    /**
     * Non-null while the timer subscription is live; onResume uses that to avoid starting a second
     * timer.
     */
    private var mAutoRefreshDisposable: Disposable? = null

    /**
     * Stores the model in mViewModel as well as returning it, because the rest of the activity
     * reads the field.
     */
    override fun obtainViewModel(): IceTaskDetailViewModel {
        mViewModel = ViewModelProviders.of(this).get(IceTaskDetailViewModel::class.java)
        return mViewModel
    }

    /**
     * Nested, not inner, so it holds no reference to the activity, only the view model and the
     * mission id it was built with. On the refresh action it reloads with the same true flag as
     * pull-to-refresh.
     */
    class MyReceiver(
            private val viewModel: IceTaskDetailViewModel?,
            private val missionId: String
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "action_ice_task_refresh") {
                viewModel?.loadTaskDetail(missionId, true)
            }
        }
    }

    companion object {
        private const val ARG_MISSION_ID = "arg_mission_id"
        private const val ARG_REASON_OF_RELEASE_TASK = "arg_reason_of_release_task"

        /**
         * The reason list travels as a JSON string and initView parses it back with a TypeToken.
         * reqCode comes back to the fragment with RESULT_OK only when setResultData found edits.
         */
        fun start(fragment: Fragment, missionId: String?, reasonList: ArrayList<IceConfigModel.ReasonModel>?, reqCode: Int) {
            val intent = Intent(fragment.context, IceTaskDetailActivity::class.java)
            intent.putExtra(ARG_REASON_OF_RELEASE_TASK, JsonUtils.toJson(reasonList))
            intent.putExtra(ARG_MISSION_ID, missionId)
            fragment.startActivityForResult(intent, reqCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ice_task_detail)
        initView()
        // initView finishes the activity when no mission id was passed
        if (!::mMissionId.isInitialized) {
            return
        }
        // The first load passes false, while every refresh path (pull, broadcast, timer) passes
        // true.
        mViewModel.loadTaskDetail(mMissionId,false)
    }

    /**
     * Keeps the screen on and polls: the interval ticks every 10 ms, but a reload happens only
     * when RequestThrottler reports 5 of its units elapsed since TAG's last recordTimestamp. The
     * LiveData observer records that timestamp on every delivered detail, so a pull-to-refresh or
     * broadcast load also restarts the wait.
     */
    private fun beginAutoRefresh() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (RequestThrottler.getInstance().isIntervalElapsed(TAG, 5)) {
            // Skips the immediate reload while no detail has arrived yet, which leaves an
            // in-flight first load from onCreate alone; the timer ticks below have no such check.
            if (mViewModel.taskDetailLiveData.value != null) {
                mViewModel.loadTaskDetail(mMissionId, true)
            }
        }
        // Ticks often; RequestThrottler decides when a reload is actually due.
        Observable.interval(10, 10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Keeping the handle lets stopAutoRefresh cancel the timer, and it is what
                        // onResume checks before starting another one.
                        mAutoRefreshDisposable = d
                    }

                    override fun onNext(t: Long) {
                        if (RequestThrottler.getInstance().isIntervalElapsed(TAG, 5)) {
                            mViewModel.loadTaskDetail(mMissionId, true)
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                })
    }

    /**
     * Order matters here. The mission id is validated first, because the receiver and every
     * listener capture it. The observers are attached last so the adapter and views they touch
     * already exist.
     */
    private fun initView() {
        val intentMissionId = intent.getStringExtra(ARG_MISSION_ID)
        // A null or empty id shows a toast and finishes before any view setup, leaving mMissionId
        // uninitialized for onCreate's check.
        if (intentMissionId == null || intentMissionId.isEmpty()) {
            Toast.makeText(this, "No mission id", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        mMissionId = intentMissionId
        mMyReceiver = MyReceiver(mViewModel, mMissionId)
        LocalBroadcastManager.getInstance(this).registerReceiver(mMyReceiver!!, IntentFilter("action_ice_task_refresh"))

        (findViewById<View>(R.id.titleLayout).findViewById<View>(R.id.title_name) as TextView).text = getString(R.string.task_details)
        val strReasonListOfReleaseTask = intent.getStringExtra(ARG_REASON_OF_RELEASE_TASK)
        // A missing extra yields a null list, which releaseIceTask treats like an empty one by
        // showing a toast instead of the dialog.
        val reasonListOfReleaseTask: ArrayList<IceConfigModel.ReasonModel>? = if (strReasonListOfReleaseTask != null) JsonUtils.fromJson(strReasonListOfReleaseTask, object : TypeToken<ArrayList<IceConfigModel.ReasonModel>>() {}.type) else null

        // 下拉刷新
        findViewById<PagerPtrLayout>(R.id.ptrLayout).apply {
            disableWhenHorizontalMove(true)
            setPtrHandler(object : PtrHandler {
                // Allows the pull only when the recycler view cannot scroll further up, so pulling
                // down mid-list scrolls instead of refreshing.
                override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, this@IceTaskDetailActivity.findViewById<RecyclerView>(R.id.iceDetailRecyclerView), header)
                }

                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    // The spinner is stopped by refreshComplete in either the data or the
                    // exception observer, whichever fires.
                    mViewModel.loadTaskDetail(mMissionId, true)
                }
            })
        }

        //
        // 创建 adapter
        //
        val adapter = MultiTypeAdapter()
                .apply {
                    // Task item rows get a null listener, so only node rows react to user actions,
                    // through nodeActionListener.
                    register(IceTaskItemModel::class.java, IceTaskAdapter(null))
                    register(IceNodeModel::class.java, NodeAdapter(nodeActionListener))
                }

        // RecycleView
        findViewById<RecyclerView>(R.id.iceDetailRecyclerView).run {
            layoutManager = LinearLayoutManager(this@IceTaskDetailActivity)
            // this.adapter is the RecyclerView's property; the bare adapter is the local
            // MultiTypeAdapter, because a local variable wins over a receiver member.
            this.adapter = adapter
        }

        // Monitor the LiveData
        mViewModel.taskDetailLiveData.observe(this, Observer<IceTaskDetailModel> {
            // A null detail shows the no-data layout and gives the adapter an empty list.
            findViewById<View>(R.id.noDataLayout).visibility = if (it != null) View.GONE else View.VISIBLE
            findViewById<View>(R.id.iceDetailRecyclerView).visibility = if (it != null) View.VISIBLE else View.GONE
            adapter.items = it?.getItems(this@IceTaskDetailActivity) ?: ArrayList()
            adapter.notifyDataSetChanged()
            findViewById<PagerPtrLayout>(R.id.ptrLayout).refreshComplete()
            setIceLiquid()
            // Restarts the throttle window after every successful delivery, so auto refresh waits
            // a full interval after any load.
            RequestThrottler.getInstance().recordTimestamp(TAG)
        })

        // Hides the list even when earlier data exists, but taskDetailLiveData keeps its old
        // value, so the buttons still act on that previous detail.
        mViewModel.exception.observe(this, Observer<Throwable> {
            findViewById<PagerPtrLayout>(R.id.ptrLayout).refreshComplete()
            findViewById<View>(R.id.noDataLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.iceDetailRecyclerView).visibility = View.GONE
            ViewHelper.setTextViewText(findViewById(R.id.noDataLayout), ErrorHandler.getNetErrorMessage(this, it))
        })

        // 释放冰
        val releaseButton = findViewById<View>(R.id.titleLayout).findViewById<TextView>(R.id.title_text_right)
        releaseButton.text = getString(R.string.release)
        releaseButton.setOnClickListener {
            // With no detail loaded the tap is ignored silently; with a detail that couldRelease
            // rejects, a toast explains instead.
            if (mViewModel.taskDetailLiveData.value == null) {
                return@setOnClickListener
            }
            if (mViewModel.taskDetailLiveData.value?.couldRelease() == true)
                releaseIceTask(reasonListOfReleaseTask)
            else
                Toast.makeText(this, R.string.can_not_release_ice_task, Toast.LENGTH_SHORT).show()
        }


        // 录入除冰液
        findViewById<TextView>(R.id.btnDeicingLiquid).setOnClickListener {
            // The == true check treats a null detail as not finished, so fluid entry shows the
            // same toast before the first load.
            if (mViewModel.taskDetailLiveData.value?.isFinished() == true) {
                displayIceLiquidDialog(true)
            } else {
                Toast.makeText(this, R.string.after_task_finish, Toast.LENGTH_SHORT).show()
            }
        }

        // 录入防冰液
        findViewById<TextView>(R.id.btnAntiIcingLiquid).setOnClickListener {
            if (mViewModel.taskDetailLiveData.value?.isFinished() == true) {
                displayIceLiquidDialog(false)
            } else {
                Toast.makeText(this, R.string.after_task_finish, Toast.LENGTH_SHORT).show()
            }
        }


    }

    /**
     * A custom getter builds a new listener on each read; initView reads it once when registering
     * NodeAdapter.
     */
    private val nodeActionListener: NodeAdapter.NodeActionListener
        get() = object : NodeAdapter.NodeActionListener {
            // Sends the add using the detail's mission_id rather than mMissionId. On success it
            // writes the returned time into the row item (null becomes 0), redraws that row,
            // mirrors the time into the detail model and marks the data edited.
            override fun onNodeSelected(pos: Int, item: IceNodeModel) {
                IceActionHelper().addNode(this@IceTaskDetailActivity, mViewModel.taskDetailLiveData.value?.mission_id,
                        item.ename, object : IceActionHelper.ActionCallback {
                    override fun onSuccess(time: Long?) {
                        Toast.makeText(this@IceTaskDetailActivity, getString(R.string.record_success), Toast.LENGTH_SHORT).show()
                        item.time = time ?: 0L
                        val recyclerView = findViewById<RecyclerView>(R.id.iceDetailRecyclerView)
                        recyclerView.adapter?.notifyItemChanged(pos)
                        // A null ename becomes "", which matches no case in updateIceNodeTime, so
                        // only the row item changes.
                        updateIceNodeTime(item.ename ?: "", time ?: 0L)
                        mDataEdited = true
                    }

                    override fun onFailure(error: Throwable?) {
                        // Redraws the row from item, whose time was left unchanged, after showing
                        // the error.
                        noAddOrDeleteFailure(pos, error)
                    }
                })
            }

            // Same flow as onNodeSelected, but a successful delete writes 0 as the time for both
            // the row item and the detail model.
            override fun onNodeDeselected(pos: Int, item: IceNodeModel) {
                IceActionHelper().deleteNode(this@IceTaskDetailActivity, mViewModel.taskDetailLiveData.value?.mission_id,
                        item.ename, object : IceActionHelper.ActionCallback {
                    override fun onSuccess(time: Long?) {
                        Toast.makeText(this@IceTaskDetailActivity, getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
                        item.time = 0
                        val recyclerView = findViewById<RecyclerView>(R.id.iceDetailRecyclerView)
                        recyclerView.adapter?.notifyItemChanged(pos)
                        updateIceNodeTime(item.ename ?: "", 0)
                        mDataEdited = true
                    }

                    override fun onFailure(error: Throwable?) {
                        noAddOrDeleteFailure(pos, error)
                    }
                })
            }
        }

    /**
     * Keeps the detail model in step with a node edit so later reads of taskDetailLiveData see it.
     * Only start_time, car_time and end_time are copied; any other ename changes nothing. For
     * example, ("car_time", 0) clears car_time.
     */
    private fun updateIceNodeTime(ename: String, time: Long) {
        when (ename) {
            "start_time" -> mViewModel.taskDetailLiveData.value?.start_time = time
            "car_time" -> mViewModel.taskDetailLiveData.value?.car_time = time
            "end_time" -> mViewModel.taskDetailLiveData.value?.end_time = time
        }
    }

    /**
     * A null error skips the toast but still redraws the row.
     */
    private fun noAddOrDeleteFailure(pos: Int, error: Throwable?) {
        if (error != null) {
            Toast.makeText(this@IceTaskDetailActivity, ErrorHandler.getNetErrorMessage(this@IceTaskDetailActivity, error), Toast.LENGTH_LONG).show()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.iceDetailRecyclerView)
        recyclerView.adapter?.notifyItemChanged(pos)
    }

    /**
     * Fills a fixed set of eight radio buttons from the reason list, matching buttons to reasons
     * by index. With 3 reasons, buttons 0 to 2 are made visible and labeled; with 10 reasons, only
     * the first 8 can be chosen.
     */
    private fun releaseIceTask(_reasonListOfReleaseTask: ArrayList<IceConfigModel.ReasonModel>?) {
        if (_reasonListOfReleaseTask == null || _reasonListOfReleaseTask.isEmpty()) {
            Toast.makeText(this, R.string.no_reason_of_release_task, Toast.LENGTH_LONG).show()
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.view_release_ice_task_dialog, null, false)
        val radioButtons = ArrayList<View>()
        radioButtons.add(view.findViewById(R.id.btnFirst))
        radioButtons.add(view.findViewById(R.id.btnSecond))
        radioButtons.add(view.findViewById(R.id.btnThird))
        radioButtons.add(view.findViewById(R.id.btnForth))
        radioButtons.add(view.findViewById(R.id.btnFifth))
        radioButtons.add(view.findViewById(R.id.btnSixth))
        radioButtons.add(view.findViewById(R.id.btnSeventh))
        radioButtons.add(view.findViewById(R.id.btnEighth))
        val max = radioButtons.size
        for (i in _reasonListOfReleaseTask.indices) {
            // Visibility is only ever set to VISIBLE here; buttons past the list keep whatever
            // visibility the layout gives them.
            if (i < max) {
                (radioButtons[i] as RadioButton).visibility = View.VISIBLE
                (radioButtons[i] as RadioButton).text = FlightDisplayUtils.valueOrNoData(_reasonListOfReleaseTask[i].reason_desc)
            }
        }
        AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.confirm, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        var selectedReasonId: String? = null
                        // Maps a checked button at index i to the reason at the same index; if
                        // several were checked, the last one wins.
                        for (i in radioButtons.indices) {
                            if ((radioButtons[i] as RadioButton).isChecked) {
                                selectedReasonId = _reasonListOfReleaseTask[i].reason_id
                            }
                        }
                        if (selectedReasonId == null) {
                            Toast.makeText(this@IceTaskDetailActivity, R.string.select_release_reason, Toast.LENGTH_SHORT).show()
                            // With nothing chosen, the dialog is rebuilt from scratch by calling
                            // this method again, so the new dialog starts with no selection.
                            releaseIceTask(_reasonListOfReleaseTask)
                        } else {
                            sendReleaseIceTaskRequest(selectedReasonId)
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Posts uid, the detail's mission_id (empty string when no detail is loaded) and the reason id
     * through buildCommonParams.
     */
    private fun sendReleaseIceTaskRequest(reasonId: String) {
        val sortedMap = HashMap<String, Any>()
        sortedMap["uid"] = SessionManager.getUid()
        val missionId = mViewModel.taskDetailLiveData.value?.mission_id ?: ""
        sortedMap["mission_id"] = missionId
        sortedMap["reason_id"] = reasonId
        val api = HttpManager.getRetrofit().create(IIceApi::class.java)
        RxUtils.applySchedulers(api.releaseIceTask(RequestParams.buildCommonParams(sortedMap, null)))
                .subscribe(object : LoadingObserver<Any?>(this, true) {
                    override fun onSuccess(data: Any?) {
                        Toast.makeText(this@IceTaskDetailActivity, R.string.send_succeed, Toast.LENGTH_SHORT).show()
                        mDataEdited = true
                        // setResultData runs before finish so the caller receives RESULT_OK; on
                        // failure the screen stays open after the error toast.
                        setResultData()
                        finish()
                    }

                    override fun onFailure(e: Throwable) {
						Toast.makeText(this@IceTaskDetailActivity, ErrorHandler.getNetErrorMessage(this@IceTaskDetailActivity, e), Toast.LENGTH_LONG).show()
                    }
                })
    }

    /**
     * One dialog serves both fluids: the flag picks the title, the IceActionHelper call, and which
     * model field is updated.
     */
    private fun displayIceLiquidDialog(isDeicingLiquid: Boolean) {
        val strTitle = if (isDeicingLiquid) R.string.record_deicing_liquid else R.string.record_antiicing_liquid
        val view = LayoutInflater.from(this).inflate(R.layout.view_enter_ice_liquid_dialog, null, false)
        val edit = view.findViewById<EditText>(R.id.editIceLiquid)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = getString(strTitle)
        AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    var liquid = edit.text.toString().trim()
                    // Blank input is sent as "0". After success setIceLiquid then shows the prompt
                    // label, because 0 is not above 0.
                    if (liquid.isEmpty()) {
                        liquid = "0"
                    }
                    val iceLiquidResponseListener = object : IceActionHelper.ActionCallback {
                        override fun onSuccess(time: Long?) {
                            val value = mViewModel.taskDetailLiveData.value
                            if (isDeicingLiquid) {
                                // The local model changes only when the text parses as an Int.
                                // "12" sets 12, while "1.5" is still sent but leaves the model as
                                // it was.
                                liquid.toIntOrNull()?.let { value?.deicing_fluid = it }
                            } else {
                                liquid.toIntOrNull()?.let { value?.anti_icing_fluid = it }
                            }
                            setIceLiquid()
                            Toast.makeText(this@IceTaskDetailActivity, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show()
                        }

                        override fun onFailure(error: Throwable?) {
                            if (error != null) {
                                Toast.makeText(this@IceTaskDetailActivity, ErrorHandler.getNetErrorMessage(this@IceTaskDetailActivity, error), Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    if (isDeicingLiquid) {
                        IceActionHelper().sendDeicingFluid(this@IceTaskDetailActivity, mViewModel.taskDetailLiveData.value?.mission_id, liquid, iceLiquidResponseListener)
                    } else {
                        IceActionHelper().sendAntiIcingFluid(this@IceTaskDetailActivity, mViewModel.taskDetailLiveData.value?.mission_id, liquid, iceLiquidResponseListener)
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Each button shows its recorded amount when it is above zero and the entry prompt otherwise.
     * A null detail counts as 0, and for example a deicing_fluid of 30 is formatted into
     * deicing_liquid_value.
     */
    fun setIceLiquid() {
        if ((mViewModel.taskDetailLiveData.value?.deicing_fluid ?: 0) > 0) {
            findViewById<TextView>(R.id.btnDeicingLiquid).text = getString(R.string.deicing_liquid_value, mViewModel.taskDetailLiveData.value?.deicing_fluid)
        } else {
            findViewById<TextView>(R.id.btnDeicingLiquid).text = getString(R.string.record_deicing_liquid)
        }

        if ((mViewModel.taskDetailLiveData.value?.anti_icing_fluid ?: 0) > 0) {
            findViewById<TextView>(R.id.btnAntiIcingLiquid).text = getString(R.string.antiicing_liquid_value, mViewModel.taskDetailLiveData.value?.anti_icing_fluid)
        } else {
            findViewById<TextView>(R.id.btnAntiIcingLiquid).text = getString(R.string.record_antiicing_liquid)
        }

    }

    override fun onResume() {
        super.onResume()
        // Starts the timer only when none is live; onPause and onStop dispose it and null the
        // handle, so each resume starts exactly one.
        if (mAutoRefreshDisposable == null) {
            beginAutoRefresh()
        }
    }

    /**
     * The result must be set before super closes the screen, or the caller never sees it.
     */
    override fun onBack(target: View?) {
        setResultData()
        super.onBack(target)
    }

    override fun onBackPressed() {
        setResultData()
        super.onBackPressed()
    }

    /**
     * stopAutoRefresh runs here and again in onStop; the second call only clears the flag, because
     * the handle is already null.
     */
    override fun onPause() {
        super.onPause()
        stopAutoRefresh()
    }

    /**
     * Also clears keep-screen-on, undoing what beginAutoRefresh set.
     */
    private fun stopAutoRefresh() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (mAutoRefreshDisposable != null) {
            if (!mAutoRefreshDisposable!!.isDisposed) {
                mAutoRefreshDisposable!!.dispose()
                mAutoRefreshDisposable = null
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stopAutoRefresh()
    }

    /**
     * Without edits, no result is set, so the caller gets the activity's default result.
     */
    private fun setResultData() {
        if (!mDataEdited) {
            return
        }
        setResult(Activity.RESULT_OK)
    }

    /**
     * Stops the timer and unregisters the receiver before super. The receiver is null when
     * initView finished early, so nothing is unregistered in that case.
     */
    override fun onDestroy() {
        stopAutoRefresh()
        if (null != mMyReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMyReceiver!!)
        }
        super.onDestroy()
    }

}
