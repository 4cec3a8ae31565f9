/*
 * Binds one AirlineSetting to a row that has an include/exclude radio group, an airline-code
 * input, a search button and a clear button. User actions flow back into the item through the
 * nested listener classes, and clearing is announced to others by posting
 * FlightSettingAirlinesClearEvent on the default EventBus. Because rows are recycled,
 * onBindViewHolder detaches the old listeners before it writes the item's state into the views and
 * reattaches new ones afterwards. mAirlineChecker is created in onCreateViewHolder and must exist
 * before any bind.
 */
package com.zenverio.goms.kmg.flight.setting.airline

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.MaskTransformation
import com.zenverio.goms.kmg.flight.listsetting.AirlineSetting
import com.zenverio.goms.kmg.module.flight.model.data.event.FlightSettingAirlinesClearEvent
import com.zenverio.goms.kmg.module.flight.ui.ActivitySelectAirlineNew
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.LinkedAirlineRepository
import com.zenverio.goms.kmg.view.CheckCodeEditText
import de.greenrobot.event.EventBus
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.item_flight_list_airline_setting.view.*

class AirlineSettingAdapter : ItemViewBinder<AirlineSetting,
        AirlineSettingAdapter.ViewHolder>() {

    // Keeps no view fields; every view is looked up through itemView each time the row is bound.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class AirlineSearchClickListener(private val context: Context, private val text: CheckCodeEditText,
                                     private val item: AirlineSetting) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The row's context must be an Activity, or this cast throws; item.requestCode must be
            // non-null, or the !! throws.
            val activity = context as Activity
            // This trim drops spaces and control characters at both ends, and the result is passed
            // as the search text.
            val text = this.text.text.toString().trim { it <= ' ' }
            val intent = ActivitySelectAirlineNew.getIntent(context, text)
            activity.startActivityForResult(intent, item.requestCode!!)
        }
    }

    class ClearAirlineClickListener(private val text: CheckCodeEditText) : View.OnClickListener {
        override fun onClick(view: View?) {
            val text = text.text.toString().trim { it <= ' ' }
            // The text is emptied only if it is not already blank, but the clear event is posted
            // either way.
            if (!TextUtils.isEmpty(text)) {
                this.text.setText("")
            }
            EventBus.getDefault().post(FlightSettingAirlinesClearEvent())
        }
    }

    class AirlineCheckedListener(private val airline: AirlineSetting) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Any other id, such as -1 after clearCheck, leaves excluded unchanged.
            when (checkedId) {
                R.id.excludeRadioButton -> airline.excluded = true
                R.id.includeRadioButton -> airline.excluded = false
            }
        }
    }

    class AirlineTextWatcher(private val text: CheckCodeEditText,
                             private val holder: AirlineSettingAdapter.ViewHolder,
                             private val item: AirlineSetting) : CheckCodeEditText.RobCodeCheckListener {

        override fun onCheckCode() {
            //隐藏清除按钮
            val text = text.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(text)) {
                // Keeps the clear button in step with the typed text; an empty field also
                // broadcasts the clear event, just as the clear button does.
                holder.itemView.btnClear.visibility = View.VISIBLE
            } else {
                EventBus.getDefault().post(FlightSettingAirlinesClearEvent())
                holder.itemView.btnClear.visibility = View.INVISIBLE
            }

            // Codes are stored in upper case, for example "mu" becomes "MU", and knownCodes and
            // unknownCodes are emptied whenever the text changes.
            item.airlineCodes = text.toUpperCase()
            item.knownCodes = ""
            item.unknownCodes = ""
        }
    }

    // Replaced on each onCreateViewHolder with the parent's context; the latest instance is shared
    // by every later bind.
    private lateinit var mAirlineChecker: LinkedAirlineRepository

    override fun onBindViewHolder(holder: AirlineSettingAdapter.ViewHolder, item: AirlineSetting) {
        //是否排除航空公司
        val isExcluding = item.excludeFlag != null
        holder.itemView.tvLabel.apply {
            visibility = if (isExcluding) View.GONE else View.VISIBLE
        }
        holder.itemView.excludeRadioGroup.apply {
            visibility = if (isExcluding) View.VISIBLE else View.GONE
        }
        if (isExcluding) {
            // Removed first, so the check below doesn't reach the previous item's listener.
            holder.itemView.excludeRadioGroup.setOnCheckedChangeListener(null)
            holder.itemView.excludeRadioGroup.clearCheck()
            // With no listener attached, neither clearCheck nor check reaches the item; excluded =
            // true checks excludeRadioButton, false checks includeRadioButton.
            val id = if (item.excluded) R.id.excludeRadioButton else R.id.includeRadioButton
            holder.itemView.excludeRadioGroup.check(id)
            holder.itemView.excludeRadioGroup.setOnCheckedChangeListener(
                    AirlineCheckedListener(item))
        }
        //核心部分------------------------------------------------------------------------------
        val airlineCodes = item.airlineCodes
        // Unbound first, so setting the text doesn't write it into the previous item's codes.
        holder.itemView.et_airline.mlister = null
        holder.itemView.et_airline.setText(airlineCodes)
        // hasValue guards the !!, so the cursor moves to the end only when there are codes.
        if (FlightDisplayUtils.hasValue(airlineCodes)) {
            holder.itemView.et_airline.setSelection(airlineCodes!!.length)
        }
        //航司搜索按钮
        holder.itemView.tvSearchAirline.setOnClickListener(
                AirlineSearchClickListener(
                        holder.itemView.context,
                        holder.itemView.et_airline,
                        item))
        //隐藏清除按钮
        if (!TextUtils.isEmpty(airlineCodes)) {
            // Uses the same rule as AirlineTextWatcher, so the bound state and the typed state
            // agree.
            holder.itemView.btnClear.visibility = View.VISIBLE
        } else {
            holder.itemView.btnClear.visibility = View.INVISIBLE
        }
        //航司清除按钮
        holder.itemView.btnClear.setOnClickListener(ClearAirlineClickListener(
                holder.itemView.et_airline))

        // A new MaskTransformation is created on every bind.
        val transform = MaskTransformation()
        holder.itemView.et_airline.transformationMethod = transform

        //航司输入框绑定
        holder.itemView.et_airline.bindChecker(mAirlineChecker,
                AirlineTextWatcher(holder.itemView.et_airline, holder, item))
        val airlineEdit = holder.itemView.et_airline
        // Puts the cursor at the end again after binding; for empty text this is position 0.
        airlineEdit.setSelection(airlineEdit.text.length)

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup)
            : AirlineSettingAdapter.ViewHolder {
        val view = inflater.inflate(R.layout.item_flight_list_airline_setting, parent, false)
        // The checker is built from the parent's context before the first bind, which the lateinit
        // field requires.
        mAirlineChecker = LinkedAirlineRepository(parent.context)
        return ViewHolder(view)
    }

}
