/*
 * Shows the front-line duty people for one date in a RecyclerView, with data fetched through the
 * activity-scoped DutyBookViewModel. The date comes from the "date" argument and later from date
 * events tagged "DUTY_FRONT_LINE", which show a loading dialog and refetch. Two data LiveData
 * sources feed loadData, which rebuilds the shared item list, switches between the list and the
 * no-data text, pads the list with blank placeholder People, and dismisses the dialog.
 */
package com.zenverio.goms.kmg.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.appfmk.view.loading.LoadingDialog
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.kmg.activity.DutyAddressBookActivity
import com.zenverio.goms.kmg.common.adapter.DutyPeopleAdapter
import com.zenverio.goms.kmg.model.json.People
import com.zenverio.goms.kmg.model.viewmodel.DutyBookViewModel
import com.drakeet.multitype.MultiTypeAdapter

/**
 *前线
 */
class DutyBookFrontLineFragment : FragmentBase() {

    /**
     * This is the same list as mAdapter.items, so the display updates by mutating this list and
     * then calling notifyDataSetChanged.
     */
    private var mItems = ArrayList<Any>()
    private var mAdapter: MultiTypeAdapter

    private val mViewModel: DutyBookViewModel by lazy {
        return@lazy ViewModelProviders.of(activity as DutyAddressBookActivity).get(DutyBookViewModel::class.java)
    }
    private var mDutyDate = ""
    private var isFirstLoad = true

    init {
        mAdapter = MultiTypeAdapter()
    }

    private val uploadViewNumPerScreen: Int by lazy {
        // Counts the d40-high rows that fit in the screen height, minus 4; for example, a 1920 px
        // screen with 120 px rows fits 16 rows, which gives 12.
        return@lazy (DensityUtils.getScreenHeight(activity) / activity!!.resources.getDimension(R.dimen.d40)).toInt() - 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments the date stays empty, and it is still sent with the first request.
            mDutyDate = it.getString("date", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_duty_book_front_line, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers are registered, and the fetch runs last so
        // its result already has an observer.
        initView()
        subscribeUi()
        getHttpData()
    }

    private fun getHttpData() {
        // Results come back through mDutyFrontLineModel, which subscribeUi observes.
        mViewModel.getDutyFrontLineHttpData(1, mDutyDate)
    }

    private fun initView() {
        mAdapter.register(People::class.java, DutyPeopleAdapter())
        mAdapter.items = mItems
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }

    private fun subscribeUi() {
        mViewModel.mDutyFrontLineModel.mModel.observe(activity as DutyAddressBookActivity, Observer {
            // Only the people of the first group's first subgroup are shown, and a null anywhere
            // in the chain reaches loadData as null.
            loadData(it?.list?.get(0)?.son?.get(0)?.peoples)
        })
        mViewModel.mDutyFrontChange.observe(activity as DutyAddressBookActivity, Observer {
            loadData(it)
        })
        mViewModel.mDutyDateLiveDate.observe(activity as DutyAddressBookActivity, Observer {
            // Date changes meant for other duty tabs are ignored, and the dialog shown here is
            // dismissed at the end of loadData.
            if ("DUTY_FRONT_LINE" == it.dutyType) {
                LoadingDialog.getInstance().show(activity as DutyAddressBookActivity)
                mDutyDate = it.date
                getHttpData()
            }
        })
    }

    private fun loadData(peoples: List<People>?) {
        // Later loads clear the previous people and placeholders before adding the new ones.
        if (!isFirstLoad) {
            mItems.clear()
        }
        if (peoples != null) {
            mItems.addAll(peoples)
        }
        if (isFirstLoad) {
            isFirstLoad = false
        }
        // The list is empty when peoples is null or empty, and then no placeholders are added.
        if (mItems.isEmpty()) {
            requireView().findViewById<ViewGroup>(R.id.mRecyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mNoData).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ViewGroup>(R.id.mRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.mNoData).visibility = View.GONE
            addUploadView()
        }
        mAdapter.notifyDataSetChanged()
        LoadingDialog.getInstance().dismiss()
    }

    //填充空白占位View
    private fun addUploadView() {
        // With 12 per screen and 5 people, viewNum = 12 - 5 % 12 = 7. The exclusive range below
        // then adds 7 placeholders.
        val viewNum = if (mItems.isEmpty()) uploadViewNumPerScreen else uploadViewNumPerScreen - mItems.size % uploadViewNumPerScreen
        // When the count is an exact multiple of a screen, for example 12 people with 12 per
        // screen, viewNum is 12 - 0 = 12, so a full extra screen of placeholders is added.
        for (i in 0 until viewNum) {
            // Each placeholder is a People with an empty name and isUpload set, appended after the
            // real entries.
            mItems.add(People(name = "", isUpload = true))
        }
    }
}
