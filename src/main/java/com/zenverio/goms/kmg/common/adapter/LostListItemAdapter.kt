/*
 * Binds one lost-and-found record into a row of a multitype list. Every view gets a value on every
 * bind, in both branches, so a recycled row keeps nothing from its previous item. Edit mode is
 * read from the owning adapter through CheckableItem on each bind. It decides whether the status
 * icon and the description are shown. It is also passed, with the formatted date, to the row's
 * click listener, which picks the detail screen.
 */
package com.zenverio.goms.kmg.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.kmg.model.json.ModelLostList
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.drakeet.multitype.ItemViewBinder

class LostListItemAdapter : ItemViewBinder<ModelLostList, LostListItemAdapter.LostListItemViewHolder>() {

    override fun onBindViewHolder(holder: LostListItemViewHolder, item: ModelLostList) {
        with(holder) {

            // This layout is looked up only to get a Context for string resources and for the
            // click listener.
            val lostLayout = itemView.findViewById<RelativeLayout>(R.id.layoutLost)
            val context = lostLayout.context

            // Throws ClassCastException unless adapter returns a LostListAdapter.
            val isInEditMode = (adapter as CheckableItem).isChecked()

            val status = itemView.findViewById<ImageView>(R.id.mIvLostReceiveStatue)
            when {
                // Outside edit mode, the icon is hidden and its drawable dropped, so a row that
                // was later rebound in edit mode starts from a clean state.
                !isInEditMode -> {
                    status.visibility = View.GONE
                    status.setImageDrawable(null)
                }
                else -> {
                    // handle_id values other than 0 and 2–5 clear the image, so a reused view does
                    // not keep its earlier drawable.
                    when (item.handle_id) {
                        0 -> status.setImageResource(R.drawable.ic_lost_stock)
                        2 -> status.setImageResource(R.drawable.ic_lost_unclaimed)
                        3 -> status.setImageResource(R.drawable.ic_lost_received)
                        4 -> status.setImageResource(R.drawable.ic_lost_contact)
                        5 -> status.setImageResource(R.drawable.ic_lost_processed)
                        else -> status.setImageDrawable(null)
                    }
                    status.visibility = View.VISIBLE
                }
            }

            val articlesDesc = itemView.findViewById<TextView>(R.id.mTvLostDescription)
            when {
                // The text is cleared as well as hidden, matching the status icon branch.
                !isInEditMode -> {
                    articlesDesc.visibility = View.GONE
                    articlesDesc.text = ""
                }
                else -> {
                    articlesDesc.text = FlightDisplayUtils.valueOrNoData(item.articles_desc)
                    articlesDesc.visibility = View.VISIBLE
                }
            }

            val categoryName = itemView.findViewById<TextView>(R.id.mTvLostType)
            categoryName.text = FlightDisplayUtils.valueOrNoData(item.categpory_name)

            val categorySonName = itemView.findViewById<TextView>(R.id.mTvLostName)
            categorySonName.text = FlightDisplayUtils.valueOrNoData(item.categpory_son_name)

            val pickupPlace = itemView.findViewById<TextView>(R.id.mTvLostPlace)
            // lost_pick_place is a format string whose placeholder receives the place text.
            pickupPlace.text = String.format(context.getString(R.string.lost_pick_place), FlightDisplayUtils.valueOrNoData(item.pickup_place))

            // add_time is treated as seconds and turned into milliseconds. The L suffix keeps the
            // product in Long range; for example, 1,700,000,000 × 1000 would overflow an Int but
            // fits a Long.
            val time = DateUtil.formatTime("yyyy-MM-dd", item.add_time * 1000L)
            val addTime = itemView.findViewById<TextView>(R.id.mTvLostTime)
            addTime.text = time

            // A new listener is set on each bind, so a reused row opens its current item with the
            // current edit mode and date.
            holder.itemView.setOnClickListener(LostItemClickListener(isInEditMode, item, context, time))

            // Card holder name and card number are only shown for p_id "60"
            val cardName = itemView.findViewById<TextView>(R.id.mTvLostCardName)
            // The comparison is string equality, so a null p_id or any other value hides the field
            // and clears its text.
            val cardNameView = if ("60" != item.p_id) {
                cardName.text = ""
                View.GONE
            } else {
                // A null or empty name becomes "****".
                cardName.text = String.format(context.getString(R.string.lost_name), if (item.card_name.isNullOrEmpty()) "****" else item.card_name)
                View.VISIBLE
            }
            cardName.visibility = cardNameView

            val cardCode = itemView.findViewById<TextView>(R.id.mTvLostCardCode)
            // Same rule as the card name: other p_id values hide the field, and a null or empty
            // code shows "****".
            val cardCodeView = if ("60" != item.p_id) {
                cardCode.text = ""
                View.GONE
            } else {
                cardCode.text = String.format(context.getString(R.string.lost_card_code), if (item.card_code.isNullOrEmpty()) "****" else item.card_code)
                View.VISIBLE
            }
            cardCode.visibility = cardCodeView
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostListItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val inflate = inflater.inflate(R.layout.item_lost_list, parent, false)
        return LostListItemViewHolder(inflate)
    }

    /**
     * The holder caches no views, so every bind repeats the findViewById lookups.
     */
    class LostListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
