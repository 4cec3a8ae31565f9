/*
 * Shows the CTOT normal-rate statistic as one chart item in a RecyclerView. onCreate reads the
 * date type and status color from the launching intent, sets up a one-item MultiTypeAdapter and
 * sends one request. getHttpData sends the user id, today's date, the date type and the device id
 * to the statistics API, then passes the result to display. display either shows the model or
 * swaps in the no-data view. That view re-runs the request when tapped, so it also serves as a
 * retry button after a failure or a null result.
 */
package com.zenverio.goms.kmg.module.statistics.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.network.NetClient
import com.zenverio.goms.util.DateUtil
import com.zenverio.android.util.RxUtils
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.kmgutil.Utils
import com.zenverio.goms.kmg.model.api.IStatisticApi
import com.zenverio.goms.kmg.module.statistics.adapter.CtotNormalRateAdapter
import com.zenverio.goms.kmg.module.statistics.data.CtotNormalRateModel

class CtotNormalRateActivity : ActivityBase() {

    /**
     * Its items list is the ArrayList set in onCreate; display empties it and puts in one model
     * each time.
     */
    private lateinit var mAdapter: MultiTypeAdapter
    private var mDateType = 0
    /**
     * Placeholder shown for a null result or an error; it is also the click target that retries
     * the request.
     */
    private lateinit var noDataView: View

    private fun display(model: CtotNormalRateModel?) {
        if (model == null) {
            noDataView.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            ViewHelper.setDefaultText(noDataView)
            return
        }
        // The legend row shows only when the model reports a grouped bar chart; otherwise it is
        // removed from the layout.
        findViewById<LinearLayout>(R.id.legendLayout).visibility = model.isGroupBar().let { if (it) View.VISIBLE else View.GONE }
        noDataView.visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        // Clearing the list before adding means a repeat request replaces the old chart instead of
        // stacking a second item.
        val list = mAdapter.items as ArrayList<Any>
        list.clear()
        list.add(model)
        mAdapter.notifyDataSetChanged()
    }

    private fun getHttpData() {
        val requestBodyMap = HashMap<String, Any>().also {
            it["uid"] = SessionManager.getUid()
        }
        val req = HashMap<String, Any>().also {
            // The date comes from the device clock at request time, formatted like 2024-03-05, so
            // each retry asks about the current day.
            it["date"] = DateUtil.format("yyyy-MM-dd", System.currentTimeMillis())
            it["date_type"] = mDateType
            it["device_id"] = Utils.getDeviceId()
        }
        RxUtils.applySchedulers(NetClient.getRetrofit().create(IStatisticApi::class.java).getCtotNormalRate(HttpRequests.mergeParams(requestBodyMap, req)))
                .subscribe(object : LoadingObserver<CtotNormalRateModel>(this, true) {
                    override fun onSuccess(model: CtotNormalRateModel?) = display(model)

                    override fun onFailure(e: Throwable) {
                        // The error text goes into the no-data view, which stays clickable, so
                        // tapping it retries.
                        noDataView.visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                        ViewHelper.setTextViewText(noDataView, ErrorHandler.getNetErrorMessage(this@CtotNormalRateActivity, e))
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ctot_normal_rate)
        findViewById<TextView>(R.id.title_name).text = getString(R.string.ctot_normal_rate)
        // Defaults to 0 when the extra is missing, and that 0 is sent as date_type.
        mDateType = intent.getIntExtra(KEY_DATE_TYPE, 0)
        noDataView = findViewById(R.id.layout_no_data)
        noDataView.setOnClickListener { getHttpData() }
        mAdapter = MultiTypeAdapter().also {
            it.items = ArrayList<Any>()
            it.register(CtotNormalRateModel::class.java, CtotNormalRateAdapter())
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The request starts only after noDataView and mAdapter are assigned, because both
        // callbacks read these lateinit fields.
        getHttpData()
        // A missing extra gives 0, which as an ARGB color is fully transparent.
        val statusColor = intent.getIntExtra(KEY_AIRPORT_STATUS_COLOR, 0)
        setStatusBarColor(statusColor)
        findViewById<View>(R.id.kmg_title_bar).setBackgroundColor(statusColor)
    }

    companion object {
        private const val KEY_DATE_TYPE = "key_date_type"
        private const val KEY_AIRPORT_STATUS_COLOR = "key_airport_status_color"

        /**
         * Builds the intent with the two extras this activity reads in onCreate.
         */
        fun start(context : Context, dateType :Int, statusColor :Int) {
            val intent = Intent(context, CtotNormalRateActivity::class.java)
            intent.putExtra(KEY_DATE_TYPE, dateType)
            intent.putExtra(KEY_AIRPORT_STATUS_COLOR, statusColor)
            context.startActivity(intent)
        }
    }
}
