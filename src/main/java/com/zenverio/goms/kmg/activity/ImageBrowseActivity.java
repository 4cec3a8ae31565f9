/*
 * Shows a swipeable full-screen pager of images and MP4 videos, with a row of dot indicators.
 * Callers go through Companion or its static wrappers, which serialize the list to JSON in an
 * intent extra along with a start position. initView parses that list, gives MyAdapter one page
 * per item and adds one dot per item, and a page listener recolors the dots so the current page's
 * dot is highlighted. A missing or empty list leaves the pager and the dot row empty.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.util.UrlUtils;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.common.fragment.ImageBrowseFragment;
import com.zenverio.goms.kmg.common.fragment.VideoPlayFragment;
import com.zenverio.goms.kmg.model.json.ImageBrowseModel;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.zenverio.goms.kmg.view.HackyViewPager;
import com.zenverio.goms.kmg.view.custom.CirclePointView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @Desc: 滑动浏览
 */
public final class ImageBrowseActivity extends ActivityBase {

    /**
     * Launch helpers; the list travels as a JSON string extra, so the models must be serializable
     * by the InstanceHolder instance.
     */
    public static final class Companion {
        private Companion() {}

        public final void startBrowse(Activity activity, View imageView,
                                      ArrayList<ImageBrowseModel> imageList, String sharedElementName, int defaultPosition) {
            Intent intent = new Intent(activity, ImageBrowseActivity.class);
            intent.putExtra(KEY_JSON, InstanceHolder.getInstance().toJson(imageList));
            intent.putExtra(KEY_DEFAULT_POSITION, defaultPosition);
            activity.startActivity(intent);
        }

        /**
         * Wraps a single model in a one-item list and reuses startBrowse.
         */
        public final void startSingle(Activity activity, View imageView, ImageBrowseModel imageModel, String sharedElementName, int defaultPosition) {
            ArrayList<ImageBrowseModel> list = new ArrayList<>();
            list.add(imageModel);
            startBrowse(activity, imageView, list, sharedElementName,  defaultPosition);
        }
    }


    /**
     * Shared launcher instance used by both static wrappers.
     */
    public static final Companion Companion = new Companion();

    /**
     * Static forms of the Companion methods for Kotlin callers (the nested class hides the field there).
     */
    public static void startBrowse(Activity activity, View imageView, ArrayList<ImageBrowseModel> imageList, String sharedElementName, int defaultPosition) {
        Companion.startBrowse(activity, imageView, imageList, sharedElementName, defaultPosition);
    }

    public static void startSingle(Activity activity, View imageView, ImageBrowseModel imageModel, String sharedElementName, int defaultPosition) {
        Companion.startSingle(activity, imageView, imageModel, sharedElementName, defaultPosition);
    }

    /**
     * One dot per page, in page order, so dot i belongs to page i.
     */
    private final ArrayList<CirclePointView> mCirclePoints = new ArrayList<>();

    /**
     * Returns the live list, so changes through it affect what initCirclePointStatus recolors.
     */
    public final ArrayList<CirclePointView> getMCirclePoints() {
        return mCirclePoints;
    }

    private final void initView() {
        String json = getIntent().getStringExtra(KEY_JSON);

        // A TypeToken keeps the generic element type that erasure would otherwise drop, so Gson
        // builds ImageBrowseModel objects and not maps.
        Type type = new TypeToken<ArrayList<ImageBrowseModel>>() { }.getType();
        ArrayList<ImageBrowseModel> list = InstanceHolder.getInstance().fromJson(json, type);

        if (!(list == null || list.isEmpty()) ) {
            int defaultPosition = getIntent().getIntExtra(KEY_DEFAULT_POSITION, 0);

            FragmentManager childFragmentManager = getSupportFragmentManager();

            MyAdapter viewPagerAdapter = new MyAdapter(childFragmentManager, list);
            HackyViewPager viewPager = (HackyViewPager) findViewById(ViewIds.viewPager);
            viewPager.setAdapter(viewPagerAdapter);

            HackyViewPager viewPager2 = (HackyViewPager) findViewById(ViewIds.viewPager);
            // Keeps up to five pages on each side of the current one alive.
            viewPager2.setOffscreenPageLimit(5);
            HackyViewPager viewPager3 = (HackyViewPager) findViewById(ViewIds.viewPager);
            viewPager3.setCurrentItem(defaultPosition);

            // Each dot is 7 dp wide with 5 dp margins on both sides, so neighbouring dots sit 7 +
            // 5 + 5 = 17 dp apart, centre to centre.
            int i = 0;
            for (int size = list.size(); i < size; ++i) {
                int imageBottomSelectDiameter = DensityUtils.dpToPx(this, 7);
                int imageBottomSelectInterval = DensityUtils.dpToPx(this, 5);
                CirclePointView circlePointView = new CirclePointView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageBottomSelectDiameter, imageBottomSelectDiameter);
                layoutParams.leftMargin = imageBottomSelectInterval;
                layoutParams.rightMargin = imageBottomSelectInterval;

                LinearLayout ll_image = (LinearLayout) this.findViewById(ViewIds.ll_image);
                ll_image.addView(circlePointView, layoutParams);
                this.mCirclePoints.add(circlePointView);
            }

            // The listener is added after setCurrentItem, so the start page's dot is highlighted
            // here by hand.
            this.initCirclePointStatus(defaultPosition);

            ((HackyViewPager) this.findViewById(ViewIds.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    ImageBrowseActivity.this.initCirclePointStatus(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Lights the dot at position and darkens all others. For position 2 of four dots, only dot 2
     * gets bg_d4d4d4. An out-of-range position leaves every dot dark.
     */
    public final void initCirclePointStatus(int position) {
        int index = 0;

        for (int size = this.mCirclePoints.size(); index < size; ++index) {
            CirclePointView circlePointView = this.mCirclePoints.get(index);
            int colorId = index == position ? R.color.bg_d4d4d4 : R.color.bg_5b5d5f;
            int color = this.getResources().getColor(colorId);
            circlePointView.setColor(color);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mEnableWindowColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initView();
    }

    /**
     * Builds page fragments on demand; FragmentStatePagerAdapter saves and drops the state of
     * pages that leave the offscreen window.
     */
    public static final class MyAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<ImageBrowseModel> imageList;

        @Override
        public Fragment getItem(int position) {
            ImageBrowseModel imageModel = this.imageList.get(position);
            // The URL decides the page type: an MP4 URL gets a video fragment, and anything else
            // gets an image fragment.
            if (UrlUtils.isMp4Url(imageModel.getMOriginalUrl())) {
                VideoPlayFragment.Companion companion = VideoPlayFragment.Companion;
                String originalUrl = imageModel.getMOriginalUrl();
                if (originalUrl == null)
                    throw new NullPointerException();
                return companion.newInstanceWithPath(originalUrl);
            } else {
                // The image fragment receives both the model and its URL.
                ImageBrowseFragment fragment = ImageBrowseFragment.newInstance(imageModel, imageModel.getMOriginalUrl());
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return this.imageList.size();
        }

        public MyAdapter(FragmentManager fm, ArrayList<ImageBrowseModel> imageList) {
            super(fm);
            this.imageList = imageList;
        }
    }


    private static String EXTRA_IMAGE = "ImageBrowseActivity:image";
    /**
     * Extra key shared by the launcher and initView.
     */
    private static String KEY_JSON = "key_json";
    /**
     * Start page index; initView falls back to 0 when it is absent.
     */
    private static String KEY_DEFAULT_POSITION = "key_default_position";
}
