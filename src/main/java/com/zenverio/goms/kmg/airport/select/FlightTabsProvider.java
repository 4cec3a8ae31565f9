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
        ArrayList arrayList = new ArrayList();
        String string = BaseApplication.getContext().getString(R.string.flight);
        Intrinsics.checkExpressionValueIsNotNull(string, "BaseApplication.getConte…etString(R.string.flight)");
        arrayList.add(new BaseTabSwitcher.TabModel(string, FlightListFragmentNew.class));
        String string2 = BaseApplication.getContext().getString(R.string.attention);
        Intrinsics.checkExpressionValueIsNotNull(string2, "BaseApplication.getConte…tring(R.string.attention)");
        arrayList.add(new BaseTabSwitcher.TabModel(string2, FragmentFAttentionListNew.class));
        return arrayList;
    }
}
