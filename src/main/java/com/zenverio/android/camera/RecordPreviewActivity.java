/*
 * Shows the file named by the "file_path" extra. Paths that isImageFile accepts are loaded into
 * the image view; anything else plays in the video view, restarting each time it completes. The
 * retake button deletes the file and returns action_type 265; the finish button returns 272. Both
 * set RESULT_OK with the path, which RecordActivity reads. Companion builds the launch intent and
 * exposes the two codes. onPause saves the playback position and playing state, and onResume
 * restores them.
 */
package com.zenverio.android.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.android.util.IoUtils;
import com.zenverio.android.util.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class RecordPreviewActivity extends AppCompatActivity {

    /**
     * Set in onPause. Zero makes onResume skip both the seek and the restart.
     */
    private int currentPosition;
    private boolean isPlaying;

    /**
     * 文件路径
     */
    public static final String FILE_PATH = "file_path";
    /**
     * 重拍或者完成的动作值
     */
    public static final String ACTION_TYPE = "action_type";

    /**
     * Exposed through Companion.getRetakeResultCode and getFinishResultCode, and compared by
     * RecordActivity against the "action_type" extra.
     */
    private static int RESULT_RETAKE = 265;
    private static int RESULT_FINISH = 272;

    /**
     * Does nothing if the file is missing. From API 24 a content URI is built with authority
     * "<package>.camera.fileprovider", which FileProvider only resolves if a provider is declared
     * with that exact authority. Older versions play from the raw path.
     */
    private final void playVideo(String path) {
        File videoFile = new File(path);
        if (videoFile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri= FileProvider.getUriForFile((Context)this, getPackageName().toString() + ".camera.fileprovider", videoFile);
                ((VideoView)findViewById(CameraViewIds.videoView)).setVideoURI(uri);
            } else {
                ((VideoView)findViewById(CameraViewIds.videoView)).setVideoPath(videoFile.getAbsolutePath());
            }
            ((VideoView)findViewById(CameraViewIds.videoView)).start();
            ((VideoView)findViewById(CameraViewIds.videoView)).seekTo(0);
        }
    }

    /**
     * A blank path returns before the retake and finish listeners are attached, so both buttons
     * then do nothing.
     */
    private final void initView() {
        String filePath = null;
        Bundle extras;
        Intent intent = this.getIntent();
        if (intent != null && (extras = intent.getExtras()) != null) {
            filePath = extras.getString("file_path", "");
        }

        if (StringUtils.isBlank(filePath)) {
            return ;
        } else if (CacheDirs.isImageFile(filePath)) {
            VideoView video_view = (VideoView) this.findViewById(CameraViewIds.videoView);
            Intrinsics.checkExpressionValueIsNotNull(video_view, "video_view");
            video_view.setVisibility(View.GONE);

            ImageView iv_preview = (ImageView) this.findViewById(CameraViewIds.ivPreview);
            Intrinsics.checkExpressionValueIsNotNull(iv_preview, "iv_preview");
            iv_preview.setVisibility(View.VISIBLE);

            ImageLoader.create((Context)this)
                    .load(filePath, (ImageView) this.findViewById(CameraViewIds.ivPreview));
        } else {
            VideoView video_view = (VideoView) this.findViewById(CameraViewIds.videoView);
            Intrinsics.checkExpressionValueIsNotNull(video_view, "video_view");
            video_view.setVisibility(View.VISIBLE);

            ImageView iv_preview = (ImageView) this.findViewById(CameraViewIds.ivPreview);
            Intrinsics.checkExpressionValueIsNotNull(iv_preview, "iv_preview");
            iv_preview.setVisibility(View.GONE);

            if (filePath == null) {
                Intrinsics.throwNpe();
            }
            this.playVideo(filePath);

            // replay the video when it reaches the end
            final String path = filePath;
            ((VideoView) this.findViewById(CameraViewIds.videoView)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Looping works by calling playVideo again, which sets the source again and
                // restarts from the beginning.
                public final void onCompletion(MediaPlayer it) {
                    String pathNonNull = path;
                    if (pathNonNull == null) {
                        Intrinsics.throwNpe();
                    }

                    playVideo(pathNonNull);
                }
            });
        }

        ((ImageButton) this.findViewById(CameraViewIds.retakeButton)).setOnClickListener(new View.OnClickListener() {
            // The path is read again from the launch intent and the file is deleted before
            // returning. RecordActivity then finds nothing left to delete.
            public final void onClick(View it) {
                Intent resultIntent = new Intent();
                Intent startIntent = RecordPreviewActivity.this.getIntent();
                String filePath = null;
                Bundle extras;
                if (startIntent != null && (extras = startIntent.getExtras()) != null) {
                    filePath = extras.getString(RecordPreviewActivity.FILE_PATH, "");
                }
                IoUtils.deleteFile(filePath);

                resultIntent.putExtra(FILE_PATH, filePath);
                resultIntent.putExtra(ACTION_TYPE, RecordPreviewActivity.Companion.getRetakeResultCode());
                // RecordActivity requires RESULT_OK before reading the extras.
                RecordPreviewActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                RecordPreviewActivity.this.finish();
            }
        });

        ((ImageButton)this.findViewById(CameraViewIds.finishButton)).setOnClickListener(new View.OnClickListener() {
            // Same result shape as retake, but the file is kept and the finish code is sent.
            public final void onClick(View it) {
                Intent resultIntent = new Intent();
                Intent startIntent = RecordPreviewActivity.this.getIntent();
                String filePath = null;
                Bundle extras;
                if (startIntent != null && (extras = startIntent.getExtras()) != null) {
                    filePath = extras.getString(RecordPreviewActivity.FILE_PATH, "");
                }

                resultIntent.putExtra(FILE_PATH, filePath);
                resultIntent.putExtra(ACTION_TYPE, RecordPreviewActivity.Companion.getFinishResultCode());
                RecordPreviewActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                RecordPreviewActivity.this.finish();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CameraLayoutIds.secondResId);
        this.initView();
    }

    /**
     * Stops playback so the video view releases its player when the screen goes away.
     */
    protected void onDestroy() {
        super.onDestroy();
        VideoView videoView = (VideoView)this.findViewById(CameraViewIds.videoView);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /**
     * Also runs when an image is shown; the hidden video view then reports its own state, normally
     * position 0, so onResume does nothing.
     */
    protected void onPause() {
        super.onPause();
        VideoView videoView = (VideoView)this.findViewById(CameraViewIds.videoView);
        VideoView view = videoView;
        Intrinsics.checkExpressionValueIsNotNull(videoView, "video_view");
        this.currentPosition = view.getCurrentPosition();
        view = (VideoView)this.findViewById(CameraViewIds.videoView);
        Intrinsics.checkExpressionValueIsNotNull(view, "video_view");
        this.isPlaying = view.isPlaying();
    }

    /**
     * Playback resumes only if it was running at pause time; otherwise the view just seeks to the
     * saved position.
     */
    protected void onResume() {
        super.onResume();
        if (this.currentPosition != 0) {
            (((VideoView) this.findViewById(CameraViewIds.videoView))).seekTo(this.currentPosition);
            if (this.isPlaying) {
                (((VideoView) this.findViewById(CameraViewIds.videoView))).start();
            }
        }
    }

    public static final class Companion {
        /**
         * Stores the path under "file_path", the key initView, the retake and finish listeners,
         * and RecordActivity all read.
         */
        public final Intent createIntent(Context context,final String path) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(path, "path");

            Intent intent = new Intent(context, RecordPreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("file_path", path);
            intent.putExtras(bundle);
            return intent;
        }

        public final int getRetakeResultCode() {
            return RESULT_RETAKE;
        }

        public final int getFinishResultCode() {
            return RESULT_FINISH;
        }

        private Companion() {
        }

        /**
         * Delegates to the private constructor. The static block below uses it to create the
         * single Companion instance.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final RecordPreviewActivity.Companion Companion;

    static {
        Companion = new RecordPreviewActivity.Companion((DefaultConstructorMarker)null);
    }
}
