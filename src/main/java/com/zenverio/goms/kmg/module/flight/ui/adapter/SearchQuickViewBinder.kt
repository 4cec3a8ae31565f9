/*
 * Shows a quick-search section: a title and, when it has entries, a four-column grid of
 * ModelSearchQuickItem cells. Nested RecyclerViews are set up once per instance, using their
 * identity keys. Later binds of the same view clear and refill the adapter's existing list.
 * Tapping a cell posts a SearchQuickEvent with the tapped item on the default EventBus. The click
 * listener holds the same list object the adapter uses, so in-place refills keep tap positions
 * matched to the items shown.
 */
package com.zenverio.goms.kmg.module.flight.ui.adapter

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuick
import com.zenverio.goms.kmg.module.flight.model.data.ModelSearchQuickItem
import com.zenverio.goms.kmg.module.flight.model.data.event.SearchQuickEvent
import de.greenrobot.event.EventBus
import java.util.ArrayList

internal class SearchQuickViewBinder : ItemViewBinder<ModelSearchQuick, SearchQuickViewBinder.SearchQuickViewHolder>() {

    /**
     * Identity keys of the nested grids that already have an adapter, decoration and touch
     * listener attached.
     */
    private val attachedRecyclerKeys = mutableListOf<String>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchQuickViewHolder {
        return SearchQuickViewHolder(inflater.inflate(R.layout.item_search_quick, parent, false))
    }

    override fun onBindViewHolder(holder: SearchQuickViewHolder, item: ModelSearchQuick) {
        holder.historyText.text = item.title

        val quickItems = item.historyList
        if (quickItems.isNotEmpty()) {
            holder.historyListView.visibility = View.VISIBLE
            bindQuickItems(holder.historyListView, quickItems)
        } else {
            // Only the grid is hidden; its adapter stays attached, so a later non-empty bind takes
            // the refill branch.
            holder.historyListView.visibility = View.GONE
        }
    }

    private fun bindQuickItems(quickList: RecyclerView, quickItems: ArrayList<ModelSearchQuickItem>) {
        val key = quickList.identityHash()
        if (attachedRecyclerKeys.contains(key)) {
            val quickAdapter = quickList.adapter as MultiTypeAdapter
            (quickAdapter.items as ArrayList<Any>).run {
                clear()
                addAll(quickItems)
            }

            quickAdapter.notifyDataSetChanged()
        } else {
            attachedRecyclerKeys.add(key)
            val quickAdapter = MultiTypeAdapter()

            quickAdapter.register(ModelSearchQuickItem::class.java, RecentHistoryQuickAdapter())

            val recentHistories = arrayListOf<Any>()
            recentHistories.addAll(quickItems)
            quickAdapter.items = recentHistories

            val context = quickList.context
            // Four spans per row: with 6 items the grid shows one full row of 4 and a second row
            // of 2.
            quickList.layoutManager = GridLayoutManager(context, 4)
            quickList.adapter = quickAdapter
            // The decoration and touch listener are added only on first setup; adding them on
            // every bind would stack the offsets and post one event per listener on each tap.
            quickList.addItemDecoration(SearchQuickSpacingDecoration(quickList))
            quickList.addOnItemTouchListener(SearchQuickClickListener(recentHistories, context, context))
        }
    }

    // Identifies a view instance so its nested adapter is only set up once
    private fun View.identityHash(): String {
        return Integer.toHexString(System.identityHashCode(this))
    }

    /**
     * The same context is passed as both the stored property and the base-class argument at the
     * only construction site.
     */
    internal class SearchQuickClickListener(private val histories: ArrayList<Any>, val context: Context, c: Context) : RecyclerItemClickListener(c) {
        override fun onItemClick(view: View, position: Int) {
            // The position indexes the shared list, and the cast holds because bindQuickItems only
            // ever puts ModelSearchQuickItem entries into it.
            EventBus.getDefault().post(SearchQuickEvent(histories[position] as ModelSearchQuickItem))
        }
    }

    internal class SearchQuickSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The spacing is applied to all four sides of every cell, so neighbouring cells end up
            // twice the d5 dimension apart.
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
     * Caches the title and the nested grid found in the inflated item layout.
     */
    internal class SearchQuickViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val historyText: TextView = itemView.findViewById(R.id.tvSearchHistory)
        val historyListView: RecyclerView = itemView.findViewById(R.id.rcRecentHistory)
    }
}
