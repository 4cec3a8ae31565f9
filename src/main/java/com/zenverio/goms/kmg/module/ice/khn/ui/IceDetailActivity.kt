/*
 * Shows the detail of one deicing task, identified by the id passed in through launch, as a
 * pull-to-refresh list of a flight message row and node rows. Data flows from IceDetailViewModel's
 * detailLiveData into a MultiTypeAdapter. Node taps call addNode or deleteNode and patch the
 * tapped row in place. A local broadcast, pull-down gestures and a timer that runs only while the
 * screen is in the foreground all trigger reloads. The timer reloads only when RequestThrottler
 * reports that enough time has passed since the last delivered detail. Edits are reported back to
 * the launching fragment through the activity result.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.BasePickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout
import com.zenverio.goms.util.RequestThrottler
import com.zenverio.goms.kmg.ice.khn.viewmodel.IceDetailViewModel
import com.zenverio.goms.kmg.module.ice.khn.data.IceDetailModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceNodeModel
import com.zenverio.goms.kmg.module.ice.kmg.ui.node.NodeAdapter
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import io.reactivex.Observable
import io.reactivex.Observer as RxObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class IceDetailActivity : BaseActivity<IceDetailViewModel>() {

    /**
     * Assigned only in obtainViewModel. initView reads it, so obtainViewModel must have run before
     * onCreate reaches initView, or the lateinit access throws.
     */
    private lateinit var mViewModel: IceDetailViewModel
    /**
     * Created on the first picker build. Later calls reuse it unchanged.
     */
    private var mCurrentCalendar: Calendar? = null
    private var mTimePickerView: TimePickerView? = null
    /**
     * Handle of the running interval subscription. While it is non-null, onResume does not start a
     * second timer.
     */
    private var mAutoRefreshDisposable: Disposable? = null

    private var mDeicingId: String? = null
    private var mMyReceiver: MyReceiver? = null
    /**
     * Set after any successful node add or delete. setResultData reads it on the way back.
     */
    private var mDataEdited = false  //页面内部数据有被编辑
    /**
     * Keeps the place-changed dialog from being shown more than once, even if the error is emitted
     * again.
     */
    private var mHaveShowDialog = false  //已经显示过提示框

    companion object {
        /**
         * The id travels under the "arg_deicing_id" extra, which initView reads back. Results go
         * to the fragment's onActivityResult under requestCode.
         */
        fun launch(fragment: Fragment, deicingId: String?, requestCode: Int) {
            val starter = Intent(fragment.context, IceDetailActivity::class.java)
            starter.putExtra("arg_deicing_id", deicingId)
            fragment.startActivityForResult(starter, requestCode)
        }

        /**
         * Error code compared against ErrorHandler.getErrorCode in the exception observer to
         * decide whether the blocking dialog is shown.
         */
        private const val ICE_PLACE_CHANGED_CODE = 501
    }

    override fun obtainViewModel(): IceDetailViewModel {
        mViewModel = ViewModelProviders.of(this).get(IceDetailViewModel::class.java)
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ice_detail)

        initView()
    }

    /**
     * 收到任务刷新广播后重新加载详情
     * @param deicingId String
     */
    class MyReceiver(private val viewModel: IceDetailViewModel?, private val deicingId: String) : BroadcastReceiver() {

        /**
         * Reacts only to the "action_ice_task_refresh" action, the same one the activity registers
         * it for. The reload is skipped when no view model was supplied.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "action_ice_task_refresh") {
                viewModel?.let {
                    it.loadDetail(deicingId, true)
                }
            }
        }
    }

    private fun initView() {
        // A null or empty id ends the activity right after a toast. No observers, receiver or
        // adapter are set up in that case.
        mDeicingId = intent.getStringExtra("arg_deicing_id")
        if (mDeicingId.isNullOrEmpty()) {
            Toast.makeText(this, "no deicing id", Toast.LENGTH_LONG).show()
            finish()
        } else {
            val includeTitle = findViewById<View>(R.id.titleLayout)
            val tvTitle = includeTitle.findViewById<TextView>(R.id.title_name)
            tvTitle.text = getString(R.string.task_details)

            //只有回到顶部，才可以下拉刷新
            findViewById<PagerPtrLayout>(R.id.pptrDetail).disableWhenHorizontalMove(true)
            findViewById<PagerPtrLayout>(R.id.pptrDetail).setPtrHandler(object : PtrHandler {

                // A pull-down refresh may start only when the RecyclerView cannot scroll further
                // up, not when the passed content view can. So the list must be at its top.
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View,
                                               header: View): Boolean {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                            findViewById<RecyclerView>(R.id.iceDetailRecyclerView), header)
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    mViewModel.loadDetail(mDeicingId, true)
                }
            }
            )

            // 初始化广播并注册
            mMyReceiver = MyReceiver(mViewModel, mDeicingId ?: "")
            val broadcastManager = LocalBroadcastManager.getInstance(this)
            broadcastManager.registerReceiver(mMyReceiver!!, IntentFilter("action_ice_task_refresh"))

            val adapter = MultiTypeAdapter()
            adapter.register(IceDetailModel::class.java, IceFlightMessageViewBinder())
            adapter.register(IceNodeModel::class.java,
                    NodeAdapter(generateNodeTimeListener()))

            // Every error ends the refresh spinner. The dialog additionally needs error code 501,
            // a non-null, non-empty message, and no dialog shown before. It cannot be cancelled,
            // and its button closes the activity.
            mViewModel.exception.observe(this,
                    Observer {
                        findViewById<PagerPtrLayout>(R.id.pptrDetail).refreshComplete()
                        if (ErrorHandler.getErrorCode(it) == ICE_PLACE_CHANGED_CODE && !mHaveShowDialog && it != null) {
                            if (it.message != null && it.message!!.isNotEmpty()) {
                                mHaveShowDialog = true
                                AlertDialog.Builder(this)
                                        .setMessage(it.message)
                                        .setPositiveButton(R.string.i_know) { _, _ ->
                                            finish()
                                        }.setCancelable(false)
                                        .show()
                            }
                        }
                    })
            // Each delivered detail replaces the whole list; null gives an empty list. The
            // throttler timestamp recorded here is what the auto-refresh checks measure against.
            mViewModel.detailLiveData.observe(this, Observer<IceDetailModel> {
                findViewById<PagerPtrLayout>(R.id.pptrDetail).refreshComplete()
                adapter.items = it?.getAdapterItems(this) ?: ArrayList()
                adapter.notifyDataSetChanged()

                RequestThrottler.getInstance().recordTimestamp(TAG)
            })

            findViewById<RecyclerView>(R.id.iceDetailRecyclerView).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.iceDetailRecyclerView).adapter = adapter

            // Initial load; later reloads pass true instead.
            mViewModel.loadDetail(mDeicingId, false)

        }

    }

    /**
     * Both callbacks update only the tapped item and rebind its position rather than reloading the
     * whole detail.
     */
    private fun generateNodeTimeListener(): NodeAdapter.NodeActionListener {
        return object : NodeAdapter.NodeActionListener {
            override fun onNodeSelected(position: Int, item: IceNodeModel) {
                mViewModel.addNode(this@IceDetailActivity, mDeicingId, item.ename, object : IceDetailViewModel.DetailListener {
                    override fun onSuccess(info: Long?) {
                        // The server-returned time, possibly null, becomes the node's time before
                        // the row is redrawn.
                        item.time = info
                        findViewById<RecyclerView>(R.id.iceDetailRecyclerView).adapter?.notifyItemChanged(position)
                        mDataEdited = true
                        Toast.makeText(this@IceDetailActivity, R.string.record_success, Toast.LENGTH_SHORT).show()
                    }

                    override fun onFailure() {
                        // Rebinds the row from the unchanged item so that it is drawn again as it
                        // was before the tap.
                        findViewById<RecyclerView>(R.id.iceDetailRecyclerView).adapter?.notifyItemChanged(position)
                    }
                })

            }

            override fun onNodeDeselected(position: Int, item: IceNodeModel) {
                mViewModel.deleteNode(this@IceDetailActivity, mDeicingId, item.ename, object : IceDetailViewModel.DetailListener {
                    override fun onSuccess(info: Long?) {
                        // A time of 0 stands for a node that has no recorded time after deletion.
                        item.time = 0
                        findViewById<RecyclerView>(R.id.iceDetailRecyclerView).adapter?.notifyItemChanged(position)
                        mDataEdited = true
                        Toast.makeText(this@IceDetailActivity, R.string.delete_success, Toast.LENGTH_SHORT).show()
                    }

                    override fun onFailure() {
                        findViewById<RecyclerView>(R.id.iceDetailRecyclerView).adapter?.notifyItemChanged(position)
                    }
                })

            }

        }
    }

    /**
     * Builds the picker once and reuses it afterwards. timeMills is multiplied by 1000, so
     * 1,700,000,000 becomes 1,700,000,000,000 ms. Null means now.
     */
    private fun showTimePickerDialog(title: String?, timeMills: Long?,
                                     timeSelectListener: OnTimeSelectListener) {
        if (mTimePickerView == null) {
            val startDate = Calendar.getInstance()
            // Month indexes are zero-based, so 0 with day 1 is January 1 and 11 with day 31 is
            // December 31. The range runs from the start of last year to the end of next year.
            startDate.set(startDate.get(Calendar.YEAR) - 1, 0, 1)
            val endDate = Calendar.getInstance()
            endDate.set(endDate.get(Calendar.YEAR) + 1, 11, 31)
            this.mCurrentCalendar = Calendar.getInstance()
            // The calendar is pinned to the "Asia/Shanghai" zone regardless of the device zone
            // before the time is set.
            mCurrentCalendar?.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            mCurrentCalendar?.timeInMillis = if (timeMills != null) timeMills * 1000 else System.currentTimeMillis()

            mTimePickerView =
                    TimePickerBuilder(this, timeSelectListener)
                            .setLayoutRes(R.layout.layout_time_picker) {
                                val tvTitle = it.findViewById<TextView>(R.id.tvTitle)
                                tvTitle.text = title ?: ""
                            }
                            .setRangDate(startDate, endDate)
                            .setDate(mCurrentCalendar)
                            .setType(booleanArrayOf(true, true, true, true, true, false))
                            .isDialog(true)
                            .build()
            DatePickerBuilder.applyDialogStyle(mTimePickerView as BasePickerView)

        } else {
            // On reuse, the picker is reset to the calendar kept from the first build. The title
            // and timeMills of this call are not applied.
            if (mTimePickerView != null) mTimePickerView!!.setDate(mCurrentCalendar)
        }
        mTimePickerView?.show()
    }


    override fun onBack(v: View) {
        setResultData()
        super.onBack(v)
    }

    override fun onBackPressed() {
        setResultData()
        super.onBackPressed()
    }

    /**
     * RESULT_OK is set only after an edit. Otherwise no result is set, so the caller gets
     * Android's default RESULT_CANCELED.
     */
    private fun setResultData() {
        //删除修改，添加节点
        if (mDataEdited) {
            setResult(Activity.RESULT_OK)
        }
    }

    /**
     * Unregisters the receiver from the same LocalBroadcastManager it was registered with. It is
     * null when initView finished early.
     */
    override fun onDestroy() {
        stopAutoRefresh()
        mMyReceiver?.let {
            val broadcastManager = LocalBroadcastManager.getInstance(this)
            broadcastManager.unregisterReceiver(it)
        }
        super.onDestroy()
    }

    /**
     * The null check stops a second interval from being started while one is already active.
     */
    override fun onResume() {
        super.onResume()
        if(mAutoRefreshDisposable==null){
            beginAutoRefresh()
        }
    }

    /**
     * Also stopped in onPause. A repeated call finds the handle already cleared and only clears
     * the screen flag again.
     */
    override fun onStop() {
        super.onStop()
        stopAutoRefresh()
    }

    override fun onPause() {
        super.onPause()
        stopAutoRefresh()
    }

    private fun stopAutoRefresh() {
        // Lets the screen turn off again once the auto-refresh is no longer running.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mAutoRefreshDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
                mAutoRefreshDisposable = null
            }
        }
    }

    private fun beginAutoRefresh() {
        // Keeps the screen on for as long as the auto-refresh runs.
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On resume, reloads at once only if a detail has already been shown and the throttler
        // reports that the 5L interval has passed since it arrived. The first load from initView
        // is therefore not duplicated.
        if (RequestThrottler.getInstance().isIntervalElapsed(TAG, 5L)
                && mViewModel.detailLiveData.value != null) {
            mViewModel.loadDetail(mDeicingId, true)
        }
        // The first tick comes 10 seconds after subscribing, then every 10 seconds. Ticks are
        // counted on an io thread but delivered on the main thread, where the view model is used.
        Observable.interval(10, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxObserver<Long> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(disposable: Disposable) {
                        // Stored here so that stopAutoRefresh can cancel the timer.
                        mAutoRefreshDisposable = disposable
                    }

                    override fun onNext(number: Long) {

                        // A detail that arrived within the throttle interval, for example from a
                        // pull-down or a broadcast, makes this tick skip its reload.
                        if (RequestThrottler.getInstance().isIntervalElapsed(TAG, 5L)) {
                            mViewModel.loadDetail(mDeicingId, true)
                        }
                    }

                    override fun onError(throwable: Throwable) {}
                })
    }
}
