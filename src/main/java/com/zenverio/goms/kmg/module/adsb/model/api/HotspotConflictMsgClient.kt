/*
 * Loads stored intersection and intersection-parking conflict data and passes live hotspot
 * conflict warnings from local broadcasts to a single listener. resume() delivers the two lists
 * once per reset cycle. Each list comes from ConfigStore or, when the stored value is empty, from
 * a bundled asset file that is initialised and written back to ConfigStore. resume() then
 * registers an IMReceiver and broadcasts a join-group request, while pause() and destroy()
 * unregister it and broadcast leave-group. IMReceiver routes broadcasts by action: connection-bad
 * notices, warning lists, or socket messages whose "connection" type triggers a fresh join.
 */
package com.zenverio.goms.kmg.module.adsb.model.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zenverio.android.base.BaseApplication
import com.zenverio.android.util.JsonUtils
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.kmg.http.Environment
import com.zenverio.goms.kmg.module.adsb.model.HotspotConflictModel
import com.zenverio.goms.kmg.module.adsb.model.WarningMsgModel
import org.json.JSONObject

class HotspotConflictMsgClient(private val listener: OnReceiveMsgListener) {

    private val intersectionKey = "intersection_key"
    private val intersectionParkingKey = "intersection_parking_key"

    /**
     * Null means no receiver is registered; cancelConflictListener checks this, so unregistering
     * and leaving happen at most once per registration.
     */
    private var mIMReceiver: IMReceiver? = null

    /**
     * Becomes true once resume() has delivered the lists and stays true across pause(). Later
     * resumes skip reloading until reset() or destroy() clears it.
     */
    private var mLoadDataMarker = false


    fun destroy() {
        cancelConflictListener()
        // Clearing the marker means the next resume() delivers both lists again.
        reset()
    }

    fun pause() {
        cancelConflictListener()
    }

    fun reset() {
        mLoadDataMarker = false
    }

    fun resume() {
        if (mLoadDataMarker.not()) {
            mLoadDataMarker = true
            // Each non-null list causes its own callback, so the listener may get
            // onIntersectionAndParkingMsg twice per delivery.
            getIntersectionList()?.apply {
                listener.onIntersectionAndParkingMsg(this)
            }

            getIntersectionParkingList()?.apply {
                listener.onIntersectionAndParkingMsg(this)
            }
        }

        // Runs on every resume, whether or not the lists were delivered; a pause() before the next
        // resume unregisters the receiver created here.
        startConflictListener()
    }

    private fun startConflictListener() {
        IMReceiver(listener, object : IMReceiver.OnIMReconnectedListener {
            override fun onReconnected() {
                // A "connection" message from the socket side re-sends the join request, so group
                // membership is asked for again after reconnecting.
                joinOrLeaveImGroup(true)
            }
        }).also {
            mIMReceiver = it
        }.also {
            val filter = IntentFilter()
            // Registering the socket receive action is what lets onReceive's else branch see
            // "connection" messages.
            filter.addAction("com.zenverio.goms.kmg.socket.receive.msg")
            filter.addAction("im.contect.bad")
            filter.addAction(IMReceiver.hotspotMsgAction)

            LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(it, filter)

            joinOrLeaveImGroup(true)
        }
    }

    private fun cancelConflictListener() {
        if (mIMReceiver != null) {
            // The receiver is unregistered before the leave request goes out, so no further
            // messages reach the listener after pause().
            LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver(mIMReceiver!!)
            joinOrLeaveImGroup(false)

            mIMReceiver = null
        }
    }

    /**
     * Builds a JSON command with "type" and "group_id" keys and sends it as the "msg" extra on the
     * socket send action. For example, join=true gives type "join_group" with group_id
     * "airport_apron_group_app".
     */
    private fun joinOrLeaveImGroup(join: Boolean) {

        val map = HashMap<String, String>()
        map["type"] = if (join) "join_group" else "leave_group"
        map["group_id"] = IMReceiver.hotspot_conflict_group_id

        val intent = Intent()
        intent.action = "com.zenverio.goms.kmg.socket.send.msg"
        intent.putExtra("msg", JsonUtils.toJson(map))

        LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent)
    }


    /**
     * Empty stored JSON (the default when unset) means nothing is cached. In that case the asset
     * list is parsed, initialised and serialised back, so later calls read the cache. Returns null
     * when both sources give nothing.
     */
    private fun getIntersectionList(): List<HotspotConflictModel>? {
        var intersectionList: List<HotspotConflictModel>? = null
        val intersectionJson = ConfigStore.getAppValue(intersectionKey, "") as String
        if (intersectionJson.isNotEmpty()) {
            intersectionList = JsonUtils.fromJson<List<HotspotConflictModel>>(
                    intersectionJson,
                    IntersectionListType().type
            )
        } else {
            val listFromFile = getIntersectionsFromFile()
            // An empty or unreadable asset list is neither cached nor returned, so the next call
            // tries the file again.
            if (listFromFile != null && listFromFile.isNotEmpty()) {
                for (m in listFromFile) {
                    // initModel runs before caching, so the stored JSON holds initialised models
                    // and the cached path does not call it again.
                    m.initModel()
                }

                ConfigStore.updateAppValue(
                        intersectionKey, JsonUtils.toJson(
                        listFromFile
                )
                )
                intersectionList = listFromFile
            }
        }

        return intersectionList
    }

    /**
     * Reads the whole asset as UTF-8 and parses it. Any exception, such as a missing asset or bad
     * JSON, is printed and gives null.
     */
    private fun getIntersectionsFromFile(): List<HotspotConflictModel>? {

        try {
            val jsonString = Environment.context
                    .assets.open("trafficlight.txt").use { it.readBytes() }.toString(Charsets.UTF_8)

            return JsonUtils.fromJson<List<HotspotConflictModel>>(
                    jsonString, IntersectionsFromFileType().type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Same flow as getIntersectionList, but it uses intersectionParkingKey and the parking asset
     * file.
     */
    private fun getIntersectionParkingList(): List<HotspotConflictModel>? {
        var intersectionList: List<HotspotConflictModel>? = null

        val intersectionJson = ConfigStore.getAppValue(intersectionParkingKey, "") as String
        if (intersectionJson.isNotEmpty()) {
            intersectionList = JsonUtils.fromJson<List<HotspotConflictModel>>(
                    intersectionJson,
                    IntersectionParkingListType().type
            )
        } else {
            val listFromFile = getIntersectionParkingFromFile()
            if (listFromFile != null && listFromFile.isNotEmpty()) {
                for (m in listFromFile) {
                    m.initModel()
                }

                ConfigStore.updateAppValue(intersectionParkingKey, JsonUtils.toJson(listFromFile))
                intersectionList = listFromFile
            }
        }

        return intersectionList
    }

    private fun getIntersectionParkingFromFile(): List<HotspotConflictModel>? {

        try {
            val jsonString = Environment.context
                    .assets.open("trafficlightparking.txt").use { it.readBytes() }.toString(Charsets.UTF_8)

            return JsonUtils.fromJson<List<HotspotConflictModel>>(
                    jsonString, IntersectionParkingFromFileType().type
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }


    class IMReceiver(private val msgListener: OnReceiveMsgListener,
                     private val connectStatusListener: OnIMReconnectedListener
    ) : BroadcastReceiver() {

        companion object {
            const val hotspot_conflict_group_id = "airport_apron_group_app"
            const val hotspotMsgAction = "hotspot_im_message"
            const val hotspotConflictMsgType = "airport_apron_push"
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // Anything other than the two named actions, including the socket receive action,
            // falls to the else branch.
            when (intent.action) {
                "im.contect.bad" -> {

                    msgListener.onImConnectBad()
                }

                hotspotMsgAction -> {
                    // 热点冲突消息，json 为告警列表
                    intent.getStringExtra("json")?.apply {
                        val list = JsonUtils.fromJson<ArrayList<WarningMsgModel>>(
                                this, WarningListType().type
                        )
                        // A payload that parses to null is dropped, so the listener only ever gets
                        // a list.
                        if (list != null) {
                            msgListener.onHotspotConflictMsg(list)
                        }
                    }
                }

                else -> {

                    intent.getStringExtra("json")?.apply {
                        // This return leaves onReceive itself, since apply is inline. Payloads
                        // that are not JSON objects stop here instead of making JSONObject throw.
                        if (startsWith("{").not()) return

                        // optString yields an empty string when "type" is absent, so only an exact
                        // "connection" triggers a reconnect join.
                        val msgTypeJson = JSONObject(this).optString("type")
                        if ("connection" == msgTypeJson) {
                            connectStatusListener.onReconnected()
                        }
                    }
                }
            }
        }


        interface OnIMReconnectedListener {
            fun onReconnected()
        }
    }


    interface OnReceiveMsgListener {
        fun onHotspotConflictMsg(list: ArrayList<WarningMsgModel>)
        fun onIntersectionAndParkingMsg(list: List<HotspotConflictModel>)
        fun onImConnectBad()
    }

}
