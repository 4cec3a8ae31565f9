/*
 * Runs a chat screen for one group whose id comes from the fragment arguments. It lists messages
 * kept by GroupMsgDao, sends text, photo and voice messages, and reaches the socket layer only
 * through local broadcasts. Each outgoing message is shown at once, broadcast as JSON on the send
 * action and stored in the database. Incoming JSON reaches MyReceiver, which filters it by group
 * and dispatches it by its type field. The order of calls is fixed: onCreate sends join_group,
 * onViewCreated builds the views and registers the receiver before asking for the offline count,
 * and onDestroyView sends leave_group and unregisters. startInfoId, endInfoId, upFakeId and
 * downFakeId are shared across these steps to page older history and catch up after reconnecting.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.audio.AudioPlayer;
import com.zenverio.goms.constant.ConstantHolder;
import com.zenverio.goms.dialog.view.ChoiceDialog;
import com.zenverio.goms.kmg.database.dao.GroupMsgDao;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.CameraHelper;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.util.PermissionHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.kmg.common.adapter.AdapterFlightGroupNew;
import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.model.json.ModelSocketSendImage;
import com.zenverio.goms.kmg.model.json.SocketSendVoiceModel;
import com.zenverio.goms.kmg.view.ChatInputView;
import com.zenverio.goms.kmg.view.refresh.PtrLoadPreviousFrameLayout;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragmentGroup extends FragmentBase implements View.OnClickListener {

    public static final int GROUP_TYPE_BLOC = 1;
    public static final int GROUP_TYPE_FLIGHT = 2;
    //公共群组
    public static final int GROUP_TYPE_AIRPORT = 5000;

    /**
     * Prefix for camera photo file names; the full name is prefix plus current millis plus ".jpg",
     * e.g. millis 5000 gives "group_camera_img_5000.jpg".
     */
    private final String IMAGE_FILE_NAME = "group_camera_img_";
    /**
     * When the server reports more offline messages than this, the group's local cache is wiped
     * and history is requested fresh instead of catching up from endInfoId.
     */
    private final int Count_Too_Many_Msg = 200;
    //ui
    private PtrLoadPreviousFrameLayout mPtrFrameLayout;
    private RecyclerView recyclerView;
    private FrameLayout layoutUnreadNum;
    private TextView tvUnreadNum;
    private TextView tvBadNetwork;

    private Button btnSend;
    private EditText etContent;
    private ImageView ivCamera;

    private ChoiceDialog dialog;

    private AdapterFlightGroupNew mAdapter;


    /**
     * Count of messages below the last visible row, shown in the unread badge; it is reset to 0
     * whenever the list is moved to the bottom.
     */
    private int unReadMessageNum;

    private String groupId = "";
    /**
     * Oldest and newest positive info_id currently known for the list; 0 means no server id is
     * known, which changes how paging and catch-up requests are built.
     */
    private long startInfoId = 0;
    private long endInfoId = 0;

    /**
     * Stays -1 until an offline_group_msg_num reply arrives with a count.
     */
    private int offlineMsgNum = -1;
    /**
     * Fake ids of the latest "up" and "down" offline_msg requests; replies echo their fake_id and
     * onReceiveMsg compares against these two to choose prepending or reloading.
     */
    private String upFakeId = "";
    private String downFakeId = "";
    private MyReceiver mMyReceiver;

    private ChatInputView chatInputView;
    private RelativeLayout layoutChatInputOld;


    /**
     * Handles only RESULT_OK: request 11 goes to the gallery handler, and request 10 goes to the
     * camera path using the file name chosen when the camera item was tapped; both end in
     * onGetPhoto through mOnCaptureResultListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    CameraHelper.getInstance().handleGalleryResult(getActivity(), data, mOnCaptureResultListener);
                    break;
                case 10:
                    CameraHelper.getInstance().deliverPhoto(mImageNameFromCamera, mOnCaptureResultListener);
                    break;
            }
        }
    }

    private CameraHelper.PhotoCallback mOnCaptureResultListener = new CameraHelper.PhotoCallback() {

        @Override
        public void onGalleryImage(File file) {
            onGetPhoto(file);
        }

        @Override
        public void onCaptureImage(File file) {
            onGetPhoto(file);
        }
    };

    /**
     * Set in dialogItemsOnClick before the camera is opened and read back in onActivityResult, so
     * it must survive until the capture returns.
     */
    private String mImageNameFromCamera;

    /**
     * A null file only shows a toast and sends nothing. Otherwise it builds a local image message
     * (msg_type 2, path as msg_image), shows it, broadcasts an upload request and stores the row,
     * all under one fake_id so a later server copy can be matched to this row.
     */
    private void onGetPhoto(File file) {
        if (file == null) {
            Toast.makeText(getActivity(), "未获取到您拍摄的图片", Toast.LENGTH_LONG).show();
            return;
        }

        long msg_time = System.currentTimeMillis();

        String fake_id = getFakeId(msg_time);

        String filePath = file.getAbsolutePath();

        ModelMsg modelMsg = new ModelMsg();
        modelMsg.setGroup_id(groupId);
        modelMsg.setUser_truename(SessionManager.INSTANCE.getUser().getTruename());
        modelMsg.setUser_department_cn(SessionManager.INSTANCE.getAirportIata());
        modelMsg.setInfo_id(9527L);
        modelMsg.setMsg_type(2);
        modelMsg.setMsg_image(filePath);
        String uid = SessionManager.INSTANCE.getUid();
        modelMsg.setUid(uid);
        // Messages carry seconds while fake ids use millis, e.g. 1234567 ms becomes 1234.
        long sec_time = msg_time / 1000;
        modelMsg.setMsg_time(sec_time);
        modelMsg.setUser_avatar(SessionManager.INSTANCE.getUser().getHeadPortrait());
        modelMsg.setGroup_id(groupId);
        modelMsg.setFake_id(fake_id);

        displayMsg(modelMsg, true);
        recyclerView.scrollToPosition(mAdapter.getData().size() - 1);


        // Form fields sent with the upload; send_time and fake_id repeat the values on the
        // displayed row so the two can be paired.
        HashMap<String, String> map = new HashMap<>();

        map.put("type", "group");
        map.put("msg_type", String.valueOf(2));
        map.put("group_id", groupId);
        map.put("send_time", String.valueOf(sec_time));
        map.put("fake_id", fake_id);

        List<String> imgPathList = new ArrayList<>();
        imgPathList.add(file.getAbsolutePath());

        ModelSocketSendImage modelSocketSendImage = new ModelSocketSendImage();
        modelSocketSendImage.setType("group");
        modelSocketSendImage.setMsg_type(2);
        modelSocketSendImage.setMap(map);
        modelSocketSendImage.setImgPath(imgPathList);

        sendBroadcast(InstanceHolder.getInstance().toJson(modelSocketSendImage));

        // The row is stored after the broadcast, so a crash between the two would leave the send
        // without a local copy.
        GroupMsgDao.insert(modelMsg);
    }

    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //etContent为EditText控件
            Logger.logInfo("edittext- before changed：", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //etContent为EditText控件
            Logger.logInfo("edittext- on changed：", s.toString());
        }

        // Empty text shows the camera icon and hides the send button; INVISIBLE keeps the button's
        // space in the layout so the bar does not shift.
        @Override
        public void afterTextChanged(Editable s) {
            //etContent为EditText控件
            if (s.length() == 0 && ivCamera.getVisibility() != View.VISIBLE) {
                ivCamera.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.INVISIBLE);
            } else if (btnSend.getVisibility() != View.VISIBLE) {
                ivCamera.setVisibility(View.INVISIBLE);
                btnSend.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Must run before any broadcast is handled, because the receiver and scroll listener use the
     * views and the adapter assigned here.
     */
    private void initView(View rootView) {
        mPtrFrameLayout = rootView.findViewById(R.id.list_view_ptr_frame);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        btnSend = rootView.findViewById(R.id.btn_send);
        layoutUnreadNum = rootView.findViewById(R.id.layout_unread_num);
        tvUnreadNum = rootView.findViewById(R.id.tv_unread_message);
        tvBadNetwork = rootView.findViewById(R.id.tv_bad_network);
        ImageView ivUnreadNum = rootView.findViewById(R.id.iv_unread_num);
        ivUnreadNum.setColorFilter(getResources().getColor(R.color.bg_title), android.graphics.PorterDuff.Mode.SRC_IN);

        etContent = rootView.findViewById(R.id.et_content);
        ivCamera = rootView.findViewById(R.id.iv_camera);
        chatInputView = rootView.findViewById(R.id.chatInputView);
        layoutChatInputOld = rootView.findViewById(R.id.layout_chatInputOld);
        // Only one of the two input bars is made visible, chosen by the flag; sendTextMsg reads
        // from the same flag to pick its text source.
        if (AirdromeFlags.isNewInputEnabled()) {
            chatInputView.setVisibility(View.VISIBLE);
        } else {
            layoutChatInputOld.setVisibility(View.VISIBLE);
        }

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            // Pull-down loads older history: with a known oldest id it asks for offline_msg "up"
            // from startInfoId and remembers the fake id so the reply is prepended; the spinner
            // ends when that reply or a "close" message is handled.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //有本地数据,加载在线数据
                if (startInfoId != 0) {
                    long msg_time = System.currentTimeMillis();
                    final String fake_id = getFakeId(msg_time);
                    upFakeId = fake_id;
                    sendSocketTextOffline("offline_msg", fake_id, msg_time, startInfoId, "up");
                } else {
                    // With no server id there is nothing to page from, so the spinner is simply
                    // closed after 1000 ms; the null check covers a view that is gone by then.
                    getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPtrFrameLayout != null) {
                                mPtrFrameLayout.refreshComplete();
                            }
                        }
                    }, 1000);
                }
            }
        });

        btnSend.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        layoutUnreadNum.setOnClickListener(this);

        etContent.addTextChangedListener(myTextWatcher);

        mAdapter = new AdapterFlightGroupNew(new AdapterFlightGroupNew.VoicePlayListener() {

            @Override
            public void playVoice(String voiceUrl, int position) {
                // The completion callback clears the playing flag on the row that started
                // playback.
                getAudioPlayer().play(voiceUrl, () -> resetVoiceState(position));
            }

            @Override
            public void onStop() {
                getAudioPlayer().pause2();
            }

            private void resetVoiceState(int position) {
                getAudioPlayer().pause2();
                // The list may have shrunk, for example after the offline wipe, before playback
                // ends, so the position is checked before the row is touched.
                if (mAdapter.getItemCount() > position) {
                    mAdapter.getData().get(position).setVoicePlaying(false);
                    mAdapter.notifyItemChanged(position);
                }
            }

        });

        recyclerView.setAdapter(mAdapter);

        // One receiver handles both incoming socket messages and the bad-connection notice; it is
        // unregistered in onDestroyView.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.zenverio.goms.kmg.socket.receive.msg");
        mIntentFilter.addAction("im.contect.bad");
        mMyReceiver = new MyReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMyReceiver, mIntentFilter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                    int size = mAdapter.getData().size() - 1;
                    // Rows below the last visible one, e.g. 50 rows (last index 49) with row 45
                    // visible gives 4. The counter is only ever lowered here, so scrolling up
                    // never adds unread messages, and reaching 0 hides the badge.
                    int unRead = size - lastItem;
                    if (unRead < unReadMessageNum) {
                        unReadMessageNum = unRead;
                        if (unReadMessageNum > 0) {
                            layoutUnreadNum.setVisibility(View.VISIBLE);
                            tvUnreadNum.setText(String.valueOf(unReadMessageNum));
                        } else {
                            layoutUnreadNum.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // A non-zero connection state shows the bad-network banner at start; a later "connection"
        // message hides it.
        if (ServiceBackground.getConnectionState() != 0) {
            tvBadNetwork.setVisibility(View.VISIBLE);
        }

        // Callbacks from the new input bar: text goes to sendTextMsg, attachments open the same
        // dialog as the camera icon, and recordings go to sendVoiceMsg.
        chatInputView.setMenuClickListener(new ChatInputView.MenuClickListener() {
            @Override
            public void onSendText(String content) {
                sendTextMsg(content);
            }

            @Override
            public void onAttachmentClick() {
                dialog = ViewHelper.showDimmedBottomDialog(getActivity(), dialogItemsOnClick);
            }

            @Override
            public void onVoiceRecorded(String uri, int length) {
                sendVoiceMsg(uri, length);
            }
        });
    }

    private AudioPlayer mAudioPlayer;

    /**
     * Created lazily because onStop and onDestroyView release the player and set it to null; the
     * next playback makes a new one.
     */
    private AudioPlayer getAudioPlayer() {
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    /**
     * Replaces the whole adapter list with the group's stored rows and scrolls to the end. It then
     * scans from the front for the first positive info_id and from the back for the last, e.g. ids
     * [0, 101, 102, 0] give start 101 and end 102. A null or empty result leaves both the list and
     * the ids unchanged.
     */
    private void getMsgFromDatabase() {
        List<ModelMsg> dbList = GroupMsgDao.queryByGroupId(groupId);

        if (dbList != null && dbList.size() > 0) {
            mAdapter.getData().clear();
            mAdapter.addData(dbList);

            recyclerView.scrollToPosition(mAdapter.getData().size() - 1);

            int size = dbList.size();

            for (int i = 0; i < size; i++) {
                if (dbList.get(i).getInfo_id() > 0) {
                    startInfoId = dbList.get(i).getInfo_id();
                    break;
                }
            }

            for (int i = size - 1; i >= 0; i--) {
                if (dbList.get(i).getInfo_id() > 0) {
                    endInfoId = dbList.get(i).getInfo_id();
                    break;
                }
            }
        }
    }

    private View.OnClickListener dialogItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    break;
                case R.id.layout_camera:
                    // The name is fixed before permission checks and camera launch so
                    // onActivityResult can find the same file.
                    mImageNameFromCamera = IMAGE_FILE_NAME + System.currentTimeMillis() + ".jpg";
                    PermissionHelper.checkPermissionAndOpen(FragmentGroup.this, mImageNameFromCamera);
                    break;
                case R.id.layout_photo:
                    PermissionHelper.checkStoragePermissionAndOpen(FragmentGroup.this);
                    break;
            }
            // Every item, including cancel, closes the dialog; dialog was assigned when the sheet
            // was shown.
            dialog.dismiss();
        }
    };

    /**
     * Shows a text message (msg_type 1, send_status 1) at once, broadcasts it, clears the input
     * and stores the row. The socket body always uses the content argument, while the shown text
     * comes from the argument or from the trimmed EditText depending on the flag; onClick passes
     * that same trimmed text.
     */
    private void sendTextMsg(String content) {

        long msg_time = System.currentTimeMillis();

        String fake_id = getFakeId(msg_time);
        ModelMsg modelMsg = new ModelMsg();
        modelMsg.setMsg_type(1);
        modelMsg.setUser_truename(SessionManager.INSTANCE.getUser().getTruename());
        modelMsg.setUser_department_cn(SessionManager.INSTANCE.getAirportIata());
        modelMsg.setMsg_content(AirdromeFlags.isNewInputEnabled() ? content : etContent.getText().toString().trim());
        modelMsg.setSend_status(1);
        long time = System.currentTimeMillis() / 1000;
        modelMsg.setMsg_time(time);

        modelMsg.setUid(SessionManager.INSTANCE.getUid());
        modelMsg.setUser_avatar(SessionManager.INSTANCE.getUser().getHeadPortrait());
        modelMsg.setFake_id(fake_id);
        modelMsg.setGroup_id(groupId);

        displayMsg(modelMsg, true);

        // msg_time is passed in millis here; sendSocketText turns it into seconds for send_time.
        sendSocketText("group", fake_id, msg_time, 1, content);
        etContent.setText("");

        GroupMsgDao.insert(modelMsg);

    }

    /**
     * Builds the socket JSON: type, group_id and fake_id always, plus fields that depend on the
     * type. join_group, leave_group and unknown types carry only those three keys.
     */
    private void sendSocketText(String type, String fake_id, long msg_time, int msg_type, String content, long msg_id, String direction) {
        Map<String, Object> mapText = new HashMap<>();

        mapText.put("type", type);
        mapText.put("group_id", groupId);
        mapText.put("fake_id", fake_id);

        switch (type) {
            case "group":
                mapText.put("msg_type", String.valueOf(msg_type));
                mapText.put("body", content);
                mapText.put("send_time", String.valueOf(msg_time / 1000));
                break;
            case "offline_msg":
                mapText.put("msg_id", String.valueOf(msg_id));
                mapText.put("direction", direction);
                break;
            case "offline_group_msg_num":
                // Replaces fake_id with the group id, so the count reply echoes the group id as
                // fake_id; the receiver's group filter accepts a message whose fake_id equals
                // groupId for this reason.
                mapText.put("fake_id", groupId);
                break;
            default:
                break;
        }

        sendBroadcast(InstanceHolder.getInstance().toJson(mapText));
    }

    /**
     * Used for control messages; join_group and leave_group pass 0 as the time, giving the fake id
     * uid followed by "0".
     */
    private void sendSocketText(String groupMsgNum, long msg_time) {
        String fake_id = getFakeId(msg_time);

        sendSocketText(groupMsgNum, fake_id, msg_time, 0, null, 0, null);
    }

    private void sendSocketText(String type, String fake_id, long msg_time, int msg_type, String content) {
        sendSocketText(type, fake_id, msg_time, msg_type, content, 0, null);
    }


    // 发送语音
    private void sendVoiceMsg(String filePath, int timeLength) {
        // Same flow as the photo send but with msg_type 11 and the recorded file path and length.
        // The upload map carries the same fake_id and send_time as the shown row.
        long msg_time = System.currentTimeMillis();

        final String fake_id = getFakeId(msg_time);
        ModelMsg dateMessage = new ModelMsg();
        dateMessage.setGroup_id(groupId);
        dateMessage.setUser_truename(SessionManager.INSTANCE.getUser().getTruename());
        dateMessage.setUser_department_cn(SessionManager.INSTANCE.getAirportIata());
        dateMessage.setInfo_id(9527);
        dateMessage.setMsg_type(11);
        dateMessage.setUid(SessionManager.INSTANCE.getUid());
        long sec_time = msg_time / 1000;
        dateMessage.setMsg_time(sec_time);
        dateMessage.setUser_avatar(SessionManager.INSTANCE.getUser().getHeadPortrait());
        dateMessage.setGroup_id(groupId);
        dateMessage.setFake_id(fake_id);
        dateMessage.setVoice_url(filePath);
        dateMessage.setTimeLength(timeLength);
        // The sender's own voice message is flagged as already read.
        dateMessage.setHaveRead(true);

        displayMsg(dateMessage, true);
        recyclerView.scrollToPosition(mAdapter.getData().size() - 1);

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "group");
        map.put("msg_type", String.valueOf(11));
        map.put("group_id", groupId);
        map.put("send_time", String.valueOf(sec_time));
        map.put("fake_id", fake_id);

        SocketSendVoiceModel modelSocketSendImage = new SocketSendVoiceModel(
                "group", String.valueOf(11), filePath, timeLength, map
        );

        Logger.logInfo("xyz", "to send voice " + msg_time + ", " + filePath);

        sendBroadcast(InstanceHolder.getInstance().toJson(modelSocketSendImage));

        GroupMsgDao.insert(dateMessage);
    }

    private void sendSocketTextOffline(String type, final String fake_id, long msg_time, long msg_id, String direction) {

        sendSocketText(type, fake_id, msg_time, 0, null, msg_id, direction);

    }

    /**
     * Concatenates uid and millis, e.g. uid "42" at 123456 ms gives "42123456"; two calls in the
     * same millisecond give the same id.
     */
    public String getFakeId(long msg_time) {
        String uid = SessionManager.INSTANCE.getUid();
        String puid = String.valueOf(msg_time);
        return uid + puid;
    }

    private void unReadMsgCount(int count) {
    }

    /**
     * Messages arrive on the main thread through LocalBroadcastManager, so they can touch views
     * directly.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The bad-connection action carries no JSON and only shows the banner.
            if (intent.getAction().equals("im.contect.bad")) {
                tvBadNetwork.setVisibility(View.VISIBLE);
                return;
            }
            try {
                String content = intent.getStringExtra("json");
                JSONObject reader = new JSONObject(content);

                String msgGroupid = reader.optString("group_id");
                String type = reader.optString("type");
                // key_board and connection are handled before the group filter, so they act
                // whatever group_id they carry.
                if ("key_board".equals(type)) {
                    if (mAdapter.getData().size() > 0) {
                        recyclerView.scrollToPosition(mAdapter.getData().size() - 1);
                        unReadMessageNum = 0;
                        layoutUnreadNum.setVisibility(View.GONE);
                    }
                    return;
                } else if ("connection".equals(type)) {
                    //如果掉线就停止,收到connection就加载数据
                    long msg_time = System.currentTimeMillis();
                    // After a reconnect it asks for newer messages anchored at endInfoId, joins
                    // the group again and hides the banner.
                    final String fake_id = getFakeId(msg_time);
                    downFakeId = fake_id;

                    sendSocketTextOffline("offline_msg", fake_id, msg_time, endInfoId, "down");
                    sendSocketText("join_group", 0);

                    tvBadNetwork.setVisibility(View.GONE);
                    return;
                }

                // Accepts a message when group_id matches this group, or when its fake_id does,
                // which covers the count reply; all others are dropped.
                if (!groupId.equalsIgnoreCase(msgGroupid)) {
                    String fakeId = reader.optString("fake_id");
                    if (!groupId.equalsIgnoreCase(fakeId)) {
                        return;
                    }
                }

                int typeInt;

                // Maps the type to a code for the switch below; unknown types become -1 and are
                // ignored, as is "sys".
                switch (type) {
                    case "group":
                        typeInt = 2;
                        break;
                    case "sys":
                        typeInt = 3;
                        break;
                    case "new_msg":
                        typeInt = 4;
                        break;
                    case "close":
                        typeInt = 5;
                        break;
                    case "offline_msg":
                        typeInt = 1;
                        break;

                    case "offline_group_msg_num":
                        typeInt = 0;
                        break;
                    default:
                        typeInt = -1;
                        break;
                }

                switch (typeInt) {
                    case 0:
                        offlineMsgNum = reader.optInt("count");
                        unReadMsgCount(offlineMsgNum);

                        // Too many missed messages: stored rows and the list are cleared and both
                        // ids reset, so the "up" request goes out from 0. Its fake id is stored as
                        // downFakeId, so the reply takes the database-reload path in onReceiveMsg.
                        if (offlineMsgNum > Count_Too_Many_Msg) {
                            // 清除旧的数据
                            GroupMsgDao.deleteByGroupId(groupId);

                            if (mAdapter != null) {
                                mAdapter.getData().clear();
                            }
                            startInfoId = 0;
                            endInfoId = 0;


                            long msg_time = System.currentTimeMillis();
                            final String fake_id = getFakeId(msg_time);
                            downFakeId = fake_id;

                            sendSocketTextOffline("offline_msg", fake_id, msg_time, startInfoId, "up");

                        } else {
                            // With no known id the request is "up", otherwise "down"; either way
                            // it is anchored at endInfoId, which is 0 in the first case.
                            String direction = startInfoId == 0 ? "up" : "down";
                            long msg_time = System.currentTimeMillis();
                            final String fake_id = getFakeId(msg_time);
                            downFakeId = fake_id;

                            sendSocketTextOffline("offline_msg", fake_id, msg_time, endInfoId, direction);

                        }
                        break;
                    case 1:
                        //离线消息
                        String data = reader.optString("data");

                        // Gson needs the TypeToken to build a List of ModelMsg; the reply's
                        // fake_id decides how the list is used.
                        List<ModelMsg> modelMsgs = InstanceHolder.getInstance().fromJson(data, new TypeToken<List<ModelMsg>>() {
                        }.getType());

                        onReceiveMsg(modelMsgs, reader.optString("fake_id"));
                        break;
                    case 2:

                        // A single live message is merged into the list by time.
                        String content1 = reader.optString("data");
                        onReceiveMsg(InstanceHolder.getInstance().fromJson(content1, ModelMsg.class));
                        break;

                    case 4:
                        //收到新的消息
                        unReadMsgCount(1);
                        break;

                    case 5:
                        // Ends the pull-down spinner.
                        mPtrFrameLayout.refreshComplete();
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Any JSON or runtime failure is printed and that broadcast is dropped.
                ex.printStackTrace();
            }
        }
    }

    /**
     * A reply to the latest "up" request is deduplicated, prepended, and moves startInfoId back to
     * its first positive id; a reply to the latest "down" request reloads everything from the
     * database. A reply with any other fake id is ignored.
     */
    private synchronized void onReceiveMsg(List<ModelMsg> list, String fakeId) {

        if (upFakeId.equals(fakeId)) {
            if (list != null && list.size() > 0) {

                removeSameMsg(list);

                if (list.size() > 0) {

                    for (ModelMsg modelMsg : list) {
                        if (modelMsg.getInfo_id() > 0) {
                            startInfoId = modelMsg.getInfo_id();
                            break;
                        }
                    }

                    mAdapter.addData(0, list);
                }
            }
            // The spinner ends even when the page was empty or held only duplicates.
            mPtrFrameLayout.refreshComplete();
        } else if (downFakeId.equals(fakeId)) {
            getMsgFromDatabase();
        }

    }

    /**
     * Drops from the incoming page any message sent by this user whose fake_id is already in the
     * list, since it was shown when sent. With an empty list nothing is removed.
     */
    private void removeSameMsg(List<ModelMsg> list) {
        if (mAdapter.getData().size() == 0) {
            return;
        }

        // Walks backwards so removing index i does not shift the indexes still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            ModelMsg modelMsg = list.get(i);
            String fake_id = modelMsg.getFake_id();
            if (TextUtils.isEmpty(fake_id)) {
                continue;
            }

            if (TextUtils.isEmpty(modelMsg.getUid())) {
                continue;
            }
            if (!modelMsg.getUid().equals(SessionManager.INSTANCE.getUid())) {
                continue;
            }
            for (int j = 0; j < mAdapter.getData().size(); j++) {
                ModelMsg msg = mAdapter.getData().get(j);

                if (TextUtils.isEmpty(msg.getFake_id())) {
                    continue;
                }
                if (msg.getFake_id().equals(fake_id)) {
                    //本地已有相同fake_id的消息, 移除
                    list.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Inserts one message by time into the list. Whether the view was at the bottom is taken
     * before the insert, so the new row does not change the result.
     */
    private synchronized void onReceiveMsg(ModelMsg modelMsg) {
        boolean isScroll2Bottom = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mAdapter.getData().size() - 1;


        List<ModelMsg> llist = mAdapter.getData();

        if (llist.size() == 0) {
            mAdapter.addData(modelMsg);
            unReadMessageNum++;
        } else {
            // Walks from the newest row back, e.g. times [10, 20, 30] and incoming 25: 30 is not
            // older, 20 is, so it goes to index 2, giving [10, 20, 25, 30]. Incoming 5 reaches
            // index 0 and goes to the front. A row matching by fake_id or info_id stops the walk
            // with no insert.
            for (int i = llist.size() - 1; i >= 0; i--) {
                ModelMsg binfo = llist.get(i);
                if (modelMsg.isTheSameMsg(binfo.getFake_id(), binfo.getInfo_id())) {
                    break;
                } else if (modelMsg.getMsg_time() > binfo.getMsg_time()) {
                    llist.add(i + 1, modelMsg);
                    unReadMessageNum++;
                    mAdapter.notifyDataSetChanged();
                    break;
                } else if (i == 0) {
                    llist.add(0, modelMsg);
                    unReadMessageNum++;
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        // At the bottom the list follows the new row and the count clears; otherwise the badge
        // shows the running count.
        if (isScroll2Bottom) {
            recyclerView.scrollToPosition(mAdapter.getData().size() - 1);
            unReadMessageNum = 0;
            layoutUnreadNum.setVisibility(View.GONE);
        } else if (unReadMessageNum > 0) {
            layoutUnreadNum.setVisibility(View.VISIBLE);
            tvUnreadNum.setText(String.valueOf(unReadMessageNum));
        }
    }


    /**
     * The id is stored under "group_id", the key onCreate reads.
     */
    public static FragmentGroup getInstance(String flight_no) {
        FragmentGroup fragmentFlightGroup = new FragmentGroup();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", flight_no);
        fragmentFlightGroup.setArguments(bundle);
        return fragmentFlightGroup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not applied from the
        // container.
        return inflater.inflate(R.layout.fragment_flight_group, null);
    }

    /**
     * Keeps the keyboard hidden on entry, reads the group id and joins the group. An empty id only
     * shows a toast and the fragment carries on with it. This runs before onViewCreated, so the
     * join goes out before the count request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        groupId = getArguments().getString("group_id");
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(getContext(), "no group id", Toast.LENGTH_SHORT).show();
        }

        sendSocketText("join_group", 0);
    }

    /**
     * Accepts a List or a single ModelMsg; any other type fails the cast. Example: 3 unread and a
     * list of 2 arriving while scrolled up gives 5, while an own message always scrolls down and
     * clears the count.
     */
    private void displayMsg(Object message, boolean isMyMsg) {
        boolean bScroll2End = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mAdapter.getData().size() - 1;
        int size = 1;
        if (message instanceof List) {
            mAdapter.addData((List) message);
            size = ((List) message).size();
        } else {
            mAdapter.addData((ModelMsg) message);
        }
        mAdapter.notifyDataSetChanged();

        if (bScroll2End || isMyMsg) {
            recyclerView.scrollToPosition(mAdapter.getData().size() - 1);
            unReadMessageNum = 0;
            layoutUnreadNum.setVisibility(View.GONE);
        } else {

            if (size > 0) {
                unReadMessageNum = unReadMessageNum + size;
                layoutUnreadNum.setVisibility(View.VISIBLE);
                tvUnreadNum.setText(String.valueOf(unReadMessageNum));
            }
        }
    }

    /**
     * Every outgoing socket payload goes through this action with the JSON in the "msg" extra; it
     * needs an attached context.
     */
    private void sendBroadcast(String content) {
        Intent intent = new Intent();
        intent.setAction("com.zenverio.goms.kmg.socket.send.msg");
        intent.putExtra("msg", content);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Pairs with onCreate and initView: leaves the group, unregisters the receiver registered when
     * the view was built, and releases any player.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        sendSocketText("leave_group", 0);

        if (mMyReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMyReceiver);
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.release2();
            mAudioPlayer = null;
        }
        Logger.logInfo("FragmentGroup", "onDestroyView");
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            // Blank or whitespace-only input is not sent.
            final String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendTextMsg(content);

        } else if (v == ivCamera) {
            dialog = ViewHelper.showDimmedBottomDialog(getActivity(), dialogItemsOnClick);
        } else if (v == layoutUnreadNum) {
            // Tapping the badge jumps to the newest message and clears the count.
            recyclerView.scrollToPosition(mAdapter.getData().size() - 1);
            unReadMessageNum = 0;
            layoutUnreadNum.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        // Asks how many messages were missed; the reply starts the offline_msg request that fills
        // the list, which is why initView must run first.
        long msg_time = System.currentTimeMillis();
        sendSocketText("offline_group_msg_num", msg_time);
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.logInfo("onPause群组", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        // ConstantHolder.text holds this group's id only between onResume and onStop.
        ConstantHolder.text = "";

        // Stops and frees playback when the screen is no longer visible; getAudioPlayer rebuilds
        // the player if it is needed again.
        if (mAudioPlayer != null) {
            mAudioPlayer.release2();
            mAudioPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ConstantHolder.text = groupId;
    }
}
