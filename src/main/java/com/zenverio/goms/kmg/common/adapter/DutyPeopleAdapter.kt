/*
 * Binds People rows of a duty roster, striping backgrounds by position and filling duty type, job,
 * period and person, with a placeholder for missing values. Rows flagged isUpload are shown blank
 * with the phone icon hidden. Otherwise the phone icon is visible only when tel is non-empty.
 * Tapping it opens an ActionSheetDialog with one call entry that dials the trimmed number. The
 * Context is taken once from the first bound row and reused for colors, the dialog and the call.
 */
package com.zenverio.goms.kmg.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.callPhone
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.model.json.People
import com.zenverio.goms.kmg.util.CallTextSpannable
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.dialog.ActionSheetDialog
import com.drakeet.multitype.ItemViewBinder

class DutyPeopleAdapter : ItemViewBinder<People, DutyPeopleAdapter.DutyPeopleViewHolder>() {
    class DutyPeopleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Null until the first bind fills it from the layoutDuty view's context.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): DutyPeopleViewHolder {
        val view = inflater.inflate(R.layout.item_duty_book_front_line_list, parent, false)
        return DutyPeopleViewHolder(view)
    }

    override fun onBindViewHolder(holder: DutyPeopleViewHolder, item: People) {
        // Gives the stripe: even positions use bg_dbeff3f8 and odd ones white, e.g. position 0
        // tinted, 1 white.
        val position = holder.layoutPosition
        with(holder.itemView) {
            if (this@DutyPeopleAdapter.context == null) {
                this@DutyPeopleAdapter.context = findViewById<LinearLayout>(ViewIds.layoutDuty).context
            }
            setBackgroundColor(ContextCompat.getColor(this@DutyPeopleAdapter.context!!, if (position % 2 == 0) R.color.bg_dbeff3f8 else R.color.white))
            // Each text is cleared and the icon hidden because a recycled view may still show a
            // previous row's values.
            if (item.isUpload) {
                findViewById<TextView>(ViewIds.mTvDutyType).text = ""
                findViewById<TextView>(ViewIds.mTvJob).text = ""
                findViewById<TextView>(ViewIds.mTvJobTime).text = ""
                findViewById<TextView>(ViewIds.mTvPerson).text = ""
                findViewById<ImageView>(ViewIds.mIvPhone).apply {
                    visibility = View.INVISIBLE
                }
            } else {
                findViewById<TextView>(ViewIds.mTvDutyType).text = FlightDisplayUtils.valueOrNoData(item.dutyType)
                findViewById<TextView>(ViewIds.mTvJob).text = FlightDisplayUtils.valueOrNoData(item.position)
                findViewById<TextView>(ViewIds.mTvJobTime).text = FlightDisplayUtils.valueOrNoData(item.dutyPeriod)
                findViewById<TextView>(ViewIds.mTvPerson).text = FlightDisplayUtils.valueOrNoData(item.staffName)
                // True when tel is null or empty; it decides both the click listener and the
                // icon's visibility.
                val noData = item.tel.isNullOrEmpty()
                findViewById<ImageView>(ViewIds.mIvPhone).apply {
                    if (noData) {
                        // Removing the listener stops a recycled icon from dialing a number bound
                        // to an earlier row.
                        setOnClickListener(null)
                    } else {
                        setOnClickListener {
                            if (!noData) {
                                // The !! holds because this listener is only set when noData is
                                // false.
                                val tel = item.tel!!.trim()
                                ActionSheetDialog(this@DutyPeopleAdapter.context).build().setTextColor(R.color.text_333945)
                                        .addItem(this@DutyPeopleAdapter.context?.let { CallTextSpannable.buildCallText(it, tel) }, ActionSheetDialog.OnSheetItemClickListener {
                                            this@DutyPeopleAdapter.context?.callPhone(tel.trim())
                                        })
                                        .show()
                            } else if (!noData) {
                                this@DutyPeopleAdapter.context?.callPhone(item.tel!!.trim())
                            }
                        }
                    }
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    visibility = if (noData) View.INVISIBLE else View.VISIBLE
                }

            }
        }
    }

}
