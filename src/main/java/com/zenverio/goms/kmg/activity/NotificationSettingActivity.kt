/*
 * Lists notification settings fetched from the user-center API in a RecyclerView. Its
 * MultiTypeAdapter renders String items with the switch binder and NotificationLabelModel items
 * with the label binder. onCreate installs the adapter before calling getHttpData, which sends the
 * uid and airport code. On success the adapter's items are replaced, while an empty model or a
 * failure shows the no-data hint instead. onActivityResult takes a position and a label encoded as
 * JSON and swaps that one item in place.
 */
package com.zenverio.goms.kmg.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zenverio.android.network.HttpManager
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ActivityBase
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.adapter.NotificationLabelAdapter
import com.zenverio.goms.kmg.common.adapter.NotificationSwitchAdapter
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IUserCenterApi
import com.zenverio.goms.kmg.model.json.NotificationLabelModel
import com.zenverio.goms.kmg.model.json.NotificationSettingModel
import com.zenverio.goms.kmg.util.InstanceHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

class NotificationSettingActivity : ActivityBase() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationSettingActivity::class.java))
        }

        const val KEY_IS_NOTIFICATION_SETTING_OPEN = "com.zenverio.goms.kmg..setting.notifcation.open"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_setting)
        findViewById<TextView>(R.id.title_name).text = getString(R.string.setting_message_title)

        // Binders are chosen by item class, so getItems must yield only Strings and
        // NotificationLabelModel instances; items of any other class have no registered binder.
        with(MultiTypeAdapter()) {
            register(String::class.java, NotificationSwitchAdapter())
            register(NotificationLabelModel::class.java, NotificationLabelAdapter(this@NotificationSettingActivity))
            // The adapter lives only on the RecyclerView; onSuccess and onActivityResult read it
            // back from there and cast it.
            findViewById<RecyclerView>(ViewIds.recyclerView).adapter = this
        }

        getHttpData()
    }

    fun getHttpData() {
        val argInfo = HashMap<String, Any>()
        argInfo["uid"] = SessionManager.getUid()
        val argData = HashMap<String, Any>()
        // Without a login model the airport code is sent as an empty string.
        argData["airport_iata"] = SessionManager.getLoginModel()?.airport_iata ?: ""
        val requestParams = HttpRequests.buildParams(argInfo, argData)
        val api = HttpManager.getInstance()
                .create(IUserCenterApi::class.java)
        val flableObserver = api.getNoticeCategoryNew(requestParams)
        // The request runs on the IO scheduler, and the callbacks come back on the main thread
        // because they change views.
        flableObserver.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoadingObserver<NotificationSettingModel>(this, true) {
                    override fun onSuccess(model: NotificationSettingModel?) {
                        // A null model shows the hint with its default text and sets no retry
                        // listener.
                        if (model == null) {
                            findViewById<View>(ViewIds.layoutNoDataHint).visibility = View.VISIBLE
                            findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
                            ViewHelper.setDefaultText(findViewById<View>(ViewIds.layoutNoDataHint))
                        } else {
                            findViewById<View>(ViewIds.layoutNoDataHint).visibility = View.GONE
                            findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
                            val multiTypeAdapter = findViewById<RecyclerView>(ViewIds.recyclerView).adapter as MultiTypeAdapter
                            // Replaces the whole list and redraws every row at once.
                            multiTypeAdapter.items = model.getItems()
                            multiTypeAdapter.notifyDataSetChanged()
                        }
                    }

                    override fun onFailure(e: Throwable) {
                        findViewById<View>(ViewIds.layoutNoDataHint).visibility = View.VISIBLE
                        findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
                        ViewHelper.setTextViewText(findViewById<View>(ViewIds.layoutNoDataHint), ErrorHandler.getErrorMessage(this@NotificationSettingActivity, e))
                        // Tapping the hint repeats the same request. The listener stays attached
                        // after a later success, but the hint is hidden then.
                        findViewById<View>(ViewIds.layoutNoDataHint).setOnClickListener { this@NotificationSettingActivity.getHttpData() }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            // A missing intent or a missing extra gives -1.
            val position = data?.getIntExtra((NotificationSettingDetailActivity.Companion as NotificationSettingDetailActivity.Companion).keyItemPosition, -1) ?: -1
            val resulltModel = InstanceHolder.getInstance().fromJson(data?.getStringExtra((NotificationSettingDetailActivity.Companion as NotificationSettingDetailActivity.Companion).keyJson), NotificationLabelModel::class.java)
            // Only positions of 1 or more are applied, so -1 and 0 are both ignored, as is a label
            // that failed to parse.
            if (position > 0 && resulltModel != null) {
                val mutiType = findViewById<RecyclerView>(ViewIds.recyclerView).adapter as MultiTypeAdapter
                // The cast holds only if getItems returned an ArrayList; otherwise it throws
                // ClassCastException. Setting the element in place and calling notifyItemChanged
                // redraws just that row.
                val items = mutiType.items as ArrayList<Any>

                items[position] = resulltModel
                mutiType.notifyItemChanged(position)
            }
        }
    }


}
