/*
 * Lets the user edit the person counts of a delayed flight's service arrangements and hands the
 * edited list back to the caller. startForResult passes a flight summary and a service list as
 * JSON extras. onCreate decodes them into one list, with the flight summary first, and shows it
 * through a MultiTypeAdapter that has one view binder per model type. The title's right-hand text
 * zeroes counts in that same list. The confirm button reads the adapter's items back, keeps only
 * the ServiceModel entries and returns them as JSON under KEY_SERVICE_LIST with RESULT_OK.
 */
package com.zenverio.goms.kmg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.adapter.ElectronicServiceAdapter
import com.zenverio.goms.kmg.common.adapter.FlightDelayBillAdapter
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel.FlightInfoModel
import com.zenverio.goms.kmg.model.data.FlightDelayBillModel.ServiceModel
import com.google.gson.reflect.TypeToken

/**
 *航班延误-电子服务安排changes
 */
class ElectronicServiceEditActivity : ActivityBase() {

    companion object {
        /**
         * Public because the caller reads the edited list back from the result Intent under this
         * same key.
         */
        const val KEY_SERVICE_LIST = "key_service_list"
        private const val KEY_FLIGHT_INFO = "key_flight_info"
        /**
         * Both values travel as JSON strings, so onCreate must decode each one with the matching
         * type.
         */
        fun startForResult(activity: Activity, data: FlightInfoModel?, list: ArrayList<ServiceModel>?, requestCode: Int) {
            activity.startActivityForResult(Intent().apply {
                putExtra(KEY_FLIGHT_INFO, JsonUtils.toJson(data))
                putExtra(KEY_SERVICE_LIST, JsonUtils.toJson(list))
                setClass(activity, ElectronicServiceEditActivity::class.java)
            }, requestCode)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electronic_service_edit)

        findViewById<View>(ViewIds.titleLayout).findViewById<TextView>(R.id.title_name).text = getString(R.string.data_edit)
        findViewById<View>(ViewIds.titleLayout).findViewById<TextView>(R.id.title_text_right).text = getString(R.string.clear)


        val adapter = MultiTypeAdapter().apply {
            // This one list is captured by the clear listener and then assigned as the adapter's
            // items, so zeroing counts here changes what the list shows and what confirm later
            // returns.
            val items = ArrayList<Any>()
            findViewById<View>(ViewIds.titleLayout).findViewById<TextView>(R.id.title_text_right).setOnClickListener {
                items.forEach {
                    if (it is ServiceModel) {
                        // Only ServiceModel rows are reset, and F and Y are set to 0 only where
                        // list and that part are non-null.
                        it.list?.F?.person = 0
                        it.list?.Y?.person = 0
                    }
                    notifyDataSetChanged()
                }
            }
            // The flight summary is added before the services, so it is always the first row when
            // present.
            intent.getStringExtra(KEY_FLIGHT_INFO).let {
                JsonUtils.fromJson(it, FlightInfoModel::class.java)?.let {
                    items.add(it)
                }
            }
            intent.getStringExtra(KEY_SERVICE_LIST).let {
                // The TypeToken keeps the generic element type, so Gson builds ServiceModel
                // objects rather than untyped maps; an empty or undecodable list adds no rows.
                JsonUtils.fromJsonType<ArrayList<ServiceModel>>(it, object : TypeToken<ArrayList<ServiceModel>>() {}.type)?.let {
                    if (it.isEmpty().not()) items.addAll(it)
                }
            }
            register(FlightInfoModel::class.java, FlightDelayBillAdapter())
            register(ServiceModel::class.java, ElectronicServiceAdapter(null, true, false))
            this.items = items
        }

        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            this.adapter = adapter
        }

        findViewById<Button>(ViewIds.btnConfirm).setOnClickListener {
            // 把结果传递回去
            val intent = Intent()
            // Rows are taken from the adapter rather than from the start extras, so in-list edits
            // are returned and the flight summary row is left out.
            ArrayList<Any>().let { list ->
                (findViewById<RecyclerView>(ViewIds.recyclerView).adapter as MultiTypeAdapter).items.forEach {
                    if (it is ServiceModel) {
                        list.add(it)
                    }
                }
                intent.putExtra(KEY_SERVICE_LIST, JsonUtils.toJson(list))
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }
}
