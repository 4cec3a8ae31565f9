/*
 * Shows the ice-task screen: a header with the user and the selected ice place, and a two-tab
 * pager of uncompleted and completed tasks, all fed from the IceTaskViewModel's LiveData.
 * onViewCreated wires the views and observers, registers a local broadcast receiver that forces
 * reloads, and starts a first load. Each task update or error is pushed into whichever page
 * fragments currently exist in the child FragmentManager. While this fragment is shown and
 * resumed, a 60-second RxJava interval reloads tasks and keeps the window awake, gated by
 * RequestThrottler under TAG with an interval of 30; pause, stop, hide and view destruction stop
 * it. Changing or unbinding the place opens SelectIcePlaceFragment in an overlay on the back
 * stack, which reports back through onChangeIcePlaceSuccess or onChangeIcePlaceBack.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.base.BaseVMObserver;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.RequestThrottler;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.ConfigModel;
import com.zenverio.goms.kmg.module.ice.khn.data.IceTaskModel;
import com.zenverio.goms.kmg.ice.khn.viewmodel.IceTaskViewModel;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class KhnIceTaskListFragment extends BaseFragment<IceTaskViewModel> {

    /**
     * Assigned in obtainViewModel; initView and the refresh paths dereference it, so it must be
     * set before onViewCreated runs.
     */
    private IceTaskViewModel mViewModel;

    /**
     * Non-null while the interval subscription is live, and serves as the "already refreshing"
     * guard in beginAutoRefresh and onResume.
     */
    private Disposable mAutoRefreshDisposable;

    private MyReceiver mMyReceiver;

    /**
     * Holds the view model directly, so a refresh broadcast reloads tasks without going through
     * the fragment.
     */
    public static final class MyReceiver extends BroadcastReceiver {

        private final IceTaskViewModel viewModel;

        public MyReceiver(IceTaskViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or any other action falls through and does nothing; the matching
            // action forces a reload with loadTasks(true).
            if ("action_ice_task_refresh".equals(intent != null ? intent.getAction() : null)) {
                IceTaskViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.loadTasks(true);
                }
            }
        }
    }

    private void initView() {
        // 注册广播
        mMyReceiver = new MyReceiver(mViewModel);
        // A new receiver is registered for each created view, and onDestroyView unregisters that
        // same instance.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMyReceiver, new IntentFilter("action_ice_task_refresh"));

        MyViewPagerAdapter adapter         = new MyViewPagerAdapter(getChildFragmentManager());
        ViewPager           iceViewPager   = getView().findViewById(ViewIds.iceViewPager);
        TabLayout           iceTabLayout   = getView().findViewById(ViewIds.iceTabLayout);

        iceViewPager.setAdapter(adapter);
        iceTabLayout.setupWithViewPager(getView().findViewById(ViewIds.iceViewPager));

        getView().findViewById(ViewIds.tvChangeIcePlace).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                launcherSelectIcePlaceFragment(false);
            }
        });

        // On a load error the header shows the no-data text, and each existing IceTaskBaseFragment
        // page is told through requestFailure.
        mViewModel.getException().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public final void onChanged(Throwable throwable) {
                TextView tvSelectedIcePlace = getView().findViewById(ViewIds.tvSelectedIcePlace);
                tvSelectedIcePlace.setText(getString(R.string.no_data_2));
                FragmentManager childFragmentManager = getChildFragmentManager();
                // getFragments returns only the fragments already added, so pages not yet created
                // get no callback; the instanceof check skips the overlay fragment.
                Iterable<Fragment> fragments = childFragmentManager.getFragments();
                for (Object obj : fragments) {
                    if (obj instanceof IceTaskBaseFragment) {
                        IceTaskBaseFragment fragment = (IceTaskBaseFragment) obj;
                        fragment.requestFailure();
                    }
                }
            }
        });

        mViewModel.getTaskLiveData().observe(getViewLifecycleOwner(), new Observer<IceTaskModel>() {
            @Override
            public final void onChanged(IceTaskModel data) {
                // A null update is still handled: the header falls back to the placeholder and
                // both pages receive null lists.
                if (data != null) {
                    data.initData(getContext());
                }

                TextView tvSelectedIcePlace = getView().findViewById(ViewIds.tvSelectedIcePlace);
                ConfigModel.UserModel userinfo;
                String username;
                if (data != null && (userinfo = data.getUserinfo()) != null) {
                    username = userinfo.getUsername();
                } else {
                    username = null;
                }
                // For example, with no userinfo the username is null, so valueOrNoData supplies
                // the first argument, while a null place text is passed on unchanged.
                String selectedIcePlace = getString(R.string.selected_ice_place, new Object[]{FlightDisplayUtils.valueOrNoData(username), data != null ? data.getSelectedIcePlaceText() : null});
                tvSelectedIcePlace.setText(selectedIcePlace);
                RequestThrottler throttler = RequestThrottler.Companion.getInstance();
                // Records this load under TAG; beginAutoRefresh and every interval tick compare
                // against it, so a reload inside the 30 interval is skipped.
                throttler.recordTimestamp(TAG);
                FragmentManager childFragmentManager = getChildFragmentManager();
                Iterable<Fragment> fragments = childFragmentManager.getFragments();
                // Routes each list to its page by type: uncompleted tasks to the first tab,
                // completed tasks to the second.
                for (Object obj : fragments) {
                    if (obj instanceof UncompletedIceTaskFragment) {
                        UncompletedIceTaskFragment bFragment = (UncompletedIceTaskFragment) obj;
                        bFragment.setupTasks(data != null ? data.getMUncompletedTaskList() : null);
                    } else if (obj instanceof CompletedIceTaskFragment) {
                        CompletedIceTaskFragment cFragment = (CompletedIceTaskFragment) obj;
                        cFragment.setupTasks(data != null ? data.getMCompletedTaskList() : null);
                    }
                }
            }
        });

        getView().findViewById(ViewIds.tvUnbind).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                (new AlertDialog.Builder(getContext())).setMessage(R.string.confirm_unbind).setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener) null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only on success is polling stopped and a fresh select screen opened;
                        // polling starts again when onChangeIcePlaceSuccess calls
                        // beginAutoRefresh.
                        mViewModel.unbindTasks(new BaseVMObserver<Object>(mViewModel, false, 2, null) {
                            public void onSuccess(Object t) {
                                super.onSuccess(t);
                                // 停止自动刷新
                                stopAutoRefresh();
                                // 跳转到选择冰区界面
                                launcherSelectIcePlaceFragment(true);
                            }
                        });
                    }
                }).show();
            }
        });
    }

    /**
     * Shows the overlay container and replaces its content with the select screen. True gives a
     * fresh instance after an unbind, false gives the reselect variant; the back stack entry is
     * what onChangeIcePlaceBack pops.
     */
    private void launcherSelectIcePlaceFragment(boolean isNewFragment) {
        FrameLayout icePlaceFragment = getView().findViewById(ViewIds.icePlaceFragment);
        icePlaceFragment.setVisibility(View.VISIBLE);
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.beginTransaction().replace(R.id.icePlaceFragment, isNewFragment ? SelectIcePlaceFragment.Companion.newInstance(null) : SelectIcePlaceFragment.Companion.newInstanceOfReselect()).addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Called once a place is chosen: it closes the overlay, does a non-forced reload and restarts
     * polling.
     */
    public final void onChangeIcePlaceSuccess() {
        this.onChangeIcePlaceBack();
        mViewModel.loadTasks(false);
        this.beginAutoRefresh();
    }

    /**
     * Pops the transaction pushed by launcherSelectIcePlaceFragment and hides its container.
     */
    public final void onChangeIcePlaceBack() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.popBackStack();
        FrameLayout icePlaceFragment = getView().findViewById(ViewIds.icePlaceFragment);
        icePlaceFragment.setVisibility(View.GONE);
    }

    /**
     * Two fixed pages: position 0 is the uncompleted list and any other position is the completed
     * list.
     */
    public static final class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private final int pageCount;
        private final int uncompletedPosition;

        public MyViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.uncompletedPosition = 0;
            this.pageCount = 2;
        }

        public int getCount() {
            return pageCount;
        }

        // Page fragment for the given position
        public Fragment getItem(int position) {
            // A new fragment is built per request; with a count of 2, only position 1 reaches the
            // completed branch.
            return position == uncompletedPosition ? UncompletedIceTaskFragment.Companion.newInstance() : CompletedIceTaskFragment.Companion.create();
        }

        public CharSequence getPageTitle(int position) {
            // Reads titles through the application context, so titles do not need this adapter to
            // hold a fragment reference.
            return BaseApplication.getContext().getString(position == uncompletedPosition ? R.string.unfinished : R.string.finished);
        }
    }

    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_khn_ice_task_list, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initView();
        // First non-forced load; initView runs first so its observers are already attached when
        // the result arrives.
        mViewModel.loadTasks(false);
    }

    /**
     * A hide or show by a parent transaction does not pause this fragment, so polling is switched
     * here instead.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("dev, " + TAG + ", onHiddenChanged(), hidden = " + hidden);
        if (hidden) {
            stopAutoRefresh();
        } else {
            beginAutoRefresh();
        }
    }

    public void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    public void onResume() {
        super.onResume();
        // Skips restarting when polling already runs, or when any ancestor fragment is not
        // visible.
        if (mAutoRefreshDisposable == null && parentFragmentIsVisible(this)) {
            beginAutoRefresh();
        }

    }

    /**
     * Walks up the parents recursively and returns true only if every ancestor is visible; a
     * fragment with no parent yields true.
     */
    private boolean parentFragmentIsVisible(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        if (parent != null) {
            return parent.isVisible() && parentFragmentIsVisible(parent);
        }
        return true;
    }

    public void onStop() {
        super.onStop();
        stopAutoRefresh();
    }

    /**
     * Unregisters before super.onDestroyView while getContext still returns the attached context.
     */
    public void onDestroyView() {
        stopAutoRefresh();
        if (mMyReceiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
            manager.unregisterReceiver(mMyReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Returns at once if a subscription exists, so repeated lifecycle calls never start a second
     * interval.
     */
    private void beginAutoRefresh() {
        if (mAutoRefreshDisposable != null) {
            return;
        }
        System.out.println("dev, IceTaskListFragment, beginAutoRefresh()");
        Activity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // keep the screen on while auto-refreshing
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        // An immediate catch-up reload runs only when data has already loaded and the throttle has
        // elapsed; the first load is left to onViewCreated.
        if (RequestThrottler.Companion.getInstance().isIntervalElapsed(TAG, 30L) && mViewModel.getTaskLiveData().getValue() != null) {
            mViewModel.loadTasks(true);
        }
        // The first tick comes after 60 seconds and then every 60 seconds, delivered on the main
        // thread; a tick reloads only if no load was recorded within the last 30.
        Observable.interval(60L, 60L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Long>() {
            public void onSubscribe(Disposable d) {
                // The disposable is captured here, before any tick, so stopAutoRefresh can cancel
                // the interval even before its first emission.
                mAutoRefreshDisposable = d;
            }

            public void refreshTasks(long time) {
                if (RequestThrottler.Companion.getInstance().isIntervalElapsed(TAG, 30L)) {
                    mViewModel.loadTasks(true);
                }
            }

            public void onNext(Long t) {
                (this).refreshTasks(t);
            }

            public void onError(Throwable e) {
            }

            public void onComplete() {}
        });
    }

    /**
     * Called from several lifecycle callbacks. Each call clears the window flag, and a live
     * subscription is disposed and the field reset so that beginAutoRefresh can start again.
     */
    private void stopAutoRefresh() {
        Activity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                window.clearFlags(128);
            }
        }

        if (mAutoRefreshDisposable != null) {
            if (!mAutoRefreshDisposable.isDisposed()) {
                mAutoRefreshDisposable.dispose();
                mAutoRefreshDisposable = null;
            }
        }
    }

    /**
     * The view model is scoped to this fragment, and the result is cached in mViewModel, which the
     * rest of the class uses.
     */
    public IceTaskViewModel obtainViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(IceTaskViewModel.class);
        this.mViewModel = (IceTaskViewModel) viewModel;
        return mViewModel;
    }
}
