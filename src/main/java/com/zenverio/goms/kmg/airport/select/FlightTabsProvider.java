/*
 * Supplies BaseTabSwitcher with two pages, a flight list and an attention list, each titled from a
 * string resource.
 */
package com.zenverio.goms.kmg.airport.select;

import androidx.fragment.app.Fragment;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.module.flight.ui.FlightListFragmentNew;
import com.zenverio.goms.kmg.module.flight.ui.FragmentFAttentionListNew;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FlightTabsProvider extends BaseTabSwitcher {
    @Override
    public List<BaseTabSwitcher.TabModel<Fragment>> createTabModels() {
        // The list order is flight, then attention; each TabModel holds a title and a fragment
        // class rather than a fragment instance, and each title is checked non-null right after
        // getString.
        ArrayList tabs = new ArrayList();
        String flightTitle = BaseApplication.getContext().getString(R.string.flight);
        Intrinsics.checkExpressionValueIsNotNull(flightTitle, "BaseApplication.getConte…etString(R.string.flight)");
        tabs.add(new BaseTabSwitcher.TabModel(flightTitle, FlightListFragmentNew.class));
        String attentionTitle = BaseApplication.getContext().getString(R.string.attention);
        Intrinsics.checkExpressionValueIsNotNull(attentionTitle, "BaseApplication.getConte…tring(R.string.attention)");
        tabs.add(new BaseTabSwitcher.TabModel(attentionTitle, FragmentFAttentionListNew.class));
        return tabs;
    }
}
