/*
 * Binds an outbound flight number into a row of a RecyclerView, aligning it with a shared gravity
 * value and briefly pulsing the text when the row sits just before the last visible row. The host
 * list's layout manager is read when view holders are created, so a holder must be created before
 * any bind.
 */
package com.zenverio.goms.kmg.common.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.kmg.model.json.OutFlightNumModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.item_process_node_flight_num.view.*

class FlightNumAdapter(private val recyclerView: RecyclerView, private val showTopPadding: Boolean) : ItemViewBinder<OutFlightNumModel, FlightNumAdapter.FlightNumViewHolder>(){

    // Shared by every row; setGravity changes only rows bound after the call.
    private var gravity = Gravity.LEFT
    // Assigned in onCreateViewHolder, so binding before any holder exists would fail because it is
    // still uninitialized.
    private lateinit var layoutManager:LinearLayoutManager

    override fun onBindViewHolder(holder: FlightNumViewHolder, model: OutFlightNumModel) {
        holder.itemView.outFlightNumLayout.gravity = gravity
        holder.itemView.tvOutFlightNum.text = FlightDisplayUtils.valueOrNoData(model.flightNum)

        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Shifted by one so the match below hits the row right before the last visible one; e.g.
        // with last visible position 5, the holder at adapter position 4 animates.
        val position = holder.adapterPosition + 1
        if (lastVisibleItemPosition == position) {
            // Both axes shrink to 60% and return together over one second.
            val animatorX = ObjectAnimator.ofFloat(holder.itemView.tvOutFlightNum, "scaleX", 1.0f, 0.6f, 1.0f)
            val animatorY = ObjectAnimator.ofFloat(holder.itemView.tvOutFlightNum, "scaleY", 1.0f, 0.6f, 1.0f)

            val animSet = AnimatorSet()
            animSet.play(animatorX).with(animatorY)
            animSet.setDuration(1000)
            animSet.start()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):
            FlightNumAdapter.FlightNumViewHolder {

        val view = inflater.inflate(R.layout.item_process_node_flight_num, parent, false)
        if (showTopPadding) {
            // 10 dp is converted to pixels for the device density and applied to the top only.
            view.outFlightNumLayout.setPadding(0, DensityUtils.dpToPx(parent.context, 10), 0, 0)
        }
        // Reread on every holder creation; the cast throws if the list is not laid out by a
        // LinearLayoutManager or a subclass.
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        return FlightNumViewHolder(view)
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    class FlightNumViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
