/*
 * Shows a duty address book tab as two lists: a department list of Duty entries and a grid of the
 * selected entry's People, padded with upload placeholders. Data comes from the DutyBookViewModel
 * shared through the activity. A date change observed in subscribeUi calls getHttpData, the
 * resulting DutyBookLocal fills mDutyList, and loadData rebuilds both adapters' item lists from
 * it. Department clicks arrive over the event bus and call loadData again with a new index. Every
 * observer and the click handler ignore events whose dutyType differs from mDutyType, so instances
 * of different types can share one view model.
 */
package com.zenverio.goms.kmg.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.util.registerEventBus
import com.zenverio.goms.kmg.activity.DutyAddressBookActivity
import com.zenverio.goms.kmg.common.adapter.DepartmentAdapter3
import com.zenverio.goms.kmg.common.adapter.DutyBookAdapter
import com.zenverio.goms.kmg.model.json.Duty
import com.zenverio.goms.kmg.model.json.DutyBookLocal
import com.zenverio.goms.kmg.model.json.DutyDate
import com.zenverio.goms.kmg.model.json.LocalDepartmentPosition
import com.zenverio.goms.kmg.model.json.People
import com.zenverio.goms.kmg.model.viewmodel.DutyBookViewModel
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlinx.android.synthetic.main.fragment_duty_book_local.view.*

open class DutyBookLocalFragment : FragmentBase() {


    private var mDepartmentPosition: Int = 0
    private var mItems = ArrayList<Any>()
    private var mAdapter = MultiTypeAdapter()
    private var mDepartmentItems = ArrayList<Any>()
    private var mDepartmentAdapter = MultiTypeAdapter()
    // Scoped to the hosting DutyAddressBookActivity so every fragment in it sees the same
    // LiveData; the cast fails if the fragment is hosted by another activity.
    private val mViewModel: DutyBookViewModel by lazy { ViewModelProviders.of(activity as DutyAddressBookActivity).get(DutyBookViewModel::class.java) }
    // Defaults to DUTY_LOCAL and is replaced from the arguments in onCreate; it decides which
    // events this instance reacts to.
    private var mDutyType: String = DUTY_LOCAL
    private var mDutyDate: String = ""
    private val mDutyList: MutableList<Duty?> by lazy { ArrayList<Duty?>() }
    // The first loadData call skips clearing the lists, and every later call clears them before
    // refilling.
    private var isFirstLoad = true
    private val uploadViewNumPerScreen:Int by lazy{   //一屏可以显示upload component的数量
        (DensityUtils.getScreenHeight(activity) / activity!!.resources.getDimension(R.dimen.d40)).toInt()-4
    }
    /**
     *  1. grid 最后显示上传的的 view
     *
     *  2. grid 没有满屏的情况下， 填充upload 的 view
     */
    private fun addUploadView(){
        // Pads the grid with upload placeholders up to the next full screen. With 12 per screen
        // and 5 people: 12 - 5 % 12 = 7, so 7 are added. An empty list gets 12.
        val lastUploadNums = if(mItems.isEmpty()) uploadViewNumPerScreen else ( uploadViewNumPerScreen-  mItems.size% uploadViewNumPerScreen)
        for(item in 0 until lastUploadNums){
            val people = People(
                name = "" ,isUpload = true)
            mItems.add(people)
        }
    }

    private fun getHttpData() {
        // Maps the type to the numeric code sent with the request: DUTY_DI_ZHOU gives 2, and
        // DUTY_LOCAL or any other value gives 1.
        val type = when (mDutyType) {
            DUTY_LOCAL -> {
                1
            }
            DUTY_DI_ZHOU -> {
                2
            }
            else -> {
                1
            }
        }
        // The result is not returned here but arrives through mDutyLocalModel, which subscribeUi
        // observes.
        mViewModel.getDutyLocalHttpData(1,mDutyDate, type)

    }

    private fun initView() {
        mAdapter.register(People::class.java, DutyBookAdapter())
        // The adapter holds this same list object, so loadData changes mItems in place and then
        // only calls notifyDataSetChanged.
        mAdapter.items = mItems
        view!!.mDutyRecyclerView.adapter = mAdapter

        mDepartmentAdapter.register(Duty::class.java, DepartmentAdapter3(mDutyType))
        mDepartmentAdapter.items = mDepartmentItems
        view!!.mDepartmentRecyclerView.layoutManager = LinearLayoutManager(context)
        view!!.mDepartmentRecyclerView.adapter = mDepartmentAdapter
    }

    private fun loadData() {
        // With no duties nothing is cleared or refilled, so the previous items stay on screen.
        if (mDutyList.isNotEmpty()) {
            if(!isFirstLoad){
                mItems.clear()
                mDepartmentItems.clear()
            }
            // A position beyond the list size becomes the last index: with 3 duties and a stored
            // position of 5, the result is 2.
            mDepartmentPosition = if(mDutyList.size < mDepartmentPosition) (mDutyList.size -1) else mDepartmentPosition
            // The selected entry's id decides the grid: every duty with that id adds its peoples
            // and is marked selected, and all others are deselected.
            val dutyId = mDutyList[mDepartmentPosition]!!.id
            for(duty in mDutyList) {
                if (duty != null) {
                    if(dutyId ==  duty.id && duty.peoples != null)  mItems.addAll(duty.peoples!!)
                    duty.isSelected = dutyId == duty.id
                }
            }
            mDepartmentItems.addAll(mDutyList as List<Any>)
            // Placeholders are added after the people, so the grid always ends with upload views.
            addUploadView()
            mAdapter.notifyDataSetChanged()
            mDepartmentAdapter.notifyDataSetChanged()
        }
        // The flag flips after the first call whether or not any data was present.
        if(isFirstLoad)
            isFirstLoad = false
    }

    private fun subscribeUi() {
        mViewModel.mDutyLocalModel.mModel.observe(activity as DutyAddressBookActivity,
            Observer<DutyBookLocal> { dutyBookLocal ->
                if (mDutyType == dutyBookLocal.dutyType) {
                    // Each response resets the selection to the first department. For
                    // DUTY_DI_ZHOU, the last entry with defaultDisplay equal to 1 is selected
                    // instead.
                    mDepartmentPosition = 0
                    mDutyList.clear()
                    dutyBookLocal.dutyBookModel?.list?.let {
                        mDutyList.addAll(it)
                    }
                    if (mDutyType == DUTY_DI_ZHOU) {
                        mDutyList.forEachIndexed { index, duty ->
                            if(duty?.defaultDisplay == 1){
                                mDepartmentPosition = index
                            }
                        }
                    }
                    loadData()
                    // Closes the dialog that the date observer opened, once this instance's data
                    // has been applied.
                    LoadingDialog.getInstance().dismiss()
                }
            })

        mViewModel.mDutyDateLiveDate.observe(activity as DutyAddressBookActivity,
            Observer<DutyDate> { dutyDate ->
                if(mDutyType == dutyDate.dutyType){// 刷新当前列表， 另一个列表不理会
                    // Only the matching instance shows the loading dialog and requests data, using
                    // the new date.
                    LoadingDialog.getInstance().show(activity as DutyAddressBookActivity)
                    mDutyDate = dutyDate.date
                    getHttpData()
                }
            })
    }


    // Handles LocalDepartmentPosition events on the main thread, because it updates views.
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun clickDutyDepartment(department: LocalDepartmentPosition){
        if (mDutyType == department.dutyType) {
            mDepartmentPosition = department.position
            loadData()
            view!!.mDutyRecyclerView.smoothScrollToPosition(0)
            // Scrolls the department list to the entry above the selection, so position 4 scrolls
            // to 3; positions 0 and 1 do not scroll.
            if(mDepartmentPosition > 1)
                view!!.mDepartmentRecyclerView.smoothScrollToPosition(mDepartmentPosition  -1 )
        }
    }

    companion object {
        private const val DUTY_LOCAL = "DUTY_LOCAL"     //值班地点
        private const val DUTY_DI_ZHOU = "DUTY_DI_ZHOU" // 值班地州
        private const val ARGS_DUTY_TYPE = "duty_type"
        private const val ARGS_DUTY_DATE = "date"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
         // Registers with the event bus before the superclass setup, so clickDutyDepartment can
         // receive events.
         registerEventBus()
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments keep the defaults: DUTY_LOCAL and an empty date.
            mDutyType = it.getString(ARGS_DUTY_TYPE, DUTY_LOCAL)
            mDutyDate = it.getString(ARGS_DUTY_DATE, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_duty_book_local, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are bound first and observers attached second, and only then is the first
        // request sent with the date from the arguments.
        initView()
        subscribeUi()
        getHttpData()
    }

    override fun onDestroy() {
        registerEventBus()
        super.onDestroy()
    }
}
