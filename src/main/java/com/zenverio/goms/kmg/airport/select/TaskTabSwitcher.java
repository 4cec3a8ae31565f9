/*
 * Supplies a switcher whose tabs are flight, attention and task, in that order, each bound to the
 * fragment class its tab opens.
 */
package com.zenverio.goms.kmg.airport.select;

import androidx.fragment.app.Fragment;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.ui.FlightListFragmentNew;
import com.zenverio.goms.kmg.module.flight.ui.FragmentFAttentionListNew;
import com.zenverio.goms.kmg.module.ice.ui.TaskMainFragment;

import java.util.ArrayList;
import java.util.List;

public final class TaskTabSwitcher extends BaseTabSwitcher {
    @Override
    public List<BaseTabSwitcher.TabModel<Fragment>> createTabModels() {
        // Labels come from the application context's string resources on each call; list order
        // makes flight the first tab (code 0) and task the last (code 2).
        ArrayList tabModels = new ArrayList();
        String tabName = BaseApplication.getContext().getString(R.string.flight);
        tabModels.add(new BaseTabSwitcher.TabModel(tabName, FlightListFragmentNew.class));
        tabName = BaseApplication.getContext().getString(R.string.attention);
        tabModels.add(new BaseTabSwitcher.TabModel(tabName, FragmentFAttentionListNew.class));
        tabName = BaseApplication.getContext().getString(R.string.task);
        tabModels.add(new BaseTabSwitcher.TabModel(tabName, TaskMainFragment.class));
        return tabModels;
    }
}
