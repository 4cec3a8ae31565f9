/*
 * Shows a list of processing records that are passed in through display; the fragment makes no
 * network call of its own. onViewCreated builds the MultiTypeAdapter and attaches it to the
 * RecyclerView, so display and onRequestFailure must run only after the view exists. Both of them
 * switch between showing the list and showing the no-data hint. checkCanDoRefresh lets a
 * pull-to-refresh owner ask whether the list can still be pulled down. Instances come from
 * Companion.create.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.adapter.ProcessChildAdapter;
import com.zenverio.goms.kmg.module.statistics.adapter.ProcessingItemBinder;
import com.zenverio.goms.kmg.module.statistics.data.ProcessModel;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public final class ProcessingFragment extends FragmentBase {

    /**
     * Single shared factory; its private constructor keeps Companion the only instance.
     */
    public static final Factory Companion = new Factory();

    /**
     * Set in onViewCreated and null until then, so calling display before that point would throw.
     */
    private MultiTypeAdapter mAdapter;

    public final boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content) {
        // Tests the RecyclerView as the content, so pull-down is allowed only while the list is at
        // its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,
                (RecyclerView) getView().findViewById(ViewIds.recyclerView), content);
    }

    public final void display(ArrayList<ProcessModel.ProcessingModel> models) {
        // Null and empty lists are treated the same way: the hint is shown with its default text
        // and the list is hidden.
        if (models == null || models.isEmpty()) {
            int noDataHintId = ViewIds.layoutNoDataHint;
            View layout_no_data_hint = getView().findViewById(noDataHintId);
            layout_no_data_hint.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
            recyclerView.setVisibility(View.GONE);
            ViewHelper.setDefaultText(getView().findViewById(noDataHintId));
            return;
        }
        View layout_no_data_hint = getView().findViewById(ViewIds.layoutNoDataHint);
        layout_no_data_hint.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        recyclerView.setVisibility(View.VISIBLE);
        // Replaces the adapter's items with the given list and redraws every row.
        this.mAdapter.setItems(models);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_processing, viewGroup, false);
    }

    /**
     * Does the same layout switch as the empty case of display, but the hint shows the given
     * message instead of the default text.
     */
    public final void onRequestFailure(String errorMsg) {
        int noDataHintId = ViewIds.layoutNoDataHint;
        View layout_no_data_hint = getView().findViewById(noDataHintId);
        layout_no_data_hint.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        recyclerView.setVisibility(View.GONE);
        ViewHelper.setTextViewText(getView().findViewById(noDataHintId), errorMsg);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.mAdapter = new MultiTypeAdapter();
        // Each model class gets its own binder, and an item whose class is not registered here has
        // no binder to draw it.
        this.mAdapter.register(ProcessModel.ProcessingModel.class, new ProcessingItemBinder());
        this.mAdapter.register(ProcessModel.ItemModel.class, new ProcessChildAdapter());
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.recyclerView);
        recyclerView.setAdapter(this.mAdapter);
        ((RecyclerView) getView().findViewById(ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public static final class Factory {

        private Factory() {
        }

        public final ProcessingFragment create() {
            return new ProcessingFragment();
        }
    }
}
