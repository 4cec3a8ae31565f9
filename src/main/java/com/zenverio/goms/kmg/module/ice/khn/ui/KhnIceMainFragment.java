/*
 * Entry screen of the deicing module. It loads configuration through ConfigViewModel and swaps a
 * child fragment into rootFragment based on the result. A config whose user has at least one
 * parking opens the task list, and anything else opens place selection seeded with the current
 * config. A failed load shows a no-data layout that retries on tap, and onSelectIcePlaceSuccess
 * switches to the task list. mViewModel is assigned only in obtainViewModel, so the base class
 * must call that before onViewCreated reads the field.
 */
package com.zenverio.goms.kmg.module.ice.khn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.ice.khn.data.ConfigModel;
import com.zenverio.goms.kmg.ice.khn.viewmodel.ConfigViewModel;

import java.util.Collection;

/**
 *首页
 */

public final class KhnIceMainFragment extends BaseFragment< ConfigViewModel> {

    public static final Companion Companion = new Companion();


    /**
     * Set by obtainViewModel, and every other method dereferences it without a null check.
     */
    private ConfigViewModel mViewModel;

    private final void launcherSelectIcePlaceFragment() {
        FragmentTransaction supportFragmentManager = getChildFragmentManager().beginTransaction();
        int i = R.id.rootFragment;
        SelectIcePlaceFragment.Companion companion = SelectIcePlaceFragment.Companion;
        ConfigViewModel configViewModel = this.mViewModel;
        // This reads the LiveData's current value, which is null when the observer received a null
        // model, and passes it to newInstance as is.
        ConfigModel a = configViewModel.getConfig().getValue();
        // commitAllowingStateLoss lets the swap go through even after the host's state was saved,
        // at the cost of that change being lost on restore.
        supportFragmentManager.replace(i, companion.newInstance(a)).commitAllowingStateLoss();
    }

    private final void launcherTaskListFragment() {
        // Each call builds a fresh list fragment that replaces whatever child held rootFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.rootFragment, new KhnIceTaskListFragment()).commitAllowingStateLoss();
    }

    /**
     * Both this and the Companion's create return a new fragment with no arguments.
     */
    public static final KhnIceMainFragment newInstance() {
        return Companion.create();
    }

    @Override
    public ConfigViewModel obtainViewModel() {
        ConfigViewModel configViewModel = ViewModelProviders.of(this).get(ConfigViewModel.class);
        this.mViewModel = configViewModel;
        return configViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_khn_ice_main, viewGroup, false);
    }

    public final void onSelectIcePlaceSuccess() {
        launcherTaskListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ConfigViewModel configViewModel = this.mViewModel;
        // Loading starts before the observers are attached, which is fine because LiveData
        // delivers its latest value once an observer becomes active.
        configViewModel.loadConfig(false);
        ConfigViewModel configViewModel2 = this.mViewModel;
        configViewModel2.getConfig().observe(getViewLifecycleOwner(), new Observer<ConfigModel>() {
            @Override
            public void onChanged(ConfigModel model) {
                // A successful update hides any earlier error view and clears its retry listener.
                View noDataLayout = getView().findViewById(ViewIds.noDataLayout);
                noDataLayout.setVisibility(View.GONE);
                getView().findViewById(ViewIds.noDataLayout).setOnClickListener(null);
                // go straight to the task list once parking places are assigned
                if (model != null) {
                    ConfigModel.UserModel userinfo = model.getUserinfo();
                    if (userinfo != null) {
                        Collection parkings = userinfo.getParkings();
                        // For example, a user with one parking opens the task list, while a null
                        // model, a null userinfo, or null or empty parkings all fall through to
                        // place selection.
                        if (parkings != null && !parkings.isEmpty()) {
                            launcherTaskListFragment();
                            return;
                        }
                    }
                }
                launcherSelectIcePlaceFragment();
            }
        });
        ConfigViewModel configViewModel3 = this.mViewModel;
        configViewModel3.getException().observe(getViewLifecycleOwner(), new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable e) {
                // A failure shows the no-data layout with the message ErrorHandler derives from
                // the exception.
                View noDataLayout = getView().findViewById(ViewIds.noDataLayout);
                noDataLayout.setVisibility(View.VISIBLE);
                ViewHelper.showNoDataMessage(getView().findViewById(ViewIds.noDataLayout),
                        ErrorHandler.getErrorMessage(getContext(), e));
                // tapping the error view retries loading
                getView().findViewById(ViewIds.noDataLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        // Retrying repeats the first load's call, and a success then hides this
                        // layout through the config observer.
                        mViewModel.loadConfig(false);
                    }
                });
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final KhnIceMainFragment create() {
            return new KhnIceMainFragment();
        }
    }
}
