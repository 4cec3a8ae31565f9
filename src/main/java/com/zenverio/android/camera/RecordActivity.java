/*
 * Asks for storage, camera and audio permissions, and only when they are granted wires the record
 * button, progress ring, close button, tip text and a camera controller. The controller gets two
 * callbacks, one for pictures and one for videos. Each finished file opens RecordPreviewActivity
 * for a result. onActivityResult deletes the file on retake, or forwards the preview's intent as
 * RESULT_OK and closes on finish. mIsVideoValid is shared state: stopRecording writes it, and the
 * video callback reads it later to decide whether a recorded file is kept or deleted. Audio focus
 * is requested in onStart and given up in onStop.
 */
package com.zenverio.android.camera;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.zenverio.android.util.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class RecordActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener{

    /**
     * camera
     */
    private CameraControl mCameraInstance=null;

    /**
     * 当次录制的视频是否有效
     */
    private boolean mIsVideoValid;

    /**
     * Implemented twice in initView: the picture callback is passed to setCameraCallback and the
     * video callback to setRecordCallback. Both post their work to the preview view, so it runs on
     * the UI thread.
     */
    public interface RecordCallback {
        /**
         * 录制完成
         */
        void onRecordFinished(File file);

        /**
         * 发生错误时回调
         */
        void onRecordError(String msg);
    }

    /**
     * 初始化视图相关的参数
     */
    private final void initView() {
        ((RecordButton) findViewById(CameraViewIds.recordButton)).setRecordListener(new RecordButton.RecordListener() {

            // The close button is hidden and the progress ring shown only when a controller exists
            // and startRecording returns true. Otherwise the UI stays unchanged.
            @Override
            public void onRecordStart() {
                //开始录制前需要指定录制的视频成功标志为否，确保录制失败不能被保存
                mIsVideoValid = false;

                //正式开始录制动画
                boolean started = ((mCameraInstance != null) && mCameraInstance.startRecording());
                if (Intrinsics.areEqual(started, true)) {
                    ImageButton ib_close = (ImageButton) RecordActivity.this.findViewById(CameraViewIds.ibClose);
                    Intrinsics.checkExpressionValueIsNotNull(ib_close, "ib_close");
                    ib_close.setVisibility(View.GONE);
                    ((CircleProgressView) RecordActivity.this.findViewById(CameraViewIds.progressView)).show();
                }
            }

            // The value is only compared with 3000. For example, 3500 keeps the file, while 2000
            // stores false, so the video callback deletes the file instead of opening the preview.
            @Override
            public void onRecordStop(long startTime) {
                //录制完成, 不是强制触发必须大于3000ms
                boolean validRecord = (startTime>3000? true: false);
                // stopRecording stores the validity flag before asking the controller to stop, so
                // the flag is already set when the video callback runs.
                stopRecording(validRecord);
            }

            @Override
            public void onTakePicture() {
                //拍照
                if(mCameraInstance == null) return;
                // The resulting picture arrives later through pictureRecordCallback, not through a
                // return value.
                mCameraInstance.takePicture();
            }
        });

        //进度条线程回调接口
        ((CircleProgressView) findViewById(CameraViewIds.progressView)).setProgressListener(new CircleProgressView.ProgressListener() {
            // When the progress ring completes, the recording counts as valid whatever the elapsed
            // value is, because true is passed directly.
            @Override
            public void onFinish() {
                //强制结束选项
                stopRecording(true);
            }
        });

        //不录了,直接关闭界面
        ((ImageButton) findViewById(CameraViewIds.ibClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        //3秒后隐藏提示文字
        ((TextView)findViewById(CameraViewIds.tipsRecord)).postDelayed(new Runnable() {
                    // The view is looked up again when the runnable fires, 3000 ms after initView
                    // ran.
                    @Override
                    public final void run() {
                        TextView tips_record = (TextView) RecordActivity.this.findViewById(CameraViewIds.tipsRecord);
                        Intrinsics.checkExpressionValueIsNotNull(tips_record, "tips_record");
                        tips_record.setVisibility(View.GONE);
                    }
                }, 3000);

        //拍照
        RecordCallback pictureRecordCallback = new RecordCallback() {
            // A picture always goes to the preview, with no validity check. Request code 1 is not
            // checked in onActivityResult.
            @Override
            public void onRecordFinished(File file) {
                Intrinsics.checkParameterIsNotNull(file, "file");
                PreviewView mPreviewView = (PreviewView) findViewById(CameraViewIds.previewView);
                final File recordedFile = file;
                mPreviewView.post(new Runnable() {
                    @Override
                    public final void run() {
                        String info = "zzw, file path: " + recordedFile.getAbsolutePath();
                        System.out.println(info);
                        RecordActivity activity = RecordActivity.this;
                        activity.startActivityForResult(RecordPreviewActivity.Companion.createIntent(activity, recordedFile.getAbsolutePath()), 1);
                    }
                });
            }

            @Override
            public void onRecordError(String msg) {
                Intrinsics.checkParameterIsNotNull(msg, "msg");
                ((PreviewView) findViewById(CameraViewIds.previewView)).post(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(RecordActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }

        };

        //录制视频
        RecordCallback videoRecordCallback = new RecordCallback() {

            // mIsVideoValid is read inside the posted runnable, so it is the value at the time the
            // runnable runs, not when the callback was invoked.
            public void onRecordFinished(File file) {
                Intrinsics.checkParameterIsNotNull(file, "file");
                ((PreviewView) findViewById(CameraViewIds.previewView)).post(new Runnable() {
                            @Override
                            public final void run() {
                                // A recording stopped too early is deleted here and no preview is
                                // opened.
                                if (!RecordActivity.this.mIsVideoValid) {
                                    //拍摄时间不够
                                    file.delete();
                                } else {
                                    //拍摄成功
                                    RecordActivity activity = RecordActivity.this;
                                    activity.startActivityForResult(RecordPreviewActivity.Companion.createIntent(activity, file.getAbsolutePath()), 1);

                                }
                            }
                        });
            }

            public void onRecordError(String msg) {
                Intrinsics.checkParameterIsNotNull(msg, "msg");
                ((PreviewView) findViewById(CameraViewIds.previewView)).post(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(RecordActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };

        //camera
        PreviewView mPreviewView = (PreviewView) findViewById(CameraViewIds.previewView);
        Intrinsics.checkExpressionValueIsNotNull(mPreviewView, "preview_view");
        // The controller is kept in mCameraInstance. The touch listeners registered above read
        // that field, so it must be set before recording starts.
        CameraControl mPreviewControl = new CameraController(this, this, mPreviewView);
        mCameraInstance = mPreviewControl;
        if (mPreviewControl != null) {
            mPreviewControl.setCameraCallback(pictureRecordCallback);
        }

        if (mCameraInstance != null) {
            mCameraInstance.setRecordCallback(videoRecordCallback);
        }

    }


    /**
     * 结束录制
     */
    private final void stopRecording(boolean flag) {

        ImageButton ib_close = (ImageButton) findViewById(CameraViewIds.ibClose);
        Intrinsics.checkExpressionValueIsNotNull(ib_close, "ib_close");
        ib_close.setVisibility(View.VISIBLE);

        ((CircleProgressView) findViewById(CameraViewIds.progressView)).hide();

        mIsVideoValid = flag;

        //摄像头接口调用结束录制
        if (mCameraInstance != null) {
            mCameraInstance.stopRecording();
        }
    }

    /**
     * requestCode is ignored and only RESULT_OK is handled. If data is null, resultActionType
     * stays -1, which matches neither 265 nor 272, so nothing happens. Because of this, data is
     * non-null inside both branches below. A missing action_type extra falls back to the retake
     * code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            int resultActionType = -1;
            if (data != null) {
                resultActionType=data.getIntExtra("action_type", RecordPreviewActivity.Companion.getRetakeResultCode());
            }

            /**
             * 点击重拍 RESULT_RETAKE=265， //重拍
             * 点击完成 RESULT_FINISH=272   //完成
             */
            if (resultActionType==RecordPreviewActivity.Companion.getRetakeResultCode()) {
                // The preview has already deleted the file through IoUtils before returning, so
                // the exists check usually finds nothing left to delete.
                String filePath = data.getStringExtra("file_path");
                if (filePath!= null) {
                    File file=new File(filePath);
                    if(file.exists()){
                        file.delete();
                    }
                }
            } else if (resultActionType==RecordPreviewActivity.Companion.getFinishResultCode()) {
                // Passes the preview's own intent, with file_path and action_type, straight
                // through to this activity's caller.
                setResult(RESULT_OK, data);
                String path= "record file path:"+data.getStringExtra("file_path");
                System.out.println(path);
                finish();
            }
        }
    }

    /**
     * Focus changes are ignored; focus is only requested and given up around onStart and onStop.
     */
    @Override
    public void onAudioFocusChange(int i) {

    }

    /**
     * If permission is refused, initView never runs, so no camera controller or button listeners
     * are set up. StatusBarHelper.init runs either way.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CameraLayoutIds.firstResId);

        //首先判读系统权限是否存在，摄像头权限和存储权限
        (new RxPermissions(this)).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Boolean>() {
                    public final void accept(Boolean granted) {
                        Intrinsics.checkExpressionValueIsNotNull(granted, "it");
                        // RxPermissions emits a single combined boolean for the three permissions
                        // requested together.
                        if (granted) {
                            RecordActivity.this.initView();
                        }
                    }
                });
        StatusBarHelper.init(this);
    }

    protected void onStart() {
        super.onStart();
        AudioFocusHelper.instance.requestFocus(this, this);
    }

    protected void onStop() {
        super.onStop();
        AudioFocusHelper.instance.abandonFocus(this, this);
    }
}
