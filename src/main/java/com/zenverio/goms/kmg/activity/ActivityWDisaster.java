package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.kmg.common.fragment.FragmentWDisaster;

/**
 * 灾害预警 of one airport: its own warnings (tab 0) and those of its associated airports (tab 1),
 * each a FragmentWDisaster that reads the airport code from threeCode. The "type" extra
 * ("currentAirdrome" or "assocaiteAirdrome") picks the tab shown first.
 */
public class ActivityWDisaster extends ActivityBase {

    private static final String TYPE_ASSOCIATE = "assocaiteAirdrome";
    private static final int[] TAB_TITLES = {R.string.current_airdrome, R.string.associate_airdrome};

    /** Airport three-letter code, read by the fragments. */
    public String threeCode;

    public static Intent getIntent(Context context, String threeCode, String type) {
        Intent intent = new Intent(context, ActivityWDisaster.class);
        intent.putExtra("threeCode", threeCode);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: restored fragments may request as soon as they are attached.
        threeCode = getIntent().getStringExtra("threeCode");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_tabs);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.disaster);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return FragmentWDisaster.instance(position);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        if (savedInstanceState == null && TYPE_ASSOCIATE.equals(getIntent().getStringExtra("type"))) {
            viewPager.setCurrentItem(1);
        }
    }
}
