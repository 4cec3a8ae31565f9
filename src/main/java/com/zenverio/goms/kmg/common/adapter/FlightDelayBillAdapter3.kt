/*
 * Binds a delay-bill flight row with its aircraft number, route, service company and delay reason,
 * and lets the user change the company or reason from a bottom popup list. Each tap first checks
 * model.isEnterEnable(). If editing is allowed, showPopup fills a RecyclerView with the config
 * entries through a DelayBillConfigAdapter that receives the current id. Picking an entry writes
 * its id into the model, calls OnReasonChangedListener.onChange and dismisses the popup. All rows
 * share one popupWindow field; dismissing the popup clears that field and restores the activity's
 * window alpha.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.util.ToastUtil
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel
import com.zenverio.goms.kmg.util.Utils
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter

class FlightDelayBillAdapter3(private val mOnReasonChangedListener: OnReasonChangedListener) : ItemViewBinder<FlightDelayBillModel, FlightDelayBillAdapter3.FlightDelayBillHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FlightDelayBillHolder {
        val itemView = inflater.inflate(R.layout.item_delay_bill_brief_flight, parent, false)
        return FlightDelayBillHolder(itemView)
    }

    override fun onBindViewHolder(holder: FlightDelayBillHolder, model: FlightDelayBillModel) {
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.tvFlightNumber).text = context.getString(R.string.airport_num) + context.getString(R.string.colon) + Utils.dealString(model.flight_info?.aircraft_num)
        holder.itemView.findViewById<TextView>(R.id.tvFlightRoute).text = context.getString(R.string.flight_route) + context.getString(R.string.colon) + Utils.dealString(model.flight_info?.flines_text)
        // The company can be edited only when service_company_list is non-null and non-empty.
        // Otherwise tvServiceCompanyChangeless is shown in place of the clickable field.
        val serviceDepartmentVisible = !(model.service_company_list.isNullOrEmpty())
        holder.itemView.findViewById<TextView>(R.id.tvServiceCompany).visibility = if (serviceDepartmentVisible) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvServiceCompanyChangeless).visibility = if (serviceDepartmentVisible) View.GONE else View.VISIBLE
        if (serviceDepartmentVisible) {
            // The label is computed only at bind time, so a new pick shows once the row is bound
            // again. The host learns of the change through onChange.
            holder.itemView.findViewById<TextView>(R.id.tvServiceCompany).text = getServiceCompanyName(context, model)
            holder.itemView.findViewById<TextView>(R.id.tvServiceCompany).setOnClickListener {
                if (model.isEnterEnable()) {
                    showPopup(holder.itemView, context.getString(R.string.service_department), model.service_company_list, model.service_company, context, object : DelayBillConfigAdapter.OnConfigSelectedListener {
                        override fun onConfigSelected(configModel: FlightDelayBillModel.ConfigModel) {
                            model.service_company = configModel.id
                            mOnReasonChangedListener.onChange()
                            popupWindow?.dismiss()
                        }
                    })
                } else {
                    Toast.makeText(context, R.string.no_edit_permission, Toast.LENGTH_LONG).show()
                }
            }
        }
        // The reason layout is always clickable, unlike the company field. A null or empty
        // reason_list is handled inside showPopup with a toast.
        holder.itemView.findViewById<TextView>(R.id.tvReason).text = getReasonName(context, model)
        holder.itemView.findViewById<LinearLayout>(R.id.layoutReason).setOnClickListener {
            if (model.isEnterEnable()) {
                showPopup(holder.itemView, context.getString(R.string.service_reason), model.reason_list, model.reason_id, context, object : DelayBillConfigAdapter.OnConfigSelectedListener {
                    override fun onConfigSelected(configModel: FlightDelayBillModel.ConfigModel) {
                        model.reason_id = configModel.id
                        mOnReasonChangedListener.onChange()
                        popupWindow?.dismiss()
                    }
                })
            } else {
                Toast.makeText(context, R.string.no_edit_permission, Toast.LENGTH_LONG).show()
            }
        }
    }

    class FlightDelayBillHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView)

    /**
     * Holds the open popup, or null when none is shown. It is set each time showPopup gets past
     * its empty-list check and is cleared in the dismiss listener.
     */
    private var popupWindow: PopupWindow? = null
    private fun showPopup(anchor: View, titleTxt: String, dataList: ArrayList<FlightDelayBillModel.ConfigModel>?, selectedId: Int?, context: Context, onConfigItemListener: DelayBillConfigAdapter.OnConfigSelectedListener) {
        // No popup is created for a null or empty list, so popupWindow keeps its previous value.
        if (dataList.isNullOrEmpty()) {
            ToastUtil.showToastDebounced(context.getString(R.string.no_data))
            return
        }
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_flight_delay_bill_popup, null, false)
        contentView.findViewById<TextView>(R.id.tvTitle).text = titleTxt
        // The WRAP_CONTENT width set here is replaced by the screen width below.
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val typeAdapter = MultiTypeAdapter()
        typeAdapter.items = dataList
        val itemBinder = DelayBillConfigAdapter(selectedId)
        typeAdapter.register(FlightDelayBillModel.ConfigModel::class.java, itemBinder)
        val popRecyclerView = contentView.findViewById<RecyclerView>(R.id.popRecyclerView)
        popRecyclerView.layoutManager = LinearLayoutManager(context)
        popRecyclerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        popRecyclerView.adapter = typeAdapter
        itemBinder.setListener(onConfigItemListener)
        // A background combined with isOutsideTouchable lets a touch outside the popup close it,
        // and closing it runs the dismiss listener.
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow?.animationStyle = R.style.mystyle
        popupWindow?.width = DensityUtils.getScreenWidth(contentView.context)
        // The popup opens at the bottom of the anchor's window with no offset.
        popupWindow?.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        popupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // contentView was inflated from the given context, so that context must be an
                // Activity for these casts to succeed.
                setWindowAlpha(contentView.context as Activity, 1f)
                popupWindow = null
                Utils.isClickAllowed();
            }
        })
        // The activity is dimmed only after the popup is shown, and the dismiss listener sets its
        // alpha back to 1.
        setWindowAlpha(contentView.context as Activity, .7f)
        contentView.findViewById<View>(R.id.btnCancel).setOnClickListener {
            popupWindow?.dismiss()
        }
    }

    private fun getServiceCompanyName(context: Context, model: FlightDelayBillModel): String {
        // Returns the name of the first entry whose id equals service_company, or the tap prompt
        // when the list is null or no id matches. For example, service_company 3 with entries 1
        // and 3 gives the name of entry 3.
        return if (null == model.service_company_list)
            context.getString(R.string.please_select_by_click)
        else {
            for (next in model.service_company_list!!) {
                if (next.id == model.service_company) {
                    return Utils.dealString(next.name)
                }
            }
            return context.getString(R.string.please_select_by_click)
        }
    }

    /**
     * Uses the same lookup as getServiceCompanyName, matching reason_id against reason_list.
     */
    private fun getReasonName(context: Context, model: FlightDelayBillModel): String {
        return if (null == model.reason_list)
            context.getString(R.string.please_select_by_click)
        else {
            for (next in model.reason_list!!) {
                if (next.id == model.reason_id) {
                    return Utils.dealString(next.name)
                }
            }
            return context.getString(R.string.please_select_by_click)
        }
    }

    /**
     * Dims the activity behind the popup; alpha 1 removes the dimming.
     */
    private fun setWindowAlpha(activity: Activity, alpha: Float) {
        val window = activity.window
        val lp = window.attributes
        // Alpha and dimAmount take the same value, so 0.7 also gives a 0.7 dim. The attributes
        // object is assigned back at the end so the window applies the change.
        lp.alpha = alpha
        lp.dimAmount = alpha
        if (alpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = lp
    }

    /**
     * Closes the popup if one is open and returns true, or returns false when none is open, so a
     * caller can tell whether there was a popup to close.
     */
    fun dismissPopup(): Boolean {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            return true
        }
        return false
    }

    /**
     * Called after the user picks a company or a reason, once the model has already been updated.
     */
    interface OnReasonChangedListener {
        fun onChange()
    }

}
