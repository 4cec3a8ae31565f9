/*
 * Binds each process node of a flight's workflow into a RecyclerView row through the MultiType
 * ItemViewBinder, showing either a compact list layout or a detailed browse layout depending on
 * displayMode. In list mode, a swipeable pager of placeholder pages turns pager events into record
 * or delete requests. In browse mode, the row shows the node's photo, times, recorder and info,
 * and offers add-photo, detail and time-picker actions. Recording and deleting go through the
 * ProcessNodeHelper repository, update the ProcessNodeModel in place on success, pass the returned
 * process description to recordListener and then ask the adapter to rebind the row. Flight info,
 * security-check counts and display mode are shared adapter state that callers set before rows are
 * bound.
 */
package com.zenverio.goms.kmg.common.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.zenverio.goms.acdm.R
import com.zenverio.goms.util.DateUtil
import com.zenverio.goms.util.DensityUtils
import com.zenverio.goms.util.ImageUtil
import com.zenverio.goms.kmg.activity.ImageBrowseActivity
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse
import com.zenverio.goms.kmg.model.json.ProcessNodeModel
import com.zenverio.goms.kmg.model.json.SecurityCheckModel
import com.zenverio.goms.kmg.util.FlightDisplayUtils
import com.zenverio.goms.kmg.util.ProcessNodeHelper
import com.zenverio.goms.kmg.view.CustomerViewPager
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.item_flight_process.view.*
import java.util.Date

/**
 *   流程的节点适配器
 */
open class ProcessNodeAdapter(private val activity: Activity) : ItemViewBinder<ProcessNodeModel, ProcessNodeAdapter.ProcessNodeViewHolder>() {

    companion object {
        private const val onlyUpdateNodeImageKey = "only_update_node_image"
    }

    /**
     * Backgrounds for the list-mode pager, one per page; these 17 entries fix
     * NodeImagePagerAdapter's page count, with page 0 using the first drawable and later pages
     * alternating between two others.
     */
    private val placeholderBackgrounds = intArrayOf(
            R.drawable.shape_bg_white_right,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff,
            R.drawable.shape_bg_37c0e6,
            R.drawable.shape_bg_3f95ff
    )

    /**
     * Receives long presses on enabled list-mode rows, together with the flight strings stored by
     * setFlightInfo.
     */
    private var nodeClickListener: NodeClickListener? = null
    /**
     * Called from the browse-mode detail area, and from the whole browse row when it shows the
     * empty-node image.
     */
    var detailListener: NodeDetailListener? = null
    /**
     * Given the process_desc returned after a successful record or delete.
     */
    var recordListener: ProcessNodeHelper.StateListListener? = null
    /**
     * Asked to add a photo only when the browse-mode add area is tapped on a node that has no
     * images yet.
     */
    var addNodeListener: NodeAddListener? = null

    /**
     * Counts shown in the extension panel; while null, the panel's text views keep whatever they
     * showed before.
     */
    private var securityCheck: SecurityCheckModel? = null

    /**
     * Passed through unchanged to nodeClickListener; empty until setFlightInfo is called.
     */
    private var flightNum: String = ""
    private var aircraftNumAndParking: String = ""

    // 0: list mode, otherwise browse mode
    private var displayMode = 0

    /**
     * Builds request parameters, runs the add and delete calls and shows the time picker; open so
     * subclasses can supply their own helper.
     */
    open val repository = ProcessNodeHelper()

    /**
     * Holds only the inflated row; child views are reached through Kotlin synthetic properties on
     * itemView.
     */
    class ProcessNodeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProcessNodeViewHolder {
        val view = inflater.inflate(R.layout.item_flight_process, parent, false)
        return ProcessNodeViewHolder(view)
    }

    public override fun onBindViewHolder(holder: ProcessNodeViewHolder, item: ProcessNodeModel) {
    }

    /**
     * All binding happens in this payload-aware overload; payloads are forwarded to browse mode,
     * which does not read them.
     */
    public override fun onBindViewHolder(holder: ProcessNodeViewHolder, item: ProcessNodeModel, payloads: List<Any>) {
        // 安检信息
        holder.itemView.layout_extensional_content.visibility = if (item.security_display) View.VISIBLE else View.GONE
        // The panel is shown whenever security_display is set, but its counts are filled in only
        // once setSecurityCheck has supplied a model.
        if (item.security_display && securityCheck != null) {
            (holder.itemView.layout_extensional_content.findViewById<View>(R.id.tv_check_in) as TextView).text = securityCheck!!.check_in_num.toString()
            (holder.itemView.layout_extensional_content.findViewById<View>(R.id.tv_security_check) as TextView).text = securityCheck!!.security_check_num.toString()
            (holder.itemView.layout_extensional_content.findViewById<View>(R.id.tv_boarding) as TextView).text = securityCheck!!.boarding_num.toString()
        }
        // 初始化当前节点
        item.initCurrLastNodeItem()
        // Both model initialisers run on every bind, before either layout reads the model.
        item.initNodeTime()

        // displayMode 0 selects list mode; any other value selects browse mode.
        if (displayMode == 0) {
            bindListMode(holder, item)
        } else {
            bindBrowseMode(holder, item, payloads)
        }
    }

    /**
     * Fills the compact row with the time icon, name, node time, up to three record dots and the
     * pager, then wires long presses according to isEnable.
     */
    private fun bindListMode(holder: ProcessNodeViewHolder, item: ProcessNodeModel) {
        holder.itemView.apply {
            val context = context

            layout_list_mode.visibility = View.VISIBLE
            browseModeLayout.visibility = View.GONE

            img_time.setImageResource(item.timeImage)
                // The name's horizontal padding in dp depends on the number of recorded entries
                // and is converted to pixels; for example, two entries give 1 dp on each side and
                // five or more give 25 dp.
                val size = item.node_list?.size ?: 0
                val px = DensityUtils.dpToPx(context, when(size) {
                    0 -> 0
                    1 -> 10
                    2 -> 1
                    3 -> 9
                    else -> {25}
                })
                tv_name.apply {
                    setPadding(px, 0, px, 0)
                    text = FlightDisplayUtils.valueOrNoData(item.getNodeName(context, 0))
                    setTextColor(item.getNodeNameColor(context))
                }

            layout_node_time.setBackgroundResource(item.nodeTimeBackground)
            tv_node_time.apply {
                // nodeTime is in seconds, so it is multiplied by 1000 before being formatted as
                // hour and minute.
                text = DateUtil.formatHourMinute(item.nodeTime * 1000, true)
                setTextColor(item.getNodeTimeColor(context))
            }

            val points = item.node_list
            if (points != null && points.size != 0) {
                // At most three dots are drawn: with five entries the text is three dots and the
                // overflow view is shown, while with three or fewer the overflow view stays
                // hidden.
                val num = if (points.size > 3) 3 else points.size
                val buffer = StringBuffer()
                for (i in 0 until num) {
                    buffer.append(" ${'\u25cf'}")
                }
                tv_count.text = buffer.toString()
                tv_count_ellopsize.visibility = if (points.size <= 3) View.GONE else View.VISIBLE
            } else {
                tv_count.text = ""
                tv_count_ellopsize.visibility = View.GONE
            }

            val vp = view_pager
            bindViewPager(item, vp, holder.adapterPosition, holder)

            // adapterPosition is read when the press happens, not at bind time, so the stored
            // itemPosition matches the row's position at that moment.
            if (item.isEnable) {
                view_pager.setOnMyLongClickListener {
                    item.itemPosition = holder.adapterPosition
                    forwardNodeClick(holder.itemView.layout_list_mode, item)
                }
                layout_list_mode.setOnLongClickListener {
                    item.itemPosition = holder.adapterPosition
                    forwardNodeClick(holder.itemView.layout_list_mode, item)
                    true
                }
            } else {
                // Disabled rows get an empty pager handler and no layout handler, so a recycled
                // row drops the listeners it had for an enabled node.
                view_pager.setOnMyLongClickListener { }
                layout_list_mode.setOnLongClickListener(null)
            }

        }
    }

    /**
     * A fresh pager adapter is attached on each bind. A disabled node gets a non-scrolling pager
     * on page 0 when it has no node time and page 1 otherwise. An enabled node starts on the page
     * equal to its number of recorded entries and listens for the pager's record and delete
     * events.
     */
    private fun bindViewPager(item: ProcessNodeModel, viewPager: CustomerViewPager, position: Int, holder: ProcessNodeViewHolder) {
        viewPager.adapter = NodeImagePagerAdapter()
        if (!item.isEnable) {
            viewPager.setScrollEnable(false)
            viewPager.setCurrentItemWithoutListener(if (item.nodeTime <= 0) 0 else 1)
        } else {
            viewPager.setScrollEnable(true)
            viewPager.setCurrentItemWithoutListener(item.node_list?.size ?: 0)
            viewPager.setOnMyPageChangeListener(object : CustomerViewPager.PageChangeListener {
                override fun onPageRecord(currPosition: Int) {
                    // Records at the current moment in seconds with record_type 0, whereas the
                    // date-picker path uses record_type 1.
                    recordNode(holder, item, System.currentTimeMillis() / 1000, 0)
                }

                override fun onPageDelete(currPosition: Int) {
                    // Uses the position captured at bind time, unlike recordNode, which reads
                    // adapterPosition when the request finishes.
                    deleteNode(position, item)
                }
            })
        }
    }

    /**
     * Supplies one ImageView per placeholder background; each page is added to the container at
     * full width and height (-1 is MATCH_PARENT) and removed again in destroyItem.
     */
    inner class NodeImagePagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount(): Int {
            return placeholderBackgrounds.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val backgroundView = ImageView(activity)
            backgroundView.setBackgroundResource(placeholderBackgrounds[position])
            container.addView(backgroundView, -1, -1)
            backgroundView.isClickable = true
            backgroundView.isEnabled = true
            return backgroundView
        }

        /**
         * The object returned by instantiateItem is the page view itself, so a plain equality
         * check is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }
    }

    /**
     * Fills the detailed row. showOuterNodeTxt hides the image-and-info block for disabled nodes
     * or timed-out empty nodes. showEmptyImage shows the top image and makes the whole row open
     * details only when the node is enabled and is a timed-out empty node.
     */
    private fun bindBrowseMode(holder: ProcessNodeViewHolder, model: ProcessNodeModel, payloads: List<Any>) {
        holder.itemView.run {
            val context = context

            layout_list_mode.visibility = View.GONE
            browseModeLayout.visibility = View.VISIBLE

            underline.visibility = if (model.isRecordEnable) View.VISIBLE else View.GONE

            val disabled = model.isEnable.not()
            val haveEmptyNode = model.isTimeOutEmptyNode
            val showOuterNodeTxt = (disabled || haveEmptyNode)
            val showEmptyImage = (model.isEnable && haveEmptyNode)
            img_detail_top.visibility = if (showEmptyImage) View.VISIBLE else View.INVISIBLE
            layout_node_image_and_info.visibility = if (showOuterNodeTxt) View.GONE else View.VISIBLE

            tv_name_browse_mode
                    .apply {
                        setBackgroundResource(model.nodeNameBackgroundOfBrowse)
                        text = FlightDisplayUtils.valueOrNoData(model.getNodeName(context, 1))
                        setTextColor(model.getNodeNameColorOfBrowse(context))
                    }
            tv_node_time_browse_mode
                    .apply {
                        text = model.getNodeTime(context)
                        setTextColor(model.getNodeNameColorOfBrowse(context))
                    }
            tv_plan_time
                    .setText(DateUtil.formatHourMinute(model.schedule_time * 1000, true))

            // An empty or null imagePath shows the placeholder instead of loading an image.
            if (TextUtils.isEmpty(model.imagePath)) {
                img_node_placeholder.visibility = View.VISIBLE
                img_node.visibility = View.GONE
            } else {
                img_node_placeholder.visibility = View.GONE
                img_node.visibility = View.VISIBLE

                img_node.apply {
                    ImageUtil.load(context, this, model.imagePath, R.drawable.ic_image_placeholder, R.drawable.ic_image_placeholder)
                    //点击查看
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val imageBrowseList = model.imageBrowseList
                            // Opens the browser at the last image of imageBrowseList, using that
                            // image's original URL as the tag, or the row position as text when
                            // the URL is null.
                            val otherPlaceTag = imageBrowseList[imageBrowseList.size - 1].mOriginalUrl ?: "${holder.adapterPosition}"
                            (ImageBrowseActivity.Companion as ImageBrowseActivity.Companion).startBrowse(activity, holder.itemView.img_node, imageBrowseList, otherPlaceTag, imageBrowseList.size - 1)
                        }
                    })
                    // Returning false leaves long presses unconsumed.
                    setOnLongClickListener { false }
                }
            }

            //添加照片
            layout_add_image
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Adding is offered only when the node has no images; with one or more
                            // images the tap does nothing.
                            if (model.imageCount == 0) {
                                model.itemPosition = holder.adapterPosition
                                addNodeListener?.onAddNodeRequested(model)
                            }
                        }
                    })

            // 是否显示图片数
            val count = model.imageCount
            tv_image_count.apply {
                visibility = if (count > 0) View.VISIBLE else View.GONE

                if (count > 0) {
                    text = count.toString()
                }
            }

            tv_recorder.text = model.getRecorder(context)
            tv_node_info.text = FlightDisplayUtils.nullToEmpty(model.node_info)

            // The record-time area opens the picker only when recording is allowed; otherwise its
            // listener is cleared so a recycled row cannot open it.
            if (model.isRecordEnable){
                layout_record_time
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                showRecordDatePicker(holder, model)
                            }
                        })
            }else {
                layout_record_time
                        .setOnClickListener(null)
            }

            browseModeLayout
                    .apply {
                        if (showEmptyImage) {
                            setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    detailListener?.onDetailRequested(model)
                                }
                            })
                        } else {
                            setOnClickListener(null)
                        }
                    }

            layout_detail
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            detailListener?.onDetailRequested(model)
                        }
                    })
        }
    }

    /**
     * Open so subclasses can change how a time is chosen. A picked date more than 24 hours
     * (86,400,000 ms) ahead of now is refused with a toast; for example, 25 hours ahead is
     * refused, while 23 hours ahead is recorded in seconds with record_type 1.
     */
    open fun showRecordDatePicker(holder: ProcessNodeViewHolder, model: ProcessNodeModel) {
        repository.showDatePicker(activity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                //限制不能超过一天所选时间
                if ((date.time - System.currentTimeMillis()) > 24 * 60 * 60 * 1000) {
                    Toast.makeText(activity, activity.resources.getString(R.string.not_ahead_of_time_one_day), Toast.LENGTH_LONG).show()
                } else {
                    recordNode(holder, model, date.time / 1000, 1)
                }
            }
        })
    }

    private fun forwardNodeClick(view: View, item: ProcessNodeModel) {
        nodeClickListener?.onNodeClick(view, item, flightNum, aircraftNumAndParking)
    }

    fun setFlightInfo(flightNum: String, aircraftNumAndParking: String) {
        this.flightNum = flightNum
        this.aircraftNumAndParking = aircraftNumAndParking
    }

    fun setNodeClickListener(listener: NodeClickListener?) {
        this.nodeClickListener = listener
    }

    fun setSecurityCheck(securityCheck: SecurityCheckModel?) {
        this.securityCheck = securityCheck
    }

    /**
     * 0 selects list mode; rows already on screen keep their layout until they are bound again.
     */
    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
    }

    /**
     * Builds delete parameters from the node's process_id and node_id, and add parameters from
     * node_info, the given time in seconds and record_type, then hands both maps to
     * addProcessNode2. On success, the response's node status and entry are applied to the model
     * and process_desc goes to recordListener. On both success and error, the row is rebound so it
     * is redrawn from the model.
     */
    fun recordNode(holder: ProcessNodeAdapter.ProcessNodeViewHolder, model: ProcessNodeModel, node_data_time: Long, record_type: Int) {
        val deleteMap = repository.buildDeleteNodeParams(model.process_id, model.node_id)
        val addMap = repository.buildAddNodeParams(model.node_info, node_data_time, null, record_type)
        val nodeListener: ProcessNodeHelper.ProcessNodeListener = object : ProcessNodeHelper.ProcessNodeListener {
            override fun onAddSuccess(response: AddNodeResponseModel?) {
                response?.let {
                    model.node_status = it.node_status
                    model.onAddNode(it.node_data_info!!)
                    recordListener?.onStatesLoaded(it.process_desc)

                }
                // The toast and rebind also run when the response is null, in which case the model
                // is left unchanged.
                Toast.makeText(activity, activity.getString(R.string.record_success), Toast.LENGTH_SHORT).show()
                adapter.notifyItemChanged(holder.adapterPosition)
            }

            override fun onDeleteSuccess(response: ModelDeleteNodeResponse?) {

            }

            override fun onError() {
                adapter.notifyItemChanged(holder.adapterPosition)
            }
        }
        repository.addProcessNode2(activity, deleteMap, addMap, nodeListener)
    }

    /**
     * Only the entry returned by getDeleteItem can be removed; when it is null, a toast is shown
     * and the row is rebound unchanged. On success, the entry is removed from node_list, the
     * status is updated when a response is present, the last-node item is cleared and the row at
     * the bind-time position is rebound; an error only rebinds the row.
     */
    open fun deleteNode(position: Int, model: ProcessNodeModel) {
        val deleteItem = model.getDeleteItem() ?: run {
            Toast.makeText(activity, activity.getString(R.string.can_not_delete_other_people_node), Toast.LENGTH_LONG).show()
            adapter.notifyItemChanged(position)
            return
        }
        val nodeListener: ProcessNodeHelper.ProcessNodeListener = object : ProcessNodeHelper.ProcessNodeListener {
            override fun onDeleteSuccess(response: ModelDeleteNodeResponse?) {
                model.node_list?.remove(deleteItem)

                response?.let {
                    model.node_status = it.node_status
                    Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT).show()
                    recordListener?.onStatesLoaded(it.process_desc)
                }
                model.setLastNodeItem(null)
                adapter.notifyItemChanged(position)
            }

            override fun onAddSuccess(response: AddNodeResponseModel?) {

            }

            override fun onError() {
                adapter.notifyItemChanged(position)
            }
        }
        repository.deleteProcessNode2(activity, model.process_id, deleteItem.node_data_id, nodeListener)
    }

    interface NodeAddListener {
        fun onAddNodeRequested(item: ProcessNodeModel)
    }

    interface NodeDetailListener {
        fun onDetailRequested(item: ProcessNodeModel)
    }

    /**
     * flightNum and aircraftNumAndParking are the values last given to setFlightInfo, or empty
     * strings until it is called.
     */
    interface NodeClickListener {
        fun onNodeClick(view: View, item: ProcessNodeModel, flightNum: String, aircraftNumAndParking: String)
    }
}
