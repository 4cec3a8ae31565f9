/*
 * Hosts an ice screen that loads a config through IceConfigViewModel when its view is created and
 * again on pull-to-refresh, then puts one child fragment in the fragment container based on the
 * result. A config whose userinfo has a non-empty car_number opens IceTaskListFragment. Any other
 * config opens the bind-vehicle screen from IceVehicleFragment. Errors hide the container and show
 * the no-data layout with a network error message, unless the error code is -1.
 * onBindVehicleSuccess and onUnbindVehicle let child screens switch between the two, and
 * hidden-state changes and back presses are passed on to child fragments.
 */
package com.zenverio.goms.kmg.module.ice.kmg.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.util.OnBackPressListener
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.ice.viewmodel.IceConfigViewModel
import com.zenverio.goms.kmg.module.ice.kmg.data.IceConfigModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class KmgIceMainFragment : BaseFragment<IceConfigViewModel>(), OnBackPressListener {

    // Error code for which no error message is shown
    private val noIceTaskPermission = -1


    companion object {


        @JvmStatic
        fun newInstance(): KmgIceMainFragment {

            return KmgIceMainFragment()
        }
    }


    /**
     * Assigned in obtainViewModel, so reading it before that call throws.
     */
    private lateinit var mViewModel: IceConfigViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The first load passes false as the second argument, while a pull-to-refresh passes true.
        mViewModel.loadIceConfig(null, false)
    }


    override fun obtainViewModel(): IceConfigViewModel {
        mViewModel = ViewModelProviders.of(this).get(IceConfigViewModel::class.java)


        return mViewModel
    }

    private var mLastDataRequestTime = 0L

    private fun initView() {

        view!!.findViewById<MyPtrFrameLayout>(ViewIds.refreshLayout).setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Whether the pull is allowed is judged from the refreshContent view, not from the
                // content argument the layout passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, view!!.findViewById(ViewIds.refreshContent), header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mViewModel.loadIceConfig(null, true)
            }

        })



        mViewModel.configLiveData.observe(viewLifecycleOwner, object : Observer<IceConfigModel> {
            override fun onChanged(model: IceConfigModel) {

                // Each delivered config shows the container, hides the no-data layout and ends any
                // refresh before a child screen is chosen.
                view!!.findViewById<FrameLayout>(ViewIds.fragment).visibility = View.VISIBLE
                view!!.findViewById<View>(ViewIds.noDataLayout).visibility = View.GONE
                view!!.findViewById<MyPtrFrameLayout>(ViewIds.refreshLayout).refreshComplete()

                // A null userinfo, a null car_number or an empty car_number all lead to the bind
                // screen, which then receives the current config.
                if (model.userinfo?.car_number?.isNotEmpty() == true) {

                    launcherTaskListFragment()
                } else {

                    launcherBindVehicle(true)
                }
            }
        })

        mViewModel.exception.observe(viewLifecycleOwner, object : Observer<Throwable> {
            override fun onChanged(e: Throwable) {

                view!!.findViewById<FrameLayout>(ViewIds.fragment).visibility = View.GONE
                view!!.findViewById<MyPtrFrameLayout>(ViewIds.refreshLayout).refreshComplete()

                // With error code -1 the no-data layout is left as it was, so only the container
                // is hidden.
                if (ErrorHandler.getErrorCode(e) != noIceTaskPermission) {

                    ViewHelper.setTextViewText(view!!.findViewById<View>(ViewIds.noDataLayout), ErrorHandler.getNetErrorMessage(context, e))
                    view!!.findViewById<View>(ViewIds.noDataLayout).visibility = View.VISIBLE

                }
            }
        })
    }




    /**
     * When withConfig is true, the bind screen receives the current config. onUnbindVehicle uses
     * the default false, so the screen receives null.
     */
    private fun launcherBindVehicle(withConfig: Boolean = false) {

        view!!.findViewById<FrameLayout>(ViewIds.fragment).visibility = View.VISIBLE

        // Clears the whole child back stack so only the new screen remains. Once state is saved
        // the pop is skipped, but the replace still commits with state loss allowed.
        if (!childFragmentManager.isStateSaved) childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.beginTransaction().replace(R.id.fragment, IceVehicleFragment.newInstanceOfBindVehicle( if (withConfig) mViewModel.configLiveData.value else null))
                .addToBackStack(null)
                .commitAllowingStateLoss()
    }

    private fun launcherTaskListFragment() {

        view!!.findViewById<FrameLayout>(ViewIds.fragment).visibility = View.VISIBLE

        // Read from the current config, which onBindVehicleSuccess updates before it calls here.
        val carNumber = mViewModel.configLiveData.value?.userinfo?.car_number
        if (!childFragmentManager.isStateSaved) childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.beginTransaction().replace(R.id.fragment, IceTaskListFragment.newInstance(carNumber, mViewModel.configLiveData.value?.reason_config))
                .addToBackStack(null)
                .commitAllowingStateLoss()
    }


    /**
     * Forwards the hidden flag to every child fragment attached at this moment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        var fragmentList = childFragmentManager.fragments
        for (fg in fragmentList) {
            fg.onHiddenChanged(hidden)
        }
    }

    fun onBindVehicleSuccess(vehicleMessage: String?) {

        // If the config or userinfo is null, the message is dropped, but the task list still
        // opens.
        mViewModel.configLiveData.value?.userinfo?.setVehicleMessage(vehicleMessage)
        launcherTaskListFragment()
    }

    fun onUnbindVehicle() {
        launcherBindVehicle()

    }

    /**
     * Always returns false, so the host also handles the back press after the task lists have had
     * a chance to react.
     */
    override fun onBackPressed(): Boolean {
        val fragmentList = childFragmentManager.fragments

        // Passes the back press to the task lists until one does not consume it
        for (fg: Fragment in fragmentList) {
            if (fg is IceTaskListFragment && !fg.consumeBackPressed()) {
                break
            }
        }

        return false
    }
}
