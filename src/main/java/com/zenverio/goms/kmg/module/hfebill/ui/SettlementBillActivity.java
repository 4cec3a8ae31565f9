/*
 * Shows the charge settlement bill for the fid passed in the launching Intent. The fid drives
 * SettlementBillViewModel.getHttpData on start and on pull-to-refresh. Two LiveData observers
 * switch between the content area and a no-data/error layout, bind the model and a signature
 * callback, and rebuild a ViewPager. The pager splits the model's item list into pages of
 * BillMenuFragment, with as many rows per page as fit the pager's measured height, and a row of
 * dots tracks the selected page.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.databinding.SettlementBillBinding;
import com.zenverio.goms.kmg.model.viewmodel.SettlementBillViewModel;
import com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel;
import com.zenverio.goms.kmg.view.InsideViewPager;
import com.zenverio.goms.kmg.view.custom.HfeSettlementBillSignatureView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用结算
 */
public final class SettlementBillActivity extends BaseActivity<SettlementBillViewModel> {

    public final static Companion Companion = new Companion(null);
    private final static String KEY_FID = "key_fid";


    /**
     * Read once from the Intent in initView and reused for the first load, every refresh and every
     * signature submission.
     */
    private String mFid;
    private SettlementBillBinding mBinding;

    /**
     * Set by obtainViewModel. initView and all callbacks use it, so obtainViewModel must have run
     * before onCreate reaches initView.
     */
    private SettlementBillViewModel mViewModel;

    /**
     * Both launch helpers store fid under KEY_FID, which initView reads back, and start the
     * activity for a result with the given requestCode.
     */
    public final static class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Activity activity, String fid, int requestCode) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(fid, "fid");
            Intent intent = new Intent(activity, SettlementBillActivity.class);
            intent.putExtra(KEY_FID, fid);
            activity.startActivityForResult(intent, requestCode);
        }

        public final void startFromFragment(Fragment fragment, String fid, int requestCode) {
            Intrinsics.checkParameterIsNotNull(fragment, "fragment");
            Intrinsics.checkParameterIsNotNull(fid, "fid");
            // The fragment's context builds the Intent, but the start goes through the fragment,
            // so the result is delivered to the fragment's onActivityResult.
            Intent intent = new Intent(fragment.getContext(), SettlementBillActivity.class);
            intent.putExtra(KEY_FID, fid);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected SettlementBillViewModel obtainViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(SettlementBillViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…illViewModel::class.java)");
        // Kept in a field as well as returned, so this class can call the view model directly.
        mViewModel = (SettlementBillViewModel) viewModel;
        return mViewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates and sets the layout; initView looks views up by id, so it must run
        // after this.
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_settlement_bill);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "DataBindingUtil.setConte…activity_settlement_bill)");
        mBinding = (SettlementBillBinding) contentView;
        initView();
    }

    private void initView() {
        mFid = getIntent().getStringExtra(KEY_FID);
        // Fails fast if the activity was started without a KEY_FID extra.
        Intrinsics.checkExpressionValueIsNotNull(mFid, "intent.getStringExtra(KEY_FID)");

        ((PagerPtrLayout) findViewById(ViewIds.refreshLayout)).setLastUpdateTimeKey(TAG);
        ((PagerPtrLayout) findViewById(ViewIds.refreshLayout)).disableWhenHorizontalMove(true);
        ((PagerPtrLayout) findViewById(ViewIds.refreshLayout)).setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Decides whether a pull may start by checking refreshChildLayout instead of the
                // content view the frame passes in.
                return super.checkCanDoRefresh(frame, findViewById(ViewIds.refreshChildLayout), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passes true here, whereas the first load at the end of initView passes false.
                // The observers below treat both results the same way.
                mViewModel.getHttpData(mFid, true);
            }
        });

        View titleName = findViewById(ViewIds.titleLayout).findViewById(R.id.title_name);
        Intrinsics.checkExpressionValueIsNotNull(titleName, "titleLayout.findViewById…extView>(R.id.title_name)");
        ((TextView) titleName).setText(getString(R.string.charge_settlement_bill));

        HfeSettlementBillSignatureView replaceSignatureView = (HfeSettlementBillSignatureView) findViewById(ViewIds.replaceSignatureView);
        Intrinsics.checkExpressionValueIsNotNull(replaceSignatureView, "replaceSignatureView");
        // The signature view is shown only when SettlementBillModel.Companion.isHfeBill() returns
        // true; otherwise GONE frees its space.
        replaceSignatureView.setVisibility(SettlementBillModel.Companion.isHfeBill() ? View.VISIBLE : View.GONE);

        mViewModel.getException().observe(this, new Observer<Throwable>() {
            @Override
            public final void onChanged(Throwable throwable) {
                // On failure the no-data layout shows the network error text and the content
                // becomes INVISIBLE, which keeps its space. refreshComplete ends the pull
                // indicator whether the request came from a refresh or the first load.
                findViewById(ViewIds.noDataLayout).setVisibility(View.VISIBLE);
                LinearLayout refreshChildLayout = (LinearLayout) findViewById(ViewIds.refreshChildLayout);
                Intrinsics.checkExpressionValueIsNotNull(refreshChildLayout, "refreshChildLayout");
                refreshChildLayout.setVisibility(View.INVISIBLE);
                ViewHelper.setTextViewText(findViewById(ViewIds.noDataLayout), ErrorHandler.getNetErrorMessage(SettlementBillActivity.this, throwable));
                ((PagerPtrLayout) findViewById(ViewIds.refreshLayout)).refreshComplete();
            }
        });

        mViewModel.getMSettlementBillModel().observe(this, new Observer<SettlementBillModel>() {
            @Override
            public final void onChanged(SettlementBillModel model) {
                if (model != null) {
                    // Prepares the model's signature part before the model is bound below.
                    model.initSignatureModel();
                }
                View noDataLayout = findViewById(ViewIds.noDataLayout);
                Intrinsics.checkExpressionValueIsNotNull(noDataLayout, "noDataLayout");
                // A null model shows the no-data layout and hides the content; a non-null model
                // does the reverse.
                noDataLayout.setVisibility((model == null ? View.VISIBLE : View.INVISIBLE));
                LinearLayout refreshChildLayout = (LinearLayout) findViewById(ViewIds.refreshChildLayout);
                Intrinsics.checkExpressionValueIsNotNull(refreshChildLayout, "refreshChildLayout");
                refreshChildLayout.setVisibility(model == null ? View.INVISIBLE : View.VISIBLE);
                mBinding.setModel(model);
                mBinding.setCallback(getOnSignatureListener());
                // The pager is rebuilt on every model change. It reads the LiveData's current
                // value, which is the model just delivered.
                initViewPager();
                ((PagerPtrLayout) findViewById(ViewIds.refreshLayout)).refreshComplete();
            }
        });
        // The first load; its result or error reaches the two observers registered above.
        mViewModel.getHttpData(mFid, false);
    }

    private void initViewPager() {
        SettlementBillModel data = mViewModel.getMSettlementBillModel().getValue();
        List<SettlementBillModel.ItemModel> list = (data != null) ? data.getList() : null;

        // When the model or its list is missing or empty, the pager and dots are set to GONE and
        // nothing else is built.
        boolean showViewPager = (list != null && !list.isEmpty());
        InsideViewPager settlementBillViewPager = (InsideViewPager) findViewById(ViewIds.settlementBillViewPager);
        Intrinsics.checkExpressionValueIsNotNull(settlementBillViewPager, "settlementBillViewPager");
        settlementBillViewPager.setVisibility(((showViewPager ? View.VISIBLE : View.GONE)));
        LinearLayout viewPagerPointLayout = (LinearLayout) findViewById(ViewIds.viewPagerPointLayout);
        Intrinsics.checkExpressionValueIsNotNull(viewPagerPointLayout, "viewPagerPointLayout");
        viewPagerPointLayout.setVisibility(((showViewPager ? View.VISIBLE : View.GONE)));

        if (!showViewPager) {
            return;
        }
        ((InsideViewPager) findViewById(ViewIds.settlementBillViewPager)).clearOnPageChangeListeners();

        ((InsideViewPager) findViewById(ViewIds.settlementBillViewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the selected dot with the page. Old listeners are cleared first because
                // this method runs on every model change, and they would otherwise pile up.
                setSelectedViewPagerPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Computed before paging because it can change the pager's top margin, and it gives the
        // row height that every page uses. If the pager is not measured yet its height is 0, so
        // getFragmentArguments returns no pages and no dots are drawn.
        int itemHeight = getItemLayoutHeight();
        if (list == null) {
            Intrinsics.throwNpe();
        }
        // The cast requires the model's list to be an ArrayList at runtime.
        ArrayList<ArrayList<SettlementBillModel.ItemModel>> pageArguments = getFragmentArguments((ArrayList<SettlementBillModel.ItemModel>) list, itemHeight);
        initViewPagerPoint(pageArguments.size());
        InsideViewPager settlementBillViewPager2 = (InsideViewPager) findViewById(ViewIds.settlementBillViewPager);
        Intrinsics.checkExpressionValueIsNotNull(settlementBillViewPager2, "settlementBillViewPager");
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageArguments, itemHeight, getSupportFragmentManager());
        settlementBillViewPager2.setAdapter(viewPagerAdapter);
        // Selects the first dot right after the adapter is set, without waiting for a page change.
        setSelectedViewPagerPoint(0);
    }

    /**
     * index is the page count. Old dots are removed, then one selector-backed ImageView is added
     * per page, each with a start margin of d5.
     */
    private void initViewPagerPoint(int index) {
        ((LinearLayout) findViewById(ViewIds.viewPagerPointLayout)).removeAllViews();
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.d5);
        LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pointLayoutParams.setMarginStart(leftMargin);

        for (int i = 0; i < index; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.selector_viewpager_point);
            ((LinearLayout) findViewById(ViewIds.viewPagerPointLayout)).addView(imageView, pointLayoutParams);
        }
    }

    private void setSelectedViewPagerPoint(int index) {
        LinearLayout viewPagerPointLayout = (LinearLayout) findViewById(ViewIds.viewPagerPointLayout);
        Intrinsics.checkExpressionValueIsNotNull(viewPagerPointLayout, "viewPagerPointLayout");
        int pointCount = viewPagerPointLayout.getChildCount();
        for (int i = 0; i < pointCount; i++) {
            View pointView = ((LinearLayout) findViewById(ViewIds.viewPagerPointLayout)).getChildAt(i);
            Intrinsics.checkExpressionValueIsNotNull(pointView, "viewPagerPointLayout.getChildAt(i)");
            // Only the dot at index is selected; an index at or beyond the dot count leaves every
            // dot unselected.
            pointView.setSelected((i == index));
        }
    }

    /**
     * Splits datas into consecutive pages, each holding as many rows as fit the pager's measured
     * height. Returns an empty list when the row height is 0 or when not even one row fits.
     */
    private ArrayList<ArrayList<SettlementBillModel.ItemModel>> getFragmentArguments(ArrayList<SettlementBillModel.ItemModel> datas, int itemLayoutHeight) {
        ArrayList<ArrayList<SettlementBillModel.ItemModel>> result = new ArrayList<>();
        if (itemLayoutHeight == 0) {
            return result;
        }
        InsideViewPager settlementBillViewPager = (InsideViewPager) findViewById(ViewIds.settlementBillViewPager);
        Intrinsics.checkExpressionValueIsNotNull(settlementBillViewPager, "settlementBillViewPager");
        int itemCount = settlementBillViewPager.getMeasuredHeight() / itemLayoutHeight;
        if (itemCount <= 0) {
            return result;
        }
        // This is the ceiling of size / itemCount. For example, 25 items at 10 per page give 25/10
        // = 2, and since 2.5 - 2 > 0 one more is added, so there are 3 pages.
        int page = (datas.size() / itemCount) + ((((float) datas.size() / itemCount) - (datas.size() / itemCount)) > 0 ? 1 : 0);
        for (int i = 0; i < page; i++) {
            ArrayList<SettlementBillModel.ItemModel> list = new ArrayList<>();
            int limit = i * itemCount + itemCount;
            int j = i * itemCount;
            // Walks one page's index window. The bounds check lets the last page stay short, so 25
            // items give pages of 10, 10 and 5.
            while (j < limit) {
                if (j < datas.size()) {
                    list.add(datas.get(j));
                }
                j++;
            }
            result.add(list);
        }
        return result;
    }

    /**
     * Spreads the pixels left over after fitting whole rows evenly across the rows, and puts the
     * remainder that cannot be split evenly into the pager's top margin. For example, height 505
     * with base row 48 gives 10 rows and 25 spare pixels: 2 are added per row and 5 remain, so
     * rows are 50 and the margin is 5 (10 × 50 + 5 = 505).
     */
    private int getItemLayoutHeight() {
        int originalItemHeight = getOriginalItemLayoutHeight();
        InsideViewPager settlementBillViewPager = (InsideViewPager) findViewById(ViewIds.settlementBillViewPager);
        Intrinsics.checkExpressionValueIsNotNull(settlementBillViewPager, "settlementBillViewPager");
        int viewPagerHeight = settlementBillViewPager.getMeasuredHeight();
        int count = viewPagerHeight / originalItemHeight;

        int appendHeight = 0;
        // If no whole row fits, including an unmeasured height of 0, the base height is returned
        // unchanged and the margin is left alone.
        if (count > 0) {
            int residue = (viewPagerHeight - (count * originalItemHeight));
            int residueAverage = residue / count;
            int residueSum = residueAverage * count;
            int residueLast = residue - residueSum;
            appendHeight = residueAverage;

            InsideViewPager settlementBillViewPager2 = (InsideViewPager) findViewById(ViewIds.settlementBillViewPager);
            Intrinsics.checkExpressionValueIsNotNull(settlementBillViewPager2, "settlementBillViewPager");
            ViewGroup.LayoutParams layoutParams = settlementBillViewPager2.getLayoutParams();
            // The margin is written only when the pager's layout params support margins.
            if ((layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = residueLast;
                InsideViewPager settlementBillViewPager3 = (InsideViewPager) findViewById(ViewIds.settlementBillViewPager);
                Intrinsics.checkExpressionValueIsNotNull(settlementBillViewPager3, "settlementBillViewPager");
                settlementBillViewPager3.setLayoutParams(layoutParams);
            }
        }
        return originalItemHeight + appendHeight;
    }

    /**
     * Chooses the base row height from dimension resources, using the pager's measured height.
     */
    private int getOriginalItemLayoutHeight() {
        float dimension = getResources().getDimension(R.dimen.d27);
        InsideViewPager settlementBillViewPager = (InsideViewPager) findViewById(ViewIds.settlementBillViewPager);
        Intrinsics.checkExpressionValueIsNotNull(settlementBillViewPager, "settlementBillViewPager");
        int viewPagerHeight = settlementBillViewPager.getMeasuredHeight();

        int min = getResources().getDimensionPixelSize(R.dimen.d23);
        int max = getResources().getDimensionPixelSize(R.dimen.d31);
        int step = getResources().getDimensionPixelSize(R.dimen.d1);

        // Steps the item height down from max until it would reach min
        while (((int) (viewPagerHeight / dimension)) < 11) {
            // The loop condition uses only the pager height and d27. When the pager height is at
            // least 11 times d27, the loop is skipped and d30 is returned. Otherwise the result is
            // the first value, counting down from d31 in d1 steps, whose next step would be at or
            // below d23.
            int height = max - step;
            if (height <= min) {
                return max;
            }
            max = height;
        }
        return getResources().getDimensionPixelSize(R.dimen.d30);
    }

    private HfeSettlementBillSignatureView.OnSignatureListener getOnSignatureListener() {
        return new HfeSettlementBillSignatureView.OnSignatureListener() {
            @Override
            public void onSignatureChanged() {
                // Each signature change submits the signature again for the same fid through the
                // view model.
                mViewModel.submitSignature(SettlementBillActivity.this, mFid);
            }
        };
    }

    /**
     * Holds the page lists from getFragmentArguments and the shared row height.
     * FragmentStatePagerAdapter creates pages on demand and may destroy off-screen ones, calling
     * getItem again when they come back.
     */
    public final static class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<ArrayList<SettlementBillModel.ItemModel>> pageLists;
        private final Integer itemLayoutHeight;

        public ViewPagerAdapter(ArrayList<ArrayList<SettlementBillModel.ItemModel>> pageLists, Integer itemLayoutHeight, FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "fm");
            this.pageLists = pageLists;
            this.itemLayoutHeight = itemLayoutHeight;
        }

        @Override
        public Fragment getItem(int position) {
            BillMenuFragment.Companion companion = BillMenuFragment.Companion;
            Object pageList = pageLists.get(position);
            Intrinsics.checkExpressionValueIsNotNull(pageList, "list!![position]");
            // Each page gets its own slice of items plus the common row height, so rows line up
            // across pages.
            return companion.newInstance((ArrayList<SettlementBillModel.ItemModel>) pageList, itemLayoutHeight);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return pageLists != null ? pageLists.size() : 0;
        }
    }
}
