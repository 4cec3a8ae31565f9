/*
 * Keeps a WebSocket to the instant-messaging server open while running is true, and links it to
 * the rest of the app through local broadcasts. Outgoing JSON arrives on the send-msg broadcast
 * and goes into pendingSendMsgs. A polling worker sends text as it is, throttles and uploads
 * images, and frames voice files as binary. Incoming text frames are answered with pong when they
 * are a ping, or queued in pendingReceiveMsgs for a second worker that stores group messages
 * through GroupMsgDao and re-broadcasts or routes each type. onStartCommand registers the receiver
 * and connects; onOpen then logs in, with or without a token fetched over HTTP, and the receive
 * worker reconnects after a drop while an activity is visible.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ActivityTracker;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.util.sign.Md5Util;
import com.zenverio.goms.kmg.analysis.MessageConverter;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.fragment.FragmentMine;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.kmg.emergency.helper.EmergencyManager;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelMsgResponse;
import com.zenverio.goms.kmg.model.json.ModelSocketSendImage;
import com.zenverio.goms.kmg.model.json.SocketSendVoiceModel;
import com.zenverio.goms.kmg.module.adsb.model.WarningMsgModel;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyDetailModel;
import com.zenverio.goms.kmg.module.emergency.data.EmergencyModel;
import com.zenverio.goms.kmg.module.emergency.ui.EmergencyDialogActivity;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.image.compress.ImageCompressor;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ServiceBackground extends Service {

    private final String tag = "ServiceBackground";
    /**
     * Minimum gap between two image uploads taken from the send queue; an image message that
     * arrives inside this gap stays at the head of the queue.
     */
    private final int imageSendIntervalMs = 15_000; //15s
    private final String logTag = "group_msg";
    /**
     * Time of the last image upload. The send worker compares it against imageSendIntervalMs, and
     * an ack carrying both image URLs resets it to zero, which lets the next image go out at once.
     */
    private long lastImageSendTime = 0;

    /**
     * Set to the service itself in onStartCommand; the receive worker and the socket listener use
     * it to broadcast, to restart polling and to open the emergency dialog.
     */
    private Context context;
    /**
     * Regenerated on each onStartCommand; a SocketActionReceiver acts only while its own id equals
     * this one, so only the receiver from the latest start handles broadcasts.
     */
    private String receiverSessionId;

    /**
     * Static so getConnectionState can report it without an instance; it is written from the
     * socket callbacks, both worker threads and the main thread.
     */
    private static int connectionState; //0 成功,1 重连中, 2断开链接, 3不需要重连
    /**
     * Public and static; set from each group_idc frame and cleared to empty in onDestroy.
     */
    public static String currentGroupId = "";

    private SocketActionReceiver socketReceiver;

    /**
     * Non-null only between onOpen and the next onClosed or onFailure; sendMessage and sendBytes
     * drop output while it is null.
     */
    private WebSocket webSocket;
    private WebSocketListener socketListener;

    /**
     * Volatile because both worker loops poll it from their own threads; set true in
     * onStartCommand and false on the stop broadcast or in onDestroy, which ends both loops after
     * their current sleep.
     */
    private static volatile boolean running;

    /**
     * JSON strings added by the send-msg broadcast and consumed from index 0 by the send worker;
     * only that worker removes entries, so the head it reads is the head it removes.
     */
    private List<String> pendingSendMsgs = Collections.synchronizedList(new ArrayList<>());

    /**
     * Non-ping text frames, appended by handleSocketMessage on the socket callback thread and
     * drained head-first by the receive worker; only Strings are ever added, which the worker
     * casts back.
     */
    private List<Object> pendingReceiveMsgs = Collections.synchronizedList(new ArrayList<>());

    /**
     * Sends the login frame with the session uid; the token is added only when non-null, so the
     * no-token path sends just type and uid.
     */
    private void sendLogin(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "login");
        map.put("uid", SessionManager.INSTANCE.getUid());
        if (token != null) {
            map.put("token", token);
        }
        sendMessage(InstanceHolder.getInstance().toJson(map));
    }

    /**
     * Starts the two worker loops, each on its own executor; they run until running goes false.
     * onStartCommand calls this only when the service was not already running, so a repeated start
     * never adds a second pair.
     */
    private void startMessageThreads() {

        ExecutorService sendThread = Executors.newCachedThreadPool();
        sendThread.execute(new Runnable() {

            @Override
            public void run() {
                while (running) {
                    // Sleeps 3 s when the queue is empty or the state is not 0, so queued messages
                    // wait through a reconnect instead of being sent into a dead socket.
                    if (pendingSendMsgs.size() == 0 || !canSend()) {
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Decides whether the head leaves the queue: it stays true for sent text,
                        // voice and non-group frames, and is false for a throttled image or an
                        // unrecognised group msg_type, which keeps that message at the head.
                        boolean isRemove = true;
                        try {
                            String msg = pendingSendMsgs.get(0);
                            JSONObject jsonObject = new JSONObject(msg);
                            String msgType = jsonObject.optString("type");
                            switch (msgType) {
                                case "group":
                                    // msg_type 1 goes out as the raw JSON, 2 is parsed as an image
                                    // request and 11 as a voice file request.
                                    int subType = jsonObject.optInt("msg_type");
                                    switch (subType) {
                                        case 1:
                                            sendMessage(msg);
                                            break;
                                        case 2:
                                            //限制消息发送频率
                                            isRemove =
                                                    System.currentTimeMillis() - lastImageSendTime > imageSendIntervalMs;
                                            if (isRemove) {
                                                lastImageSendTime = System.currentTimeMillis();
                                                ModelSocketSendImage modelSocketSendImage =
                                                        InstanceHolder.getInstance()
                                                                .fromJson(msg, ModelSocketSendImage.class);
                                                sendImages(modelSocketSendImage);
                                            }
                                            break;
                                        case 11:
                                            // The voice file becomes one binary frame, with the
                                            // attach map as its header and the recorded time as
                                            // time_length; if the JSON does not map to the model,
                                            // nothing is sent, but the entry is still removed.
                                            SocketSendVoiceModel socketSendVoiceModel =
                                                    JsonUtils.toObject(msg, SocketSendVoiceModel.class);
                                            if (socketSendVoiceModel != null) {
                                                File file = new File(socketSendVoiceModel.getFilePath());
                                                sendFile(file, socketSendVoiceModel.getAttachMsg(), true,
                                                        String.valueOf(socketSendVoiceModel.getTime()));
                                            }
                                            break;
                                        default:
                                            isRemove = false;
                                            break;
                                    }
                                    break;
                                default:
                                    sendMessage(msg);
                                    break;
                            }

                            if (isRemove) {
                                pendingSendMsgs.remove(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!pendingSendMsgs.isEmpty()) {
                                pendingSendMsgs.remove(0);
                            }
                        }
                    }
                }

                Logger.debug(tag, "send msg thread finish");
            }
        });
        ExecutorService receiveThread = Executors.newCachedThreadPool();
        receiveThread.execute(new Runnable() {

            @Override
            public void run() {
                while (running) {
                    // While not connected, this worker also drives reconnection: every 3 s it
                    // retries if the state is 2 and an activity is visible, so a backgrounded app
                    // stays disconnected and state 3 after a stop never reconnects.
                    if (!canSend()) {
                        if (connectionState == 2 && ActivityTracker.INSTANCE.isActivityVisible()) {
                            reconnect();
                        }
                        try {
                            Thread.sleep(3 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Connected but nothing to handle: polls again after 1 s.
                        if (pendingReceiveMsgs.size() <= 0) {
                            try {
                                Thread.sleep(1 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        }

                        String msg = null;
                        try {
                            // The entry is removed before parsing, so a frame that throws is
                            // dropped rather than retried.
                            msg = (String) pendingReceiveMsgs.get(0);
                            pendingReceiveMsgs.remove(0);
                            JSONObject jsonMsg = new JSONObject(msg);
                            String type = jsonMsg.optString("type");
                            switch (type) {
                                case "group":
                                    // The frame is mapped to ModelMsgResponse, converted to
                                    // ModelMsg and saved. It is then re-broadcast as new JSON with
                                    // type, msg_type and group_id, plus a data field holding the
                                    // saved message serialized as a string.
                                    int msgType = jsonMsg.optInt("msg_type");
                                    ModelMsgResponse modelMsg = InstanceHolder.getInstance()
                                            .fromJson(msg, ModelMsgResponse.class);
                                    ModelMsg message = MessageConverter.getInstance().convert(modelMsg);
                                    GroupMsgDao.insert(message);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("type", type);
                                    map.put("msg_type", msgType);
                                    map.put("group_id", modelMsg.getGroup_id());
                                    map.put("data", InstanceHolder.getInstance().toJson(message));
                                    String newJson =
                                            InstanceHolder.getInstance().toJson(map);
                                    broadcastMessage(newJson);
                                    break;

                                case "new_msg":
                                    // optString yields an empty string for a missing key, so only
                                    // frames with a non-empty new_msg_type are forwarded,
                                    // unchanged.
                                    if (!"".equals(jsonMsg.optString("new_msg_type"))) {
                                        broadcastMessage(msg);
                                    }
                                    break;

                                case "offline_msg":
                                    // data holds a JSON array of messages for group_id. They are
                                    // converted with that group id, stored in one batch, and
                                    // re-broadcast with the request's fake_id echoed back; an
                                    // empty data field produces no broadcast.
                                    String data = jsonMsg.optString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        String groupId = jsonMsg.optString("group_id");
                                        List<ModelMsgResponse> modelMsgs =
                                                InstanceHolder.getInstance()
                                                        .fromJson(data,
                                                                new com.google.gson.reflect.TypeToken<List<ModelMsgResponse>>() {
                                                                }.getType());
                                        List<ModelMsg> messages = MessageConverter.getInstance()
                                                .convertList(modelMsgs, groupId);
                                        GroupMsgDao.insertAll(messages);
                                        Map<String, Object> offlinePayload = new HashMap<>();
                                        offlinePayload.put("type", type);
                                        offlinePayload.put("fake_id", jsonMsg.optString("fake_id"));
                                        offlinePayload.put("group_id", jsonMsg.optString("group_id"));
                                        offlinePayload.put("data", InstanceHolder.getInstance().toJson(messages));
                                        String messageJson = InstanceHolder.getInstance().toJson(offlinePayload);
                                        broadcastMessage(messageJson);
                                    }
                                    break;

                                case "ack":
                                    // An ack pairs the client fake_id with the server msg_id,
                                    // which GroupMsgDao records; getInt throws when msg_id is
                                    // absent, so the outer catch then skips the timer reset.
                                    GroupMsgDao.updateInfoId(jsonMsg.optString("fake_id"),
                                            jsonMsg.getInt("msg_id"));
                                    resetImageSendTimer(jsonMsg);
                                    break;

                                case "offline_group_msg_num":
                                    broadcastMessage(msg);
                                    break;

                                case "offline_msg_num":
                                    broadcastMessage(msg);
                                    break;

                                case "group_idc":
                                    currentGroupId = jsonMsg.optString("group_id");
                                    break;

                                case "taxi":
                                case "push_grab":
                                    // Goes out on Context.sendBroadcast rather than the local
                                    // broadcaster, and only when the frame has an extras object.
                                    // Gson's get returns null for a missing title or alert, so
                                    // getAsString then throws and the outer catch drops the frame.
                                    JsonObject bean = JsonUtils.toJsonObject(msg);
                                    if (bean != null && bean.getAsJsonObject("extras") != null) {
                                        Intent intent = new Intent(
                                                "com.zenverio.goms.travel.main");
                                        intent.putExtra("title", bean.get("title").getAsString());
                                        intent.putExtra("content", bean.get("alert").getAsString());
                                        intent.putExtra("extra", bean.getAsJsonObject("extras").toString());
                                        context.sendBroadcast(intent);
                                    }
                                    break;


                                case "rescue_event":
                                    // Each rescue event sets EmergencyManager to reload and opens
                                    // the emergency dialog; a non-empty attach_list is parsed as a
                                    // list of EmergencyDetailModel, otherwise attach stays null.
                                    String title = jsonMsg.optString("title");
                                    String msgId = jsonMsg.optString("msg_id");
                                    String imageUrl = jsonMsg.optString("img_url");
                                    String attachList = jsonMsg.optString("attach_list");
                                    EmergencyManager.INSTANCE.setNeedLoad(true);

                                    ArrayList<EmergencyDetailModel> attach = null;
                                    if (attachList != null && !attachList.isEmpty()) {
                                        Type listType =
                                                new com.google.gson.reflect.TypeToken<ArrayList<EmergencyDetailModel>>() {
                                                }
                                                        .getType();

                                        attach = JsonUtils.toTypedObject(attachList, listType);
                                    }
                                    EmergencyModel model = new EmergencyModel(msgId, title, imageUrl,
                                            attach);
                                    EmergencyDialogActivity.Companion.startDialog(context, model);
                                    break;

                                case "airport_apron_push": {
                                    // Only the crossing and waiting_area categories are handled.
                                    // Each data entry's lv and nm become a WarningMsgModel, and
                                    // the list goes out as JSON on the hotspot_im_message local
                                    // broadcast; a missing data array makes optJSONArray return
                                    // null, and the outer catch drops the frame.
                                    String cate = jsonMsg.optString("cate");
                                    if (cate != null) {
                                        if (cate.equals("crossing") || cate.equals("waiting_area")) {
                                            JSONArray lightArray = jsonMsg.optJSONArray("data");
                                            List<WarningMsgModel> pushMsg = new ArrayList<>();
                                            for (int i = 0; i < lightArray.length(); i++) {
                                                JSONObject positionJsonObject = lightArray.optJSONObject(i);
                                                WarningMsgModel dataModel = new WarningMsgModel(
                                                        positionJsonObject.optInt("lv"),
                                                        positionJsonObject.optString("nm"));
                                                pushMsg.add(dataModel);
                                            }
                                            Intent intent = new Intent();
                                            intent.setAction("hotspot_im_message");
                                            intent.putExtra("json", JsonUtils.toJson(pushMsg));
                                            LocalBroadcastManager.getInstance(
                                                    BaseApplication.getContext()).sendBroadcast(intent);
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                Logger.debug(tag, "receive msg thread finish");
            }
        });
    }


    /**
     * Opens a connection to ApiUrls.getImUrl with 5 s connect, read and write timeouts; the
     * outcome arrives asynchronously in the listener below, which is where the state and the
     * webSocket handle are set.
     */
    private void connectSocket() {

        // Returns early while a handle is stored. The handle is set only after a successful
        // connect and cleared in the close and failure handlers.
        if (webSocket != null) {
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        String url = ApiUrls.getImUrl();
        com.zenverio.android.util.Logger.debug(logTag, "socket url:" + url);
        Request request = new Request.Builder().url(url).build();

        socketListener = new WebSocketListener() {

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                ServiceBackground.this.webSocket = null;
                if (connectionState != 3) {
                    connectionState = 2;
                    broadcastConnectionBad();
                }
                Logger.debug(logTag, "closed ***");
                if (running) {
                    EmergencyManager.INSTANCE.startPolling(context, false);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                connectionState = 2;
                ServiceBackground.this.webSocket = null;
                Logger.debug(logTag, "connect exception " + t.toString());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                super.onMessage(webSocket, text);
                Logger.debug(logTag + " receive string msg", text);
                handleSocketMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                ServiceBackground.this.webSocket = webSocket;
                super.onOpen(webSocket, response);
                Logger.debug(logTag, "connect success **");
                connectionState = 0;

                if (!AirdromeFlags.isJjnSelected()) {
                    onConnected(null);
                } else {
                    requestLoginToken();
                }
                EmergencyManager.INSTANCE.stopPolling();
            }
        };

        client.newWebSocket(request, socketListener);
        client.dispatcher().executorService().shutdown();
    }

    /**
     * Only state 0 lets the workers send or drain; states 1, 2 and 3 all return false.
     */
    private synchronized boolean canSend() {

        if (connectionState == 0) {
            return true;
        } else if (connectionState == 2 || connectionState == 1) {
            return false;
        }
        return false;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Each tick of the retry interval requests a token again; a successful reply reaches
     * onConnected, which disposes the interval.
     */
    private void onLoginRetryTick(Long aLong) throws Exception {
        requestLoginToken();
    }

    /**
     * Sends a compressed image with the request's map as its header and an MD5 included, but no
     * time_length.
     */
    private void sendImageFile(ModelSocketSendImage model, File file) throws Exception {
        sendFile(file, model.getMap(), true, null);
    }

    /**
     * Completes login: sets state 0, stops any token retry timer, sends login (with the token when
     * given) and push_login, then broadcasts a connection frame locally.
     */
    private void onConnected(String token) {
        Logger.debug(logTag, "connect success **");
        connectionState = 0;
        if (loginRetryDisposable != null) {
            loginRetryDisposable.dispose();
            loginRetryDisposable = null;
        }

        sendLogin(token);

        sendPushLogin();

        Map<String, String> map = new HashMap<>();
        map.put("type", "connection");
        broadcastMessage(InstanceHolder.getInstance().toJson(map));

        Map<String, String> offlineMsgNum = new HashMap<>();
        offlineMsgNum.put("type", "offline_msg_num");
        offlineMsgNum.put("fake_id", FragmentMine.class.getName());
    }

    /**
     * Token retry interval; disposed on successful login, before a new one is scheduled, and in
     * onDestroy.
     */
    private Disposable loginRetryDisposable;

    /**
     * Requests an IM login token for the uid on the io scheduler and handles the reply on the main
     * thread, so onConnected runs on the main thread on this path.
     */
    private void requestLoginToken() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());


        HttpManager.getRetrofit().create(IAcdmLoginApi.class).getIMLoginToken(RequestParams.buildParams(map, null, true,null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<String>() {
                    @Override
                    public void onSuccess(String token) {
                        onConnected(token);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                        // 404 is detected by searching the error message text; a null message, or
                        // any message without it, counts as a retryable error.
                        boolean notFound = e.getMessage() != null && e.getMessage().contains("404");
                        // 404 时不带 token 直接登录，其他错误稍后重试
                        if (notFound) {
                            onConnected(null);
                        } else {
                            scheduleLoginRetry();
                        }
                        Logger.debug(tag, "getLoginToken error, msg is " + e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Runs on the socket callback thread. Empty text, invalid JSON or a missing type are dropped;
     * a ping is answered with pong here, so the reply does not wait for the worker's 1 s poll;
     * everything else is queued for the receive worker.
     */
    private void handleSocketMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }



        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String type = jsonObject.optString("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }

        switch (type) {
            case "ping":
                Map<String, String> map = new HashMap<>();
                map.put("type", "pong");
                sendMessage(InstanceHolder.getInstance().toJson(map));
                break;
            default:
                pendingReceiveMsgs.add(msg);
                break;
        }
    }

    /**
     * Registers the uid for push-type frames on the same socket; sent right after login in
     * onConnected.
     */
    private void sendPushLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "push_login");
        map.put("uid", SessionManager.INSTANCE.getUid());
        sendMessage(InstanceHolder.getInstance().toJson(map));
    }

    /**
     * Builds one binary frame: the header map serialized to JSON and length-prefixed by
     * encodeLengthPrefixed, followed by the raw file bytes. The whole file is read into memory,
     * and if reading fails nothing is sent; the caller's map is modified in place.
     */
    private void sendFile(File file, Map<String, String> map, boolean md5, String timeLength) {
        byte[] fileByte = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            fileByte = new byte[(int) file.length()];
            fileInputStream.read(fileByte);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fileByte != null) {
            byte[] md5Bytes = null;
            if (md5) {
                try {
                    md5Bytes = Md5Util.digest(fileByte);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // file_size is the byte count read, e.g. a 20480-byte file gives "20480".
            map.put("file_size", String.valueOf(fileByte.length));
            map.put("extend_type",
                    FlightDisplayUtils.getFileExtension(file));
            if (timeLength != null) {
                map.put("time_length", timeLength);
            }
            // md5 is added only when requested and Md5Util.digest succeeded; the value written is
            // Md5Util.md5Hex of the same bytes.
            if (md5Bytes != null) {
                map.put("md5", Md5Util.md5Hex(fileByte));
            }

            byte[] msgJson = FlightDisplayUtils
                    .encodeLengthPrefixed(InstanceHolder.getInstance().toJson(map));
            byte[] totalBuffer = FlightDisplayUtils.concatBytes(msgJson, fileByte);

            sendBytes(totalBuffer);

            Logger.debug(logTag,
                    "send file, total msg length is " + totalBuffer.length + ", image byte is " + fileByte.length
                            + ", file extend_type is " + map.get("extend_type"));
        }
    }

    /**
     * Sends each path in the request. Files for which isFileLargerThan(100, path) holds are first
     * compressed to at most 1280 by 1280 at quality 70 on the io scheduler and then sent from the
     * main thread, so they can go out after smaller files later in the list. All files share the
     * request's map, so header keys set for one carry over to the next.
     */
    private void sendImages(ModelSocketSendImage modelSocketSendImage) {
        List<String> imgPath = modelSocketSendImage.getImgPath();
        if (imgPath == null || imgPath.size() == 0) {
            return;
        }
        for (int i = 0; i < imgPath.size(); i++) {
            String path = imgPath.get(i);
            if (FlightDisplayUtils.isFileLargerThan(100, path)) {
                new ImageCompressor(this).setMaxHeight(1280)
                        .setMaxWidth(1280)
                        .setQuality(70)
                        .compress(new File(imgPath.get(i)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            sendImageFile(modelSocketSendImage, file);
                        }, e -> e.printStackTrace());
            } else {
                sendFile(new File(path), modelSocketSendImage.getMap(), true, null);
            }
        }
    }

    /**
     * Delivers a payload to the UI on the socket.receive.msg local action under the json extra,
     * only while running, so nothing is delivered after a stop.
     */
    private void broadcastMessage(String msg) {
        if (running) {
            Intent intent = new Intent();
            intent.setAction("com.zenverio.goms.kmg.socket.receive.msg");
            intent.putExtra("json", msg);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Local im.contect.bad action with no extras, sent only while running; onClosed uses it to
     * report a drop.
     */
    private void broadcastConnectionBad() {
        if (running) {
            Intent intent = new Intent();
            intent.setAction("im.contect.bad");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Frames sent while disconnected are dropped, not queued; only pendingSendMsgs holds messages
     * across a reconnect.
     */
    private void sendMessage(String msg) {
        if (webSocket != null && connectionState == 0) {
            Logger.debug(logTag, "send msg, length = " + (msg == null ? 0 : msg.length()));
            webSocket.send(msg);
        }
    }

    private void sendBytes(byte[] msg) {
        if (webSocket != null && connectionState == 0) {
            Logger.debug(logTag, "send byte msg, length = " + msg.length);
            webSocket.send(ByteString.of(msg));
        }
    }

    /**
     * Handles the two local actions registered in onStartCommand. send-msg appends the msg extra
     * to the send queue. stop-socket-service ends the workers, sets state 3 so no reconnect
     * follows, and stops the service.
     */
    class SocketActionReceiver extends BroadcastReceiver {

        private String ownerSessionId;

        public SocketActionReceiver(String sessionId) {
            super();
            this.ownerSessionId = sessionId;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both ids must be non-empty and equal; a receiver built for an earlier start ignores
            // everything.
            boolean isValidSession =
                    (!TextUtils.isEmpty(ownerSessionId) && !TextUtils.isEmpty(receiverSessionId) && ownerSessionId.equals(
                            receiverSessionId));
            if (!isValidSession) {
                return;
            }

            switch (intent.getAction()) {
                case "com.zenverio.goms.kmg.socket.send.msg":
                    String msg = intent.getStringExtra("msg");
                    try {
                        pendingSendMsgs.add(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "com.zenverio.goms.kmg.stop.socket.service":
                    running = false;
                    connectionState = 3;
                    ServiceBackground.this.stopSelf();
                    Logger.debug(tag, "im service had closed");
                    break;

                default:
            }
        }
    }

    /**
     * Starts the service only when AirdromeFlags.isNotInShortList is true; otherwise it does
     * nothing.
     */
    public static void start(Activity context) {

        if (!AirdromeFlags.isNotInShortList()) {
            return;
        }

        Intent intent = new Intent(context, ServiceBackground.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets running false and state 3 first so the workers exit and no reconnect or connection-bad
     * broadcast follows, then unregisters the receiver, cancels the socket, stops the token retry
     * and clears currentGroupId.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        connectionState = 3;
        if (socketReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(socketReceiver);
            socketReceiver = null;
        }
        if (webSocket != null) {
            webSocket.cancel();
        }

        if (loginRetryDisposable != null) {
            loginRetryDisposable.dispose();
            loginRetryDisposable = null;
        }

        currentGroupId = "";

        Logger.debug(tag, "onDestroy");
    }

    /**
     * State 1 keeps canSend false while the attempt is pending; connectSocket returns at once if a
     * handle is still held.
     */
    private void reconnect() {
        connectionState = 1;
        connectSocket();
        Logger.debug(logTag, "try reconnecting **");
    }

    /**
     * Can run more than once per instance: each call replaces the receiver under a fresh session
     * id and tries to connect, but the worker threads start only when running was false before.
     * Emergency polling starts here and stops in onOpen once the socket is up.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean alreadyRunning = running;
        running = true;
        context = this;

        EmergencyManager.INSTANCE.startPolling(this, true);

        if (socketReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(socketReceiver);
        }
        // The id is the current time in milliseconds, an underscore and a random number from 0 to
        // 99.
        receiverSessionId = System.currentTimeMillis() + "_" + new Random().nextInt(100);
        socketReceiver = new SocketActionReceiver(receiverSessionId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenverio.goms.kmg.socket.send.msg");
        intentFilter.addAction("com.zenverio.goms.kmg.stop.socket.service");
        LocalBroadcastManager.getInstance(this).registerReceiver(socketReceiver, intentFilter);

        // State 1 before connecting, so neither worker treats the pending connection as usable or
        // as dropped.
        connectionState = 1;
        connectSocket();
        if (!alreadyRunning) {
            startMessageThreads();
        }

        Logger.debug(tag, "onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears the image throttle only when an ack carries both img_url and thumb_img_url, which
     * lets the next queued image go out at once instead of waiting out the 15 s gap.
     */
    private void resetImageSendTimer(JSONObject jMsg) {
        boolean isImage = !TextUtils.isEmpty(jMsg.optString("img_url"));
        if (!isImage) {
            return;
        }

        boolean hasThumb =
                !TextUtils.isEmpty(jMsg.optString("thumb_img_url"));
        if (!hasThumb) {
            return;
        }

        lastImageSendTime = 0;
    }

    /**
     * Replaces any earlier retry timer with one that first fires after 10 s and then every 600 s,
     * until onConnected or onDestroy disposes it; ticks arrive on RxJava's computation scheduler.
     */
    private void scheduleLoginRetry() {
        if (loginRetryDisposable != null) {
            loginRetryDisposable.dispose();
        }

        loginRetryDisposable = Observable.interval(10, 600, TimeUnit.SECONDS)
                .subscribe(aLong -> onLoginRetryTick(aLong));
    }

    public static int getConnectionState() {
        return connectionState;
    }

}
