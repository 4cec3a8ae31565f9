/*
 * Shows the in/out execute-condition statistic for one date type, in a pull-to-refresh container,
 * with a two-option switch for inbound or outbound flights. initHttpData sends the user id, date
 * type, switch side and device id. Its observer stops the refresh animation, stamps a last-update
 * time and passes the model to display; on failure it shows the network error in the no-data
 * layout. onCreate and every switch change call it with 1, and pull-to-refresh calls it with 2.
 * Subscriptions made without the loading dialog are collected in a CompositeDisposable, which
 * onDestroy disposes.
 */
package com.zenverio.goms.kmg.module.statistics.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.network.NetClient
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.TextSwitchButton
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.kmgutil.Utils
import com.zenverio.goms.kmg.model.api.IStatisticApi
import com.zenverio.goms.kmg.module.statistics.adapter.ExecuteConditionAdapter
import com.zenverio.goms.kmg.module.statistics.data.ExecuteConditionModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class ExecuteConditionActivity : ActivityBase() {

    private var mDateType: Int = 0
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * Stays null until the first subscription made without the loading dialog creates it;
     * onDestroy uses a safe call for that reason.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    private fun display(model: ExecuteConditionModel?) {
        // && binds tighter than ||, so there is no data when the model is null or when both lists
        // are null or empty. For example, an empty condition_data with a non-empty
        // condition_percent still shows the item.
        if (model == null || model.condition_data.isNullOrEmpty() && model.condition_percent.isNullOrEmpty()) {
            findViewById<View>(R.id.noDataLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            return
        }
        findViewById<View>(R.id.noDataLayout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        // The list holds one model, rendered by ExecuteConditionAdapter as registered in onCreate.
        val list = mAdapter.items as ArrayList<ExecuteConditionModel>
        list.clear()
        list.add(model)
        mAdapter.notifyDataSetChanged()
    }

    // count == 1 shows the loading dialog; pull-to-refresh passes 2
    private fun initHttpData(count: Int) {
        val requestBodyMap = HashMap<String, Any>().also {
            it["uid"] = SessionManager.getUid()
        }
        val req = HashMap<String, Any>().also {
            it["date_type"] = mDateType
            // The left option is labelled flight_in; onCreate selects the right one, so the first
            // request sends is_in = 0.
            it["is_in"] = if (findViewById<TextSwitchButton>(R.id.textSwitchButton).isLeftSelected) 1 else 0
            it["device_id"] = Utils.getDeviceId()
        }
        // The network call runs on the io scheduler and the callbacks on the main thread, which
        // they need because they change views.
        NetClient.getRetrofit().create(IStatisticApi::class.java).getInOutActualCondition(HttpRequests.mergeParams(requestBodyMap, req))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<ExecuteConditionModel>(this, count == 1) {
                    override fun onSuccess(model: ExecuteConditionModel?) {
                        // refreshComplete runs on success and on failure, so the pull header is
                        // always released, even when a switch change started the request.
                        findViewById<MyPtrFrameLayout>(R.id.kmg_layout_normal_condition_ptr).refreshComplete()
                        findViewById<TextView>(R.id.tvTime).also {
                            it.visibility = View.VISIBLE
                            // The stamp is the device time when the response arrives, as in "03/05
                            // 14:20", not a server time.
                            it.text = getString(R.string.last_update) + DateUtil.formatTime("MM/dd HH:mm", System.currentTimeMillis())
                        }
                        display(model)
                    }

                    override fun onFailure(e: Throwable) {
                        findViewById<MyPtrFrameLayout>(R.id.kmg_layout_normal_condition_ptr).refreshComplete()
                        findViewById<View>(R.id.noDataLayout).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                        e.printStackTrace()
                        // The error message replaces the text of the no-data layout shown just
                        // above.
                        ViewHelper.setTextViewText(findViewById<View>(R.id.noDataLayout), ErrorHandler.getNetErrorMessage(this@ExecuteConditionActivity, e))
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Only subscriptions where LoadingObserver reports no loading dialog, in
                        // practice the count 2 pull-to-refresh ones, are kept for disposal in
                        // onDestroy.
                        if (!isShowLoadingDialog) {
                            if (mCompositeDisposable == null)
                                mCompositeDisposable = CompositeDisposable()
                            mCompositeDisposable!!.add(d)
                        }
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_executive_condition)
        ButterKnife.bind(this@ExecuteConditionActivity)
        findViewById<ImageButton>(R.id.btnBack).visibility = View.VISIBLE
        findViewById<TextView>(R.id.titv_title).setText(R.string.implementation_status)
        mDateType = intent.getIntExtra(KEY_DATE_TYPE, 0)
        findViewById<MyPtrFrameLayout>(R.id.kmg_layout_normal_condition_ptr).setLastUpdateTimeKey(TAG)
        findViewById<MyPtrFrameLayout>(R.id.kmg_layout_normal_condition_ptr).setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // The check uses the RecyclerView rather than the content argument, so a pull
                // starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, findViewById<RecyclerView>(R.id.recyclerView), header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                initHttpData(2)
            }
        })
        findViewById<TextSwitchButton>(R.id.textSwitchButton).visibility = View.VISIBLE
        findViewById<View>(R.id.rightPlaceholder).visibility = View.VISIBLE
        findViewById<TextSwitchButton>(R.id.textSwitchButton).setTexts(getString(R.string.flight_in), getString(R.string.flight_out))
        // This runs before the switch listener is attached, so the initial selection cannot reach
        // onSwitched and send a request.
        findViewById<TextSwitchButton>(R.id.textSwitchButton).selectRight()
        findViewById<TextSwitchButton>(R.id.textSwitchButton).setOnSwitchListener(object : TextSwitchButton.OnSwitchListener {
            override fun onSwitched() {
                initHttpData(1)
            }
        })
        mAdapter = MultiTypeAdapter()
        mAdapter.register(ExecuteConditionModel::class.java, ExecuteConditionAdapter())
        mAdapter.items = ArrayList<Any>()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The first load comes after the adapter and the switch side are set, because the request
        // reads the switch and the callbacks fill the adapter.
        initHttpData(1)
        val statusColor = intent.getIntExtra(KEY_AIRPORT_STATUS_COLOR, 0)
        setStatusBarColor(statusColor)
        findViewById<TextSwitchButton>(R.id.textSwitchButton).setSelectedColor(statusColor)
        findViewById<View>(R.id.view_line).setBackgroundColor(statusColor)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes only the subscriptions collected in onSubscribe; it is skipped when none were
        // collected.
        mCompositeDisposable?.dispose()
    }

    companion object {
        /**
         * The key's string value differs from its name; callers should build the intent through
         * createIntent so the keys match what onCreate reads.
         */
        private const val KEY_DATE_TYPE = "key_json"
        private const val KEY_AIRPORT_STATUS_COLOR = "key_airport_status_color"

        /**
         * Returns the intent without starting it, so the caller chooses how to launch this screen.
         */
        fun createIntent(context : Context, dateType : Int, statusColor : Int) =
                Intent(context, ExecuteConditionActivity::class.java).also {
                    it.putExtra(KEY_DATE_TYPE, dateType)
                    it.putExtra(KEY_AIRPORT_STATUS_COLOR, statusColor)
                }
    }
}
