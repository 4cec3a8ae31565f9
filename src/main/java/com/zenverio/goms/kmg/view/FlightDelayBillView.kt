/*
 * Shows a flight delay bill as a RecyclerView whose rows are the bill itself, then its delay_bill
 * entries, then its signature items. MultiTypeAdapter routes each item class to its own binder.
 * Each call to setFlightDelayBillModel builds a new adapter and a new item list. Reason edits
 * reported by FlightDelayBillAdapter3 are forwarded to changeListener for two-way binding. Edit
 * clicks open ElectronicServiceEditActivity only when the model allows entry.
 */
package com.zenverio.goms.kmg.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.activity.ElectronicServiceEditActivity
import com.zenverio.goms.kmg.common.adapter.ElectronicServiceAdapter
import com.zenverio.goms.kmg.common.adapter.FlightDelayBillAdapter3
import com.zenverio.goms.kmg.common.adapter.SignatureViewBinder
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel
import com.zenverio.goms.kmg.model.json.SignatureItemModel
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.android.synthetic.main.flight_delay_bill_view.view.*

/**
 * 延误单的信息单元
 *
 */
class FlightDelayBillView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {

    // Set through writeChangeListener; fired whenever the delay bill binder reports a reason
    // change.
    private var changeListener: InverseBindingListener? = null
    // Keeps the bill binder from the last non-null model so hasAdapterSelection can reach it.
    private var adapter: FlightDelayBillAdapter3? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.flight_delay_bill_view, this, true)
    }

    fun hasAdapterSelection(): Boolean {
        // Returns dismissPopup's result, or false before any model has been set.
        return adapter?.dismissPopup() ?: false
    }

    private var flightDelayBill: FlightDelayBillModel? = null
    fun getFlightDelayBillModel(): FlightDelayBillModel? = flightDelayBill

    fun setFlightDelayBillModel(p: FlightDelayBillModel?) {
        flightDelayBill = p
        // On null the model is cleared, and the RecyclerView's previous adapter and items are removed.
        if (null == p) {
            // Clearing the adapter removes the old rows; the stored binder reference is kept.
            delayBillRecyclerView.adapter = null
            return
        }
        val adapter = MultiTypeAdapter()
        // Wraps the reason callback so changes propagate out through the binding listener.
        val lightDelayBillAdapter = FlightDelayBillAdapter3(object : FlightDelayBillAdapter3.OnReasonChangedListener {
            override fun onChange() {
                changeListener?.onChange()
            }
        })
        val electronicServiceAdapter =
            ElectronicServiceAdapter(object : ElectronicServiceItemView.OnEditButtonClickListener {
                override fun onEditClick() {
                    // When entry is not allowed, shows a toast instead of starting the edit
                    // screen.
                    if (p.isEnterEnable()) {
                        // Launches the editor with request code 10, so the result reaches the
                        // hosting Activity.
                        ElectronicServiceEditActivity.startForResult(
                            context as Activity,
                            p.flight_info,
                            p.delay_bill,
                            10
                        )
                    }else{
                        Toast.makeText(context,R.string.no_edit_permission,Toast.LENGTH_LONG).show()
                    }
                }
            }, false, true)
        // Replaces the binder kept from any previous model.
        this.adapter = lightDelayBillAdapter
        // 延误单注册
        adapter.register(FlightDelayBillModel::class.java, lightDelayBillAdapter)
        // 电子服务单大项
        adapter.register(
            FlightDelayBillModel.ServiceModel::class.java, electronicServiceAdapter
        )
        // 电子签名
        adapter.register(SignatureItemModel::class.java, SignatureViewBinder())

        // Row order sets screen order, e.g. 2 delay_bill entries and 3 signatures give 6 rows,
        // with the bill at index 0.
        val list = ArrayList<Any>()
        list.add(p)
        if (p.delay_bill != null) {
            list.addAll(p.delay_bill!!)
        }
        // Null or empty signature lists add no rows.
        if (p.mSignatureList?.isNotEmpty() == true) {
            list.addAll(p.mSignatureList!!)
        }
        adapter.items = list

        delayBillRecyclerView.adapter = adapter
    }

    companion object {

        @JvmStatic
        fun readFlightDelayBill(view: FlightDelayBillView): FlightDelayBillModel? {
            return view.getFlightDelayBillModel()
        }

        @JvmStatic
        @BindingAdapter(value = ["flightDelayBillModel3"])
        fun writeFlightDelayBill(view: FlightDelayBillView, flightDelayBillModel: FlightDelayBillModel?) {
            view.setFlightDelayBillModel(flightDelayBillModel)
        }

        /**
         * Accepts null, which stops change notifications.
         */
        @JvmStatic
        fun writeChangeListener(view: FlightDelayBillView, listener: InverseBindingListener?) {
            view.changeListener = listener
        }
    }
}
