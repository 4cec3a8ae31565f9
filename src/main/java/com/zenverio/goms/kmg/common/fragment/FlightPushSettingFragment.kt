/*
 * Shows a list of flight push settings, taking either the inbound or the outbound list from a
 * serialized ModelFlightListSettingPush passed in arguments. onViewCreated reads the is_in flag
 * and the data argument before initView, which relies on both to pick and load the rows.
 */
package com.zenverio.goms.kmg.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.FragmentBase
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.adapter.AdapterFlightPushNew
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush
import com.zenverio.goms.kmg.view.SwitchButton

class FlightPushSettingFragment : FragmentBase() {

    private var isIn = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flight_out_push_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing flag defaults to true, which selects the inbound list.
        isIn = arguments?.getBoolean("is_in") ?: true
        model = arguments?.getSerializable("data") as ModelFlightListSettingPush
        initView()
    }

    private var adapter: AdapterFlightPushNew?= null

    var model: ModelFlightListSettingPush? = null
    private fun initView() {
        adapter = AdapterFlightPushNew()
        // A tap on a row's words toggles its switch, as a tap on the switch does
        adapter?.setOnItemClickListener { _, row, _ -> (row as ViewGroup).children.filterIsInstance<SwitchButton>().forEach { it.toggle() } }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        // The is_in flag picks inList or outList; if the chosen list is null, no rows are added
        // and the list stays empty.
        val datas = if (isIn) model?.inList else model?.outList
        if (datas != null) {
            adapter?.addData(datas)
            adapter?.notifyDataSetChanged()
        }
    }

}
