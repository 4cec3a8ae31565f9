/*
 * Screen with four tabs of normal-rate statistics, all created for the date type passed in the
 * launch intent. Companion.start puts the date type and status color into the intent; onCreate
 * reads them back, colors the status and title bars and builds the pager. TabPagerAdapter keeps
 * each created fragment by position, so the time-range button and page selections reach the
 * fragment now shown. isThisPageTop and setTimeRangeOfTitle let callers check the shown page and
 * fill the time line in the title bar.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.view.ChartBugViewPager;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.HashMap;

public final class NormalRateActivity extends ActivityBase {

    /**
     * Entry point for starting this screen; the marker constructor only forwards to the private
     * one.
     */
    public static final NormalRateLauncher Companion = new NormalRateLauncher((DefaultConstructorMarker) null);
    private TabPagerAdapter mAdapter;
    /**
     * Same names as the literal extras written by the launcher and read in onCreate.
     */
    private static final String KEY_DATE_TYPE = "key_date_type";
    private static final String KEY_AIRPORT_STATUS_COLOR = "key_airport_status_color";

    /**
     * start and end are in seconds and are scaled to milliseconds. duration 2 prints months only,
     * as yyyy-MM - yyyy-MM; any other value prints the full start and drops the year from the end
     * when both fall in one year (Calendar field 1 is YEAR), as yyyy/MM/dd HH:mm - MM/dd HH:mm.
     */
    public final void setTimeRangeOfTitle(long start, long end, int duration) {
      TextView tvTime = (TextView) this.findViewById(ViewIds.tvTime);
      Intrinsics.checkExpressionValueIsNotNull(tvTime, "tvTime");
      if (!tvTime.isShown()) {
        tvTime = (TextView) this.findViewById(ViewIds.tvTime);
        Intrinsics.checkExpressionValueIsNotNull(tvTime, "tvTime");
        // The time line stays hidden until the first range is set.
        tvTime.setVisibility(View.VISIBLE);
      }

      Calendar sCalendar = Calendar.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(sCalendar, "sCalendar");
      sCalendar.setTimeInMillis(start * 1000L);
      Calendar eCalendar = Calendar.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(eCalendar, "eCalendar");
      eCalendar.setTimeInMillis(end * 1000L);
      String formatPattern;
      if (duration == 2) {
        tvTime = (TextView) this.findViewById(ViewIds.tvTime);
        Intrinsics.checkExpressionValueIsNotNull(tvTime, "tvTime");
        StringBuilder text = (new StringBuilder()).append(DateUtil.formatTime("yyyy-MM", start * 1000L))
            .append(" - ");
        String monthPattern = "yyyy-MM";
        text = text.append(DateUtil.formatTime(monthPattern, end * 1000L));
        tvTime.setText(text.toString());
      } else {
        // The year comparison uses the default time zone and locale that Calendar.getInstance
        // picks.
        formatPattern = sCalendar.get(1) == eCalendar.get(1) ? "MM/dd HH:mm" : "yyyy/MM/dd HH:mm";
        tvTime = (TextView) this.findViewById(ViewIds.tvTime);
        Intrinsics.checkExpressionValueIsNotNull(tvTime, "tvTime");
        tvTime.setText(DateUtil.formatTime("yyyy/MM/dd HH:mm", start * 1000L) + " - "
            + DateUtil.formatTime(formatPattern, end * 1000L));
      }
    }

    /**
     * True when the given fragment is the one cached for the page now shown. A page not yet
     * instantiated by the adapter compares as not on top.
     */
    public final boolean isThisPageTop(NormalRateBaseFragment fragment) {
      Intrinsics.checkParameterIsNotNull(fragment, "fragment");
      TabPagerAdapter adapter = this.mAdapter;
      // The adapter is created in onCreate; a call before that throws.
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      ChartBugViewPager vp = (ChartBugViewPager) findViewById(ViewIds.viewPager);
      Intrinsics.checkExpressionValueIsNotNull(vp, "viewPager");
      return Intrinsics.areEqual(adapter.getFragment(vp.getCurrentItem()), fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_normal_rate);
      TextView textView = (TextView) this.findViewById(ViewIds.tvTitleName);
      Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitleName");
      textView.setText(this.getString(R.string.normal_rate_statistics));
      textView = (TextView) this.findViewById(ViewIds.tvTime);
      Intrinsics.checkExpressionValueIsNotNull(textView, "tvTime");
      textView.setVisibility(View.GONE);
      ImageButton imageButton = (ImageButton) this.findViewById(ViewIds.btnBack);
      Intrinsics.checkExpressionValueIsNotNull(imageButton, "btnBack");
      imageButton.setVisibility(View.VISIBLE);
      final int timeRangeButtonId = ViewIds.btnTimeRangeSingle;
      imageButton = (ImageButton) this.findViewById(timeRangeButtonId);
      Intrinsics.checkExpressionValueIsNotNull(imageButton, "btnTimeRangeSingle");
      imageButton.setVisibility(View.VISIBLE);
      // Read once with default 0 and captured by the click listener, so every tab's time action
      // gets the date type the screen was opened with.
      final int dateType = this.getIntent().getIntExtra("key_date_type", 0);
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
      // Each tab fragment is built with this date type when the pager first asks for it.
      this.mAdapter = new TabPagerAdapter(this, dateType, fragmentManager);
      ImageButton timeRangeButton = (ImageButton) this.findViewById(timeRangeButtonId);
      View.OnClickListener timeClickListener;
      timeClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          TabPagerAdapter adapter = NormalRateActivity.this.mAdapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
          }

          ChartBugViewPager pager = (ChartBugViewPager) NormalRateActivity.this.findViewById(ViewIds.viewPager);
          Intrinsics.checkExpressionValueIsNotNull(pager, "viewPager");
          NormalRateBaseFragment fragment = adapter.getFragment(pager.getCurrentItem());
          // Null while the shown page's fragment is not cached yet; the click is then ignored.
          if (fragment != null) {
            fragment.onTimeBtnClicked(dateType);
          }
        }
      };
      timeRangeButton.setOnClickListener(timeClickListener);
      ChartBugViewPager viewPager = (ChartBugViewPager) this.findViewById(ViewIds.viewPager);
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
      // With four tabs, a limit of 4 keeps every page alive once created, so the cached fragments
      // stay attached while tabs are switched.
      viewPager.setOffscreenPageLimit(4);
      viewPager = (ChartBugViewPager) this.findViewById(ViewIds.viewPager);
      Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
      TabPagerAdapter adapter = this.mAdapter;
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }

      // The adapter is attached before setupWithViewPager, which builds the tabs from the
      // adapter's page titles.
      viewPager.setAdapter(adapter);
      TabLayout tabLayout = (TabLayout) this.findViewById(ViewIds.tabLayout);
      ChartBugViewPager tabPager = (ChartBugViewPager) this.findViewById(ViewIds.viewPager);
      tabLayout.setupWithViewPager(tabPager);
      ((ChartBugViewPager) this.findViewById(ViewIds.viewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          // Forwards the selection to the cached fragment of the current page, if one exists.
          TabPagerAdapter adapter = NormalRateActivity.this.mAdapter;
          if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
          }

          ChartBugViewPager pager = (ChartBugViewPager) NormalRateActivity.this.findViewById(ViewIds.viewPager);
          Intrinsics.checkExpressionValueIsNotNull(pager, "viewPager");
          NormalRateBaseFragment fragment = adapter.getFragment(pager.getCurrentItem());
          if (fragment != null) {
            fragment.onPageSelected();
          }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
      });
      // Defaults to 0 when the extra is absent; the same color paints both the status bar and the
      // title bar.
      int statusColor = this.getIntent().getIntExtra("key_airport_status_color", 0);
      this.setStatusBarColor(statusColor);
      this.findViewById(ViewIds.titleBar).setBackgroundColor(statusColor);
    }

    /**
     * Creates one fragment per tab for the activity's date type and remembers each one by
     * position.
     */
    public static final class TabPagerAdapter extends FragmentPagerAdapter {
      /**
       * Filled by both getItem and instantiateItem, so getFragment also finds fragments the
       * FragmentManager reattached without calling getItem.
       */
      private final HashMap<Integer, NormalRateBaseFragment> fragments;
      private final String[] tabTitles;
      private final int dateType;

      @Override
      public int getCount() {
        // Four titles, so four pages.
        return this.tabTitles.length;
      }

      @Override
      public Fragment getItem(int position) {
        NormalRateBaseFragment fragment;
        // Positions 0 to 3 follow the title order set in the constructor.
        switch (position) {
          case 0:
            fragment = AirportNormalRateFragment.Companion.newInstance(this.dateType);
            break;
          case 1:
            fragment = AirlineNormalRateFragment.Companion.newInstance(this.dateType);
            break;
          case 2:
            fragment = CountryNormalRateFragment.Companion.create(this.dateType);
            break;
          case 3:
            fragment = ReleaseNormalRateFragment.Companion.create(this.dateType);
            break;
          default:
            fragment = new NormalRateBaseFragment();
        }
        fragments.put(position, fragment);
        return fragment;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter reuses a fragment it finds by tag and then skips getItem; caching
        // here keeps the map current in that case.
        Object item = super.instantiateItem(container, position);
        if (item instanceof NormalRateBaseFragment) {
          fragments.put(position, (NormalRateBaseFragment) item);
        }
        return item;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        String title = tabTitles[position];
        Intrinsics.checkExpressionValueIsNotNull(title, "mTabName[position]");
        return title;
      }

      /**
       * Null for a position that has not been instantiated yet.
       */
      public final NormalRateBaseFragment getFragment(int position) {
        return fragments.get(position);
      }

      public TabPagerAdapter(Context context, int dateType, FragmentManager fm) {
        super(fm);
        this.dateType = dateType;
        this.tabTitles = new String[]{context.getString(R.string.airdrom),
            context.getString(R.string.airline_2),
            context.getString(R.string.internal_and_international),
            context.getString(R.string.initial_pass)};
        fragments = new HashMap<>();
      }
    }

    public static final class NormalRateLauncher {

      /**
       * Extras use the names onCreate reads, key_date_type and key_airport_status_color.
       */
      public final void start(Context context, int dateType, int statusColor) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent launchIntent = new Intent(context, NormalRateActivity.class);
        launchIntent.putExtra("key_date_type", dateType);
        launchIntent.putExtra("key_airport_status_color", statusColor);
        context.startActivity(launchIntent);
      }

      private NormalRateLauncher() {
      }

      public NormalRateLauncher(DefaultConstructorMarker $constructor_marker) {
        this();
      }
    }
}
