/*
 * Hosts the task screen, where two tab buttons swap child fragments in one container. The left tab
 * shows FragmentDemand when the checked flag is true and FragmentClock when it is false; the right
 * tab shows FragmentTaskListUnfinished. The checked flag is the shared state: CheckViewModel's
 * check data sets it, a CheckEvent from the EventBus sets it, and a submit result from the view
 * model resets it to false. A menu button opens a lazily built popup whose callbacks post a radio
 * switch event, toggle a second lazily built type popup, or submit an uncheck. TaskManager polling
 * is started on resume or when shown, and stopped on pause, hide and destroy.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zenverio.android.util.StatusBarHelper;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.util.UiHelper;
import com.zenverio.goms.task.model.CheckBO;
import com.zenverio.goms.task.model.RadioSwitchEvent;
import com.zenverio.goms.task.viewmodel.CheckViewModel;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentTaskMain extends BaseFragment<CheckViewModel> {
    /**
     * Decides the left tab's content: true selects FragmentDemand and false selects FragmentClock.
     * It starts false until check data or an event arrives.
     */
    private boolean checked;
    /**
     * Both popups are built on the first getValue call, not in the constructor. Their factories
     * need an attached activity and throw when getActivity() is null.
     */
    private final Lazy trmPopupWindowDelegate;
    private final Lazy selectPopupWindowDelegate;
    /**
     * Created once in the constructor and attached to the popups in onViewCreated.
     */
    private final TaskTypePopup.OnTypeSelectListener selectPopupWindowListener;
    private final TrmPopupWindow.Callback trmPopupWindowListener;

    public FragmentTaskMain() {
        Lazy trmLazy;
        Lazy selectLazy;
        // Only the factories are stored here; no popup exists until a getter first asks for one.
        trmLazy = LazyKt.lazy(new FragmentTaskMain.TrmPopupWindowFactory());
        this.trmPopupWindowDelegate = trmLazy;
        selectLazy = LazyKt.lazy(new FragmentTaskMain.SelectPopupWindowFactory());
        this.selectPopupWindowDelegate = selectLazy;
        this.trmPopupWindowListener = new TrmPopupWindow.Callback() {
            @Override
            public void onSwitchRadio() {
                // Broadcasts on the default EventBus; this fragment does not subscribe to
                // RadioSwitchEvent, so other subscribers handle it.
                EventBus.getDefault().post(new RadioSwitchEvent(1));
            }

            @Override
            public void onSelectType() {
                // Anchors the type popup on the title layout, so the fragment's view must still
                // exist when the menu callback fires.
                FragmentTaskMain.this.getSelectPopupWindow().togglePopup((RelativeLayout) FragmentTaskMain.this.getView().findViewById(TaskIds.layoutTitle));
            }

            @Override
            public void onUncheck() {
                // Submitting false goes through the view model; its success result later resets
                // the checked flag via the success observer in onViewCreated.
                CheckViewModel viewModel = FragmentTaskMain.this.getViewModel();
                if (viewModel != null) {
                    viewModel.submitCheck(false);
                }

            }
        };
        this.selectPopupWindowListener = new TaskTypePopup.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int type) {
                // Only shows the selected type number as a long toast.
                Toast.makeText(FragmentTaskMain.this.getActivity(), "onSelect  " + type, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Flips which tab is selected and shows the matching child. It is called only from a click on
     * the unselected tab. For example, with the left tab selected, a tap on the right tab selects
     * the right tab and shows the unfinished list. With the right tab selected, a tap on the left
     * tab selects the left tab and shows Demand or Clock according to checked. Both branches pass
     * false as hide.
     */
    private final void btnFlightClick() {
        boolean hide;
        Class fragment;
        if (((ShapeButton) this.getView().findViewById(TaskIds.tabBtnLeft)).isSelected()) {
            ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnLeft)).setSelected(false);
            ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnRight)).setSelected(true);
            fragment = FragmentTaskListUnfinished.class;
            hide = false;
        } else {
            ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnLeft)).setSelected(true);
            ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnRight)).setSelected(false);
            // Reads the current checked flag, so a flag change made while the right tab was
            // showing takes effect here.
            if (this.checked) {
                fragment = FragmentDemand.class;
            } else {
                fragment = FragmentClock.class;
            }

            hide = false;
        }

        this.switchFragment(fragment, hide);
    }

    private final TaskTypePopup getSelectPopupWindow() {
        return (TaskTypePopup) this.selectPopupWindowDelegate.getValue();
    }

    private final TrmPopupWindow getTrmPopupWindow() {
        return (TrmPopupWindow) this.trmPopupWindowDelegate.getValue();
    }

    /**
     * Hides the unfinished list and the left-tab child that does not match checked, then shows the
     * matching one. Tab button selection is left unchanged.
     */
    private final void switchFragment() {
        this.switchFragment(FragmentTaskListUnfinished.class, true);
        if (this.checked) {
            this.switchFragment(FragmentClock.class, true);
            this.switchFragment(FragmentDemand.class, false);
        } else {
            this.switchFragment(FragmentDemand.class, true);
            this.switchFragment(FragmentClock.class, false);
        }

    }

    /**
     * Both overloads route through UiHelper.showFragment with the child fragment manager and the
     * shared child container; the boolean is passed through as hide.
     */
    private final void switchFragment(Class<? extends Fragment> fragmentClass, Bundle arguments, boolean hide) {
        UiHelper.showFragment(this.getChildFragmentManager(), TaskIds.childContainer, fragmentClass, arguments, hide);
    }

    private final void switchFragment(Class<? extends Fragment> fragmentClass, boolean hide) {
        UiHelper.showFragment(this.getChildFragmentManager(), TaskIds.childContainer, fragmentClass, (Bundle) null, hide);
    }

    @Subscribe(
            threadMode = ThreadMode.MainThread
    )
    public final void checkEvent(CheckEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        this.checked = event.getChecked();
        if (this.getView() != null && ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnLeft)).isSelected()) {
            Class fragment;
            if (this.checked) {
                fragment = FragmentDemand.class;
            } else {
                fragment = FragmentClock.class;
            }

            this.switchFragment(fragment, false);
        }

    }

    @Override
    public CheckViewModel obtainViewModel() {
        return ViewModelProviders.of(this).get(CheckViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a second onCreate on the same instance from registering it
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(TaskLayouts.taskMain, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Polling stops here as well, so destroying a fragment that was never paused or hidden
        // still ends it.
        TaskManager.Companion.getInstance().stopPolling();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment restarts polling and hiding it stops polling, mirroring onResume
        // and onPause for fragments toggled by hide and show.
        if (hidden) {
            TaskManager.Companion.getInstance().stopPolling();
        } else {
            TaskManager.Companion.getInstance().startPolling();
        }

    }

    @Override
    public void onPause() {
        // Polling stops before super.onPause, and onResume starts it before super.onResume.
        TaskManager.Companion.getInstance().stopPolling();
        super.onPause();
    }

    @Override
    public void onResume() {
        TaskManager.Companion.getInstance().startPolling();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // On KITKAT and later, pads the status bar container by the status bar height so the title
        // sits below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.getContext() != null) {
            FrameLayout statusBarLayout = (FrameLayout) this.getView().findViewById(TaskIds.statusBarContainer);
            Context context = this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }

            statusBarLayout.setPadding(0, StatusBarHelper.getStatusBarHeight(context), 0, 0);
        }

        ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnLeft)).setText(this.getString(TaskStrings.tabLeft));
        // The left tab starts selected and the right tab unselected; this initial state is what
        // btnFlightClick and checkEvent test against.
        ShapeButton leftButton = (ShapeButton) this.getView().findViewById(TaskIds.tabBtnLeft);
        Intrinsics.checkExpressionValueIsNotNull(leftButton, "tabBtnLeft");
        leftButton.setSelected(true);
        ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnLeft)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShapeButton button = (ShapeButton) FragmentTaskMain.this.getView().findViewById(TaskIds.tabBtnLeft);
                Intrinsics.checkExpressionValueIsNotNull(button, "tabBtnLeft");
                // A tap on the tab that is already selected is ignored, so btnFlightClick always
                // sees the other tab as the selected one.
                if (!button.isSelected()) {
                    FragmentTaskMain.this.btnFlightClick();
                }

            }
        }));
        ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnRight)).setText(this.getString(TaskStrings.tabRight));
        ShapeButton rightButton = (ShapeButton) this.getView().findViewById(TaskIds.tabBtnRight);
        Intrinsics.checkExpressionValueIsNotNull(rightButton, "tabBtnRight");
        rightButton.setSelected(false);
        ((ShapeButton) this.getView().findViewById(TaskIds.tabBtnRight)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShapeButton button = (ShapeButton) FragmentTaskMain.this.getView().findViewById(TaskIds.tabBtnRight);
                Intrinsics.checkExpressionValueIsNotNull(button, "tabBtnRight");
                if (!button.isSelected()) {
                    FragmentTaskMain.this.btnFlightClick();
                }

            }
        }));
        ((ImageButton) this.getView().findViewById(TaskIds.btnMenu)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Shows the menu popup anchored on the menu button; the first tap builds it if
                // needed.
                FragmentTaskMain.this.getTrmPopupWindow().show((ImageButton) FragmentTaskMain.this.getView().findViewById(TaskIds.btnMenu));
            }
        }));
        // Calling the getters here builds both popups, so the activity must already be attached
        // when the view is created.
        this.getTrmPopupWindow().setListener(this.trmPopupWindowListener);
        this.getSelectPopupWindow().setListener(this.selectPopupWindowListener);
        CheckViewModel viewModel = this.getViewModel();
        if (viewModel != null) {
            // Loading starts before the observers attach. Both observers are bound to the view
            // lifecycle and stop when the view is destroyed.
            viewModel.loadCheck();
            viewModel.getCheckData().observe(this.getViewLifecycleOwner(), (new Observer<CheckBO>() {
                @Override
                public final void onChanged(CheckBO check) {
                    boolean isChecked;
                    // Missing check data counts as unchecked. Each value resets the left-tab child
                    // through switchFragment(), whichever tab is selected.
                    if (check != null) {
                        isChecked = check.getChecked();
                    } else {
                        isChecked = false;
                    }

                    FragmentTaskMain.this.checked = isChecked;
                    FragmentTaskMain.this.switchFragment();
                }
            }));
            viewModel.getSuccessData().observe(this.getViewLifecycleOwner(), (new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean success) {
                    // The Boolean value is ignored, so any success emission resets checked to
                    // false. performClick goes through the left tab's listener: if the right tab
                    // was selected, the tabs flip and Clock is shown. The explicit switch then
                    // shows FragmentClock even when the left tab was already selected.
                    FragmentTaskMain.this.checked = false;
                    ((ShapeButton) FragmentTaskMain.this.getView().findViewById(TaskIds.tabBtnLeft)).performClick();
                    FragmentTaskMain.this.switchFragment(FragmentClock.class, false);
                }
            }));
        }

    }

    /**
     * Static read of the checked flag for code holding a fragment reference.
     */
    public static final boolean access$getChecked$p(FragmentTaskMain fragment) {
        return fragment.checked;
    }

    // Creates the menu popup on first use.
    final class TrmPopupWindowFactory extends Lambda<TrmPopupWindow> implements Function0<TrmPopupWindow> {
        TrmPopupWindowFactory() {
            super(0);
        }

        @Override
        public final TrmPopupWindow invoke() {
            // Throws when the popup is first requested while the fragment is detached from its
            // activity.
            FragmentActivity activity = FragmentTaskMain.this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            return new TrmPopupWindow(activity);
        }
    }

    // Creates the task type popup on first use.
    final class SelectPopupWindowFactory extends Lambda<TaskTypePopup> implements Function0<TaskTypePopup> {
        SelectPopupWindowFactory() {
            super(0);
        }

        @Override
        public final TaskTypePopup invoke() {
            FragmentActivity activity = FragmentTaskMain.this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            return new TaskTypePopup(activity, 1);
        }
    }
}
