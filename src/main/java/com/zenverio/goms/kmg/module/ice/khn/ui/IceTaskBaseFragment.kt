/*
 * Shows a list of deicing tasks in a pull-to-refresh RecyclerView and relies on a parent fragment
 * to supply the data. A pull gesture calls loadTasks(true) on the IceTaskViewModel scoped to the
 * parent fragment. A successful return from the detail screen calls loadTasks(false) on the same
 * model. The results come back through setupTasks, or through requestFailure when loading fails.
 * initView runs from onViewCreated and sets up mAdapter, so setupTasks must not be called before
 * the view exists.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.module.ice.khn.data.IceTaskModel
import com.zenverio.goms.kmg.module.ice.khn.ui.adapter.IceTaskAdapter
import com.zenverio.goms.kmg.ice.khn.viewmodel.IceTaskViewModel
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fragment_uncompleted_ice_task.*
import java.util.ArrayList

/**
 * 除冰-任务-基类
 */
open class IceTaskBaseFragment : FragmentBase() {

    companion object {
        const val UNCOMPLETED_TAB = 0  //未完成标签
        const val COMPLETE_TAB = 1     //已完成标签
    }

    /**
     * Subclasses override this to pick which tab they are; it selects the empty-list message and
     * turns the busy-parking check on or off.
     */
    open var mTabType = UNCOMPLETED_TAB

    /**
     * Sent with the detail launch and matched in onActivityResult, so only results from that
     * screen trigger a reload.
     */
    private val mDetailRequestCode = 10
    private lateinit var mAdapter: MultiTypeAdapter

    private fun initView() {

        iceRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // Tests iceRecyclerView rather than the content argument, so a pull starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, iceRecyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // The ViewModel comes from the parent fragment, so this fragment must be nested in
                // one.
                ViewModelProviders.of(parentFragment!!).get(IceTaskViewModel::class.java).loadTasks(true)
            }
        })

        mAdapter = MultiTypeAdapter()
        mAdapter.register(IceTaskModel.ItemModel::class.java, IceTaskAdapter(object : IceTaskAdapter.IceTaskListener {
            override fun onItemClick(item: IceTaskModel.ItemModel) {
                // An uncompleted task is blocked when another task on the same parking is busy;
                // otherwise its detail screen opens.
                if (parkingBusy(mAdapter.items as ArrayList<IceTaskModel.ItemModel>, item)) {
                    Toast.makeText(context, R.string.other_task_doing, Toast.LENGTH_SHORT).show()
                } else {
                    // A null deicing_id is passed on as an empty string.
                    IceDetailActivity.launch(this@IceTaskBaseFragment, item.deicing_id?.toString() ?: "", mDetailRequestCode)
                }
            }
        }))

        iceRecyclerView.layoutManager = LinearLayoutManager(context)
        iceRecyclerView.adapter = mAdapter

    }

    //判断点击的未完成任务所在停机位是否有其它任务正在进行
    private fun parkingBusy(list: ArrayList<IceTaskModel.ItemModel>, model: IceTaskModel.ItemModel): Boolean {
        // The id check keeps the clicked task from blocking itself. Example: task 1 on parking 5
        // is busy and the user clicks task 2 on parking 5, so the result is true. On the completed
        // tab the result is always false.
        if (mTabType == UNCOMPLETED_TAB && list.any { it.deicing_id != model.deicing_id && it.deicing_parking == model.deicing_parking && it.parkingBusy() }) {
            return true
        }
        return false
    }

    //详情回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == mDetailRequestCode) { //详情页有刷新
            ViewModelProviders.of(parentFragment!!).get(IceTaskViewModel::class.java).loadTasks(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_uncompleted_ice_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Only stops the refresh indicator and leaves the current items shown.
     */
    fun requestFailure() {
        iceRefreshLayout.refreshComplete()
    }

    /**
     * A null or empty list becomes an empty list, and the tab-specific message is shown. Any other
     * list hides that message. The refresh indicator stops in every case.
     */
    fun setupTasks(list: ArrayList<IceTaskModel.ItemModel>?) {
        mAdapter.items = list ?: ArrayList()
        mAdapter.notifyDataSetChanged()
        if (list == null || list.isEmpty()) {
            val text = if (mTabType == COMPLETE_TAB) R.string.no_completed_ice_task else R.string.no_uncompleted_ice_task
            ViewHelper.setTextViewText(noDataLayout, getString(text))
        }
        noDataLayout.visibility = if (list == null || list.isEmpty()) View.VISIBLE else View.GONE
        iceRefreshLayout.refreshComplete()
    }
}
