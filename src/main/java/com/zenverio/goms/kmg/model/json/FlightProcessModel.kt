/*
 * Builds the display lists for a flight's process timeline from the inbound, outbound and VIP node
 * lists it receives. The no-argument initNodeItems fills allItems and ownItems in a fixed order.
 * First come the inbound nodes, then an OutFlightNumModel marker carrying the departure flight
 * number, then the outbound nodes. The private initNodeItems overload instead fills one of four
 * lists (mine, key, VIP or all), filtered by node flags and wrapped in a description header and a
 * closing divider. The getters return those lists or count the completed nodes in them. The key
 * and VIP lists exist only after their init methods have run.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context
import com.zenverio.goms.acdm.R
import com.zenverio.goms.kmg.module.process.data.DescriptionAndDivideModel

/**
 * 航班保障信息
 */
class FlightProcessModel {

    /**
     * 扩展字段，有可能做不同的处理--> 航班叫号 ui
     */
    private var current_flight: BriefFlightModel? = null// 当前叫号的航班信息
    private var in_flight: BriefFlightModel? = null
    private var in_process_node_list: List<ProcessNodeModel>? = null //处置人履行流程
    private var out_process_node_list: List<ProcessNodeModel>? = null
    private var vip_process_node_list: List<ProcessNodeModel>? = null
    /**
     * Lateinit and assigned only in initKeyNodeItems, so getKeyNodeItems and
     * getKeyCompleteNodeCount throw until that method has run once.
     */
    private lateinit var mKeyItems: ArrayList<Any>
    /**
     * Lateinit and assigned only in initVipNodeItems, so the VIP getters need that call first.
     */
    private lateinit var mVipItems: ArrayList<Any>
    private var out_flight: BriefFlightModel? = null
    private var process_desc: List<StateModel>? = null//保障状态无数据时的日志
    private var security_check_info: SecurityCheckModel? = null//安检 list_to_do 标签数据

    /**
     * Rebuilt by the no-argument initNodeItems with the inbound nodes, an optional departure
     * flight-number marker, then the outbound nodes.
     */
    val allItems: ArrayList<Any> = ArrayList() //航班动态 列表数据
    /**
     * Same order as allItems, but it keeps only nodes whose isShow is true, plus the marker.
     */
    val ownItems: ArrayList<Any> = ArrayList()

    //保障信息右侧时间轴数据
    private val mMineItems: ArrayList<Any> = ArrayList() // 我的保障信息  混合 ProcessNodeModel 和 DescriptionAndDivideModel
    private val mAllItems: ArrayList<Any> = ArrayList() //全部保障信息  混合 ProcessNodeModel 和 DescriptionAndDivideModel

    inner class BriefFlightModel {
        var fnum: String = ""
        var aircraft_num: String? = null
        var parking_num: String? = null

    }

    fun getUploadingImage(): ArrayList<ImageUploadModel>? {
        inProcessId
        outProcessId
        return null
    }

    /**
     * 进港节点id
     */
    val inProcessId: Int
        get() = if (in_process_node_list.isNullOrEmpty()) -1 else in_process_node_list!![0].process_id

    /**
     * 出港节点id
     */
    val outProcessId: Int
        get() = if (out_process_node_list.isNullOrEmpty()) -1 else out_process_node_list!![0].process_id


    companion object {
        val TIME_OUT_NO_TIME: Int = 4
        val TIME_OUT_HAD_TIME: Int = 3
        val NORMAL_NO_TIME: Int = 2
        val NORMAL_HAD_TIME: Int = 1
    }

    /**
     * 获取所有节点的数目
     */
    fun getTotalNodeCount(items: List<Any>): String {
        // Counts only ProcessNodeModel entries, so headers, dividers and flight-number markers are
        // skipped; for example header, three nodes and divider give "3".
        var size = 0
        for (item in items) {
            if (item is ProcessNodeModel) {
                size++
            }
        }
        return size.toString()
    }

    fun getCurrent_flight(): BriefFlightModel? {
        return current_flight
    }

    fun getIn_flight(): BriefFlightModel? {
        return in_flight
    }

    fun getIn_process_node_list(): List<ProcessNodeModel>? {
        return in_process_node_list
    }

    fun getVip_process_node_list(): List<ProcessNodeModel>? {
        return vip_process_node_list
    }

    fun getOut_flight(): BriefFlightModel? {
        return out_flight
    }

    fun getOut_process_node_list(): List<ProcessNodeModel>? {
        return out_process_node_list
    }

    fun getSecurity_check_info(): SecurityCheckModel? {
        return security_check_info
    }

    fun getProcess_desc(): List<StateModel>? {
        return process_desc
    }

    //刷新，重新创建整个item
    fun initNodeItems() {
        // Both lists are cleared first so a refresh rebuilds them instead of appending duplicates.
        allItems.clear()
        ownItems.clear()
        in_process_node_list?.apply {
            forEach { node ->
                allItems.add(node)
                if (node.isShow) ownItems.add(node)
            }
        }
        val fnum = out_flight?.fnum
        // The marker is added only when outbound nodes exist and the departure fnum is non-empty.
        // It goes into both lists regardless of isShow and sits between inbound and outbound
        // nodes.
        if (!out_process_node_list.isNullOrEmpty() && !fnum.isNullOrEmpty()) {
            val outFlightNumModel = OutFlightNumModel()
            outFlightNumModel.flightNum = fnum
            allItems.add(outFlightNumModel)
            ownItems.add(outFlightNumModel)
        }
        out_process_node_list?.apply {
            forEach { node ->
                allItems.add(node)
                if (node.isShow) ownItems.add(node)
            }
        }
    }

    /**
     * 把保障信息按需要分成不同的内容，并添加描述 在不需要的时候清除
     */
    fun initAllNodeItems(context: Context) {
        // No filter flag is set, so every inbound then outbound node goes into mAllItems.
        initNodeItems(context, false, false, false)
    }

    fun initKeyNodeItems(context: Context) {
        // Creating the list here is what initialises the lateinit field; the builder would
        // otherwise clear an existing one.
        mKeyItems = ArrayList()
        initNodeItems(context, false, true, false)
    }

    fun initMineNodeItems(context: Context) {
        initNodeItems(context, true, false, false)//mMineItems
    }

    fun initVipNodeItems(context: Context, vipLevel: String, mRedMarker: Boolean) {
        // Also initialises the lateinit VIP list before the builder reads it.
        mVipItems = ArrayList()
        initNodeItems(context, false, false, true, vipLevel, mRedMarker)
    }

    /**
     * 添加标题和分隔线
     */
    private fun initNodeItems(
        context: Context,
        isMine: Boolean,
        isKey: Boolean,
        isVip: Boolean,
        mVipLevel: String? = null,
        mRedMarker: Boolean = false
    ): List<Any> {
        // Flags are tested in order mine, key, VIP; the public callers set at most one of them.
        val items = if (isMine) {
            mMineItems
        } else if (isKey) {
            mKeyItems
        } else if (isVip) {
            mVipItems
        } else {
            mAllItems
        }
        if (items.isNotEmpty()) {
            items.clear()
        }
        // The VIP path reads only vip_process_node_list and writes confirmation, level and
        // red-marker values onto each node object itself, so they stay set on those nodes
        // afterwards.
        if (isVip) {
            vip_process_node_list?.apply {
                forEach { node ->
                    node.mConfirmEnable = true
                    node.mVipLevel = mVipLevel
                    node.mRedMarker = mRedMarker
                    items.add(node)
                }
            }
        } else {
            in_process_node_list?.apply {
                forEach { node ->
                    if (isMine) {
                        // return@forEach skips just this node, acting like continue.
                        if (!node.isMineNode) return@forEach
                    } else if (isKey) {
                        if (!node.isKeyNode) return@forEach
                    }
                    items.add(node)
                }
            }
            out_process_node_list?.apply {
                forEach { node ->
                    if (isMine) {
                        if (!node.isMineNode) return@forEach
                    } else if (isKey) {
                        if (!node.isKeyNode) return@forEach
                    }
                    items.add(node)
                }
            }

        }

        // The header and divider are added only when at least one node went in, so an empty result
        // stays empty. For example, two key nodes become [header(0), n1, n2, divider(1)].
        if (items.isNotEmpty()) {
            // The VIP list uses the confirmation description; all other lists share the generic
            // one.
            val desc = if (isVip) context.getString(R.string.confirm_process_description) else context.getString(R.string.process_description)
            items.add(0, DescriptionAndDivideModel(0, desc))
            items.add(DescriptionAndDivideModel(1, null))
        }
        // Returns the same list object held in the field; the public wrappers ignore it and read
        // the field through their getters.
        return items
    }

    /*********************  全部保障信息 start************************************************/

    fun getAllNodeItems(): List<Any> {
        // Returns the live backing list as of the last initAllNodeItems call.
        return mAllItems
    }

    fun getAllCompleteNodeCount(): String {
        return getCompleteNodeCount(mAllItems)
    }

    /*********************  全部保障信息 end************************************************/

    /*********************  关键保障信息 start************************************************/
    fun getKeyNodeItems(): List<Any> {
        return mKeyItems
    }

    fun getKeyCompleteNodeCount(): String {
        return getCompleteNodeCount(mKeyItems)
    }
    /*********************  关键保障信息 end************************************************/

    /*********************  我的保障信息 start************************************************/
    fun getMineNodeItems(): List<Any> {
        return mMineItems
    }

    fun getMineCompleteNodeCount(): String {
        return getCompleteNodeCount(mMineItems)
    }
    /*********************  我的保障信息 end************************************************/

    /*********************  VIP保障信息 start************************************************/
    /**
     * VIP 保障信息
     */
    fun getVipNodeItems(): List<Any> {
        return mVipItems
    }

    fun getVipCompleteNodeCount(): String {
        return getCompleteNodeCount(mVipItems)
    }

    /*********************  VIP保障信息 end************************************************/

    /**
     * 获取己完成的的节点数目
     */
    private fun getCompleteNodeCount(items: List<Any>): String {
        // A node counts as complete when its node_list is non-null and non-empty. For example,
        // [header, A(node_list=[x]), B(node_list=null), divider] gives "1".
        var size = 0
        for (item in items) {
            if (item is ProcessNodeModel &&
                item.node_list != null &&
                item.node_list!!.isNotEmpty())
                size++
        }
        return size.toString()
    }
}
