/*
 * Shows the de-icing task list for the vehicle the user is bound to, and lets the user receive a
 * task, change the vehicle's status, switch vehicles or unbind. All data goes through
 * IceTaskListViewModel.loadTaskList. Two LiveData observers take the results and update the list,
 * the empty view, the status text and the pull-to-refresh header. A reload can come from five
 * places: pull-to-refresh, a 60-second timer that runs only while this fragment and all its
 * parents are visible, a local broadcast, an activity result with code 10, or a successful task
 * receive. Each delivered list records a timestamp in RequestThrottler, and the timer skips a tick
 * until the throttler's 30 interval has passed since that timestamp. Vehicle switching runs in a
 * child fragment inside the childFragment container, which is shown and hidden by hand.
 */
package com.zenverio.goms.kmg.module.ice.kmg.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.util.BackPressUtil
import com.zenverio.goms.util.OnBackPressListener
import com.zenverio.goms.util.RequestThrottler
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.kmg.dialog.ListPopup
import com.zenverio.goms.kmg.ice.kmg.ui.IceActionHelper
import com.zenverio.goms.kmg.ice.kmg.ui.VehicleActions
import com.zenverio.goms.kmg.ice.viewmodel.IceTaskListViewModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.module.ice.kmg.data.IceConfigModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceTaskItemModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceTaskModel
import com.zenverio.goms.kmg.module.ice.kmg.ui.node.IceTaskAdapter

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_ice_task_list.*

import java.util.concurrent.TimeUnit

class IceTaskListFragment : BaseFragment<IceTaskListViewModel>(), OnBackPressListener {

    companion object {
        @JvmStatic
        fun newInstance(vehicleNum: String?, reasonList: ArrayList<IceConfigModel.ReasonModel>?): IceTaskListFragment {
            val fragment = IceTaskListFragment()
            val args = Bundle()
            args.putString(fragment.vehicleNumKey, vehicleNum)
            args.putString(fragment.reasonOfReleaseTaskKey, JsonUtils.toJson(reasonList))
            fragment.arguments = args
            return fragment
        }
    }

    private val vehicleNumKey = "vehicleNum"
    private val reasonOfReleaseTaskKey = "reasonOfReleaseTask"

    /**
     * Registered in initView and unregistered in onDestroyView.
     */
    private var mMyReceiver: MyReceiver? = null //监听任务状态变化

    /**
     * Non-null only while the periodic refresh is subscribed. onResume and onHiddenChanged test
     * for null so that a second timer is never started.
     */
    private var mAutoRefreshDisposable: Disposable? = null
    /**
     * Set only in obtainViewModel. Any read before that call throws because the property is
     * lateinit.
     */
    private lateinit var mViewModel: IceTaskListViewModel


    /**
     * Pops the child back stack and hides the container that holds the vehicle-change screen.
     */
    fun onChangeVehicleBack() {
        val fm = childFragmentManager
        fm.popBackStack()
        childFragment.visibility = View.GONE
    }

    /**
     * Hides the vehicle-change container, reloads with the same flag as the first load, and shows
     * the new number right away instead of waiting for the reload.
     */
    fun onChangeVehicleSuccess(newVehicleNum: String?) {
        childFragment.visibility = View.GONE
        mViewModel.loadTaskList(false)
        setVehicleNumber(newVehicleNum)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // Runs after initView so that the LiveData observers are already attached when the first
        // result arrives.
        mViewModel.loadTaskList(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ice_task_list, container, false)
    }

    override fun obtainViewModel(): IceTaskListViewModel {
        mViewModel = ViewModelProviders.of(this).get(IceTaskListViewModel::class.java)
        return mViewModel
    }

    override fun onResume() {
        super.onResume()
        // Starts the timer only if none is running and no ancestor fragment is hidden.
        if (mAutoRefreshDisposable == null && parentFragmentIsVisible(this)) {
            beginAutoRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping in both onPause and onStop is harmless because stopAutoRefresh does nothing
        // once the disposable has been cleared.
        stopAutoRefresh()
    }

    override fun onStop() {
        super.onStop()
        stopAutoRefresh()
    }

    override fun onDestroyView() {
        // The timer stops before the receiver is unregistered. context!! throws if the fragment
        // has already been detached.
        stopAutoRefresh()

        if (mMyReceiver != null) {
            LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mMyReceiver!!)
        }

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        println("dev, " + TAG + ", onHiddenChanged(), hidden = " + hidden)
        // Showing or hiding the fragment starts or stops the timer, since onResume is not called
        // again when only visibility changes.
        if (hidden) {
            stopAutoRefresh()
        } else if (mAutoRefreshDisposable == null) {
            beginAutoRefresh()
        }
    }

    private fun beginAutoRefresh() {
        println("dev, IceTaskListFragment, beginAutoRefresh()")
        // The screen stays on while auto-refresh runs; stopAutoRefresh clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //立即刷新一次
        if (RequestThrottler.getInstance().isIntervalElapsed(TAG, 30)) {
            // The immediate refresh is skipped until the first load has delivered a value. The
            // initial load in onViewCreated covers that case.
            if (mViewModel.taskListLiveData.value != null) {
                mViewModel.loadTaskList(true)
            }
        }
        //周期刷新
        Observable.interval(60, 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.Observer<Long> {
                    override fun onNext(aTick: Long) {
                        if (RequestThrottler.getInstance().isIntervalElapsed(TAG, 30)) {
                            mViewModel.loadTaskList(true)
                        }
                    }

                    override fun onSubscribe(aDisposable: Disposable) {
                        // Runs during subscribe(), so mAutoRefreshDisposable is set before
                        // beginAutoRefresh returns.
                        mAutoRefreshDisposable = aDisposable
                    }

                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })
    }

    private fun changeVehicleStatus(aStatus: String) {
        val actions = VehicleActions()
        actions.switchVehicle(activity as Activity, aStatus, object : VehicleActions.VehicleActionListener {
            override fun onSuccess(msg: String?) {
                Toast.makeText(context, R.string.send_succeed, Toast.LENGTH_SHORT).show()
                // Only the cached status is changed; there is no reload. If nothing has loaded
                // yet, nothing is stored, but the status text is still redrawn.
                mViewModel.taskListLiveData.value?.car_status = aStatus
                setVehicleStatus()
            }

            override fun onFailure(e: Throwable) {
                Toast.makeText(context, ErrorHandler.getNetErrorMessage(context, e), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Only reports whether a child screen is on the back stack; it does not pop it.
     */
    fun consumeBackPressed(): Boolean {
        val fm = childFragmentManager
        return fm.backStackEntryCount > 0
    }

    private fun displayVehicleStatusDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_ice_vehicle_status, null, false)
        val onlineBox = view.findViewById<RadioButton>(R.id.btnOnline)
        val addLiquidBox = view.findViewById<RadioButton>(R.id.btnAddLiquid)
        //渲染当前的状态
        when (mViewModel.taskListLiveData.value?.car_status) {
            "1"
                -> onlineBox.isChecked = true
            "2"
                -> addLiquidBox.isChecked = true
        }
        AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    val newStatus = if (onlineBox.isChecked) "1" else "2"
                    // A request is sent only when the chosen status differs from the cached one.
                    if (newStatus != mViewModel.taskListLiveData.value?.car_status) {
                        changeVehicleStatus(newStatus)
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
    }

    private fun initView() {
        // Clears the throttler timestamp for TAG before any list has been delivered.
        RequestThrottler.getInstance().resetTimestamp(TAG)

        mMyReceiver = MyReceiver(mViewModel)
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mMyReceiver!!, IntentFilter("action_ice_task_refresh"))

        //下拉刷新
        ptrContainer.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mViewModel.loadTaskList(true)
            }

            override fun checkCanDoRefresh(aFrame: PtrFrameLayout, aContent: View, aHeader: View): Boolean {
                // Pulling is allowed only when iceRecyclerView is scrolled to the top. The
                // RecyclerView is checked instead of the aContent passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(aFrame, iceRecyclerView, aHeader)
            }
        })

        val strOfReasonList = arguments?.getString(reasonOfReleaseTaskKey)
        // This is null when the argument is missing, and IceTaskAdapter then receives a null list.
        val reasonList = strOfReasonList?.let {
            JsonUtils.fromJson<ArrayList<IceConfigModel.ReasonModel>>(it, object : TypeToken<ArrayList<IceConfigModel.ReasonModel>>() {}.type)
        }
        setVehicleNumber(arguments?.getString(vehicleNumKey))

        val taskAdapter = MultiTypeAdapter()
        // 10 是交接页面返回时使用的请求码，见 onActivityResult
        taskAdapter.register(IceTaskItemModel::class.java, IceTaskAdapter(object : IceTaskAdapter.ReceiveListener {
            override fun onReceive(aTaskCode: String) {
                receiveTask(aTaskCode)
            }
        }, this, reasonList, 10))
        iceRecyclerView.layoutManager = LinearLayoutManager(context)
        iceRecyclerView.adapter = taskAdapter

        //监听数据
        mViewModel.taskListLiveData.observe(viewLifecycleOwner, Observer<IceTaskModel> { aResult ->
            val showEmptyView = aResult == null || aResult.list.isNullOrEmpty()
            noDataLayout.isVisible = showEmptyView
            iceRecyclerView.isVisible = !showEmptyView
            // Runs for every delivery, so a reload also refreshes the status text from the new
            // car_status.
            setVehicleStatus()
            if (showEmptyView) {
                ViewHelper.setTextViewText(noDataLayout, getString(R.string.no_ice_task))
            } else {
                taskAdapter.items = aResult?.list ?: ArrayList()
                taskAdapter.notifyDataSetChanged()
            }
            // Ends the pull-to-refresh animation in both branches.
            ptrContainer.refreshComplete()

            // Recorded after every delivery, including empty ones; the auto-refresh timer checks
            // this timestamp.
            RequestThrottler.getInstance().recordTimestamp(TAG)
        })
        mViewModel.exception.observe(viewLifecycleOwner, Observer<Throwable> { aE ->
            ptrContainer.refreshComplete()
            // Any other error only stops the refresh animation and shows nothing.
            if (ErrorHandler.getErrorCode(aE) == 621) {
                //在电脑端被踢下线
                whenOfflineByPC(aE)
            }
        })

        btnVehicleAction.setOnClickListener {
            vehicleAction()
        }
    }

    private fun launcherSelectIceVehicle() {
        // Switching is refused while the cached list has an unfinished task. If nothing has loaded
        // yet, the check is false and the switch is allowed.
        if (mViewModel.taskListLiveData.value?.haveUnfinishTask() == true) {
            Toast.makeText(context, R.string.task_doing_when_change_vehicle, Toast.LENGTH_SHORT).show()
            return
        }
        childFragment.visibility = View.VISIBLE
        // Adding to the back stack is what lets consumeBackPressed and onBackPressed find this
        // child and pop it.
        childFragmentManager.beginTransaction().replace(R.id.childFragment, IceVehicleFragment.newInstanceOfChangeVehicle()).addToBackStack(null).commitAllowingStateLoss()
    }

    private fun offline() {
        val actions = VehicleActions()
        actions.unbindVehicle(activity as Activity, object : VehicleActions.VehicleActionListener {
            override fun onSuccess(msg: String?) {
                // After a successful unbind, only a KmgIceMainFragment parent is told. With any
                // other parent nothing happens.
                if (parentFragment is KmgIceMainFragment) {
                    (parentFragment as KmgIceMainFragment).onUnbindVehicle()
                }
            }

            override fun onFailure(e: Throwable) {
                Toast.makeText(context, ErrorHandler.getNetErrorMessage(context, e), Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Walks up the parent chain and returns false at the first hidden ancestor. It returns true at
     * the top. For example, if the parent is visible but the grandparent is hidden, the result is
     * false.
     */
    private fun parentFragmentIsVisible(aFragment: Fragment): Boolean {
        val parent = aFragment.parentFragment
        if (parent != null) {
            return if (parent.isVisible) {
                parentFragmentIsVisible(parent)
            } else {
                false
            }
        }
        return true
    }

    private fun receiveTask(aTaskCode: String) {
        val iceActionHelper = IceActionHelper()
        iceActionHelper.receiveMission(activity as Activity, aTaskCode, object : IceActionHelper.ActionCallback {
            override fun onSuccess(result: Long?) {
                // On success the list reloads. A null error on failure shows nothing.
                mViewModel.loadTaskList(false)
            }

            override fun onFailure(e: Throwable?) {
                if (e != null) {
                    Toast.makeText(context, ErrorHandler.getNetErrorMessage(context, e), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    private fun setVehicleNumber(aNumber: String?) {
        // valueOrNoData gives the text shown for a null number.
        tvVehicleNumber.text = FlightDisplayUtils.valueOrNoData(aNumber)
    }

    //更新车的状态
    private fun setVehicleStatus() {
        // context!! throws if this runs while the fragment is detached.
        tvVehicleStatus.text = FlightDisplayUtils.valueOrNoData(mViewModel.taskListLiveData.value?.getVehicleStatusText(context!!))
    }

    private fun stopAutoRefresh() {
        // Clears the keep-screen-on flag even when no timer is running.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The field is reset to null only when it was still active.
        if (mAutoRefreshDisposable != null && !mAutoRefreshDisposable!!.isDisposed) {
            mAutoRefreshDisposable!!.dispose()
            mAutoRefreshDisposable = null
        }
    }

    private fun vehicleAction() {
        val popupItems = ArrayList<String>()
        popupItems.add(getString(R.string.vehicle_status))
        popupItems.add(getString(R.string.change_vehicle))
        popupItems.add(getString(R.string.offline))
        // The indices match the order in which the items were added to popupItems.
        ListPopup().show(btnVehicleAction, popupItems, null, object : ListPopup.ItemSelectListener {
            override fun onSelect(aIndex: Int) {
                when (aIndex) {
                    0 -> displayVehicleStatusDialog()
                    1 -> launcherSelectIceVehicle()
                    2 -> offline()
                }
            }
        })
    }

    private fun whenOfflineByPC(aE: Throwable?) {
        // Polling stops before the dialog is shown. Because the dialog cannot be cancelled, the
        // user must confirm before the parent is told about the unbind.
        stopAutoRefresh()
        androidx.appcompat.app.AlertDialog.Builder(context!!).setMessage(ErrorHandler.getNetErrorMessage(context, aE))
                .setPositiveButton(R.string.i_know) { _, _ ->
                    if (parentFragment is KmgIceMainFragment) {
                        (parentFragment as KmgIceMainFragment).onUnbindVehicle()
                    }
                }.setCancelable(false).show()
    }

    override fun onBackPressed(): Boolean {
        // When BackPressUtil handles the press, the child container is hidden as well.
        val consume = BackPressUtil.handleBackPressed(this)
        if (consume) {
            childFragment.visibility = View.GONE
        }
        return consume
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and unknown request codes do not reload.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                10 -> {
                    mViewModel.loadTaskList(false)
                }
            }
        }
    }

    /**
     * Holds the view model rather than the fragment. Any broadcast with the refresh action
     * triggers a reload with true.
     */
    class MyReceiver(private val viewModel: IceTaskListViewModel?) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_ice_task_refresh" -> viewModel?.loadTaskList(true)
            }
        }
    }

}
