/*
 * Runs the passenger trip screen: a map with departure and arrival markers, plus a child container
 * whose fragment is swapped to match the trip state. The OrderPresenter built in onCreate is
 * started from onViewCreated and is also driven by EventBus events. Trip data comes in through
 * update, which stores the TravelBO, posts a title, replaces the child fragment by state and
 * redraws the markers. Child fragments reach this class only through EventBus events, which it
 * turns into presenter calls such as cancel, evaluate, re-add and dial. This instance stays
 * registered on the default EventBus from onCreate until onDestroy.
 */
package com.zenverio.goms.travel.passenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.map.flightpath.MapUtils;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.travel.DrawableRes;
import com.zenverio.goms.travel.TravelDrawableIds;
import com.zenverio.goms.travel.TravelLayouts;
import com.zenverio.goms.travel.TravelStatusTexts;
import com.zenverio.goms.travel.TravelViewIds;
import com.zenverio.goms.travel.base.BaseMapFragment;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.model.TravelBOEvent;
import com.zenverio.goms.travel.utils.UserPrefs;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TravelFragment extends BaseMapFragment implements OrderView {

  public OrderPresenterContract mPresenter;
  private MapView mapView;
  /**
   * Public because TraveledFragment toggles it through getParentFragment(), so the child fragments
   * share this one loading overlay.
   */
  public RelativeLayout mLayoutLoading;
  private FrameLayout fragmentLayout;
  private View view;
  /**
   * Set from the fragment arguments in onCreateView. When isJump is true, onViewCreated loads the
   * detail for jumpOid instead of the stored travel id.
   */
  private boolean isJump;
  private int jumpOid;
  /**
   * Latest trip passed to update. It is null until the first update and is read by the cancel and
   * release handlers and by setFragmentArgs.
   */
  private TravelBO travelBO;

  /**
   * Points chosen through SelectedPositionEvent. Either may be null, and the map span covers
   * whichever ones are set.
   */
  private SiteBO startPos;
  private SiteBO endPos;

  /**
   * Each marker is destroyed before it is replaced, so this class keeps at most one departure and
   * one arrival marker.
   */
  private Marker depMarker;
  private Marker arrMarker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The guard avoids registering a second time, which greenrobot EventBus rejects with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    mPresenter = new OrderPresenter(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    view = inflater.inflate(TravelLayouts.layoutTravel, container, false);
    // getArguments() must be non-null here. Missing keys read as false and 0.
    isJump = getArguments().getBoolean("isJump");
    jumpOid = getArguments().getInt("jumpOid");
    if (view != null) initView();
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The refresh runs on every view creation. A detail load follows only for a jump target or for
    // a trip UserPrefs marks as in process. For example, isJump false with isProcess true loads
    // UserPrefs.getTravelId().
    mPresenter.onRefresh();
    if (isJump) {
      mPresenter.loadOrderDetail(jumpOid);
    } else if (UserPrefs.isProcess()) {
      mPresenter.loadOrderDetail(UserPrefs.getTravelId());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroyView(){
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate, so events keep arriving while only the view is
    // destroyed and recreated.
    EventBus.getDefault().unregister(this);
    mPresenter.onClose();
  }

  private void initView() {
    mapView = view.findViewById(TravelViewIds.mapView);
    mLayoutLoading = view.findViewById(TravelViewIds.layoutLoading);
    fragmentLayout = view.findViewById(TravelViewIds.fragmentLayout);
    // Every new view starts on PublishTravelFragment until update replaces it with a
    // state-specific fragment.
    changeStatusFragment(new PublishTravelFragment());
  }

  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onCancelTravel(CancelTravelEvent addressSearchEvent){
    // Cancels the oid of the TravelBO last passed to update, using the cancel type carried by the
    // event.
    mPresenter.cancelOrder(travelBO.getOid(),addressSearchEvent.getCancelType());
  }


  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onSelectedPosition(SelectedPositionEvent selectedPositionEvent){
    // A null position is ignored. Type 0 sets the start point and departure marker, and type 1
    // sets the end point and arrival marker. Any other type only refits the map to the points
    // already held.
    if(selectedPositionEvent.getPosition() != null){
      if(selectedPositionEvent.getType() == 0){
        startPos = selectedPositionEvent.getPosition();
        // 当选择上车地址后，会出现上车地址点 departure
        if(depMarker != null)
          depMarker.destroy();
          // The if above covers only destroy, so a new marker is added on every event of this
          // type. addMarker takes longitude first.
          depMarker = mapHelper.addMarker(selectedPositionEvent.getPosition().getLon(), selectedPositionEvent.getPosition().getLat(), DrawableRes.iconDeparture);
      }else if(selectedPositionEvent.getType() == 1){
        endPos = selectedPositionEvent.getPosition();
        if(arrMarker != null)
          arrMarker.destroy();
          arrMarker = mapHelper.addMarker(selectedPositionEvent.getPosition().getLon(), selectedPositionEvent.getPosition().getLat(), DrawableRes.iconArrival);
      }

      // Markers get raw lon/lat, but the span uses points built as LatLng(lat, lon) and passed
      // through MapUtils.convertGpsToAmap.
      LatLng startPoint = null;
      if(startPos != null){
        startPoint = MapUtils.convertGpsToAmap(getContext(), new LatLng(startPos.getLat(), startPos.getLon()));
      }

      LatLng endPoint = null;
      if(endPos != null){
        endPoint = MapUtils.convertGpsToAmap(getContext(), new LatLng(endPos.getLat(), endPos.getLon()));
      }

      // One dimension serves as every inset, and the last inset also adds the child container's
      // current height. With 30 px and a 400 px container, the insets are 30, 30, 30 and 430.
      int padding = getResources().getDimensionPixelOffset(TravelDrawableIds.iconTertiary);
      mapHelper.zoomToSpan(padding, padding, padding, padding + fragmentLayout.getHeight(),1000,startPoint, endPoint);

    }
  }

  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onTravelBO(TravelBOEvent event) {
    mPresenter.addOrder2(event.getTravelBO());
  }


  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onRelease(EventBusModel.ReleaseEvent event){
    // Ignored until update has stored a trip.
    if(travelBO!=null)
      mPresenter.reAddOrder2(travelBO.getOid());
  }

  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onFragment(EventBusModel.FragmentBackEvent event){
    // A back event from any child closes the whole host activity.
    this.getActivity().finish();
  }

  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onCallPhone(EventBusModel.CallPhoneEvent event){
    mPresenter.dialPhone(getContext(),event.getMobile());
  }

  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onPublicTravelAgain(EventBusModel.publicTravelAgainEvent event){
    // The event's TravelBO, which may be null, becomes the argument of the new
    // PublishTravelFragment.
    Bundle bundle = new Bundle();
    bundle.putSerializable("travelBO", event.getTravelBO());
    Fragment fragment = new PublishTravelFragment();
    fragment.setArguments(bundle);
    changeStatusFragment(fragment);
    // Markers and chosen points are cleared only when there is no order. A TravelBO that carries
    // an order keeps them.
    if(event.getTravelBO()==null || event.getTravelBO().getOrder()==null){
      if(depMarker != null)
        depMarker.destroy();
      if(arrMarker != null)
        arrMarker.destroy();
      startPos = null;
      endPos = null;
    }
  }

  @Subscribe(threadMode= ThreadMode.MainThread)
  public void onEvaluation(EventBusModel.EvaluationEvent evaluationEvent){
    mPresenter.evaluateOrder2(evaluationEvent.getOid(),
        evaluationEvent.getRatingbarNumber(), evaluationEvent.getEvaluaString());
  }

  private void changeStatusFragment(Fragment fragment) {
    // replace removes whatever status fragment is already in the container, so only one child
    // shows at a time.
    getChildFragmentManager().beginTransaction().replace(TravelViewIds.fragmentLayout, fragment).commit();
  }

  @Override
  public void setPresenter(OrderPresenterContract presenter) {
  }

  @Override
  public void setLoadingIndicator( final boolean active) {
    mLayoutLoading.setVisibility(active ? View.VISIBLE: View.GONE);
  }

  @Override
  public void update(TravelBO travelBO) {
    this.travelBO = travelBO;
    // The title is posted before the switch, so it changes even for states that have no case
    // below.
    EventBus.getDefault().post(new EventBusModel.changeTitleEvent(TravelStatusTexts.getTravelStatusText(getContext(),travelBO.getState())));
    Fragment fragment = null;
    Bundle bundle = null;
    // A state with no case, such as 4, keeps the current child fragment, but the markers are still
    // redrawn.
    switch (travelBO.getState()) {
      case 5:
        fragment = new DriverCancelTravelFragment();
        changeStatusFragment(setFragmentArgs(fragment));
        // Cancelled and finished trips clear the in-process flag, so later views stop reloading
        // UserPrefs.getTravelId().
        UserPrefs.setProcess(false);
        break;
      case 0:
      //待接单
      case 6:
        // 6：无司机接单
        fragment = new WaittingDriverReceiptFragment();
        // States 0 and 6 share this fragment, and only 6 adds isNoDriverReceipt=true.
        bundle = new Bundle();
        if(travelBO.getState() == 6){
          bundle.putBoolean("isNoDriverReceipt",true);
        }
        bundle.putSerializable("travelBO", travelBO);
        fragment.setArguments(bundle);
        changeStatusFragment(fragment);
        break;
      case 1:
      //已接单，等待用户上车
        fragment = new WaittingGetOnTheCarFragment();
        changeStatusFragment(setFragmentArgs(fragment));
        break;
      case 3: //完成，已经下车
        fragment = new TraveledFragment();
        changeStatusFragment(setFragmentArgs(fragment));
        UserPrefs.setProcess(false);
        break;
      case 9: //评价
        // State 9 swaps no fragment. TraveledFragment answers this event by reopening its
        // evaluation popup in MODE_AGAIN.
        EventBus.getDefault().post(new EventBusModel.EvaluationCompleteEvent());
        break;
      case 2: //已出发，行程进行中
        fragment = new TravelingFragment();
        changeStatusFragment(setFragmentArgs(fragment));
        break;
    }

    showDepAndArrPosition();
  }

  /**
   * Wraps the current travelBO under the key "travelBO", which each child fragment reads in
   * onCreateView.
   */
  private Fragment setFragmentArgs(Fragment fragment) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("travelBO", travelBO);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void showDepAndArrPosition(){
    // Markers depend on the inner order's status, not on travelBO.getState(). Statuses 0, 1, 2, 3
    // and 5 redraw them, and any other status leaves the map as it is.
    if(travelBO != null && travelBO.getOrder() != null && travelBO.getOrder().getOrder()!=null){
      if(travelBO.getOrder().getOrder().getStatus() == 0 || travelBO.getOrder().getOrder().getStatus() == 1
          || travelBO.getOrder().getOrder().getStatus() == 2 || travelBO.getOrder().getOrder().getStatus() == 3
          || travelBO.getOrder().getOrder().getStatus() == 5){
        if(depMarker != null)
          depMarker.destroy();
        depMarker = mapHelper.addMarker(StringUtils.toDouble(getOrderBO().getF_lon()), StringUtils.toDouble(getOrderBO().getF_lat()), DrawableRes.iconDeparture);
        if(arrMarker != null)
          arrMarker.destroy();
        arrMarker = mapHelper.addMarker(StringUtils.toDouble(getOrderBO().getE_lon()), StringUtils.toDouble(getOrderBO().getE_lat()), DrawableRes.iconArrival);

        LatLng startPoint  = MapUtils.convertGpsToAmap(getContext(), new LatLng(StringUtils.toDouble(getOrderBO().getF_lat()),StringUtils.toDouble(getOrderBO().getF_lon())));
        LatLng endPoint = MapUtils.convertGpsToAmap(getContext(), new LatLng(StringUtils.toDouble(getOrderBO().getE_lat()),StringUtils.toDouble(getOrderBO().getE_lon())));

        int padding = getResources().getDimensionPixelOffset(TravelDrawableIds.iconTertiary);
        mapHelper.zoomToSpan(padding, padding, padding, padding + fragmentLayout.getHeight(),1000,startPoint, endPoint);
      }
    }

  }

  private OrderBO getOrderBO() {
    // Only valid after the null checks in showDepAndArrPosition.
    return travelBO.getOrder().getOrder();
  }

  @Override public MapView getMapView() {
    return mapView;
  }

}
