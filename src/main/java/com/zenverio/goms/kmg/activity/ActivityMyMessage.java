/*
 * Shows two message lists in a ViewPager, each a FragmentMyMessage created with a "type" argument
 * of 0 or 1, with two tab buttons kept in step with the pager. The starting page comes from the
 * KEY_PAGE_INDEX extra that the static getIntent factories set. Tab clicks move the pager, and
 * every page selection, by swipe or by click, updates the tab highlight through onPageChanged.
 * When a new intent reaches a running instance, the pager jumps to that intent's page and the
 * shown fragment is asked to refresh.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.common.fragment.FragmentMyMessage;

import java.util.List;

public class ActivityMyMessage extends ActivityBase implements View.OnClickListener {

    private static final String KEY_PAGE_INDEX = "key_page_index";

    @BindView(R.id.tab_btn_left)
    ShapeButton tabBtnLeft;
    @BindView(R.id.tab_btn_right)
    ShapeButton tabBtnRight;
    @BindView(R.id.view_pager)
    ViewPager   mViewPager;

    public static Intent getIntent(Context context, int pageIndex) {
        Intent intent = new Intent(context, ActivityMyMessage.class);
        intent.putExtra(KEY_PAGE_INDEX, pageIndex);
        return intent;
    }

    /**
     * Only the exact string "info_annoucement" selects page 1; null or any other value falls back
     * to page 0.
     */
    public static Intent getIntent(Context context, String msgType) {
        //info_annoucement 系统消息
        int index = 0;
        if (msgType != null && msgType.equals("info_annoucement")) {
            index = 1;
        }
        return getIntent(context, index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_task);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        tabBtnLeft.setText(getString(R.string.send_envent));
        tabBtnRight.setText(getString(R.string.system_message));
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        Intent intent = getIntent();
        // If the extra is missing, the pager starts on page 0.
        int currentIndex = intent.getIntExtra(KEY_PAGE_INDEX, 0);
        mViewPager.setCurrentItem(currentIndex);
        // onPageChanged is called directly so the tab highlight matches the starting page without
        // relying on the page-change listener having fired.
        onPageChanged(currentIndex);
        tabBtnLeft.setOnClickListener(this);
        tabBtnRight.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The index is read from the intent passed in, not from getIntent(), which keeps returning
        // the starting intent unless setIntent is called.
        int currentIndex = intent.getIntExtra(KEY_PAGE_INDEX, 0);
        mViewPager.setCurrentItem(currentIndex);
        // The fragment for this page may already be showing, so it is asked to reload explicitly.
        refreshCurrent();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * There are two pages, matching the two tab buttons, so getItem only needs to cover
         * indices 0 and 1.
         */
        private final int pageCount = 2;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            switch (i) {
                // The page index and the "type" argument are the same number: page 1 gets type 1
                // and page 0 gets type 0.
                case 1: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    fragment = FragmentMyMessage.getInstance(bundle);
                    break;
                }
                case 0: {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    fragment = FragmentMyMessage.getInstance(bundle);
                    break;
                }
                default:
                    fragment = null;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tabBtnLeft) {
            // This only moves the pager; the tab highlight follows through onPageSelected.
            mViewPager.setCurrentItem(0);
        } else if (v == tabBtnRight) {
            mViewPager.setCurrentItem(1);
        }
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Exactly one button is selected for position 0 or 1.
     */
    private void onPageChanged(int position) {
        tabBtnLeft.setSelected(position == 0);
        tabBtnRight.setSelected(position == 1);
    }

    /**
     * Looks up the fragment the adapter holds for the current pager index. It does nothing
     * when there is no adapter or the entry is not a FragmentMyMessage.
     */
    private void refreshCurrent() {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        if (adapter != null) {
            // On a FragmentPagerAdapter, instantiateItem returns the fragment already added for
            // that position or creates one through getItem. The transaction it opens is committed
            // in finishUpdate, so startUpdate and finishUpdate must bracket the call.
            adapter.startUpdate(mViewPager);
            Object fragment = adapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            adapter.finishUpdate(mViewPager);
            if (fragment instanceof FragmentMyMessage) {
                ((FragmentMyMessage) fragment).refresh();
            }
        }
    }
}
