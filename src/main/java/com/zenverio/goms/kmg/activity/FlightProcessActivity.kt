/*
 * Shows the process detail of one flight. getHttpData fetches a FlightProcessModel for the fid
 * over Retrofit and RxJava, and display then fills the header, passes flight info to the node
 * adapter and loads the node rows into a MultiTypeAdapter. onCreate calls init before the first
 * getHttpData(1), because init reads fid and builds the adapter and binders that display and the
 * request callbacks use. A pull-to-refresh runs getHttpData(2), and a RESULT_OK return from the
 * node edit screen (request 100) runs getHttpData(1). The stored model lets the visibility button
 * refilter rows without a new request, and each load installs a scroll listener that shows or
 * hides a floating outbound flight number.
 */
package com.zenverio.goms.kmg.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.network.HttpManager
import com.zenverio.goms.acdm.R
import com.zenverio.goms.appfmk.base.ErrorHandler
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout
import com.zenverio.goms.net.LoadingObserver
import com.zenverio.goms.session.SessionManager
import com.zenverio.goms.util.ConfigStore
import com.zenverio.goms.util.ViewHelper
import com.zenverio.goms.util.entryForResult
import com.zenverio.goms.attrs.ViewIds
import com.zenverio.goms.kmg.common.adapter.FlightNumAdapter
import com.zenverio.goms.kmg.common.adapter.ProcessNodeAdapter
import com.zenverio.goms.kmg.http.HttpRequests
import com.zenverio.goms.kmg.model.api.IFlightApi
import com.zenverio.goms.kmg.model.json.FlightProcessModel
import com.zenverio.goms.kmg.model.json.OutFlightNumModel
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.model.json.StateModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import com.drakeet.multitype.MultiTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 航班信息详情
 */
class FlightProcessActivity : ProcessBaseActivity(), View.OnClickListener {
    /**
     * Set on the first display that has data, so recordListener is assigned once and not again on
     * every reload.
     */
    private var mHadInitNodeRequestListener: Boolean = false
    private lateinit var mViewBinder: ProcessNodeAdapter
    private lateinit var mOutFlightNumViewBinder: FlightNumAdapter
    private lateinit var fid: String
    /**
     * Model from the last successful load. It is null before the first load and after an empty
     * response, and the visibility button reads it to switch between ownItems and allItems without
     * a request.
     */
    private var mFlightProcessModel: FlightProcessModel? = null
    /**
     * Kept so each load can remove the previous listener before it adds a new one, which stops
     * stacked listeners on the RecyclerView.
     */
    private var mOnScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * 显示数据
     */
    private fun display(pModel: FlightProcessModel?) {
        // Stored even when null, so after an empty response the visibility button only toggles its
        // own state.
        mFlightProcessModel = pModel
        if (pModel == null) { //// 无数据
            mLayoutNoData.visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.layout_content).visibility = View.GONE
            ViewHelper.setDefaultText(mLayoutNoData)
            return
        }

        //// 有数据
        mLayoutNoData.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.layout_content).visibility = View.VISIBLE
        //// 状态
        setProcessDesc(pModel.getProcess_desc())

        // 当前航班信息
        val current_flight = pModel.getCurrent_flight()
        // When current_flight is null, fnum, bnum and parkingNum keep their earlier values, and
        // those are what the node edit screen receives.
        if (current_flight != null) { ////// 航班号
            findViewById<TextView>(ViewIds.tvFlightNum).text = FlightDisplayUtils.valueOrNoData(current_flight.fnum)

            ////// 机号/机位
            val planeNum = FlightDisplayUtils.valueOrNoData(current_flight.aircraft_num)
            val parkingNum = FlightDisplayUtils.valueOrNoData(current_flight.parking_num)
            // Example: aircraft "B1234" and parking "12" give "B1234/12" followed by the parking2
            // string resource.
            val planeNumAndParking = planeNum + "/" + parkingNum + getString(R.string.parking2)
            findViewById<TextView>(ViewIds.tvPlaneNumAndParking).text = planeNumAndParking

            // Set before the item list is replaced below, so rows bound after notifyDataSetChanged
            // see this load's flight number and plane/parking text.
            mViewBinder.setFlightInfo(current_flight.fnum, planeNumAndParking)

            // 关联表单
            fnum = FlightDisplayUtils.valueOrNoData(current_flight.fnum)
            this.parkingNum = FlightDisplayUtils.valueOrNoData(current_flight.parking_num)
            bnum = FlightDisplayUtils.valueOrNoData(current_flight.aircraft_num)
        }

        /////// 安检流程
        mViewBinder.setSecurityCheck(pModel.getSecurity_check_info())

        ///// 节点
        initNodeRequestListener()
        // Must run before ownItems or allItems is read on the next line.
        pModel.initNodeItems()
        // The selected state of btnVisibilty survives reloads, so a refresh keeps whichever filter
        // the user chose.
        mAdapter.items = if (findViewById<ImageButton>(ViewIds.btnVisibilty).isSelected) pModel.ownItems else pModel.allItems
        mAdapter.notifyDataSetChanged()


        //////// 出港航班
        pModel.getOut_flight()?.let {
            enableTopOutFlightNum(it.fnum)
        }


    }

    /**
     * 顶部 出港航班号 悬浮
     */
    private fun enableTopOutFlightNum(outFlightNumStr: String?) {
        // Returns only for an empty string. A null number passes through, sets the text to null
        // and still installs the listener.
        if (outFlightNumStr != null && outFlightNumStr.isEmpty())
            return

        findViewById<TextView>(ViewIds.tvOutFlightNum).text = outFlightNumStr

        // Each load reaches here again. The listener from the previous load is removed before
        // mOnScrollListener is replaced.
        if (mOnScrollListener != null)
            findViewById<RecyclerView>(ViewIds.recyclerView).removeOnScrollListener(mOnScrollListener!!)

        // The cast throws if the RecyclerView's layout manager is not a LinearLayoutManager.
        val linearLayoutManager = findViewById<RecyclerView>(ViewIds.recyclerView)?.layoutManager as LinearLayoutManager
        // 上一次滚动时的可见性，滚到其他类型的条目时保持不变
        var visibility = View.GONE
        mOnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val position = linearLayoutManager.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns a negative value when no row is visible,
                // for example on an empty list.
                if (position < 0)
                    return

                // A row of any other type leaves visibility as it was on the previous scroll.
                val item = mAdapter.items[position]
                if (item is OutFlightNumModel)
                    visibility = View.VISIBLE
                else if (item is ProcessNodeModel)
                    visibility = if ("out" == item.in_or_out) View.VISIBLE else View.GONE//目前只有出港节点才会有出港航班号
                // Returning when nothing changed keeps the animation from restarting on every
                // scroll event.
                if (findViewById<View>(ViewIds.topOutFlightNumLayout).visibility == visibility)
                    return
                findViewById<View>(ViewIds.topOutFlightNumLayout).visibility = visibility
                // Runs only on a GONE to VISIBLE change. Both axes scale 1 to 1.3 to 1 together
                // over 500 ms.
                if (visibility == View.VISIBLE) {//出现的时候 显示动画
                    val scaleX = ObjectAnimator.ofFloat(findViewById<TextView>(ViewIds.tvOutFlightNum), "scaleX", 1f, 1.3f, 1f)
                    val scaleY = ObjectAnimator.ofFloat(findViewById<TextView>(ViewIds.tvOutFlightNum), "scaleY", 1f, 1.3f, 1f)
                    val animatorSet = AnimatorSet()
                    animatorSet.play(scaleX).with(scaleY)
                    animatorSet.duration = 500
                    animatorSet.start()
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).addOnScrollListener(mOnScrollListener!!)
    }

    private fun init() {
        // Reads the fid that createIntent puts under KEY_FID. The non-null fid field needs that
        // extra to be present.
        fid = intent.getStringExtra(KEY_FID)
        mLayoutNoData = findViewById(R.id.layout_no_data)


        /////// 初始化重要控件
        findViewById<ImageButton>(ViewIds.btnSwitchMode).setOnClickListener(this)
        findViewById<PagerPtrLayout>(ViewIds.refreshLayout).disableWhenHorizontalMove(true)
        // TAG is the key for the last-update time, and onSuccess writes 0L under the same TAG
        // through ConfigStore.
        findViewById<PagerPtrLayout>(ViewIds.refreshLayout).setLastUpdateTimeKey(TAG)
        findViewById<PagerPtrLayout>(ViewIds.refreshLayout).setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A refresh can start only when the RecyclerView itself cannot scroll further up,
                // whatever content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, findViewById<RecyclerView>(ViewIds.recyclerView),
                        header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Type 2 shows no loading dialog, because LoadingObserver gets true only for type
                // 1, and it calls refreshComplete on both success and failure.
                getHttpData(2) // 下拉刷新
            }
        })


        ///// 适配器
        mViewBinder = ProcessNodeAdapter(this)
        mOutFlightNumViewBinder = FlightNumAdapter(findViewById<RecyclerView>(ViewIds.recyclerView), false)
        // One adapter holds mixed rows. Each row is bound by the binder registered for its model
        // class, and a row of an unregistered type would have no binder.
        mAdapter = MultiTypeAdapter()
        mAdapter.register(ProcessNodeModel::class.java, mViewBinder)
        mAdapter.register(OutFlightNumModel::class.java, mOutFlightNumViewBinder)

        ////// 列表
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = mAdapter


        ////// 拍照查看
        mViewBinder.addNodeListener = mTakePhotoListener
        mViewBinder.setNodeClickListener(object:ProcessNodeAdapter.NodeClickListener{
            override fun onNodeClick(
                clickView: View,
                itemModel: ProcessNodeModel,
                flightNum: String,
                planeNumAndParking: String
            ) {

                // popup and mTakePhotoListener come from ProcessBaseActivity. The same listener
                // also serves the add-node action set above.
                popup(clickView, itemModel, flightNum, planeNumAndParking, mTakePhotoListener)
            }
        })


        findViewById<ImageButton>(ViewIds.btnVisibilty).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Flips the filter first. With no model loaded, only the button state changes, and
                // the next display applies it.
                findViewById<ImageButton>(ViewIds.btnVisibilty).isSelected = !findViewById<ImageButton>(ViewIds.btnVisibilty).isSelected
                val model = mFlightProcessModel
                if (model != null) {
                    //// 动态面板筛选
                    mAdapter.items = if (findViewById<ImageButton>(ViewIds.btnVisibilty).isSelected) model.ownItems else model.allItems
                    mAdapter.notifyDataSetChanged()
                }
            }
        })

        mViewBinder.detailListener = (object : ProcessNodeAdapter.NodeDetailListener {
            override fun onDetailRequested(stateDetail: ProcessNodeModel) {
                val intent = FlightProcessNodeEditActivity.getIntent(
                    this@FlightProcessActivity,
                    stateDetail,
                    fnum,
                    bnum,
                    parkingNum
                )
                // Request code 100 is the one onActivityResult checks before it reloads.
                entryForResult(intent, 100)
            }
        })

    }

    /**
     * Called from every display. The flag makes the listener assignment happen only once.
     */
    private fun initNodeRequestListener() {
        if (mHadInitNodeRequestListener) {
            return
        }
        mHadInitNodeRequestListener = true
        mViewBinder.recordListener = (object : ProcessNodeHelper.StateListListener {
            override fun onStatesLoaded(resultList: List<StateModel>?) {
                // Node state lists loaded through the adapter update the same header fields that
                // display fills from process_desc.
                setProcessDesc(resultList)
            }
        })
    }

    /**
     * 请求流程详细信息
     */
    fun getHttpData(requestType: Int) {
        // uid and fid are the main parameters. get_re_info is passed separately as attached data,
        // and buildParams merges both maps into the request.
        val params = HashMap<String, Any>()
        params["uid"] = SessionManager.getUid()
        params["fid"] = fid

        /////// 需要附加的信息
        val attachParams = HashMap<String, Any>()
        attachParams["get_re_info"] = "1"

        HttpManager.getRetrofit().create(IFlightApi::class.java).getFlightProcess(HttpRequests.buildParams(params, attachParams))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                LoadingObserver<FlightProcessModel>(this, requestType == 1) {
                override fun onFailure(e: Throwable) {
                    // With no rows shown, the network error text replaces the empty content. With
                    // rows already shown, the old list stays and only the error is reported.
                    if (mAdapter.items == null || mAdapter.itemCount == 0) { //// 无数据
                        mLayoutNoData.visibility = View.VISIBLE
                        findViewById<LinearLayout>(ViewIds.layout_content).visibility = View.GONE
                        ViewHelper.setTextViewText(mLayoutNoData, ErrorHandler.getNetErrorMessage(this@FlightProcessActivity, e))
                    } else { //// 有数据
                        ErrorHandler.logAndShowError(this@FlightProcessActivity, e)
                    }

                    if (requestType == 2) { ////// 来源于 下拉刷新
                        // Without this call the pull-to-refresh header would stay in its
                        // refreshing state after a failed request.
                        findViewById<PagerPtrLayout>(ViewIds.refreshLayout).refreshComplete()
                    }
                }

                override fun onSuccess(model: FlightProcessModel?) {
                    // A null model switches the screen to the no-data layout inside display.
                    display(model)

                    ConfigStore.updateUserValue(TAG, 0L)

                    if (requestType == 2) { ////// 来源于 下拉刷新
                        findViewById<PagerPtrLayout>(ViewIds.refreshLayout).refreshComplete()
                    }
                }
            })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // Reloads with the loading indicator so the edited node state is shown.
                getHttpData(1)
            }
        }
    }

    override fun onClick(v: View) {
        /////// 节点排列方式
        if (v == findViewById<ImageButton>(ViewIds.btnSwitchMode)) {
            findViewById<ImageButton>(ViewIds.btnSwitchMode).isSelected = !findViewById<ImageButton>(ViewIds.btnSwitchMode).isSelected
            // Selected means MODE_BROWSE with centered outbound numbers. Unselected means
            // MODE_LIST aligned left.
            val display_mode = if (findViewById<ImageButton>(ViewIds.btnSwitchMode).isSelected) MODE_BROWSE else MODE_LIST
            mViewBinder.setDisplayMode(display_mode)
            var gravity = Gravity.LEFT
            if (display_mode == MODE_BROWSE) { ///// 动态面板
                gravity = Gravity.CENTER
            }
            mOutFlightNumViewBinder.setGravity(gravity)
            (findViewById<View>(ViewIds.topOutFlightNumLayout) as LinearLayout).gravity = gravity
            // Passes true in list mode and false in browse mode.
            findViewById<PagerPtrLayout>(ViewIds.refreshLayout).disableWhenHorizontalMove(!findViewById<ImageButton>(ViewIds.btnSwitchMode).isSelected)
            // Rebinds every row so the new display mode and gravity take effect.
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on while this activity is showing.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        setContentView(R.layout.activity_flight_process)
        init()
        getHttpData(1)
    }

    fun setProcessDesc(processStateList: List<StateModel>?) {
        // A null or empty list leaves the header as it was.
        if (processStateList == null || processStateList.isEmpty())
            return
        // Only the first two entries are used: the first gives status text, time and colour, the
        // second gives the finished-nodes label and count.
        val stateModel: StateModel = processStateList[0]
        (findViewById<LinearLayout>(ViewIds.layout_content).findViewById<View>(R.id.tv_process_status) as TextView).text =
            FlightDisplayUtils.valueOrNoData(stateModel.key)
        (findViewById<LinearLayout>(ViewIds.layout_content).findViewById<View>(R.id.tv_process_status_time) as TextView).text =
            FlightDisplayUtils.valueOrNoData(stateModel.value)

        (findViewById<LinearLayout>(ViewIds.layout_content).findViewById<View>(R.id.tv_process_status) as TextView).setTextColor(stateModel.textColor)

        (findViewById<LinearLayout>(ViewIds.layout_content).findViewById<View>(R.id.tv_process_status_time) as TextView).setTextColor(stateModel.textColor)

        // With a single entry, the finished-nodes fields keep their earlier text.
        val stateModel2: StateModel? = if (processStateList.size > 1) {
            processStateList[1]
        } else null

        if (stateModel2 != null) {
            (findViewById<LinearLayout>(ViewIds.layout_content).findViewById<View>(R.id.tv_finished_nodes) as TextView).text =
                FlightDisplayUtils.valueOrNoData(stateModel2.key)
            (findViewById<LinearLayout>(ViewIds.layout_content).findViewById<View>(R.id.tv_finished_nodes_count) as TextView).text =
                FlightDisplayUtils.valueOrNoData(stateModel2.value)
        }

    }

    companion object {
        /**
         * Display modes passed to ProcessNodeAdapter.setDisplayMode. onClick picks one from the
         * switch button's selected state.
         */
        const val MODE_LIST = 0
        const val MODE_BROWSE = 1

        private const val KEY_FID = "key_fid"

        /**
         * Builds the only intent form that init can read, with fid stored under KEY_FID.
         */
        fun createIntent(context: Context, fid: String): Intent {
            val intent = Intent()
            intent.putExtra(KEY_FID, fid)
            intent.setClass(context, FlightProcessActivity::class.java)
            return intent
        }
    }

}
