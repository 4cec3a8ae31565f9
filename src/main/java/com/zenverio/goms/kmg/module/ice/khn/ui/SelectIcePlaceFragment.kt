/*
 * Lets the user pick deicing parking positions and submit the choice. The config comes either as
 * JSON in the arguments or from loadConfig. Each new config replaces placeLiveData with a fresh
 * IcePlaceModel, and that model's getItems builds the rows from parking_config, the user's
 * parkings and the reselect flag. Confirm binds the selected positions, or unbinds when none are
 * selected. After a successful bind it tells the parent fragment, which must be KhnIceMainFragment
 * or KhnIceTaskListFragment to react. Place updates and exceptions both stop the refresh
 * indicator.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.BaseFragment
import com.zenverio.goms.kmg.module.ice.khn.data.ConfigModel
import com.zenverio.goms.kmg.module.ice.khn.data.IcePlaceModel
import com.zenverio.goms.kmg.module.ice.khn.data.SubmitModel
import com.zenverio.goms.kmg.module.ice.khn.ui.adapter.IcePlaceGroupAdapter
import com.zenverio.goms.kmg.module.ice.khn.ui.adapter.SelectedLineAdapter
import com.zenverio.goms.kmg.module.ice.khn.ui.adapter.SubmitAdapter
import com.zenverio.goms.kmg.ice.khn.viewmodel.IcePlaceViewModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_select_ice_place.*
import java.util.ArrayList

/**
 * 除冰-选择机位界面
 */
class SelectIcePlaceFragment : BaseFragment<IcePlaceViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(model: ConfigModel?): SelectIcePlaceFragment {
            val args = Bundle()
            args.putString("arg_config_model", JsonUtils.toJson(model))
            val f = SelectIcePlaceFragment()
            f.arguments = args
            return f
        }

        @JvmStatic
        fun newInstanceOfReselect(): SelectIcePlaceFragment {
            val args = Bundle()
            args.putBoolean("arg_reselect", true)
            val f = SelectIcePlaceFragment()
            f.arguments = args
            return f
        }

    }

    /**
     * Assigned only in obtainViewModel. initView and the listeners read it, so obtainViewModel
     * must run before onViewCreated.
     */
    private lateinit var mViewModel: IcePlaceViewModel

    private var mIsReselect = false

    override fun obtainViewModel(): IcePlaceViewModel {
        mViewModel = ViewModelProviders.of(this).get(IcePlaceViewModel::class.java)
        return mViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_ice_place, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        icePlaceRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, icePlaceRecyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A pull reloads the config with true. The new config resets the place model
                // through the observer below.
                mViewModel.loadConfig(true)
            }
        })

        // A missing argument counts as not reselecting.
        mIsReselect = arguments?.getBoolean("arg_reselect") ?: false

        val multiTypeAdapter = MultiTypeAdapter()
        // The group rows are given no listener.
        multiTypeAdapter.register(IcePlaceModel::class.java, IcePlaceGroupAdapter(null))
        multiTypeAdapter.register(SubmitModel::class.java, SubmitAdapter(generateCancelOrSubmitListener()))
        multiTypeAdapter.register(IcePlaceModel.LineModel::class.java, SelectedLineAdapter())
        icePlaceRecyclerView.layoutManager = LinearLayoutManager(context)
        icePlaceRecyclerView.adapter = multiTypeAdapter

        // Ignores the config value and installs an empty IcePlaceModel, which drops any selection
        // made so far.
        mViewModel.configLiveData.observe(viewLifecycleOwner, Observer { _ ->
            mViewModel.placeLiveData.value = IcePlaceModel()  //构建分组列表模型
        })

        mViewModel.placeLiveData.observe(viewLifecycleOwner, Observer { placeModel ->

            if (placeModel != null) {

                // Either config part may be null. A null result falls through to the empty list
                // below.
                val items = placeModel.getItems(mViewModel.configLiveData.value?.parking_config, mViewModel.configLiveData.value?.userinfo?.parkings, mIsReselect)
                if (items != null) {
                    multiTypeAdapter.items = items
                    multiTypeAdapter.notifyDataSetChanged()
                    icePlaceRefreshLayout.refreshComplete()
                    return@Observer
                }
            }

            // This is reached when the place model or its items are null, and it clears the list.
            multiTypeAdapter.items = ArrayList()
            multiTypeAdapter.notifyDataSetChanged()

            icePlaceRefreshLayout.refreshComplete()
        })

        // An exception only stops the refresh indicator, and the list keeps its old rows.
        mViewModel.exception.observe(viewLifecycleOwner, Observer {
            icePlaceRefreshLayout.refreshComplete()
        })

        // This runs after the observers are registered, so setting the value here already triggers
        // the chain that builds the list.
        val model = JsonUtils.fromJson(arguments?.getString("arg_config_model"), ConfigModel::class.java)
        if (model != null) {
            mViewModel.configLiveData.value = model
        } else {
            mViewModel.loadConfig(false)
        }
    }

    private fun generateCancelOrSubmitListener(): SubmitAdapter.SubmitListener {
        return object : SubmitAdapter.SubmitListener {
            override fun onConfirm() {

                // The selection is read once at confirm time, and the callback uses that same
                // value to choose its branch.
                val selectedPlaceNums = mViewModel.placeLiveData.value?.getSelectedPlaceNums()

                val callback = object : IcePlaceViewModel.ParkingCallback {
                    override fun onSuccess() {
                        Toast.makeText(context, R.string.send_succeed, Toast.LENGTH_LONG).show()
                        //已选机位：通知父页面
                        if ((selectedPlaceNums?.length ?: 0) > 0) {
                            // A nonempty selection tells the parent it succeeded. Parents of any
                            // other type get no call.
                            when (val parent = parentFragment) {
                                is KhnIceMainFragment -> parent.onSelectIcePlaceSuccess()
                                is KhnIceTaskListFragment -> parent.onChangeIcePlaceSuccess()
                            }
                        } else {  //未选机位：禁用取消按钮
                            (icePlaceRecyclerView.adapter as MultiTypeAdapter).items.forEachIndexed { i, item ->
                                if (item is SubmitModel) {
                                    // An empty selection that unbinds successfully disables cancel
                                    // on each submit row and redraws only that row.
                                    item.cancelEnable = false
                                    icePlaceRecyclerView.adapter?.notifyItemChanged(i)
                                }
                            }
                        }
                    }
                }

                // A null or empty selection unbinds instead of binding.
                if (!selectedPlaceNums.isNullOrEmpty()) {
                    mViewModel.bindParking(selectedPlaceNums, callback)
                } else {
                    mViewModel.unbindParking(callback)
                }
            }

            override fun onCancel() {
                // Cancel does nothing unless the parent is KhnIceTaskListFragment.
                if (parentFragment is KhnIceTaskListFragment) {
                    (parentFragment as KhnIceTaskListFragment).onChangeIcePlaceBack()
                }
            }
        }
    }
}
