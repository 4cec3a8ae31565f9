/*
 * Lets the user set filter conditions on two pages, plane first and car second, held in a
 * ViewPager. Pages switch either by swiping or by the two segment buttons, whose selected state
 * follows the current page. The pager adapter records each page fragment it creates or restores in
 * fragments, and the confirm and reset handlers walk that list. Confirm has each recorded fragment
 * write its settings into one shared Intent and returns it as RESULT_OK; reset asks each fragment
 * to clear its settings. The map mode passed in by the caller reaches only the plane page.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaSettingCar;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaSettingPlane;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件设置
 *
 */
public class ActivityAreaSetting extends ActivityBase implements View.OnClickListener {

    /**
     * Fixed page count returned by the adapter; positions 0 and 1 are the only ones getItem maps
     * to a fragment.
     */
    private final int PAGE_COUNT = 2;       // tab的数量

    /**
     * Read from the "map_mode" extra in initView and handed to the plane page when the adapter
     * creates it.
     */
    private boolean isGroundMode ;
    @BindView(R.id.btn_left)
    ShapeButton btnPlaneSetting;
    @BindView(R.id.btn_right)
    ShapeButton btnCarSetting;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.title_text_right)
    TextView tvReset;

    private MyAdapter mAdapter;

    /**
     * Page fragments seen by the adapter, kept without duplicates; confirm and reset do nothing
     * while it is empty.
     */
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Builds the launch Intent; the "map_mode" key must match the one initView reads, which
     * defaults to false when absent.
     */
    public static Intent getIntent(Context pContext, boolean isGroundMode) {
        Intent intent = new Intent(pContext, ActivityAreaSetting.class);
        intent.putExtra("map_mode", isGroundMode);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_setting);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {

        // Must be read before the adapter is attached, since getItem for page 0 uses it.
        isGroundMode = getIntent().getBooleanExtra("map_mode",false);

        btnPlaneSetting.setText(getString(R.string.plane_filter));
        btnCarSetting.setText(getString(R.string.car_filter));
        // Start with the plane button selected to match page 0, which the pager shows first.
        btnPlaneSetting.setSelected(true);
        btnCarSetting.setSelected(false);
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        btnPlaneSetting.setOnClickListener(this);
        btnCarSetting.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Tapping the already selected button does nothing; otherwise both buttons flip and the
        // pager moves, which also fires onPageSelected with the same result.
        if (v == btnPlaneSetting) {
            if (!btnPlaneSetting.isSelected()) {
                btnPlaneSetting.setSelected(true);
                btnCarSetting.setSelected(false);
                mViewPager.setCurrentItem(0);
            }
        } else if (v == btnCarSetting) {
            if (!btnCarSetting.isSelected()) {
                btnPlaneSetting.setSelected(false);
                btnCarSetting.setSelected(true);
                mViewPager.setCurrentItem(1);
            }
        } else if (v == btnConfirm) {
            // Each fragment writes into the same Intent, in the order it was recorded, and the
            // activity then finishes with that Intent as its result.
            if (fragments.size() > 0) {
                Intent mIntent = new Intent();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof FragmentAreaSettingCar) {
                        ((FragmentAreaSettingCar) fragment).getSetting(mIntent);
                    } else if (fragment instanceof FragmentAreaSettingPlane) {
                        ((FragmentAreaSettingPlane) fragment).getSetting(mIntent);
                    }
                }
                setResult(RESULT_OK, mIntent);
                finish();
            }
        } else if (v == tvReset) {
            if (fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof FragmentAreaSettingCar) {
                        ((FragmentAreaSettingCar) fragment).reset();
                    } else if (fragment instanceof FragmentAreaSettingPlane) {
                        ((FragmentAreaSettingPlane) fragment).reset();
                    }
                }
            }
        }
    }


    /**
     * getItem creates a fresh fragment on each call; instantiateItem also records fragments the
     * base class hands back from its own saved state without calling getItem, so fragments also
     * covers pages restored after recreation.
     */
    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentBase fragment = null;
            switch (position) {
                case 0:
                    fragment = FragmentAreaSettingPlane.getInstance(isGroundMode);
                    break;
                case 1:
                    fragment = FragmentAreaSettingCar.getInstance();
                    break;
            }

            // contains stops a fragment from being recorded twice when both getItem and
            // instantiateItem see it.
            if (fragment != null && !fragments.contains(fragment)) {
                fragments.add(fragment);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment && !fragments.contains(item)) {
                fragments.add((Fragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }


    /**
     * ViewPager 滑动监听
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Keeps the buttons in step with swipes: index 0 selects plane, 1 selects car.
        @Override
        public void onPageSelected(int index) {
            btnPlaneSetting.setSelected(index == 0);
            btnCarSetting.setSelected(index == 1);
        }
    };



}
