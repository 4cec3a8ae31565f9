/*
 * Lets the user pick a departure or arrival site from a list loaded by a SitePresenter. A text box
 * filters the list by site name, and pull-to-refresh reloads it. The caller passes the departure
 * flag through getIntent, and a tap returns the chosen SiteBO as JSON in the result intent and
 * finishes. listAll holds the last loaded sites, listFilter the current matches, and listCheck the
 * list on screen, so tap positions resolve against it. onCreate must run initView first, because
 * the filter watcher and setData use the adapter and presenter it creates.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.SiteAdapter;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.passenger.SitePresenter;
import com.zenverio.goms.travel.passenger.SitePresenterContract;
import com.zenverio.goms.travel.passenger.SiteView;

import com.drakeet.multitype.MultiTypeAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SelectPositionActivity extends ActivityBase implements SiteView {

  private TextView titleName;
  private RecyclerView recyclerView;
  private static final String DEP_KEY = "dep";
  private static final String SITEBO_JSON = "sitebo_json";
  private EditText etPosition;
  private boolean isDep = false;
  private List<SiteBO> listAll = new ArrayList<>();
  private List<SiteBO> listFilter = new ArrayList<>();
  /**
   * Refers to the list whose contents the adapter currently shows, either listAll or listFilter.
   */
  private List<SiteBO> listCheck = new ArrayList<>();
  private MyPtrFrameLayout layoutRefresh;
  private MultiTypeAdapter mAdapter;
  private SitePresenterContract presenter;

  /**
   * The filter runs after every edit. Empty text restores all loaded sites; otherwise it keeps, in
   * their loaded order, the sites whose name contains the text, case-sensitively. For example,
   * typing "Park" over "North Park", "Depot" and "Park Gate" leaves two rows, and index 1 of
   * listCheck is "Park Gate".
   */
  private void editTextFilter() {
    etPosition.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s.toString().equals("")) {
          mAdapter.getItems().clear();
          listCheck = listAll;
          mAdapter.getItems().addAll(listAll);
          mAdapter.notifyDataSetChanged();
        } else {
          // listFilter is rebuilt in place, so listCheck, which points at it, sees the new
          // matches.
          listFilter.clear();
          for (int i = 0; i < listAll.size(); i++) {
            if (listAll.get(i).getSname().contains(s.toString())) {
              listFilter.add(listAll.get(i));
            }
          }
          // The adapter's own list is cleared and refilled rather than replaced, keeping the list
          // object created in initView.
          mAdapter.getItems().clear();
          listCheck = listFilter;
          mAdapter.getItems().addAll(listFilter);
          mAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Stores the flag under the "dep" key. A missing value reads back as false, which picks the
   * arrival title and hint.
   */
  public static Intent getIntent(Context context, Boolean isDeparture) {
    Intent intent = new Intent(context, SelectPositionActivity.class);
    intent.putExtra(DEP_KEY, isDeparture);
    return intent;
  }

  //item点击事件
  private RecyclerView.OnItemTouchListener getOnItemTouchListener() {
    return new RecyclerItemClickListener(this) {
      @Override
      protected void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The site is serialized with JsonUtils under "sitebo_json", and the result code is
        // RESULT_OK.
        intent.putExtra(SITEBO_JSON, JsonUtils.toJson(listCheck.get(position)));
        setResult(RESULT_OK, intent);
        finish();
      }
    };
  }

  private void initView() {
    recyclerView = (RecyclerView) findViewById(TravelViewIds.recyclerView);
    etPosition = (EditText) findViewById(TravelViewIds.etPosition);
    titleName = (TextView) findViewById(TravelViewIds.titleName);
    layoutRefresh = (MyPtrFrameLayout) findViewById(TravelViewIds.layoutRefresh);
    presenter = new SitePresenter(this);
    // The presenter is created here because the refresh handler below and setData both call it.
    presenter.onRefresh();
    titleName.setText(TravelStrings.selectPositionTitle);

    // The departure or arrival text replaces the generic title set just above.
    isDep = getIntent().getBooleanExtra(DEP_KEY, false);
    titleName.setText(isDep ? TravelStrings.titleDeparture : TravelStrings.titleArrival);
    etPosition.setHint(isDep ? TravelStrings.hintDeparture : TravelStrings.hintArrival);

    mAdapter = new MultiTypeAdapter();
    // Starts with an empty list that filtering and showList clear and refill.
    mAdapter.setItems(new ArrayList<>());
    mAdapter.register(SiteBO.class, new SiteAdapter());
    recyclerView.setAdapter(mAdapter);

    recyclerView.addOnItemTouchListener(getOnItemTouchListener());

    layoutRefresh.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull can start refreshing only when the RecyclerView can be pulled down; the
        // RecyclerView is checked in place of the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // The reloaded sites arrive in showList, which also ends the refresh.
        presenter.loadSites(true);
      }
    });
  }

  private void setData() {
    presenter.loadSites(true);
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_OK);
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(TravelLayouts.layoutSelectPosition);
    initView();
    editTextFilter();
    setData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // presenter is non-null here because initView always runs in onCreate.
    presenter.onClose();
  }

  @Override
  public void setPresenter(SitePresenterContract presenter) {

  }

  @Override
  public void setLoadingIndicator(boolean active) {

  }

  @Override
  public void showList(List<SiteBO> list) {
    layoutRefresh.refreshComplete();
    listAll = list;
    listCheck = list;
    mAdapter.getItems().clear();
    mAdapter.getItems().addAll(listAll);
    mAdapter.notifyDataSetChanged();
  }
}
