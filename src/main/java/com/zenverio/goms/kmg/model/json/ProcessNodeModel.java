/*
 * Holds one node of a process (its name, status, time, records in node_list and images in
 * node_pic_list) and turns that state into the texts, colors, drawables and image lists the node
 * views use. Records added by the current user are stamped from the add response and the session
 * user and appended, so the newest record is last; new images are inserted at the front, so the
 * newest image is first. lastNodeItem and nodeTime are derived from node_list, but adding,
 * deleting or setting records leaves them unchanged. Callers must then call
 * initAfterAddOrDeleteNodeTime, because getRecorder, getNodeTime, isRecordEnable and the styling
 * getters read them.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process 的节点
 */
public class ProcessNodeModel {
    public static final int FLIGHT_PROCESS = 1;
    public static final int GOODS_PROCESS = 3;

    public static final String IN = "in";
    public static final String OUT = "out";

    public static final Companion Companion = new Companion();

    private String node_name;           // 节点名称

    // === 以下和状态相关
    private long nodeTime;              // 节点时间.
    /**
     * Compared with the FlightProcessModel.Companion constants for normal with no time, normal
     * with time, timed out with no time and timed out with time; any other value gets the default
     * grey or white styling.
     */
    private int node_status;            // 节点状态, 状态有normal,已超时,无超时,有超时

    /**
     * When false, the color, background and clock-icon getters style the node as if it were
     * disabled, whatever node_status holds; getNodeTime and isRecordEnable do not read it.
     */
    private boolean isNodeStatusEnable = true; //节点状态允许显示?如果为true,需要显示状态.
    // === 以上和状态相关

    private ArrayList<NodeItemModel> node_list; //如果节点有多条内容，node_list就有多个元素组成，否则没有元素，没有内容
    private ArrayList<NodeImageItemModel> node_pic_list; //节点附属图片

    private boolean mIsFlightProcess = true;

    public boolean getMIsFlightProcess() {
        return mIsFlightProcess;
    }

    public void setMIsFlightProcess(boolean mIsFlightProcess) {
        this.mIsFlightProcess = mIsFlightProcess;
    }

    private String fid;

    private int process_id;
    private int node_id;
    private String node_info;

    private List<String> node_info_list;

    /**
     * Starts as TYPE_SHOW, so isShow and isMineNode return true for a new instance until
     * setCan_show stores another value.
     */
    private int can_show = TYPE_SHOW;     //1(展示)
    private int sort;

    /**
     * Boxed so it can be null; isKeyNode treats null like 0.
     */
    private Integer is_key;  //是否关键节点:  1(关键节点)/0(不是关键节点)

    private boolean mRedMarker; // 标记
    private boolean mConfirmEnable; //是否二次确认
    private boolean security_display;
    private long schedule_time; //计划时间

    private String mVipLevel;

    // item在列表中的索引
    private int itemPosition;
    /**
     * 节点内最后一条记录
     */
    private NodeItemModel lastNodeItem;


    public static final int MAX_IMAGE_COUNT = 2;  //最多展示图片个数

    private static final int TYPE_SHOW = 1;

    // 关键节点标识
    private final int KEY_NODE = 1;


    /**
     * 把本人新增的记录追加到 node_list
     */
    private final void addNewNodeItem(AddNodeResponseModel.NodeInfoModel responseMsg, NodeItemModel item) {
        // Both from_time and node_time take the response's node time, and the is_mine flag lets
        // getDeleteItem find this record later.
        item.setFrom_client(responseMsg.getFrom_client());
        item.setFrom_time(responseMsg.getNode_time());
        item.set_mine(true);  //本条是自己新增的记录
        item.setNode_data_id(responseMsg.getNode_data_id());
        item.setNode_time(responseMsg.getNode_time());
        // The name is read from the session at call time; with no logged-in user it stays null,
        // and getRecorder falls back to the data-source text for this record.
        AcdmLoginModel acdmLoginModel = SessionManager.INSTANCE.getUser();
        item.setNode_username(acdmLoginModel != null ? acdmLoginModel.getTruename() : null);

        // Appending keeps node_list ordered oldest to newest; lastNodeItem and nodeTime are not
        // touched here.
        if (node_list == null) {
            node_list = new ArrayList<>();
        }
        if (node_list != null) {
            node_list.add(item);
        }
    }

    //==================================================对于新增节点的操作================================================================


    /**
     * 新图片插入到列表最前面
     */
    public final void onAddImage(NodeImageItemModel imageModel) {
        // Created on the first image; adding A then B gives [B, A], so getImagePath shows B while
        // getImageForEditPager returns [A, B].
        if (node_pic_list == null) {
            node_pic_list = new ArrayList<>();
        }
        if (node_pic_list != null) {
            node_pic_list.add(0, imageModel);
        }
    }

    /**
     * Appends a record carrying only the response fields and the user name, with no content text.
     */
    public final void onAddNode(AddNodeResponseModel.NodeInfoModel responseMsg) {
        NodeItemModel nodeItem = new NodeItemModel();
        addNewNodeItem(responseMsg, nodeItem);
    }

    /**
     * 新增一条带内容的记录
     */
    public final void onAddGoodsNode(AddNodeResponseModel.NodeInfoModel responseMsg, String nodeContent) {
        NodeItemModel nodeItem = new NodeItemModel();
        nodeItem.setNode_content(nodeContent);
        addNewNodeItem(responseMsg, nodeItem);

    }


    /**
     * 根据图片路径，删除节点中的记录和图片
     */
    public final void deleteSignatureItem(String signaturePath) {
        // Removes every record whose signature path equals the argument and every image whose URL
        // equals it, using the iterators' remove so the lists can shrink during the scan;
        // signaturePath must be non-null whenever a list has entries, since equals is called on
        // it.
        if (node_list != null) {
            Iterator<NodeItemModel> nodeItemIterator = node_list.iterator();
            while (nodeItemIterator.hasNext()) {
                if (signaturePath.equals(nodeItemIterator.next().getSignaturePath())) { //相等 删除
                    nodeItemIterator.remove();
                }
            }
        }
        if (node_pic_list != null) {
            Iterator<NodeImageItemModel> imageIterator = node_pic_list.iterator();
            while (imageIterator.hasNext()) {
                if (signaturePath.equals(imageIterator.next().getImageUrl())) {
                    imageIterator.remove();
                }
            }
        }


    }

    /**
     * 最后一条个人记录
     */
    public final NodeItemModel getDeleteItem() {
        // Returns the newest record with is_mine set, or null when the list is null, empty or
        // holds none of the user's own.
        if (node_list == null || node_list.isEmpty()) {
            return null;
        }
        // The list is copied in reverse and scanned from the front, so for [own A, other B, own C,
        // other D] the result is C.
        List<NodeItemModel> nodeItems = new ArrayList<>();
        for (int i = node_list.size() - 1; i >= 0; i--) {
            nodeItems.add(node_list.get(i));
        }
        for (NodeItemModel item : nodeItems) {
            if (item.is_mine()) {
                return item;
            }
        }
        return null;
    }

    /**
     * 重新初始化 lastNodeItem
     */
    public final void initCurrLastNodeItem() {
        // Takes the last element of node_list, which is the newest record because additions are
        // appended; a null or empty list gives null.
        NodeItemModel nodeItem = null;
        if (node_list != null && !node_list.isEmpty()) {
            nodeItem = node_list.get(node_list.size() - 1);
        }
        lastNodeItem = nodeItem;
    }

    /**
     * 新增/删除后重新初始化节点时间
     */
    public final void initAfterAddOrDeleteNodeTime() {
        // lastNodeItem must be refreshed first because nodeTime is read from it; an emptied list
        // sets nodeTime to 0, which getNodeTime shows as the record prompt or no-data text.
        initCurrLastNodeItem();
        nodeTime = lastNodeItem != null ? lastNodeItem.getNode_time() : 0;
    }

    public final void initNodeTime() {
        // Reads lastNodeItem as it stands without rescanning node_list, so it reflects the list
        // only once lastNodeItem has been set or refreshed.
        nodeTime = lastNodeItem != null ? lastNodeItem.getNode_time() : 0;
    }


    //===================================================使用相关==============================================================


    public final String getRecorder(Context context) {
        // With no last record, or when its user name is empty, the data-source string is returned;
        // a name with a client gives e.g. "A(X)", and a name alone is returned as is.
        String recorder;
        String name = lastNodeItem != null ? lastNodeItem.getNode_username() : null;
        String from = lastNodeItem != null ? lastNodeItem.getFrom_client() : null;
        if (lastNodeItem == null) {
            recorder = context.getString(R.string.data_source);
        } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(from)) {
            recorder = name + "(" + from + ")";
        } else if (!TextUtils.isEmpty(name)) {
            recorder = name;
        } else {
            recorder = context.getString(R.string.data_source);
        }
        return recorder;
    }

    //==============================================================使用相关===========================================================================
    /**
     * 是否启用：node_id 大于 0
     */
    public final boolean isEnable() {
        // Zero or negative ids mark the node disabled; the styling getters then render it grey,
        // and getNodeTime and isRecordEnable withhold the record prompt.
        return node_id > 0;
    }

    /**
     * Any can_show value other than 1 makes both this and isShow false.
     */
    public final boolean isMineNode() {
        return can_show == TYPE_SHOW;
    }

    public final boolean isShow() {
        return can_show == TYPE_SHOW;
    }

    /**
     * 是否是关键时间节点
     */
    public final boolean isKeyNode() {
        // The null check must come first, because comparing the Integer with an int unboxes it,
        // and unboxing throws on null.
        return is_key != null && is_key == KEY_NODE;
    }



    public final boolean isNodeStatusEnable() {
        return isNodeStatusEnable;
    }

    /**
     * Returns node_name whatever context and process type are passed.
     */
    public String getNodeName(Context context, int goods_or_flightProcess) {
        return node_name;
    }

    public String getNodeTime(Context context) {
        // A positive nodeTime is multiplied by 1000 before formatting, e.g. 1500 is passed as
        // 1500000; otherwise the record prompt or the no-data text is shown.
        return nodeTime > 0 ? DateUtil.formatHourMinute(nodeTime * 1000, true) :
                (isEnable() && node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME()) ? context.getString(R.string.record) : context.getString(R.string.time_no_data);
    }

    /**
     * 是否能填入时间 利用nodeTime
     */
    public boolean isRecordEnable() {
        // The same three conditions select the record prompt in getNodeTime, so the prompt and the
        // ability to enter a time always agree.
        return nodeTime <= 0 && isEnable() && node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME();
    }

    //===============================节点浏览 item表现

    public final int getNodeTimeColor(Context context) {
        // White is used only when the node is enabled, its status display is on and the status is
        // anything but normal with no time; every other case is grey.
        return !isEnable() ? context.getResources().getColor(R.color.bg_7b828d) :
                !isNodeStatusEnable ? context.getResources().getColor(R.color.bg_7b828d) :
                        context.getResources().getColor(node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME() ? R.color.bg_7b828d : R.color.white);
    }

    public final int getNodeTimeBackground() {
        // Disabled, hidden status and normal-no-time give white; normal with time gives green,
        // timed out with no time red, timed out with time yellow, and unknown statuses white.
        return !isEnable() ? R.drawable.shape_bg_left_white :
                !isNodeStatusEnable ? R.drawable.shape_bg_left_white :
                        node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME() ? R.drawable.shape_bg_left_white :
                                node_status == FlightProcessModel.Companion.getNORMAL_HAD_TIME() ? R.drawable.shape_bg_left_green :
                                        node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME() ? R.drawable.shape_bg_left_red :
                                                node_status == FlightProcessModel.Companion.getTIME_OUT_HAD_TIME() ? R.drawable.shape_bg_left_yellow : R.drawable.shape_bg_left_white;
    }

    public int getNodeNameColor(Context context) {
        // Depends only on whether a time is set, not on node_id or status.
        return context.getResources().getColor(nodeTime > 0 ? R.color.white : R.color.text_flight_item_big);
    }

    public final int getTimeImage() {
        // The colored clock appears under exactly the condition that makes getNodeTimeColor white.
        return isEnable() ? (isNodeStatusEnable ? (node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME() ? R.drawable.ic_clock_grey : R.drawable.ic_clock) : R.drawable.ic_clock_grey) : R.drawable.ic_clock_grey;
    }

    public final int getNodeNameColorOfBrowse(Context context) {
        // Maps statuses case for case like getNodeNameBackgroundOfBrowse, giving each status the
        // text color that matches its background there.
        if (!isEnable() || !isNodeStatusEnable) {
            return context.getResources().getColor(R.color.text_flight_item_big);
        } else {
            if (node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME()) {
                return context.getResources().getColor(R.color.text_flight_item_big);
            } else if (node_status == FlightProcessModel.Companion.getNORMAL_HAD_TIME()) {
                return context.getResources().getColor(R.color.green_30b178);
            } else if (node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME()) {
                return context.getResources().getColor(R.color.red_e75951);
            } else if (node_status == FlightProcessModel.Companion.getTIME_OUT_HAD_TIME()) {
                return context.getResources().getColor(R.color.text_bc7e11);
            } else {
                return context.getResources().getColor(R.color.text_flight_item_big);
            }
        }
    }

    public final int getNodeNameBackgroundOfBrowse() {
        if (!isEnable() || !isNodeStatusEnable) {
            return R.drawable.shape_bg_gray;
        } else {
            if (node_status == FlightProcessModel.Companion.getNORMAL_NO_TIME()) {
                return R.drawable.shape_bg_gray;
            } else if (node_status == FlightProcessModel.Companion.getNORMAL_HAD_TIME()) {
                return R.drawable.shape_bg_green;
            } else if (node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME()) {
                return R.drawable.shape_bg_red_2;
            } else if (node_status == FlightProcessModel.Companion.getTIME_OUT_HAD_TIME()) {
                return R.drawable.shape_bg_yellow;
            } else {
                return R.drawable.shape_bg_gray;
            }
        }
    }

    public final int getImageCount() {
        return node_pic_list != null ? node_pic_list.size() : 0;
    }

    public final String getImagePath() {
        // Uses only the newest image: a non-empty local original path wins; otherwise a non-video
        // URL gets a query asking for a 240 by 180 copy at quality 70, and null is returned when
        // neither is set.
        String path = null;
        NodeImageItemModel model = node_pic_list != null && !node_pic_list.isEmpty() ? node_pic_list.get(0) : null;
        if (model != null && !TextUtils.isEmpty(model.getImageOriginalPath())) {
            return model.getImageOriginalPath();
        }
        if (model != null && !TextUtils.isEmpty(model.getImageUrl())) {
            // 兼容视频, 视频不做缩放
            path = ImageUtil.isMp4File(model.getImageUrl()) ? model.getImageUrl() : model.getImageUrl() + "?x-oss-process=image/resize,w_240,h_180/quality,q_70";
        }
        return path;
    }

    public final ArrayList<NodeImageItemModel> getImageForEditPager() {
        // Always returns a new list, empty when there are no images and ordered oldest first; the
        // image objects themselves are shared with node_pic_list.
        ArrayList<NodeImageItemModel> list = new ArrayList<>();
        if (node_pic_list != null && !node_pic_list.isEmpty()) {
            // 倒序
            for (int i = node_pic_list.size() - 1; i >= 0; i--) {
                list.add(node_pic_list.get(i));
            }
        }
        return list;
    }


    public final int getSignatureId(String url) {
        // Returns the id of the first image whose URL matches, or -1 when there is no list, no
        // match, or the match has a null id; url must be non-null when images exist.
        if (node_pic_list == null) {
            return -1;
        }
        int id = -1;
        for (NodeImageItemModel nodeImageItemModel : node_pic_list) {
            if (url.equals(nodeImageItemModel.getImageUrl())) {
                id = nodeImageItemModel.getNodeImageId() != null ? nodeImageItemModel.getNodeImageId() : -1;
                break;
            }
        }
        return id;
    }

    public final ArrayList<ImageBrowseModel> getImageBrowseList() {
        // Reversed like getImageForEditPager, so the browser starts with the oldest image; each
        // entry wraps getDisplayImage.
        ArrayList<ImageBrowseModel> imageBrowseModelArrayList = new ArrayList<>();
        if (node_pic_list != null) {
            // 倒序
            for (int i = node_pic_list.size() - 1; i >= 0; i--) {
                NodeImageItemModel nodeImageItemModel = node_pic_list.get(i);
                ImageBrowseModel imageBrowseModel = new ImageBrowseModel(nodeImageItemModel.getDisplayImage(), null);  //不需要设置缩略图
                imageBrowseModelArrayList.add(imageBrowseModel);
            }
        }
        return imageBrowseModelArrayList;
    }

    public final boolean isTimeOutEmptyNode() {
        // True only for a timed-out node with no time, no images and empty node_info; records in
        // node_list are not checked.
        return (node_pic_list == null || node_pic_list.isEmpty()) && TextUtils.isEmpty(node_info) && node_status == FlightProcessModel.Companion.getTIME_OUT_NO_TIME();
    }

    //================================== get and set==============================


    public final String getNode_name() {
        return node_name;
    }

    public final void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    /**
     * Returns the live list, so changes made through it leave lastNodeItem and nodeTime stale
     * until initAfterAddOrDeleteNodeTime runs.
     */
    public final ArrayList<NodeItemModel> getNode_list() {
        return node_list;
    }

    /**
     * Replacing the list leaves lastNodeItem and nodeTime as they were.
     */
    public final void setNode_list(ArrayList<NodeItemModel> node_list) {
        this.node_list = node_list;
    }

    public final ArrayList<NodeImageItemModel> getNode_pic_list() {
        return node_pic_list;
    }

    public final void setNode_pic_list(ArrayList<NodeImageItemModel> node_pic_list) {
        this.node_pic_list = node_pic_list;
    }

    public final String getFid() {
        return fid;
    }

    public final void setFid(String fid) {
        this.fid = fid;
    }

    public final int getNode_status() {
        return node_status;
    }

    public final void setNode_status(int node_status) {
        this.node_status = node_status;
    }

    public final int getProcess_id() {
        return process_id;
    }

    public final void setProcess_id(int process_id) {
        this.process_id = process_id;
    }

    public final int getNode_id() {
        return node_id;
    }

    public final void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public final String getNode_info() {
        return node_info;
    }

    public final void setNode_info(String node_info) {
        this.node_info = node_info;
    }

    public final int getCan_show() {
        return can_show;
    }

    public final void setCan_show(int can_show) {
        this.can_show = can_show;
    }

    public final int getSort() {
        return sort;
    }

    public final void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Returns null when no key flag has been stored.
     */
    public final Integer is_key() {
        return is_key;
    }

    public final long getNodeTime() {
        return nodeTime;
    }

    /**
     * A value set here is overwritten by the next initNodeTime or initAfterAddOrDeleteNodeTime.
     */
    public final void setNodeTime(long nodeTime) {
        this.nodeTime = nodeTime;
    }

    public final boolean getMRedMarker() {
        return mRedMarker;
    }

    public final void setMRedMarker(boolean mRedMarker) {
        this.mRedMarker = mRedMarker;
    }

    public final boolean getMConfirmEnable() {
        return mConfirmEnable;
    }

    public final void setMConfirmEnable(boolean mConfirmEnable) {
        this.mConfirmEnable = mConfirmEnable;
    }

    public final boolean getSecurity_display() {
        return security_display;
    }

    public final void setSecurity_display(boolean security_display) {
        this.security_display = security_display;
    }

    public final long getSchedule_time() {
        return schedule_time;
    }

    public final void setSchedule_time(long schedule_time) {
        this.schedule_time = schedule_time;
    }

    public final List<String> getNode_info_list() {
        return node_info_list;
    }

    public final void setNode_info_list(List<String> node_info_list) {
        this.node_info_list = node_info_list;
    }

    public final String getMVipLevel() {
        return mVipLevel;
    }

    public final void setMVipLevel(String mVipLevel) {
        this.mVipLevel = mVipLevel;
    }

    public final int getItemPosition() {
        return itemPosition;
    }

    public final void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public final void setNodeStatusEnable(boolean nodeStatusEnable) {
        isNodeStatusEnable = nodeStatusEnable;
    }

    public final NodeItemModel getLastNodeItem() {
        return lastNodeItem;
    }

    /**
     * Setting this alone does not change nodeTime; call initNodeTime to copy its time.
     */
    public final void setLastNodeItem(NodeItemModel lastNodeItem) {
        this.lastNodeItem = lastNodeItem;
    }

    public final String getIn_or_out() {
        return in_or_out;
    }

    public final void setIn_or_out(String in_or_out) {
        this.in_or_out = in_or_out;
    }

    private String in_or_out; //	IN/OUT

    public static final class Companion {
        private Companion() {
        }
    }
}
