/*
 * Lets the user edit one flight process node, passed in as JSON, and send the changes to the
 * server. initView decodes the node and builds a heterogeneous RecyclerView list: time entries, a
 * placeholder, an image strip and info options. Captured photos or videos come back through
 * onActivityResult, are optionally watermarked on an io thread, and are uploaded at once through
 * ProcessNodeHelper. On submit, getNormalParams compares the edit state with the original model to
 * build only the changed fields, then addOrUpdateNodeTime posts them and can retry in forced mode
 * after a confirmation dialog. Keyboard visibility and node-file changes arrive as local
 * broadcasts that this activity registers for in initView and unregisters in onDestroy.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.camera.CacheDirs;
import com.zenverio.android.media.video.core.VideoEditor;
import com.zenverio.android.media.video.editor.VideoWatermarkTask;
import com.zenverio.android.media.video.filter.watermark.WatermarkOverlay;
import com.zenverio.android.util.media.AudioDurationUtil;
import com.zenverio.android.util.media.WatermarkUtil;
import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.IoUtils;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.android.util.Logger;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.session.DialogHelper;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.kmg.common.adapter.NodeEditImageAdapter;
import com.zenverio.goms.kmg.common.adapter.NodeInfoEditAdapter;
import com.zenverio.goms.kmg.common.adapter.PlaceholderAdapter;
import com.zenverio.goms.kmg.common.adapter.ProcessNodeTimeAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.AddNodeResponseModel;
import com.zenverio.goms.kmg.model.json.ModelDeleteNodeResponse;
import com.zenverio.goms.kmg.model.json.NodeEditImageModel;
import com.zenverio.goms.kmg.model.json.NodeImageItemModel;
import com.zenverio.goms.kmg.model.json.NodeInfoModel;
import com.zenverio.goms.kmg.model.json.NodeItemModel;
import com.zenverio.goms.kmg.model.json.PlaceholderModel;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.CameraHelper;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.util.ProcessNodeHelper;
import com.zenverio.goms.kmg.oss.OssStorage;
import com.zenverio.goms.kmg.view.custom.SoftKeyboardListener;

import com.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightProcessNodeEditActivity extends ActivityBase implements  View.OnClickListener {

    /**
     * Intent extra keys; KEY_JSON carries the serialized ProcessNodeModel that initNodeModel reads
     * back.
     */
    protected final static String KEY_JSON = "key_json";
    protected final static String KEY_FLIGHT_NUM ="key_flight_num";
    @Deprecated
    protected final static String KEY_PLANE_NUM_AND_PARKING ="key_palne_num_and_parking";
    private final static String KEY_PLANE_NUM = "key_plane_num";
    private final static String KEY_PARKING_NUM = "key_parking_num";
    private final static String KEY_BOARD ="key_board";

    /**
     * Request code checked in onActivityResult to recognise camera results.
     */
    public static final int REQ_CAMERA = 119;

    private Button mBtnSubmit;
    private RecyclerView mRecyclerView;
    protected MultiTypeAdapter mAdapter;
    /**
     * Raw list mixing NodeItemModel, PlaceholderModel, NodeEditImageModel and NodeInfoModel
     * entries; MultiTypeAdapter picks each row's binder by the class registered in initView.
     */
    protected List mItems = new ArrayList<>();


    /**
     * Filled by getNormalParams from the image model and used only after a successful submit, to
     * delete those objects from OssStorage.
     */
    protected List<String> mDeleteImageList;
    /**
     * Created lazily in onActivityResult; both the plain and the watermark paths hand finished
     * files to it.
     */
    private CameraHelper.PhotoCallback mCaptureResultListener;

    protected ProcessNodeModel mNodeModel;
    /**
     * JSON snapshot of mNodeModel taken once after initView; isDataEdited compares against it.
     */
    private String mOriginDataJson;
    private MyBroadcastReceiver mMyBroadcastReceiver;

    /**
     * Set when an image or video has been captured or a node-file broadcast arrives; lets back
     * navigation and an otherwise empty submit finish with RESULT_OK.
     */
    private boolean nodeImgChanged = false;

    /**
     * Read from intent extras in initView; fnum and parkingNum also feed the watermark text.
     */
    private String fnum = null;
    private String bnum = null;
    private String parkingNum = null;

    @Deprecated
    public static Intent getIntent(Context context, ProcessNodeModel nodeModel, String fnum, String planeNumAndParking) {
        Intent intent = new Intent(context, FlightProcessNodeEditActivity.class);
        intent.putExtra(KEY_JSON, JsonUtils.toJson(nodeModel));
        intent.putExtra(KEY_FLIGHT_NUM, fnum);
        intent.putExtra(KEY_PLANE_NUM_AND_PARKING, planeNumAndParking);
        return intent;
    }

    /**
     * Builds the launch intent: the model is serialized to JSON, and flight, plane and parking
     * numbers go into separate extras.
     */
    public static Intent getIntent(Context context, ProcessNodeModel nodeModel, String fnum, String bnum, String pnum) {
        Intent intent = new Intent(context, FlightProcessNodeEditActivity.class);
        intent.putExtra(KEY_JSON, JsonUtils.toJson(nodeModel));
        intent.putExtra(KEY_FLIGHT_NUM, fnum);
        intent.putExtra(KEY_PLANE_NUM, bnum);
        intent.putExtra(KEY_PARKING_NUM, pnum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_node_edit);
        // The instance is not kept in a field; its onKeyboardChanged override broadcasts
        // visibility changes that MyBroadcastReceiver turns into UI changes.
        new MyKeyboard(this);

        initView();
        // The snapshot is taken after initItem may have added an empty node list or a default
        // NodeItemModel, so those additions never count as user edits in isDataEdited.
        if (mNodeModel != null){
            mOriginDataJson = JsonUtils.toJson(mNodeModel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView finished early because the model was
        // missing and never registered the receiver.
        if (mMyBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMyBroadcastReceiver);
            mMyBroadcastReceiver = null;
        }
    }

    protected void initNodeModel() {
        Intent intent = getIntent();
        String nodeModelJson = intent.getStringExtra(KEY_JSON);
        // Returns whatever the parser yields for the extra; a null result makes initView finish
        // the activity.
        mNodeModel = InstanceHolder.getInstance().fromJson(nodeModelJson, ProcessNodeModel.class);
    }

    private void initView() {
        initNodeModel();
        // Without a model nothing can be shown or submitted, so the activity closes immediately
        // and onCreate skips the snapshot.
        if (mNodeModel == null) {
            finish();
            return;
        }


        if (mNodeModel.getMVipLevel() != null){
            findViewById(R.id.pvgVipLayout).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tvVipLevel)).setText(mNodeModel.getMVipLevel());
            // When the node carries a red marker, the VIP icon is tinted with the red
            // flight-status colour.
            if (mNodeModel.getMRedMarker()){
                ImageView imgVipMarker = findViewById(R.id.imgVipMarker);
                imgVipMarker.setColorFilter(getResources().getColor(R.color.flight_status_red));
            }
        }

        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new MultiTypeAdapter();
        mNodeModel.getNodeName(this,0);
        // Each row model class is bound to its own adapter; items whose class is not registered
        // here could not be displayed.
        mAdapter.register(NodeItemModel.class, new ProcessNodeTimeAdapter(this, mNodeModel));
        mAdapter.register(NodeInfoModel.class, new NodeInfoEditAdapter(mRecyclerView));
        mAdapter.register(NodeEditImageModel.class, new NodeEditImageAdapter(this));
        mAdapter.register(PlaceholderModel.class, new PlaceholderAdapter());
        mRecyclerView.setAdapter(mAdapter);

        mBtnSubmit = findViewById(R.id.btn_submit);
        fnum = getIntent().getStringExtra(KEY_FLIGHT_NUM);
        bnum = getIntent().getStringExtra(KEY_PLANE_NUM);
        parkingNum = getIntent().getStringExtra(KEY_PARKING_NUM);

        TextView flightNumTv = findViewById(R.id.tv_flight_num);
        flightNumTv.setText(fnum);

        // Plane number and parking number are joined with "/", and the parking2 string resource is
        // appended after them.
        String planeNumAndParking = FlightDisplayUtils.valueOrNoData(bnum) + "/" + FlightDisplayUtils.valueOrNoData(parkingNum) + getString(R.string.parking2);
        TextView planeNumAndParkingTv = findViewById(R.id.tv_plane_num_and_parking);
        planeNumAndParkingTv.setText(planeNumAndParking);

        mBtnSubmit.setOnClickListener(this);

        // Tapping the title bar dismisses the soft keyboard.
        findViewById(R.id.layout_title).setOnClickListener(v -> FlightDisplayUtils.hideKeyboard(FlightProcessNodeEditActivity.this));

        initItem();

        // Both actions are handled in MyBroadcastReceiver.onReceive; the keyboard one is sent by
        // MyKeyboard.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("keyboard.status.change");
        intentFilter.addAction("action_node_file_change");
        mMyBroadcastReceiver = new MyBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMyBroadcastReceiver,intentFilter);
    }



    /**
     * Builds the list rows in a fixed order: node time entries, a placeholder, the image strip,
     * the preset info options, the "no info" option and finally the custom-text option.
     */
    private void initItem() {

        if (mNodeModel.getNode_list() == null) {
            ArrayList<NodeItemModel> list = new ArrayList<>();
            mNodeModel.setNode_list(list);
        }
        // A node with no entries still gets one empty NodeItemModel, so the time editor always has
        // at least one row.
        if (mNodeModel.getNode_list().size() == 0) {
            NodeItemModel nodeItemModel = new NodeItemModel();
            mNodeModel.getNode_list().add(nodeItemModel);
        }
        mItems.addAll(mNodeModel.getNode_list());

        PlaceholderModel placeholderModel = new PlaceholderModel();
        mItems.add(placeholderModel);

        NodeEditImageModel nodeImageModel = new NodeEditImageModel();
        nodeImageModel.setImageList(mNodeModel.getImageForEditPager());
        mItems.add(nodeImageModel);

        // Info
        String node_info = mNodeModel.getNode_info();

        List<NodeInfoModel> resultList = new ArrayList<>();

        // Despite its name, this stays true only when no preset matches node_info; in that case a
        // non-empty node_info belongs to the custom item.
        boolean allSelected = true;
        if (mNodeModel.getNode_info_list() != null && mNodeModel.getNode_info_list().size() > 0) {
            for (int i = 0; i < mNodeModel.getNode_info_list().size(); i++) {
                String item = mNodeModel.getNode_info_list().get(i);
                NodeInfoModel model = new NodeInfoModel();
                model.setInfo(item);

                // Example: presets ["A","B"] with node_info "B" select the "B" row and clear the
                // flag; with node_info "C" no preset is selected, and below the custom item gets
                // "C" as its edit content and is selected.
                if (node_info != null && node_info.equals(item)) {
                    model.setSelected(true);
                    allSelected = false;
                }
                resultList.add(model);
            }
        }
        NodeInfoModel customStringEditModel = new NodeInfoModel();
        customStringEditModel.setInfo(customStringEditModel.getCustomString(this));
        customStringEditModel.setBottomItem(true);

        if (!TextUtils.isEmpty(node_info) && allSelected) {
            customStringEditModel.setEdit_content(node_info);
            customStringEditModel.setSelected(true);
        }

        NodeInfoModel noInfoItem = new NodeInfoModel();
        noInfoItem.setInfo(noInfoItem.getNoInfoString(this));
        // The "no info" option is selected when node_info is null or empty, so exactly one option
        // starts selected.
        noInfoItem.setSelected(TextUtils.isEmpty(node_info));
        resultList.add(noInfoItem);
        resultList.add(customStringEditModel);
        // Index 0 always exists because noInfoItem and the custom item were added just above, even
        // when there are no presets.
        resultList.get(0).setFirstInfoItem(true);

        mItems.addAll(resultList);
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera results with data are handled; the captured file path arrives in
        // the "file_path" extra.
        if (resultCode == RESULT_OK && requestCode == REQ_CAMERA) {
            if (data != null) {
                String filePath = data.getStringExtra("file_path");
                if (mCaptureResultListener == null){
                    initCaptureResultListener();
                }

                // In the KMG-only build the file is watermarked first, and addWatermark calls the
                // capture listener when done; otherwise it goes straight to upload.
                if(AirdromeFlags.isKmgOnly()) {
                    addWatermark(filePath);
                } else {
                    mCaptureResultListener.onCaptureImage(new File(filePath));
                    nodeImgChanged = true;
                }
            }
        }
    }

    private void initCaptureResultListener() {
        mCaptureResultListener = new CameraHelper.PhotoCallback() {
            @Override
            public void onGalleryImage(File file) {
            }

            @Override
            public void onCaptureImage(File file) {

                //캐처된 이미지 처리
                if (mNodeModel == null || file == null) {
                    return;
                }
                // The item starts with only its local original path set; its server id arrives in
                // the upload callback.
                final NodeImageItemModel imageItem = new NodeImageItemModel();
                imageItem.setImageOriginalPath(file.getAbsolutePath());
                ProcessNodeHelper helper = new ProcessNodeHelper();
                helper.uploadNodeImage(FlightProcessNodeEditActivity.this, mNodeModel.getProcess_id(), mNodeModel.getNode_id(), imageItem.getImageUrl(),
                        new ProcessNodeHelper.ImageUploadListener() {
                    @Override
                    public void onImageUploaded(int imageId) {
                        // This runs only after the server returns an image id, so the list never
                        // shows a photo that failed to upload.
                        mNodeModel.onAddImage(imageItem);
                        imageItem.setNewImage(true);
                        imageItem.setNodeImageId(imageId);
                        imageItem.upload(false,null,true);
                        // Only the first NodeEditImageModel in mItems is updated, and only that
                        // row is rebound; initItem adds just one.
                        for (int i = 0; i < mItems.size(); i++) {
                            Object item = mItems.get(i);
                            if (item instanceof NodeEditImageModel) {
                                ((NodeEditImageModel) item).onAddImage(imageItem);
                                mAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });
            }
        };
    }
    /**
     * Builds the watermark text lines from the flight number, parking number, node name, current
     * time formatted by DateUtil, and the logged-in user's real name.
     */
    private List<String> getWatermarkInfo(){
        List<String> infoList = new ArrayList<>();
        infoList.add("航班号："+fnum);
        infoList.add("机位："+parkingNum);
        infoList.add("节点名称："+ mNodeModel.getNode_name());
        infoList.add("上传时间："+ DateUtil.formatFullDateTime(System.currentTimeMillis()));
        infoList.add("拍摄人：" + SessionManager.getUser().truename);
        return infoList;
    }

    /**
     * Image files are watermarked in place, mp4 videos into a new file; any other path is ignored
     * and never reaches the capture listener.
     */
    private void addWatermark(String path){
        if (CacheDirs.isImageFile(path)) {
            Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
                // Decoding, drawing and saving run on an io thread, and the original file is
                // deleted before the watermarked bitmap is saved under the same path.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                List<String> infoList = getWatermarkInfo();
                bitmap = WatermarkUtil.drawWatermark(FlightProcessNodeEditActivity.this, infoList, bitmap);
                IoUtils.deleteFile(path);
                ImageUtil.saveBitmap(FlightProcessNodeEditActivity.this, bitmap, path);
                emitter.onNext(true);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Runs on the main thread, so the upload and any list changes start
                            // from the UI thread.
                            mCaptureResultListener.onCaptureImage(new File(path));
                            nodeImgChanged = true;
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.logAndShowError(FlightProcessNodeEditActivity.this, e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if(path.endsWith("mp4")) { // 加水印的视频处理
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                VideoEditor.init(getApplicationContext());
                VideoWatermarkTask videoWatermarkTask = new VideoWatermarkTask();
                videoWatermarkTask.setInputPath(path);
                WatermarkOverlay watermarkOverlay = new WatermarkOverlay();
                List<String> infoList = getWatermarkInfo();
                // The watermark bitmap is drawn from text alone (null base bitmap) and overlaid
                // onto each video frame.
                watermarkOverlay.setBitmap(WatermarkUtil.drawWatermark(FlightProcessNodeEditActivity.this, infoList, null));
                videoWatermarkTask.setWatermark(watermarkOverlay);
                // String.replace substitutes every ".mp4" in the path, e.g. "/a/v.mp4" becomes
                // "/a/vtmp.mp4".
                final String tmpPath = path.replace(".mp4", "tmp.mp4");
                videoWatermarkTask.setOutputPath(tmpPath);
                videoWatermarkTask.setOnFinishListener(new VideoWatermarkTask.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        Logger.info(TAG, "video add watermark finished.");
                        emitter.onNext(tmpPath);
                    }
                });
                try {
                    // Trims from 0 to the file's duration as returned by AudioDurationUtil,
                    // multiplied by 1000, so the whole clip is re-encoded with the overlay; the
                    // result is emitted from the task's onFinish.
                    videoWatermarkTask.trim(0L, AudioDurationUtil.getAudioDuration(path) * 1000L);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String tmpPath) {
                            nodeImgChanged = true;
                            IoUtils.deleteFile(path);
                            mCaptureResultListener.onCaptureImage(new File(tmpPath));
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorHandler.logAndShowError(FlightProcessNodeEditActivity.this, e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit){
            onSubmitBtnClick();
        }
    }

    /**
     * An empty parameter map means no time, content, image or info change was found; image uploads
     * were already sent on capture, so they alone just close the screen with RESULT_OK.
     */
    private void onSubmitBtnClick() {
        HashMap<String, Object> params = getNormalParams();
        if (params.isEmpty()){//未编辑
            if(nodeImgChanged){//节点图片更新
                myFinish();
            }else{
                Toast.makeText(this,getString(R.string.no_node_changed),Toast.LENGTH_LONG).show();
            }

        }else{
            addOrUpdateNodeTime(params,false);
        }

    }

    /**
     * Sends the changes and handles the result: on success it deletes replaced images from
     * OssStorage and finishes; on server error code 1210 it asks for confirmation and resends the
     * same map with force set to true.
     */
    final void addOrUpdateNodeTime(HashMap<String, Object> map, boolean force) {
        addOrUpdateNodeTime(map, force, new INodeCallback() {
            @Override
            public void onSuccess2(AddNodeResponseModel body) {
                Toast.makeText(FlightProcessNodeEditActivity.this, getString(R.string.send_succeed), Toast.LENGTH_SHORT).show();
                if (mDeleteImageList!=null){
                    //循环deletList 删除原图
                    for (String item: mDeleteImageList){
                        OssStorage.getInstance().delete(item);
                    }
                }
                myFinish();
            }

            @Override
            public void onFailure2(Throwable e) {
                if (ErrorHandler.getErrorCode(e) == 1210) {
                    forceProcess(ErrorHandler.getThrowableMessage(e), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The same map is reused; its "forced_entry" entry is overwritten with
                            // 1 by the next call.
                            addOrUpdateNodeTime(map, true);
                        }
                    });
                } else {
                    ErrorHandler.logAndShowError(FlightProcessNodeEditActivity.this, e);
                }
            }
        });
    }

    /**
     * Merges the fixed identity fields with the caller's map through HttpRequests.buildParams; the
     * map itself is changed by adding the forced_entry and use_client_time flags.
     */
    private void addOrUpdateNodeTime(HashMap<String, Object> map, boolean force, final INodeCallback nodeCallback) {
        Map<String, Object> publicParams = new HashMap<>();
        publicParams.put("uid", SessionManager.getUid());
        publicParams.put("process_id", String.valueOf(mNodeModel.getProcess_id()));
        publicParams.put("node_id", String.valueOf(mNodeModel.getNode_id()));
        // Example: force=false puts "0", force=true puts "1".
        map.put("forced_entry", String.valueOf(force ? 1 : 0));//forced_entry 0: normal, 1: forced
        map.put("use_client_time", "1");

        IFlightApi apiService = HttpManager.getRetrofit().create(IFlightApi.class);
        apiService.addProcessNode(HttpRequests.buildParams(publicParams, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<AddNodeResponseModel>(this, true) {
                    @Override
                    public void onSuccess(AddNodeResponseModel body) {
                        // A null callback is allowed; the node-file broadcast path sends with no
                        // callback and ignores the result.
                        if (nodeCallback != null) {
                            nodeCallback.onSuccess2(body);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (nodeCallback != null) {
                            nodeCallback.onFailure2(e);
                        }
                    }

                });
    }
    /**
     * Relays keyboard visibility as a local broadcast through the application context, so it holds
     * no direct path to the activity's views.
     */
    static class MyKeyboard extends SoftKeyboardListener{
        private MyKeyboard(Activity activity) {
            super(activity);
        }

        @Override
        public void onKeyboardChanged(boolean visible) {
            super.onKeyboardChanged(visible);
            Intent intent = new Intent();
            intent.putExtra(KEY_BOARD,visible);
            intent.setAction("keyboard.status.change");
            LocalBroadcastManager.getInstance(BaseApplication.getContext()).sendBroadcast(intent);
        }
    }

    /**
     * Reports RESULT_OK to the caller; submit success, node deletion leaving no entries, and back
     * navigation after edits all use it.
     */
    protected void myFinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBack(View v) {
        // Leaving after edits does not send them; it only returns RESULT_OK instead of the default
        // back behaviour.
        if (isDataEdited() || nodeImgChanged) {
            myFinish();

        } else {
            super.onBack(v);
        }
    }

    @Override
    public void onBackPressed() {
        if (isDataEdited() || nodeImgChanged) {
            myFinish();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Compares the current model's JSON against the snapshot; returns false when either is
     * missing.
     */
    private boolean isDataEdited(){
        if (mOriginDataJson != null && mNodeModel != null ){
            return !mOriginDataJson.equals(JsonUtils.toJson(mNodeModel));
        }else {
            return false;
        }
    }
    /**
     * The position is an index into mItems; on success that row is removed, and the screen closes
     * once no NodeItemModel rows remain.
     */
    public void sendDeleteNodeHttpData(final int position, long nodeDataId){
            Map<String, Object> params = new HashMap<>();
            params.put("uid", SessionManager.getUid());
            params.put("process_id", mNodeModel.getProcess_id());
            params.put("node_data_id", nodeDataId);

            IFlightApi iFlightApi = HttpManager.getRetrofit().create(IFlightApi.class);
            iFlightApi.deleteProcessNode(HttpRequests.buildParams(params, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingObserver<ModelDeleteNodeResponse>(FlightProcessNodeEditActivity.this, true) {
                        @Override
                        public void onSuccess(ModelDeleteNodeResponse body) {//移除节点信息
                            mItems.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            if (!hasProcessNode()){
                                myFinish();
                            }

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            ErrorHandler.logAndShowError(FlightProcessNodeEditActivity.this, e);
                        }

                    });
    }
    /**
     * True as soon as one NodeItemModel is found in mItems; false for a null or empty list.
     */
    protected boolean hasProcessNode(){
        if (mItems!=null && mItems.size() > 0){
            for (Object item: mItems){
                if (item instanceof NodeItemModel){
                    return true;
                }
            }
        }
        return false;

    }
    private void onKeyboardStatusChange(Intent intent){
        boolean keyBoardState = intent.getBooleanExtra(KEY_BOARD,false);
        // The submit button is hidden while the keyboard is up; when it appears the list scrolls
        // 300 px after a 150 ms delay posted on the main looper.
        mBtnSubmit.setVisibility(keyBoardState?View.GONE:View.VISIBLE);
        if (keyBoardState){
            Handler mainHandler = new Handler(getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.smoothScrollBy(0, 300);
                }
            }, 150);
        }
    }


    class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case "keyboard.status.change":
                    onKeyboardStatusChange(intent);
                    break;

                // Sends the current edit state in forced mode without a callback, even if the map
                // is empty, and marks images as changed.
                case "action_node_file_change": //图片编辑
                    HashMap<String, Object> map = getNormalParams();
                    addOrUpdateNodeTime(map,true,null);
                    nodeImgChanged = true;
                    break;
            }

        }
    }

    /**
     * Builds only the fields that differ from the loaded node; an empty result means nothing
     * changed. It also resets mDeleteImageList and refills it from the image row.
     */
    private HashMap<String, Object> getNormalParams(){
        mDeleteImageList = null;
        HashMap<String, Object> params = new HashMap<String, Object>();

        boolean isInfoChanged = false;
        List<Map> listForJson = new ArrayList<>();
        //获取所有的 node_data
        for (NodeItemModel model : mNodeModel.getNode_list()) {
            // An entry is sent when it has an edited time above 0 or non-empty edited content;
            // getTemp_node_content must not return null here.
            if (model.getTemp_edit_node_time() > 0 || !model.getTemp_node_content().isEmpty()) {
                Map itemData = new HashMap<String, Object>();
                // Edited values take priority over stored ones per field, e.g. temp time 0 with
                // temp content "x" sends the stored node_time with content "x".
                long nodeTime = model.getTemp_edit_node_time() > 0 ? model.getTemp_edit_node_time() : model.getNode_time();
                String content = !model.getTemp_node_content().isEmpty() ? model.getTemp_node_content() : model.getNode_content();
                itemData.put("node_time", nodeTime);//temp时间优先级更高
                itemData.put("node_content",content);
                itemData.put("node_data_id", model.getNode_data_id());
                listForJson.add(itemData);
            }
        }
        if(!listForJson.isEmpty()){
            String listDataJson = InstanceHolder.getInstance().toJson(listForJson);
            params.put("node_data_list", listDataJson);
        }

        String node_info = "";
        for (Object item : mItems) {
            if (item instanceof NodeEditImageModel) {//获取图片的更改
                NodeEditImageModel imageModel = ((NodeEditImageModel) item);
                String imageMsg = imageModel.getImageChangedMsg();
                mDeleteImageList = imageModel.getDeleteImageList();
                // node_pic is added only when the image row reports a change message.
                if (imageMsg != null) {
                    params.put("node_pic", imageMsg);
                }

            } else if (item instanceof NodeInfoModel) {//信息的编辑
                NodeInfoModel nodeInfoModel = (NodeInfoModel) item;
                // Every selected NodeInfoModel overwrites node_info, so with several selections
                // the last one in list order wins.
                if (nodeInfoModel.isSelected()) {
                    if (nodeInfoModel.isNoInfoItem(this)) {
                        node_info = "";
                    } else if (nodeInfoModel.isCustomItem(this)) {// 如果是自定义内容
                        node_info = nodeInfoModel.getEdit_content();//自定义字符串
                    } else {
                        node_info = nodeInfoModel.getInfo();// 点击的是哪个
                    }
                    // A change is recorded only when old and new text differ, with null and empty
                    // treated as equal; e.g. old "A" and new "" sends node_info "".
                    if (TextUtils.isEmpty(node_info)) {//修改后内容为空

                        if (!FlightDisplayUtils.isEmptyOrNull(mNodeModel.getNode_info())) {//老内容不为空
                            isInfoChanged = true;
                        }
                    } else {
                        //老内容空
                        if (FlightDisplayUtils.isEmptyOrNull(mNodeModel.getNode_info())) {
                            isInfoChanged = true;
                        } else {//新老内容不相等
                            if (!node_info.equals(mNodeModel.getNode_info())) {
                                isInfoChanged = true;
                            }
                        }
                    }
                }
            }
        }
        if (isInfoChanged) {
            params.put("node_info", node_info);
        }
        return params;
    }

    /**
     * Internal result callbacks for addOrUpdateNodeTime, separate from LoadingObserver's own
     * onSuccess and onFailure.
     */
    interface INodeCallback {
        void onSuccess2(AddNodeResponseModel body);

        void onFailure2(Throwable e);
    }
    /**
     * Shows the server message with confirm and cancel buttons; only confirm has a listener, so
     * cancel just closes the dialog.
     */
    final void forceProcess(String message, DialogInterface.OnClickListener listener) {
        DialogHelper.getInstance().showMessageWithTwoButtons(this, null, message,
                getString(R.string.confirm), listener, getString(R.string.cancel), null);
    }
}
