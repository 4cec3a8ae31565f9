/*
 * Shows a list of AOC flight items, or a hint panel when there is no data or a request failed. An
 * outside caller creates the fragment through Companion, then pushes results in with display or
 * onRequestFailure. Each of those calls switches between the hint view and the content layout, so
 * exactly one of them is visible. The single-type adapter and vertical RecyclerView are wired in
 * onViewCreated, so data can only be pushed after the view exists. The pull-to-refresh check is
 * exposed for a host that owns the refresh layout.
 */
package com.zenverio.goms.kmg.module.statistics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.util.ViewHelper;
import com.zenverio.goms.attrs.ViewIds;
import com.zenverio.goms.kmg.module.statistics.adapter.AocFlightAdapter;
import com.zenverio.goms.kmg.module.statistics.data.ProcessModel;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Reads every view through getView(), so its public methods must not be called before onCreateView
 * has returned a view.
 */
public final class AocFlightFragment extends FragmentBase {

  /**
   * Holds the one Factory instance; callers use Companion.create() instead of calling the
   * constructor.
   */
  public static final Factory Companion = new Factory(null);
  /**
   * Stays null until onViewCreated assigns it. Until then, display throws the
   * uninitialized-property exception instead of a plain null pointer error.
   */
  private MultiTypeAdapter mAdapter;

  /**
   * Lets a host's pull handler allow a pull only while this fragment's RecyclerView is scrolled to
   * its top. The host's content view is passed as the last argument.
   */
  public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
    return PtrDefaultHandler.checkContentCanBePulledDown(frame,
        (RecyclerView) getView().findViewById(ViewIds.recyclerView), content);
  }

  /**
   * A null list and an empty list both take the no-data branch and leave the adapter's old items
   * in place. Any other list replaces the adapter's items by reference, and a full
   * notifyDataSetChanged rebinds every row.
   */
  public final void display(ArrayList<ProcessModel.ItemModel> dataList) {
    if (dataList == null || dataList.isEmpty()) {
      int noDataHintId = ViewIds.layoutNoDataHint;
      View layoutNoDataHint = getView().findViewById(noDataHintId);
      Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
      layoutNoDataHint.setVisibility(View.VISIBLE);
      LinearLayout contentLayout = (LinearLayout) getView().findViewById(ViewIds.contentLayout);
      Intrinsics.checkExpressionValueIsNotNull(contentLayout, "contentLayout");
      contentLayout.setVisibility(View.GONE);

      // Reuses noDataHintId, so the hint that gets the no-data text is the same view made visible above.
      ViewHelper.showNoData(getView().findViewById(noDataHintId));
    } else {

      View layoutNoDataHint = getView().findViewById(ViewIds.layoutNoDataHint);
      Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
      layoutNoDataHint.setVisibility(View.GONE);
      LinearLayout contentLayout = (LinearLayout) getView().findViewById(ViewIds.contentLayout);
      Intrinsics.checkExpressionValueIsNotNull(contentLayout, "contentLayout");
      contentLayout.setVisibility(View.VISIBLE);

      // The adapter is read again before each use, with a null check each time.
      MultiTypeAdapter multiTypeAdapter = this.mAdapter;
      if (multiTypeAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }
      multiTypeAdapter.setItems(dataList);
      MultiTypeAdapter multiTypeAdapter2 = this.mAdapter;
      if (multiTypeAdapter2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
      }
      multiTypeAdapter2.notifyDataSetChanged();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_aoc_flight, container, false);
  }

  public final void onRequestFailure(String errorMsg) {
    Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
    int noDataHintId = ViewIds.layoutNoDataHint;
    View layoutNoDataHint = getView().findViewById(noDataHintId);
    Intrinsics.checkExpressionValueIsNotNull(layoutNoDataHint, "layoutNoDataHint");
    layoutNoDataHint.setVisibility(View.VISIBLE);
    LinearLayout contentLayout = (LinearLayout) getView().findViewById(ViewIds.contentLayout);
    Intrinsics.checkExpressionValueIsNotNull(contentLayout, "contentLayout");
    contentLayout.setVisibility(View.GONE);

    ViewHelper.showError(getView().findViewById(noDataHintId),errorMsg);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);

    // Created fresh on each view creation, so a recreated view never keeps the previous view's
    // rows.
    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    this.mAdapter = multiTypeAdapter;
    if (multiTypeAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }
    // ItemModel is the only registered class, so display must pass only ProcessModel.ItemModel
    // rows.
    multiTypeAdapter.register(ProcessModel.ItemModel.class, new AocFlightAdapter());

    int recyclerViewId = ViewIds.recyclerView;
    RecyclerView recyclerView = (RecyclerView) getView().findViewById(recyclerViewId);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
    MultiTypeAdapter multiTypeAdapter2 = this.mAdapter;
    if (multiTypeAdapter2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
    }
    recyclerView.setAdapter(multiTypeAdapter2);
    RecyclerView recyclerView3 = (RecyclerView) getView().findViewById(recyclerViewId);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "recyclerView");
    // Set after the adapter; the RecyclerView needs both before it lays out any rows.
    recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));

  }

  public static final class Factory {

    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * Returns a new fragment with no arguments, because all of its data arrives later through
     * display.
     */
    public final AocFlightFragment create() {
      return new AocFlightFragment();
    }
  }
}
