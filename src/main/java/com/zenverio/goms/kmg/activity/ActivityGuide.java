/*
 * Shows a swipeable guide of full-screen images, then opens the main screen or the login screen.
 * onCreate chooses image resources only when AirdromeFlags.isKmgSelected() is true, and otherwise
 * goes straight to goNextActivity. Each image is inflated into a page view. MyAdapter feeds these
 * prebuilt views to the ViewPager, and the last page gets a click listener that also calls
 * goNextActivity. Dot views are colored through getPointColor from currentPage.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DensityUtils;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.view.custom.CirclePointView;

import java.util.ArrayList;

public class ActivityGuide extends ActivityBase implements ViewPager.OnPageChangeListener{

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }


    /**
     * Serves the views built in onCreate instead of creating pages, so the same View object is
     * added to and removed from the container by its position.
     */
    class MyAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<View> pageViews;

        public MyAdapter(Context context, ArrayList<View> pageViews) {
            this.context = context;
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = pageViews.get(position);
            // Only the last page is clickable; with the two-image set this is position 1, and its
            // listener is attached again each time the page is instantiated.
            if (position == pageViews.size() - 1) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goNextActivity(context);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

    }

    private ViewPager mViewPager;
    private CirclePointView[] tips;
    private int pageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mEnableWindowColor = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        int[] bgs = null;
        if(AirdromeFlags.isKmgSelected()){
            bgs = new int[]{R.mipmap.guide_1, R.mipmap.guide_2};
        }
        // bgs stays null when the flag is false; the guide is skipped, and the return keeps the
        // rest of onCreate from using the null array.
        if(bgs == null){
            goNextActivity(ActivityGuide.this);
            return;
        }
        currentPage = 0;
        ArrayList<View> pageViews = new ArrayList<>();

        pageCount = bgs.length;
        //为每张图片创建页面
        for (int i = 0; i < pageCount; i++) {
            LayoutInflater inflater = getLayoutInflater();
            // The page is inflated without a parent; the adapter adds it to the pager container in
            // instantiateItem.
            View viewPager = inflater.inflate(R.layout.pager_guide, null);
            viewPager.findViewById(R.id.layout_bg).setBackgroundResource(bgs[i]);
            pageViews.add(viewPager);
        }
        //创建小圆点
        tips = new CirclePointView[pageCount];

        // Each dot is 20dp square with 10dp left and right margins. With currentPage 0,
        // getPointColor makes dot 0 bg_01dc96 and dot 1 white_90.
        for (int i = 0; i < tips.length; i++) {
            //小圆点属性设置
            CirclePointView imageView = new CirclePointView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(this,20),DensityUtils.dpToPx(this,20));
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            tips[i].setColor(getPointColor(i, currentPage));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // getLayoutParams returns the params object set just above, so the margins are written
            // into that same object.
            if(layoutParams != null) {
                layoutParams.leftMargin = DensityUtils.dpToPx(this, 10);
                layoutParams.rightMargin = DensityUtils.dpToPx(this, 10);
            }
        }

        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mViewPager.setAdapter(new MyAdapter(this, pageViews));
        mViewPager.addOnPageChangeListener(this);

    }

    private int currentPage;
    private final int Direction_Right = 1;


    /**
     * Recolors every dot for a newly selected position by asking getPointColor about each index.
     */
    private void setPointColor(int position) {
        int len = tips.length;
        //遍历小圆点，设置颜色
        for (int i = 0; i < len; i++) {
            tips[i].setColor(getPointColor(i, position));
        }
    }

    /**
     * Highlights the dot whose index equals position, for example position 1 with index 0 gives
     * white_90. Only indices and positions 0 and 1 are handled, matching the two-page set, and any
     * other pair returns -1.
     */
    private int getPointColor(int index, int position) {
        switch (position) {
            case 0: {
                switch (index) {
                    case 0:
                        return getResources().getColor(R.color.bg_01dc96);
                    case 1:
                        return getResources().getColor(R.color.white_90);
                }
                break;
            }
            case 1: {
                switch (index) {
                    case 0:
                        return getResources().getColor(R.color.white_90);
                    case 1:
                        return getResources().getColor(R.color.bg_01dc96);
                }
                break;
            }
        }
        return -1;
    }

    private void goNextActivity(Context context) {
        // accountId is 1 when SessionManager holds a user, so a signed-in user goes to
        // ActivityMain and anyone else goes to ActivityLogin.
        int accountId = SessionManager.INSTANCE.getUser() != null ? 1 : 0;
        if (accountId != 0) {
            context.startActivity(ActivityMain.getIntent(context));
        } else {
            context.startActivity(ActivityLogin.getIntent(context));
        }
        ((Activity) context).finish();
    }
}
