/*
 * Plays one video, from a local file or an http URL, whose path arrives in the arguments under
 * "path". onViewCreated attaches a MediaController, then prepare chooses how to hand the source to
 * the VideoView and rewinds it. Playback starts at once only if the fragment is already marked
 * visible. Later, setUserVisibleHint starts playback and shows the controller when the fragment
 * becomes visible, and hides the controller when it is hidden.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;

import java.io.File;

public final class VideoPlayFragment extends FragmentBase {
    /**
     * Null until onViewCreated has a context, which is why setUserVisibleHint checks it before
     * use.
     */
    private MediaController mediaController;

    /**
     * Holds the factory that instance() delegates to.
     */
    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_video_play, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String path = null;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            path = arguments.getString("path");
        }

        Context context = this.getContext();
        if (context != null) {
            this.mediaController = new MediaController(context);
            ((VideoView)this.getView().findViewById(com.zenverio.goms.attrs.R.id.videoView)).setMediaController(this.mediaController);
        }

        // Without a path, nothing is prepared or played.
        if (path != null) {
            this.prepare(path);
            // A visible hint that arrived before the view existed could not start playback, so
            // visibility is checked again here.
            if (this.getUserVisibleHint()) {
                ((VideoView)this.getView().findViewById(com.zenverio.goms.attrs.R.id.videoView)).start();
            }
        }

    }

    /**
     * Any path that is not an http URL is treated as a file. A missing file leaves the VideoView
     * without a source, but requestFocus and seekTo(0) still run. From Android N on, the file goes
     * through FileProvider with authority packageName + ".camera.fileprovider", which
     * getUriForFile requires to match a configured provider; below N the absolute path is used
     * directly.
     */
    private final void prepare(String path) {
        // Only used for http paths.
        Uri uri = Uri.parse(path);
        Uri fileUri;
        if (!StringUtils.isHttpUrl(path)) {
            File file = new File(path) ;
            if (file.exists() && this.getContext()!=null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    ((VideoView)this.getView().findViewById(com.zenverio.goms.attrs.R.id.videoView)).setVideoPath(file.getAbsolutePath());
                } else {
                    Context context = this.getContext();
                    fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".camera.fileprovider", file);
                    ((VideoView)this.getView().findViewById(com.zenverio.goms.attrs.R.id.videoView)).setVideoURI(fileUri);
                }
            }
        } else {
            ((VideoView)this.getView().findViewById(com.zenverio.goms.attrs.R.id.videoView)).setVideoURI(uri);
        }

        ((VideoView)this.getView().findViewById(com.zenverio.goms.attrs.R.id.videoView)).requestFocus();
        ((VideoView)this.getView().findViewById(com.zenverio.goms.attrs.R.id.videoView)).seekTo(0);

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // When the fragment becomes hidden, only the controller is hidden; playback is not paused
        // here.
        if (visible) {
            if (this.mediaController!=null){
                this.mediaController.show();
            }
            // the hint may arrive before the view exists
            View root = this.getView();
            VideoView videoView = root != null ? (VideoView)root.findViewById(com.zenverio.goms.attrs.R.id.videoView) : null;
            if (videoView!=null){
                videoView.start();
            }
        } else if (this.mediaController!=null) {
                this.mediaController.hide();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the path under the same "path" key that onViewCreated reads.
         */
        public VideoPlayFragment newInstanceWithPath(String videoPath) {
            VideoPlayFragment fragment = new VideoPlayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", videoPath);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Static shortcut for Companion.newInstanceWithPath.
     */
    public static final VideoPlayFragment instance(String videoPath){
        return Companion.newInstanceWithPath(videoPath);
    }

}
