/*
 * Shows a vertical list of SettlementBillModel.ItemModel menu entries in a RecyclerView, each
 * drawn by BillMenuViewBinder. The companion's newInstance turns the menu into JSON and stores it,
 * with an optional row height, in the fragment's arguments. After the view is created, initView
 * reads both back, parses the list and wires up the adapter. Because the data lives in the
 * arguments Bundle, a recreated fragment rebuilds the same list from it.
 */
package com.zenverio.goms.kmg.module.hfebill.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.hfebill.data.SettlementBillModel;
import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * @ClassName: BillMenuFragment
 * @Description: HFE单据菜单列表
 */
public final class BillMenuFragment extends FragmentBase {
    private static final String ITEM_LAYOUT_HEIGHT_ARGUMENT = "item_layout_height_argument";
    private static final String MENU_ARGUMENT = "menu_argument";
    public static final Companion Companion = new Companion(null);

    private final void initView() {
        Bundle arguments = getArguments();
        String menuJson = arguments != null ? arguments.getString(MENU_ARGUMENT) : null;
        // A missing or empty menu argument returns before any adapter is set, so the RecyclerView
        // shows nothing.
        if (menuJson == null || menuJson.length() == 0) {
            return;
        }
        ArrayList menu = (ArrayList) JsonUtils.fromJson(menuJson, new TypeToken<ArrayList<SettlementBillModel.ItemModel>>() {
        }.getType());
        // If parsing yields null, an empty list is used instead, so the adapter is still installed
        // and simply has no rows.
        if (menu == null) {
            menu = new ArrayList();
        }
        Bundle arguments2 = getArguments();
        // getInt returns 0 when newInstance got no height, so here the value is 0 rather than null
        // whenever arguments exist; the binder treats 0 and null alike and keeps the layout's own
        // height.
        Integer itemHeight = arguments2 != null ? Integer.valueOf(arguments2.getInt(ITEM_LAYOUT_HEIGHT_ARGUMENT)) : null;
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(SettlementBillModel.ItemModel.class, new BillMenuViewBinder(itemHeight));
        multiTypeAdapter.setItems(menu);
        // getView() is only set once onCreateView has returned, so initView must be called from
        // onViewCreated or later.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.settlementChildRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "settlementChildRecyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) getView().findViewById(ViewIds.settlementChildRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "settlementChildRecyclerView");
        recyclerView2.setAdapter(multiTypeAdapter);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_bill_menu, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // initView runs after super and after the view exists, so its lookups by id find the
        // inflated layout.
        initView();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The height is stored only when it is non-null; for example, newInstance(items, null)
         * stores just the JSON, and initView then reads a height of 0.
         */
        public final BillMenuFragment newInstance(ArrayList<SettlementBillModel.ItemModel> arrayList, Integer num) {
            Intrinsics.checkParameterIsNotNull(arrayList, "menu");
            Bundle bundle = new Bundle();
            bundle.putString(BillMenuFragment.MENU_ARGUMENT, JsonUtils.toJson(arrayList));
            if (num != null) {
                bundle.putInt(BillMenuFragment.ITEM_LAYOUT_HEIGHT_ARGUMENT, num.intValue());
            }
            BillMenuFragment billMenuFragment = new BillMenuFragment();
            billMenuFragment.setArguments(bundle);
            return billMenuFragment;
        }
    }
}
