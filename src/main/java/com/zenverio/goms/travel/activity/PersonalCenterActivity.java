/*
 * Shows the signed-in user's personal center: a header with name, photo, role icon and two
 * counters, plus a menu list whose rows open other screens. onCreate sets the layout, registers on
 * the default EventBus and asks a UserInfoPresenterImpl to load the user. The presenter's
 * showUserInfo callback stores the UserBO in userMsg and in UserPrefs, then binds views, builds
 * the adapter and fills the header. Menu rows are UserBO items that carry an item type, and clicks
 * are routed by that type. A String event on the bus hides the unread-message dot, and onDestroy
 * unregisters from the bus and closes the presenter.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.ActivityBase;
import com.zenverio.goms.appfmk.base.RecyclerItemClickListener;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.util.ImageUtil;
import com.zenverio.goms.travel.DrawableRes;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStrings;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.adapter.UserAdapter;
import com.zenverio.goms.travel.driver.UserInfoPresenter;
import com.zenverio.goms.travel.driver.UserInfoPresenterImpl;
import com.zenverio.goms.travel.driver.UserInfoView;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.utils.TravelDisplayUtils;
import com.zenverio.goms.travel.utils.UserPrefs;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity extends ActivityBase implements UserInfoView {

  /**
   * Item types stored in each menu row and matched in the click switch; they name a row's action
   * regardless of its position in the list.
   */
  public static final int ITEM_HISTORICAL_ITINERARY = 0;
  public static final int ITEM_RANK_LIST = 1;
  public static final int ITEM_USER_PROTOCOL = 2;
  public static final int ITEM_SUGGESTIONS = 3;
  public static final int ITEM_EVALUATE = 4;

  private FrameLayout layoutDIdi;
  private RecyclerView recycle;
  private CircleImageView ivPhoto;
  private ImageView ivDidiMsg, redPoint;
  private TextView name;
  private RelativeLayout layoutSuipaiCenterTitleRight;
  private TextView completeCount;
  private TextView completeName;
  private TextView orderCount;
  private TextView orderName;
  private ImageView driverOrPassenger;
  private UserInfoPresenter presenter;
  private MultiTypeAdapter mAdapter;
  /**
   * Null until showUserInfo runs; getModel and the click handler both read it, so neither may run
   * before the user has loaded.
   */
  private UserBO userMsg;

  public static Intent getIntent(Context context) {
    return new Intent(context, PersonalCenterActivity.class);
  }

  /**
   * Each row copies the current user and driver objects from userMsg and resolves the title
   * resource to text, so userMsg must already be set.
   */
  private UserBO getModel(int icon, int title, int item_type, boolean enable) {
    return new UserBO(userMsg.getUser(), userMsg.getDriver(), icon, getString(title), item_type,
        enable);
  }

  /**
   * Called from showUserInfo, not onCreate, so views are looked up only once user data is present.
   * The adapter is built here with the rows for the user's driver flag, and the title's right-hand
   * area opens the news screen.
   */
  private void initView() {
    initViewLocal();
    layoutSuipaiCenterTitleRight.setVisibility(View.VISIBLE);
    layoutDIdi.setVisibility(View.VISIBLE);
    ivDidiMsg.setVisibility(View.VISIBLE);
    mAdapter = new MultiTypeAdapter();
    mAdapter.register(UserBO.class, new UserAdapter());
    mAdapter.setItems(getItems(userMsg.getUser().is_dirver()));
    recycle.setAdapter(mAdapter);
    recycle.addOnItemTouchListener(getItemClickListener());
    layoutSuipaiCenterTitleRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(NewsActivity.getIntent(PersonalCenterActivity.this));
      }
    });
  }

  //初始化控件
  private void initViewLocal() {
    ivDidiMsg = (ImageView) findViewById(TravelViewIds.ivDidiMsg);
    layoutDIdi = (FrameLayout) findViewById(TravelViewIds.layoutDidi);
    ivPhoto = (CircleImageView) findViewById(TravelViewIds.ivPhoto);
    name = (TextView) findViewById(TravelViewIds.name);
    recycle = (RecyclerView) findViewById(TravelViewIds.recycle);
    redPoint = (ImageView) findViewById(TravelViewIds.redPoint);
    layoutSuipaiCenterTitleRight =
        (RelativeLayout) findViewById(TravelViewIds.layoutSuipaiCenterTitleRight);
    driverOrPassenger = (ImageView) findViewById(TravelViewIds.driverOrPassenger);
    completeCount = (TextView) findViewById(TravelViewIds.completeCount);
    completeName = (TextView) findViewById(TravelViewIds.completeName);
    orderCount = (TextView) findViewById(TravelViewIds.orderCount);
    orderName = (TextView) findViewById(TravelViewIds.orderName);
  }

  /**
   * Reads the tapped row from the adapter's own item list and switches on its item type, not its
   * position. A driver's extra evaluate row at index 1 therefore doesn't shift the other targets.
   */
  public RecyclerView.OnItemTouchListener getItemClickListener() {
    return new RecyclerItemClickListener(this) {
      @Override
      protected void onItemClick(View view, int position) {
        Object itemObj = mAdapter.getItems().get(position);
        // Items that aren't UserBO, null included, are ignored.
        if(!(itemObj instanceof UserBO)) {
          return;
        }

        UserBO itemObject = (UserBO) itemObj;
        if (itemObject == null) return;

        int itemType = itemObject.getItem_type();
        switch (itemType) {
          case ITEM_HISTORICAL_ITINERARY:
            // Drivers (flag 1) get the driver history and passengers (flag 0) the passenger
            // history; any other flag value opens nothing.
            if (userMsg.getUser().is_dirver() == 1) {
              startActivity(HistoryItineraryActivity.getIntent(PersonalCenterActivity.this));
            } else if (userMsg.getUser().is_dirver() == 0) {
              startActivity(HistoryPassengerActivity.getIntent(PersonalCenterActivity.this));
            }
            break;
          case ITEM_RANK_LIST:
            startActivity(RankListActivity.getIntent(PersonalCenterActivity.this));
            break;
          case ITEM_USER_PROTOCOL:
            startActivity(UserProtocolStartActivity.getIntent(PersonalCenterActivity.this, "0"));
            break;
          case ITEM_SUGGESTIONS:
            startActivity(SuggestionActivity.Companion.createIntent(PersonalCenterActivity.this));
            break;
          case ITEM_EVALUATE:
            startActivity(EvaluateActivity.getIntent(PersonalCenterActivity.this));
            break;
        }
      }
    };
  }


  @Override
  public void setLoadingIndicator(boolean active) {

  }

  @Override
  public void setPresenter(UserInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void showUserInfo(UserBO bo) {
    UserPrefs.setCurrentUser(bo);
    userMsg = bo;
    initView();
    if (bo.getUser().is_dirver() == 0) {
      driverOrPassenger.setImageResource(DrawableRes.passengerIcon);
      completeCount.setText(
          TravelDisplayUtils.orNoData(
              String.valueOf(bo.getUser().getOrder_count())));//乘客完成行程
      completeName.setText(TravelStrings.passengerCompleteLabel);
      orderCount
          .setText(
              TravelDisplayUtils.orNoData(String.valueOf(bo.getUser().getComplete_count())));//乘客历史行程
      orderName.setText(TravelStrings.passengerOrderLabel);
    } else if (bo.getUser().is_dirver() == 1) {
      driverOrPassenger.setImageResource(DrawableRes.driverIcon);
      completeCount
          .setText(
              TravelDisplayUtils.orNoData(String.valueOf(bo.getDriver().getOrder_count())));//司机完成订单
      completeName.setText(TravelStrings.driverCompleteLabel);
      orderName.setText(TravelStrings.driverOrderLabel);
      orderCount
          .setText(
              TravelDisplayUtils.orNoData(String.valueOf(bo.getDriver().getGrade())));//司机评分
    }
    name.setText(TravelDisplayUtils.nullToEmpty(bo.getUser().getUname()));//用户名
    ImageUtil.loadLocalImage(this, ivPhoto, bo.getUser().getUserphoto());//用户头像
    // Sets the rows again from the same driver flag that initView used.
    mAdapter.setItems(getItems(bo.getUser().is_dirver()));
    // The dot is made visible only here; onEvent is what hides it.
    if (bo.getUser().getHas_message() == 1) {
      redPoint.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds the menu in order: history, then the evaluate row only when is_dirver is 1, then rank
   * list, user protocol and suggestions. A driver gets five rows and a passenger four. Only the
   * history row is built with enable set to true.
   */
  public List getItems(int is_dirver) {
    List items = new ArrayList();
    items.add(getModel(DrawableRes.historyIcon, TravelStrings.titleHistoryItinerary,
        ITEM_HISTORICAL_ITINERARY, true));
    if (is_dirver == 1) {
      items.add(getModel(DrawableRes.evaluateIcon, TravelStrings.titleEvaluate,
          ITEM_EVALUATE, false));
    }
    items.add(getModel(DrawableRes.rankIcon, TravelStrings.titleRankList, ITEM_RANK_LIST,
        false));
    items.add(getModel(DrawableRes.protocolIcon, TravelStrings.titleUserProtocol,
        ITEM_USER_PROTOCOL, false));
    items.add(getModel(DrawableRes.suggestionIcon, TravelStrings.titleSuggestions, ITEM_SUGGESTIONS,
        false));

    return items;
  }

  @Override
  public void onBack(View view) {
    super.onBack(view);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(TravelLayouts.layoutPersonalCenter);
    // Paired with the unregister in onDestroy; without it the bus would keep a reference to the
    // destroyed activity.
    EventBus.getDefault().register(this);
    presenter = new UserInfoPresenterImpl(this);
    // The loaded user arrives through showUserInfo; until then no views are bound.
    presenter.loadUserInfo();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    presenter.onClose();
  }

  @Subscribe
  public void onEvent(String data) {
    if (redPoint == null) return;
    redPoint.setVisibility(View.GONE);
  }
}
