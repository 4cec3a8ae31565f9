/*
 * Shows one flight-stand search section: a title picked by the item's type, a right-side label,
 * and either a nested vertical list of flight groups or an empty-state message. onBindViewHolder
 * counts the flights, picks the strings and sets visibility, then passes non-empty results to
 * bindStandResults. That method keeps identity keys of the nested RecyclerViews it has already set
 * up. On the first bind of a given RecyclerView it builds a MultiTypeAdapter and a
 * LinearLayoutManager, and on later binds of the same recycled view it refills the existing
 * adapter's list. Each inner result list becomes one SearchFlightStandViewBinderModel row.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchFlightStand
import com.zenverio.goms.kmg.module.flight.model.data.Result
import com.zenverio.goms.kmg.module.flight.model.data.SearchFlightStandViewBinderModel
import java.util.ArrayList

internal class SearchFlightStandViewBinder : ItemViewBinder<ModelSearchFlightStand, SearchFlightStandViewBinder.SearchFlightStandViewHolder>() {

    /**
     * Holds one hex identity key per nested RecyclerView already given an adapter by this binder,
     * and is shared across all holders it binds.
     */
    private val attachedRecyclerKeys = mutableListOf<String>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchFlightStandViewHolder {
        return SearchFlightStandViewHolder(inflater.inflate(R.layout.layout_search_flight_stand_list, parent, false))
    }

    override fun onBindViewHolder(holder: SearchFlightStandViewHolder, item: ModelSearchFlightStand) {
        // Sums the sizes of all groups; groups of sizes 2, 0 and 3 give 5, and only the type 3
        // title shows this number.
        var guaranteeCount = 0
        if (item.resultBo.isNotEmpty()) {
            for (flightList in item.resultBo) {
                if (flightList.isNotEmpty()) {
                    guaranteeCount += flightList.size
                }
            }
        }
        // Types 1 and 2 use fixed strings, type 3 puts the flight count into its format string,
        // and any other type gets an empty title.
        val titleText = when (item.type) {
            1 -> BaseApplication.getContext().getString(R.string.processing)
            2 -> BaseApplication.getContext().getString(R.string.coming_guaranteed)
            3 -> String.format(BaseApplication.getContext().getString(R.string.today_to_six_guaranteed), guaranteeCount)
            else -> ""
        }

        holder.title.text = titleText
        holder.rightTitle.text = item.rightTitle

        val standResults = item.resultBo
        if (standResults.isNotEmpty()) {
            holder.standList.visibility = View.VISIBLE
            holder.noStandText.visibility = View.GONE
            holder.rightTitle.visibility = View.VISIBLE
            bindStandResults(holder.standList, standResults)
        } else {
            holder.standList.visibility = View.GONE
            holder.noStandText.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the label's space in the layout, so the title does
            // not shift when there are no results.
            holder.rightTitle.visibility = View.INVISIBLE

            val emptyTextRes = when (item.type) {
                1 -> R.string.not_on_ground
                2 -> R.string.not_on_ground_plan
                3 -> R.string.no_notes
                else -> return
            }

            holder.noStandText.text = holder.noStandText.context.getString(emptyTextRes)
        }
    }

    private fun bindStandResults(standList: RecyclerView, standResults: ArrayList<ArrayList<Result>>) {
        val key = standList.identityHash()
        // A known key means the else branch already attached a MultiTypeAdapter holding a mutable
        // ArrayList, which the casts below rely on.
        if (attachedRecyclerKeys.contains(key)) {
            val standAdapter = standList.adapter as MultiTypeAdapter
            (standAdapter.items as ArrayList<Any>).run {
                clear()
                for (flights in standResults) {
                    add(SearchFlightStandViewBinderModel(flights))
                }
            }

            // A full refresh is used because every row may have changed.
            standAdapter.notifyDataSetChanged()
        } else {
            // The key is recorded before setup, so the next bind of this same view takes the
            // refill branch.
            attachedRecyclerKeys.add(key)
            val standAdapter = MultiTypeAdapter()
            val context = standList.context

            // Only SearchFlightStandViewBinderModel is registered, so every item must be wrapped
            // in that type, as both branches do.
            standAdapter.register(SearchFlightStandViewBinderModel::class.java, SearchFlightStandAdapter(context))

            val flightStandItems = arrayListOf<Any>()
            for (flightList in standResults) {
                flightStandItems.add(SearchFlightStandViewBinderModel(flightList))
            }

            standAdapter.items = flightStandItems
            standList.layoutManager = LinearLayoutManager(context)
            standList.adapter = standAdapter
        }
    }

    // Identifies a view instance so its nested adapter is only set up once
    private fun View.identityHash(): String {
        // The hex form of System.identityHashCode depends on the view instance, not its contents,
        // so the same recycled RecyclerView always maps to the same key.
        return Integer.toHexString(System.identityHashCode(this))
    }

    /**
     * Looks up the header, empty-state and list views once per inflated layout, so binding does
     * not search the view tree again.
     */
    internal class SearchFlightStandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvFlightSearchTitle)
        val rightTitle: TextView = itemView.findViewById(R.id.tvFlightSearchRightTitle)

        val noStandText: TextView = itemView.findViewById(R.id.tvSearchNoStand)
        val standList: RecyclerView = itemView.findViewById(R.id.rcSearchStand)
    }
}
