/*
 * Shows one image full screen in a zoomable PhotoView, with a progress bar until loading ends.
 * newInstance stores the ImageBrowseModel as JSON in the arguments, and onViewCreated parses it
 * back to get the original image URL. Tapping the photo closes the host activity.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.util.InstanceHolder;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览Fragment
 */
public class ImageBrowseFragment extends FragmentBase {

    private static final String KEY_JSON       = "key_json";
    private static final String KEY_SHARE_NAME = "key_share_name";


    public static ImageBrowseFragment newInstance(ImageBrowseModel imageBrowseModel, String shareElement) {
        ImageBrowseFragment fragment = new ImageBrowseFragment();
        Bundle args = new Bundle();
        // The model travels as a JSON string in the arguments, which Android restores when it
        // recreates the fragment, so onViewCreated can still read it.
        args.putString(KEY_JSON, InstanceHolder.getInstance().toJson(imageBrowseModel));
        args.putString(KEY_SHARE_NAME, shareElement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_browse_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PhotoView imgOriginal      = view.findViewById(R.id.imgOriginal);
        ProgressBar progressBar  = view.findViewById(R.id.progressBar);
        // Depends on the arguments set in newInstance; the JSON is parsed back into the model
        // here.
        ImageBrowseModel imageBrowseModel = InstanceHolder.getInstance().fromJson(getArguments().getString(KEY_JSON), ImageBrowseModel.class);

        // 加载图片
        ImageUtil.loadImageWithListener(getContext(), imgOriginal, imageBrowseModel.getMOriginalUrl(), new ImageLoader.LoadCallback() {

            @Override
            public void onSuccess(Bitmap resource) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                progressBar.setVisibility(View.GONE);
            }
        });

        // 点击图片关闭页面
        imgOriginal.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            // A tap anywhere on the photo finishes the whole host activity, not just this
            // fragment.
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
    }
}
