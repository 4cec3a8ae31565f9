/*
 * Shows the recent-search-history section: a title, a delete icon, and either a four-column grid
 * of ModelSearchParams or an empty-state text. Nested grids are set up once per RecyclerView
 * instance, keyed by identity, and later binds refill the existing adapter's list. Tapping a cell
 * posts a SearchHistoryClickEvent with that entry's history. The delete icon clears the shown and
 * stored history, writes the empty list as JSON through ConfigStore under "flight_search_history",
 * posts a SearchHistoryClearEvent, and refreshes the outer adapter. The adapter and backing list
 * from first setup are kept in fields, which the delete handler and the tap listener both read.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchParams
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchRecentHistory
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchHistoryClearEvent
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchHistoryClickEvent
import de.greenrobot.event.EventBus
import java.util.ArrayList

internal class SearchRecentHistoryViewBinder : ItemViewBinder<ModelSearchRecentHistory, SearchRecentHistoryViewBinder.SearchRecentHistoryViewHolder>() {

    /**
     * Reassigned each time a new nested RecyclerView is set up, so it refers to the adapter of the
     * most recently created grid.
     */
    private var historyAdapter: MultiTypeAdapter? = null
    private val attachedRecyclerKeys = mutableListOf<String>()
    /**
     * The same list object set as historyAdapter's items; the tap listener indexes it, and the
     * delete handler clears it.
     */
    private var historyItems: ArrayList<Any>? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchRecentHistoryViewHolder {
        return SearchRecentHistoryViewHolder(inflater.inflate(R.layout.item_search_recent_history, parent, false))
    }

    override fun onBindViewHolder(holder: SearchRecentHistoryViewHolder, item: ModelSearchRecentHistory) {
        holder.historyText.text = item.title
        // The listener is replaced on every bind, so it always acts on the item currently shown by
        // this holder.
        holder.deleteIcon.setOnClickListener {
            // Empties the nested grid's backing list first, so the grid shows nothing even before
            // the outer refresh.
            historyItems?.clear()
            historyAdapter?.notifyDataSetChanged()

            item.historyList.clear()

            // Saves the now-empty list as JSON, so the stored history matches what the screen
            // shows.
            ConfigStore.updateAppValue("flight_search_history", JsonUtils.toJson(item.historyList))
            EventBus.getDefault().post(SearchHistoryClearEvent())

            // adapter is the outer adapter this binder belongs to; refreshing it rebinds this
            // item, which then takes the empty branch and shows emptyView.
            adapter.notifyDataSetChanged()
        }

        val searchParams = item.historyList
        if (searchParams.isNotEmpty()) {
            holder.historyListView.visibility = View.VISIBLE
            holder.deleteIcon.visibility = View.VISIBLE
            holder.emptyView.visibility = View.GONE
            bindHistoryItems(holder.historyListView, searchParams)
        } else {
            holder.historyListView.visibility = View.GONE
            // INVISIBLE keeps the icon's space, so the title does not move when the history is
            // empty.
            holder.deleteIcon.visibility = View.INVISIBLE
            holder.emptyView.visibility = View.VISIBLE
        }
    }

    private fun bindHistoryItems(historyList: RecyclerView, searchParams: ArrayList<ModelSearchParams>) {
        val key = historyList.identityHash()
        if (attachedRecyclerKeys.contains(key)) {
            // The reuse branch updates the adapter found on the view, not the historyAdapter
            // field, which may belong to another grid.
            val historyAdapter = historyList.adapter as MultiTypeAdapter
            (historyAdapter.items as ArrayList<Any>).run {
                clear()
                addAll(searchParams)
            }

            historyAdapter.notifyDataSetChanged()
        } else {
            attachedRecyclerKeys.add(key)
            this.historyAdapter = MultiTypeAdapter()

            this.historyAdapter?.register(ModelSearchParams::class.java, SearchParamsHistoryAdapter())

            // One list serves as the adapter's items and as the listener's lookup table, so tap
            // positions always match the displayed cells.
            this.historyItems = arrayListOf()
            this.historyItems?.addAll(searchParams)
            this.historyAdapter?.items = this@SearchRecentHistoryViewBinder.historyItems!!

            val context = historyList.context
            historyList.layoutManager = GridLayoutManager(context, 4)
            historyList.adapter = this.historyAdapter
            historyList.addItemDecoration(RecentHistorySpacingDecoration(historyList))
            historyList.addOnItemTouchListener(object : RecyclerItemClickListener(historyList.context) {
                override fun onItemClick(view: View, position: Int) {
                    // The bounds check skips a tap whose position is outside the current list, for
                    // example after the delete icon has cleared it.
                    if (historyItems != null && position < historyItems!!.size) {
                        val clickItem = historyItems!![position] as ModelSearchParams
                        // Every tapped entry must have a non-null history; a null one throws here.
                        EventBus.getDefault().post(SearchHistoryClickEvent(clickItem.history!!))
                    }
                }
            })
        }
    }

    // Identifies a view instance so its nested adapter is only set up once
    private fun View.identityHash(): String {
        return Integer.toHexString(System.identityHashCode(this))
    }

    internal class RecentHistorySpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Each cell gets the d5 spacing on every side, so adjacent cells are separated by
            // twice that dimension.
            val space = recyclerView.context.resources.getDimensionPixelSize(R.dimen.d5)
            outRect.apply {
                left = space
                top = space
                right = space
                bottom = space
            }
        }
    }

    /**
     * Caches the title, delete icon, empty-state text and nested grid found once per inflated
     * layout.
     */
    internal class SearchRecentHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val historyText: TextView = itemView.findViewById(R.id.tvSearchHistory)
        val deleteIcon: ImageView = itemView.findViewById(R.id.ivDeleteHistory)
        val emptyView: TextView = itemView.findViewById(R.id.tvNoSearchHistory)
        val historyListView: RecyclerView = itemView.findViewById(R.id.rcRecentHistory)
    }
}
