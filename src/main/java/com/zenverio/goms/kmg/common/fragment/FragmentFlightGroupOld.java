/*
 * Runs the old-style group chat for one flight, identified by the fid passed to newInstance.
 * Cached messages are first read from the local database, then newer ones are polled from the
 * server every three seconds, and older ones are fetched by pulling the list down. Text goes
 * straight to the server, while images go to a background service. Server results are stored
 * locally and then shown in the adapter. All of these paths share the paging cursors startInfoId
 * and endInfoId, the adapter's list and the unread badge count. onViewCreated builds the views
 * before loading or polling, onResume and onPause start and stop polling, and onDestroyView
 * disposes pending requests.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.dialog.view.ChoiceDialog;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.GroupMsgOldDao;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelGroupReponse;
import com.zenverio.goms.kmg.util.CameraHelper;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.util.PermissionHelper;
import com.zenverio.goms.kmg.view.oldmsg.AdapterFlightGroupOld;
import com.zenverio.goms.kmg.view.oldmsg.GroupChatModelFactoryOld;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgOld;
import com.zenverio.goms.kmg.view.oldmsg.ModelMsgResponseOld;
import com.zenverio.goms.kmg.view.oldmsg.ServiceSendGroupImgOld;
import com.zenverio.goms.kmg.view.refresh.PtrLoadPreviousFrameLayout;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 老版群组聊天 fragment
 */
public class FragmentFlightGroupOld extends FragmentBase implements View.OnClickListener {

    /**
     * Kept as a field so that dialogItemsOnClick can dismiss the bottom dialog that onClick
     * opened.
     */
    private ChoiceDialog dialog;
    private PtrLoadPreviousFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private Button btnSend;
    private FrameLayout layoutUnreadNum;
    private TextView tvUnreadNum;
    private EditText etContent;
    private ImageView ivCamera;

    /**
     * Values sent as up_or_down: "down" asks for messages after endInfoId and appends them, and
     * "up" asks for messages before startInfoId and prepends them.
     */
    private static final String Type_Action_Down = "down";
    private static final String Type_Action_Up = "up";
    private final String IMAGE_FILE_NAME = "group_camera_img_";

    /**
     * The what code the timer posts to MyHandler on each polling tick.
     */
    private static final int Handler_Refresh = 0x00;

    /**
     * Set when the camera item is chosen and read again in onActivityResult, so it must survive
     * the round trip to the camera app.
     */
    private String cameraFileName;

    private String fid = null;// 保存航班的id

    /**
     * Oldest loaded server info_id. While it is 0 there is no anchor for older messages, so
     * pull-to-refresh only closes its header.
     */
    long startInfoId = 0L;// 上面一条
    /**
     * Newest loaded server info_id, which every poll sends as end_info_id.
     */
    long endInfoId = 0L;// 下面一条

    private MyHandler myHandler;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * In-flight request disposables, created lazily by getSubscriptionList and disposed in
     * onDestroyView.
     */
    private List<Disposable> subscriptionList;

    /**
     * Messages appended below the visible rows. displayMsg raises it, the scroll listener only
     * lowers it, and jumping to the bottom resets it to 0.
     */
    private int unReadMessageNum;
    AdapterFlightGroupOld mAdapter;

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * fid travels in the arguments bundle, so onCreate can read it back again when the fragment is
     * recreated.
     */
    public static FragmentFlightGroupOld newInstance(String fid) {
        FragmentFlightGroupOld fragment = new FragmentFlightGroupOld();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the fragment having been built through newInstance, because otherwise
        // getArguments() returns null.
        fid = getArguments().getString("fid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_group, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initView must run first, because loading from the database ends in displayMsg, which
        // needs mListView and mAdapter.
        getMsgFromDatabase();
        // Polling needs myHandler, which initView creates. Starting again in onResume is harmless
        // because startTimer stops any existing timer first.
        startTimer();

    }

    private void initView(View view) {
        mPtrFrameLayout = view.findViewById(R.id.list_view_ptr_frame);
        mListView = view.findViewById(R.id.list_view);
        btnSend = view.findViewById(R.id.btn_send);
        layoutUnreadNum = view.findViewById(R.id.layout_unread_num);
        tvUnreadNum = view.findViewById(R.id.tv_unread_message);
        ImageView ivUnreadNum = view.findViewById(R.id.iv_unread_num);
        ivUnreadNum.setColorFilter(getResources().getColor(R.color.bg_title), PorterDuff.Mode.SRC_IN);
        etContent = view.findViewById(R.id.et_content);
        ivCamera = view.findViewById(R.id.iv_camera);
        // the layout is shared with the newer group screen: this screen shows its list and input row
        mListView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_chatInputOld).setVisibility(View.VISIBLE);

        mPtrFrameLayout.setLastUpdateTimeKey(TAG);// 设置上次更新时间的tag用来区别
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            // 这个本质上还是个向下滑动的事件

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the list is already scrolled to its top.
                boolean flag = PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
                return flag;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no known oldest id there is nothing to page from, so the header is closed
                // after 2 seconds without making a request.
                if (startInfoId == 0) {
                    getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPtrFrameLayout != null) {
                                mPtrFrameLayout.refreshComplete();
                            }
                        }
                    }, 2000);

                } else {
                    // Type 2 marks this as the pull request, so its onFinish closes
                    // mPtrFrameLayout.
                    getHttpData(2, Type_Action_Up);
                }
            }
        });

        btnSend.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        layoutUnreadNum.setOnClickListener(this);

        etContent.addTextChangedListener(myTextWatcher);

        mAdapter = new AdapterFlightGroupOld(getActivity());
        mListView.setAdapter(mAdapter);

        // Created on the main thread, so the messages the timer posts run getHttpData on the main
        // thread.
        myHandler = new MyHandler(this);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                /*
                滑动状态：SCROLL_STATE_FLING（手指滑动过程中以及抬起以后由于惯性继续滑动的过程）
                 */
                Logger.logInfo("滑动状态：", scrollState + "");
                // When scrolling stops, the badge is recomputed from the rows still below the
                // viewport. For example, with 20 items and the last visible row at 16, unRead is
                // 20 - 1 - 16 = 3.
                if (scrollState == SCROLL_STATE_IDLE) {

                    //当前屏幕所看到的子项最后一个的下标
                    int lastVisibleItem = mListView.getLastVisiblePosition();

                    //当前所有已经加载的总长度,假定数据大小不变时
                    int totalItemCount = mAdapter.getList().size();

                    int unRead = totalItemCount - 1 - lastVisibleItem;
                    // The count can only fall here, so scrolling back up never raises the badge.
                    // When it reaches 0 the badge is hidden.
                    if (unRead < unReadMessageNum) {
                        unReadMessageNum = unRead;

                        if (unReadMessageNum > 0) {
                            tvUnreadNum.setText(String.valueOf(unReadMessageNum));

                        } else {
                            layoutUnreadNum.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.logInfo("edittext- before changed：", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.logInfo("edittext- on changed：", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text shows the camera button and hides send, and any text does the reverse.
            // INVISIBLE keeps the row's layout space, and the visibility checks skip changes that
            // are already in place.
            if (s.length() == 0 && ivCamera.getVisibility() != View.VISIBLE) {
                ivCamera.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.INVISIBLE);

            } else if (s.length() > 0) {
                if (btnSend.getVisibility() != View.VISIBLE) {
                    ivCamera.setVisibility(View.INVISIBLE);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }
            Logger.logInfo("edittext- after changed：", s.toString());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Polling resumes whenever the fragment returns to the foreground.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling so that no requests are made while the fragment is paused.
        stopTimer();
        Logger.logInfo("onPause群组", "onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels requests still pending so their callbacks do not update views after they are
        // gone.
        if (getSubscriptionList() != null && getSubscriptionList().size() > 0) {
            for (Disposable disposable : getSubscriptionList()) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }

        Logger.logInfo("FragmentFlightGroup", "onDestroyView");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 拍照或从相册获得附件
    private void onGateImg(File photoFile) {

        // A missing photo gets a toast, and nothing is shown or sent.
        if (photoFile == null) {
            Toast.makeText(getActivity(), "未获取到您拍摄的图片", Toast.LENGTH_LONG).show();
            return;
        }

        String filePath = "file://" + photoFile.getAbsolutePath();

        ModelMsgOld msg = new ModelMsgOld();
        msg.setInfo_id(9527L);
        msg.setMsg_type(2);
        msg.setMsg_image(filePath);
        msg.setReceive_or_send("send");
        // Time is stored in seconds since the epoch, not milliseconds.
        msg.setMsg_time(System.currentTimeMillis() / 1000);
        msg.setUser_avatar(SessionManager.getUser().getHeadPortrait());
        msg.setFid(fid);
        // The image is shown at once as the user's own message, which scrolls the list to the
        // bottom.
        displayMsg(msg, Type_Action_Down, true);
        mListView.setSelection(mAdapter.getList().size() - 1);

        // 交给服务发送图片
        Intent intent = new Intent();
        // The message is passed to ServiceSendGroupImgOld as JSON, so the upload does not depend
        // on this fragment staying alive.
        intent.putExtra("action", "com.zenverio.goms.kmg.group.image.msg");
        intent.putExtra("json", InstanceHolder.getInstance().toJson(msg));
        intent.setClass(getActivity(), ServiceSendGroupImgOld.class);
        getActivity().startService(intent);
    }

    /**
     * Gallery picks and camera captures both end in onGateImg.
     */
    private CameraHelper.PhotoCallback mOnCaptureResultListener = new CameraHelper.PhotoCallback() {

        @Override
        public void onGalleryImage(File origin) {
            onGateImg(origin);
        }

        @Override
        public void onCaptureImage(File p) {
            onGateImg(p);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 11 is handled as a gallery pick and 10 as a camera capture, and any
            // result other than RESULT_OK is ignored.
            if (requestCode == 11) {
                CameraHelper.getInstance().handleGalleryResult(getActivity(), data, mOnCaptureResultListener);
            } else if (requestCode == 10) {
                CameraHelper.getInstance().deliverPhoto(cameraFileName, mOnCaptureResultListener);
            }
        }
    }

    // 获取网络数据，分为上拉和下滑
    @SuppressWarnings("unchecked")
    private void getHttpData(int type, final String up_or_down) {

        // uid and fid go in one map and the paging fields in a second map. HttpRequests receives
        // the two maps as separate arguments.
        Map<String, String> stringReqMap = new HashMap<>();
        stringReqMap.put("uid", SessionManager.getUid());
        stringReqMap.put("fid", fid);
        String infoId = null;
        String param = null;
        Map<String, String> stringReqBody = new HashMap<>();
        // "up" sends start_info_id and "down" sends end_info_id. Any other value would send only
        // up_or_down.
        if (Type_Action_Up.equals(up_or_down)) {
            param = "start_info_id";
            infoId = String.valueOf(startInfoId);
            stringReqBody.put(param, infoId);

        } else if (Type_Action_Down.equals(up_or_down)) {
            param = "end_info_id";
            infoId = String.valueOf(endInfoId);
            stringReqBody.put(param, infoId);
        }
        stringReqBody.put("up_or_down", up_or_down);

        // The TypeToken makes the response data arrive as a list of ModelMsgResponseOld, which
        // onResponse casts back.
        Disposable disposable = (Disposable) HttpRequests.requestWithType(ApiUrls.flightGroupMsgPullUrl(), stringReqMap, stringReqBody, new TypeToken<List<ModelMsgResponseOld>>() {
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(type, false) {

                    // The base closes only its own pull frame; this screen's is the field above.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Removes itself from the list once finished, so the list holds only
                        // requests still in flight.
                        getSubscriptionList().remove(this);
                        if (type == 2 && mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(Object data) {
                        super.onResponse(data);

                        // A null or empty page changes nothing, including the paging ids.
                        if (data != null && ((List<ModelMsgResponseOld>) data).size() > 0) {
                            onGetHttpData((List<ModelMsgResponseOld>) data, up_or_down);
                        }
                    }
                });
        getSubscriptionList().add(disposable);
    }

    // 获取网络数据

    final void onGetHttpData(List<ModelMsgResponseOld> dataResponse, final String up_or_down) {
        // Conversion and the database write run on the io thread. The paging ids and the adapter
        // are handled on the main thread.
        Observable.just(dataResponse).map(new Function<List<ModelMsgResponseOld>, List<ModelMsgOld>>() {
            @Override
            public List<ModelMsgOld> apply(List<ModelMsgResponseOld> response) throws Exception {

                // Converts the response into ModelMsgOld rows for this flight and writes them to
                // the database on the io thread before they are shown.
                List<ModelMsgOld> msgList = GroupChatModelFactoryOld.getInstance().serveResponseToMsg(response, fid);

                // 存本地数据库
                GroupMsgOldDao.insertAll(msgList, fid);

                return msgList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<List<ModelMsgOld>, List<ModelMsgOld>>() {
            @Override
            public List<ModelMsgOld> apply(List<ModelMsgOld> msgList) throws Exception {

                // The list is walked from the end so that removing an item does not shift the
                // indexes still to be checked.
                int size = msgList.size();
                if (Type_Action_Down.equals(up_or_down)) {
                    // The old end id is saved before it is overwritten, because duplicates are
                    // judged against it. For example, with a previous end of 105 and a page of 103
                    // to 108, endInfoId becomes 108 and 103, 104 and 105 are removed.
                    long prevEndInfoId = endInfoId;
                    endInfoId = msgList.get(msgList.size() - 1).getInfo_id();

                    long lastInfoId = msgList.get(0).getInfo_id();
                    // On the first page of "down" results, the first element becomes the oldest
                    // anchor and nothing is removed.
                    if (startInfoId == 0) {
                        startInfoId = lastInfoId;
                    } else {// 不等于0
                        // 去重，去掉小于或等于上次endinfoid的数据
                        for (int i = size - 1; i >= 0; i--) {
                            if (msgList.get(i).getInfo_id() <= prevEndInfoId) {
                                msgList.remove(i);
                            }
                        }
                    }
                } else if (Type_Action_Up.equals(up_or_down)) {
                    // For older pages, the first element becomes the new anchor for the next pull.
                    // These pages are not filtered for duplicates.
                    startInfoId = msgList.get(0).getInfo_id();
                }

                // 获取新消息且列表已有数据时，去掉自己发送的消息（类型3除外）
                if (Type_Action_Down.equals(up_or_down) && mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() > 0) {
                    for (int i = msgList.size() - 1; i >= 0; i--) {
                        if ("send".equalsIgnoreCase(msgList.get(i).getReceive_or_send())
                                && msgList.get(i).getMsg_type() != 3) {
                            msgList.remove(i);
                        }
                    }
                }

                return msgList;
            }
        }).subscribeWith(new Observer<List<ModelMsgOld>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ModelMsgOld> value) {
                // Runs on the main thread, after both map steps have updated the ids and filtered
                // the list.
                displayMsg(value, up_or_down, false);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 展现消息
    final void displayMsg(Object object, String up_or_down, boolean isYourOwnMessage) {
        int insertCount = 0;
        // Measured before inserting. For example, with 10 items and the last visible position at
        // 9, the user is at the bottom and new items will scroll into view.
        boolean isListenToBottom = mListView.getLastVisiblePosition() == mAdapter.getList().size() - 1;
        // Accepts either a list or a single message. "Up" inserts go to the top, never auto-scroll
        // and are not counted as unread.
        if (object instanceof List) {
            if (!Type_Action_Up.equals(up_or_down)) {
                mAdapter.appendToList((List<ModelMsgOld>) object);
                insertCount += ((List) object).size();
            } else {
                mAdapter.appendToTopList((List<ModelMsgOld>) object);
                isListenToBottom = false;
            }
        } else {
            if (!Type_Action_Up.equals(up_or_down)) {
                mAdapter.getList().add(object);
                insertCount++;
            } else {
                mAdapter.getList().add(0, object);
                isListenToBottom = false;
            }
        }

        mAdapter.notifyDataSetChanged();

        // Scrolls to the bottom and clears the badge if the user was already there or the message
        // is their own. Otherwise the badge adds the inserted count, so a badge of 2 plus 3 new
        // messages shows 5.
        if (isListenToBottom || isYourOwnMessage) {
            mListView.setSelection(mAdapter.getList().size() - 1);
            unReadMessageNum = 0;
            layoutUnreadNum.setVisibility(View.GONE);

        } else {
            if (insertCount > 0) {
                unReadMessageNum += insertCount;
                layoutUnreadNum.setVisibility(View.VISIBLE);
                tvUnreadNum.setText(String.valueOf(unReadMessageNum));
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (v == btnSend) {
            sendText();

        } else if (v == ivCamera) {
            // The camera button opens a bottom dialog whose items are handled by
            // dialogItemsOnClick.
            dialog = ViewHelper.showDimmedBottomDialog(getActivity(), dialogItemsOnClick);

        } else if (v == layoutUnreadNum) {
            // Tapping the badge jumps to the newest message and clears the unread count.
            mListView.setSelection(mAdapter.getList().size() - 1);
            unReadMessageNum = 0;
            layoutUnreadNum.setVisibility(View.GONE);
        }
    }

    // 发送文字
    private void sendText() {
        // Whitespace-only input is ignored, and the content that is sent is trimmed.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            return;
        }

        ModelMsgOld msg = new ModelMsgOld();
        msg.setMsg_type(1);
        msg.setMsg_content(etContent.getText().toString().trim());
        msg.setSend_status(1);
        msg.setMsg_time(System.currentTimeMillis() / 1000);
        msg.setReceive_or_send("send");
        msg.setUser_avatar(SessionManager.getUser().getHeadPortrait());
        // The message is shown before the request. Its info_id is filled in later, when the server
        // replies.
        displayMsg(msg, Type_Action_Down, true);
        mListView.setSelection(mAdapter.getList().size() - 1);
        sendHttpData(msg);
        // Clearing the field triggers myTextWatcher, which swaps the send button back to the
        // camera.
        etContent.setText("");
    }

    @SuppressWarnings("unchecked")
    private void sendHttpData(final ModelMsgOld http_request_body) {
        if (http_request_body == null) {
            return;
        }
        Map<String, String> stringReqMap = new HashMap<>();
        stringReqMap.put("uid", SessionManager.getUid());

        stringReqMap.put("fid", fid);

        String type = null;
        String content = null;
        // Text is sent as is and images as Base64 of msg_image. Any other type leaves type null
        // and returns before sending.
        if (http_request_body.getMsg_type() == 1) {
            type = "text";
            content = http_request_body.getMsg_content();
        } else if (http_request_body.getMsg_type() == 2) {
            type = "image";
            content = ImageUtil.encodeImageToBase64(http_request_body.getMsg_image());
        }
        stringReqMap.put("type", type);

        Map<String, String> stringReqBody = new HashMap<>();
        stringReqBody.put("content", content);

        // Returns here, after both maps are built, when there is no type or no content, so nothing
        // is sent.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(content)) {
            return;
        }

        Disposable disposable = (Disposable) HttpRequests.requestWithClass(ApiUrls.flightGroupMsgCommitUrl(), stringReqMap,
                stringReqBody, ModelGroupReponse.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(4, false) {

                    @Override
                    public void onResponse(Object data) {
                        super.onResponse(data);
                        if (data != null) {
                            // Writes the server id into the same object the adapter already holds,
                            // then redraws the list.
                            http_request_body.setInfo_id(((ModelGroupReponse) data).getInfo_id());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        getSubscriptionList().add(disposable);

    }

    private void startTimer() {
        // Cancels any earlier timer so that only one polling timer runs.
        stopTimer();

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(Handler_Refresh);
                Logger.logInfo("FragmentFlightGroup", "timer send a handler message");
            }
        };
        // The first tick comes after 500 ms and the rest every 3000 ms. The task runs on the
        // Timer's own thread, so it only posts to myHandler.
        mTimer.schedule(mTimerTask, 500L, 3000L);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment in
     * memory.
     */
    static class MyHandler extends Handler {

        WeakReference<FragmentFlightGroupOld> fragmentRef;

        MyHandler(FragmentFlightGroupOld f) {
            fragmentRef = new WeakReference<FragmentFlightGroupOld>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Handler_Refresh:

                    FragmentFlightGroupOld fragment = fragmentRef.get();
                    if (fragment != null) {
                        // Type 4 requests newer messages after endInfoId.
                        fragment.getHttpData(4, Type_Action_Down);
                    }
                    break;
            }
        }
    }

    private View.OnClickListener dialogItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int itemId = view.getId();
            if (itemId == R.id.layout_camera) {

                // A timestamped file name keeps each capture distinct and is kept for
                // onActivityResult.
                cameraFileName = IMAGE_FILE_NAME + System.currentTimeMillis() + ".jpg";
                PermissionHelper.checkPermissionAndOpen(FragmentFlightGroupOld.this, cameraFileName);

            } else if (itemId == R.id.layout_photo) {
                PermissionHelper.checkStoragePermissionAndOpen(FragmentFlightGroupOld.this);
            }
            // The dialog closes after either choice. It was assigned in onClick before these items
            // could be tapped.
            dialog.dismiss();
        }
    };

    /**
     * Created on first use, so callers never see null.
     */
    private List<Disposable> getSubscriptionList() {
        if (subscriptionList == null) {
            subscriptionList = new ArrayList<>();
        }
        return subscriptionList;
    }

    // 从本地数据库获得消息
    @SuppressWarnings("unchecked")
    private void getMsgFromDatabase() {
        // Reads this flight's cached messages on the io thread and delivers them on the main
        // thread.
        mDisposable_1 = Observable.create(new ObservableOnSubscribe<List<ModelMsgOld>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ModelMsgOld>> e) throws Exception {
                if (!e.isDisposed()) {
                    List list = GroupMsgOldDao.queryByFid(getActivity().getContentResolver(), fid);
                    e.onNext(list);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new FragmentRequestCallback<List<ModelMsgOld>>(4, false) {

            @Override
            public void onNext(List<ModelMsgOld> response) {
                if (response != null && response.size() > 0) {
                    // Passed as the user's own message so that the list opens scrolled to the
                    // newest row.
                    displayMsg(response, Type_Action_Down, true);
                    // 赋值startInfoId，endInfoId
                    int size = response.size();
                    // The first and last positive info_id become the paging cursors, skipping rows
                    // with 0 or less. For example, ids 0, 41, 42, 0 give a start of 41 and an end
                    // of 42. If no id is positive, both stay 0.
                    for (int i = 0; i < size; i++) {
                        if (response.get(i).getInfo_id() > 0) {
                            startInfoId = response.get(i).getInfo_id();
                            break;
                        }
                    }
                    for (int i = size - 1; i >= 0; i--) {
                        if (response.get(i).getInfo_id() > 0) {
                            endInfoId = response.get(i).getInfo_id();
                            break;
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }
}
