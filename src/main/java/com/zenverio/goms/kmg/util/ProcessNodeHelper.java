/*
 * Sends process-node requests through the Retrofit IFlightApi to add a node, delete a node or
 * attach an image to a node. Each request runs on the io scheduler and delivers its result on the
 * main thread. Results reach callers through ProcessNodeListener and ImageUploadListener. An add
 * rejected with error code 1210 opens a confirm dialog that resends the same maps with
 * forced_entry set to 1, and a failed image upload can be retried or discarded through the
 * listener classes in this package. The class also builds parameter maps for add and delete
 * requests and shows a date-time picker.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.StateModel;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class ProcessNodeHelper {

    public static final Companion Companion = new Companion(null);

    /**
     * 显示强制录入失败数据的对话框
     *
     * @param activity      当前显示的activity
     * @param necessaryParams 发送至服务器的json键值对
     */
    private void showForcedEntryDialog(final Activity activity,
                                       final HashMap<String, Object> necessaryParams,
                                       final HashMap<String, Object> normalParams,
                                       String msg,
                                       final ProcessNodeListener listener) {
        // 重新保证是强制录入
        normalParams.put("forced_entry", 1);
        // The put above changes the caller's map, so it keeps forced_entry 1 even if the user
        // cancels. Confirm resends with the same maps, so a second 1210 failure shows this dialog
        // again, and a success or any other error reaches the listener as usual.
        DialogInterface.OnClickListener positiveClickListener = (dialog, which) -> addProcessNode2(activity, necessaryParams, normalParams ,listener);

        // A null listener is replaced by one that ignores every callback, so cancelling never
        // calls through null.
        NegativeClickListener negativeClickListener = new NegativeClickListener(listener != null ? listener : new ProcessNodeListener() {
            @Override
            public void onAddSuccess(AddNodeResponseModel model) {
            }

            @Override
            public void onDeleteSuccess(ModelDeleteNodeResponse model) {
            }

            @Override
            public void onError() {
            }
        });

        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, positiveClickListener)
                .setNegativeButton(R.string.cancel, negativeClickListener)
                .show();

        // A cancel by back press or outside touch goes through the same negative listener, so it
        // also ends in onError.
        alertDialog.setOnCancelListener(new CancelDialogListener(negativeClickListener, alertDialog));

    }

    /**
     * 调用接口创建运行图流程节点
     *
     * @param activity        当前显示的Activity
     * @param necessaryParams 发送至服务器的必须json信息
     * @param responseListener    结果监听器,在此接口中实现想要进行的UI更新等操作
     * @param normalParams    发送至服务器的其他json信息
     */
    public void addProcessNode2(final Activity activity,
                                       final HashMap<String, Object> necessaryParams,
                                       final HashMap<String, Object> normalParams,
                                       final ProcessNodeListener responseListener) {
        // Both maps go to HttpRequests.buildParams, and true is the showLoadingDialog flag, as in
        // ProcessNodeDeleteCallback.
        HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .addProcessNode(HttpRequests.buildParams(necessaryParams, normalParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<AddNodeResponseModel>(activity, true) {
                    @Override
                    public void onSuccess(AddNodeResponseModel result) {
                        // responseListener may be null, and then a success is dropped.
                        if (responseListener != null) {
                            responseListener.onAddSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only error code 1210 leads to the forced-entry dialog, with the server
                        // message as its text. The listener hears nothing until the user picks a
                        // button.
                        if (ErrorHandler.getErrorCode(e) == 1210) {
                            showForcedEntryDialog(activity, necessaryParams, normalParams, ErrorHandler.getThrowableMessage(e), responseListener);
                        } else {
                            ErrorHandler.logAndShowError(activity, e);
                            if (responseListener != null) {
                                responseListener.onError();
                            }
                        }
                    }
                })
        ;
    }

    /**
     * 删除运行图的节点
     *
     * @param activity      (用于显示LoadingDialog等)
     * @param processId     当前处理流程ID
     * @param nodeDataId    节点唯一标识
     * @param responseListener  成功失败后的监听
     */
    public void deleteProcessNode2(Activity activity,
                                     int processId,
                                     int nodeDataId,
                                     ProcessNodeListener responseListener) {

        // Uses the same keys as buildDeleteNodeParams, except that the node id goes under
        // node_data_id instead of node_id.
        Map<String,Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("process_id", processId);
        params.put("node_data_id", nodeDataId);

        // ProcessNodeDeleteCallback gets the activity twice: once to show errors and once for its
        // loading dialog.
        HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .deleteProcessNode(HttpRequests.buildParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProcessNodeDeleteCallback(activity, responseListener, activity, true));
    }

    /**
     * Returns a new map on each call, holding the uid from the session plus the given ids.
     * nodeDataId is stored under node_id.
     */
    public HashMap<String, Object> buildDeleteNodeParams(int processId, int nodeDataId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        params.put("process_id", processId);
        params.put("node_id", nodeDataId);
        return params;
    }

    /**
     * Builds add-node params with a single node-data entry serialized to a JSON string. For
     * example, nodeInfo "" and nodeContent null give use_client_time, forced_entry 0 and a
     * node_data_list holding one object with only node_time and node_data_id 0, and no node_info
     * key.
     */
    public HashMap<String, Object> buildAddNodeParams(String nodeInfo,
                                                       long exeTimeMills, String nodeContent,
                                                       int useCurrentTime) {
        HashMap<String, Object> params = new HashMap<>();
        Map<String, Object> nodeDataMap = new HashMap<>();
        nodeDataMap.put("node_time", exeTimeMills);
        nodeDataMap.put("node_data_id", 0);
        if (nodeContent != null)
            nodeDataMap.put("node_content", nodeContent);

        List<Map<String, Object>> nodeDataList = new ArrayList<>();
        nodeDataList.add(nodeDataMap);
        params.put("use_client_time", useCurrentTime);
        // Starts at 0. showForcedEntryDialog sets forced_entry to 1 in the normal params map
        // before it resends.
        params.put("forced_entry", 0);
        params.put("node_data_list", JsonUtils.toJson(nodeDataList));
        // TextUtils.isEmpty treats null and "" alike, so both leave node_info out.
        if (!TextUtils.isEmpty(nodeInfo))
            params.put("node_info", nodeInfo);

        return params;
    }

    /**
     * 创建流程运行图的节点是的节点图片上传
     *
     * @param activity        (用于取消sendImageUrl发出的请求)
     * @param processId       当前处理流程ID
     * @param nodeDataId      节点唯一标识
     * @param imageUrl        图片地址
     * @param listener    接口调用结果监听器,在此接口中实现UI更新等操作
     */
    public void uploadNodeImage(Activity activity,
                                int processId,
                                int nodeDataId,
                                String imageUrl,
                                ProcessNodeHelper.ImageUploadListener listener) {
        // Shared with ImageUploadCallback, which fills it in onSubscribe, and with
        // DisposeOnCancelListener, which disposes whatever it holds.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        disposableRef.element = null;

        HashMap<String, Object> noHeadParams = new HashMap<>();
        noHeadParams.put("uid", SessionManager.INSTANCE.getUid());
        noHeadParams.put("process_id", processId);
        noHeadParams.put("node_id", nodeDataId);
        noHeadParams.put("node_pic", imageUrl);

        // Each call, including a retry from RetryClickListener, makes a new request, ref and
        // callback.
        HttpManager.Companion.getRetrofit().create(IFlightApi.class)
                .sendImageUrl(HttpRequests.buildParams(noHeadParams, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageUploadCallback(this, disposableRef, listener, activity, imageUrl, processId, nodeDataId));

        // The loading dialog opens after subscribing. ImageUploadCallback dismisses it on success
        // or failure, and cancelling it disposes the request through the ref.
        LoadingDialog.getInstance().show(activity, new DisposeOnCancelListener(disposableRef));
    }

    /**
     * Receives the node_pic_id from a successful upload. It is not called when the response is
     * null or the upload fails.
     */
    public interface ImageUploadListener {
        void onImageUploaded(int nodePicId);
    }

    /**
     * 将节点的状态查询结果返回给监听者
     */
    public interface StateListListener {
        /**
         * 成功,返回运行图所有节点的状态
         *
         * @param states 所有节点状态及最后更新时间等组成的集合
         */
        void onStatesLoaded(List<StateModel> states);

    }

    /**
     * Shows a picker dialog from year down to minute, starting at DateUtil.getShanghaiCalendar().
     * If the current year is Y, the range runs from January 1 of Y-1 to December 31 of Y+1.
     * Calendar.set keeps the time of day of the call for both ends.
     */
    public void showDatePicker(Context context, OnTimeSelectListener onTimeSelectListener) {
        final Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1);
        final Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);
        // The six setType flags select year, month, day, hour and minute and hide seconds.
        TimePickerView timePickerView = new TimePickerBuilder(context, onTimeSelectListener)
                .setRangDate(startDate, endDate)
                .setDate(DateUtil.getShanghaiCalendar())
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .setCancelColor(context.getResources().getColor(R.color.bg_title))
                .setSubmitColor(context.getResources().getColor(R.color.bg_title))
                .build();
        // Called on the built picker before show().
        DatePickerBuilder.applyDialogStyle(timePickerView);
        timePickerView.show();
    }

    /**
     * onAddSuccess comes from addProcessNode2 and onDeleteSuccess from ProcessNodeDeleteCallback.
     * onError comes from failed adds and deletes and from cancelling the forced-entry dialog.
     */
    public interface ProcessNodeListener {

        /**
         * 成功，被监听者可实现UI更新及Dialog的关闭等操作
         *
         * @param model AddNodeResponseModel
         */
        void onAddSuccess(AddNodeResponseModel model);

        /**
         * 成功，被监听者可实现UI更新及Dialog的关闭等操作
         *
         * @param model ModelDeleteNodeResponse
         */
        void onDeleteSuccess(ModelDeleteNodeResponse model);

        /**
         * 失败,被监听者可实现Dialog的关闭,操作按钮等的可点击性的恢复等
         */
        void onError();
    }

    /**
     * Has no members here. The public constructor ignores its marker and only delegates to the
     * private one, and the static field above passes null.
     */
    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
