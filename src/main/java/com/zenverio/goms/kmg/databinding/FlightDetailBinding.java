/*
 * Exposes the views of the flight detail screen as final fields, together with two nested bindings
 * for included layouts and a stub proxy for a section inflated later. The subclass resolves every
 * view from its layout and passes them to the constructor, which only stores them. Screen data
 * enters through setFlightDetails; the subclass keeps it in mFlightDetails and spreads it to the
 * nested bindings and a few views.
 */
package com.zenverio.goms.kmg.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenverio.goms.kmg.model.json.ModelFlightDetails;

/**
 * The class is abstract because setFlightDetails has no body here; FlightDetailBindingImpl
 * provides it along with the view lookup.
 */
public abstract class FlightDetailBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout airportLayout;

  @NonNull
  public final android.widget.TextView attention;

  @NonNull
  public final android.widget.FrameLayout attentionLayout;

  /**
   * Set from binding slot 0 by the subclass, which also clears its layout tag.
   */
  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.TextView ctrl;

  @NonNull
  public final android.widget.LinearLayout deiceLayout;

  @NonNull
  public final android.widget.TextView delayReason;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView electronicRecyclerView;

  @NonNull
  public final android.widget.LinearLayout flightDetailBillLayout;

  /**
   * Nullable nested binding. The subclass fills it from slot 11, registers it as a contained
   * binding and passes it flight_cargo on each rebind.
   */
  @Nullable
  public final FlightCargoBinding flightCargoBinding;

  @NonNull
  public final android.widget.LinearLayout hefBillLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView hfeBillRecyclerView;

  @NonNull
  public final android.widget.ImageView ivDelayReasonEdit;

  @NonNull
  public final android.widget.LinearLayout layoutBottom;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * lodaing, middlePlaceholder, noData and releaseTime.
   */
  @NonNull
  public final android.view.View layoutComputeTime;

  @NonNull
  public final android.widget.LinearLayout layoutDelayReason;

  @NonNull
  public final android.widget.FrameLayout layoutProcess;

  @NonNull
  public final android.widget.ImageView leftCircle;

  /**
   * Slot 2; the subclass's include table places the three included layouts inside this view.
   */
  @NonNull
  public final android.widget.LinearLayout linearLayout11;

  @NonNull
  public final android.view.View lodaing;

  @NonNull
  public final android.widget.TextView logShow;

  @NonNull
  public final android.view.View middlePlaceholder;

  @NonNull
  public final android.view.View noData;

  @NonNull
  public final android.widget.SeekBar processHorizontalSeekBar;

  @NonNull
  public final com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout ptrFrameLayout;

  /**
   * Wraps the ViewStub from slot 48. Its inner binding exists only after the stub is inflated, and
   * the subclass runs it only when getBinding is non-null.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy pvgGoodsViewStub;

  @NonNull
  public final android.widget.FrameLayout radar;

  @NonNull
  public final android.widget.RelativeLayout relativeAirport;

  @NonNull
  public final android.view.View releaseTime;

  @NonNull
  public final android.widget.ImageView rightCircle;

  /**
   * Second nullable nested binding, taken from slot 10; it receives flight_info on each rebind.
   */
  @Nullable
  public final FlightDetailsBaseBinding safeInclude;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.widget.FrameLayout sendEvent;

  @NonNull
  public final android.widget.TextView statusShow;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView swaBillRecyclerView;

  /**
   * Last value given to setFlightDetails. It may be null, in which case the subclass binds default
   * values.
   */
  protected ModelFlightDetails mFlightDetails;

  /**
   * Its visibility depends on whether flight_info's alert_list is empty; the subclass fills it
   * from slot 4.
   */
  @NonNull
  public final android.widget.TextView tvAircraftMessage;

  @NonNull
  public final android.widget.TextView tvAocInfo;

  @NonNull
  public final android.widget.TextView tvDeiceParking;

  @NonNull
  public final android.widget.TextView tvDeiceStatus;

  @NonNull
  public final android.widget.TextView tvEditSettlement;

  @NonNull
  public final android.widget.TextView tvFlightRoute;

  @NonNull
  public final android.widget.TextView tvHfeBillStatus;

  @NonNull
  public final android.widget.TextView tvSettlementBill;

  @NonNull
  public final android.widget.TextView tvSwaBill;

  /**
   * An InsideViewPager from slot 30; no binding pass writes to it, so callers set it up directly.
   */
  @NonNull
  public final com.zenverio.goms.kmg.view.InsideViewPager viewPagerFlightDetail;

  @NonNull
  public final android.widget.LinearLayout wayPointInfo;

  /**
   * Each parameter is stored unchanged, and the subclass supplies them in this exact order. Adding
   * a view means changing this signature, the field list and the subclass call together.
   */
  protected FlightDetailBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.LinearLayout airportLayout,
      android.widget.TextView attention, android.widget.FrameLayout attentionLayout,
      android.widget.LinearLayout contentLayout, android.widget.TextView ctrl,
      android.widget.LinearLayout deiceLayout, android.widget.TextView delayReason,
      androidx.recyclerview.widget.RecyclerView electronicRecyclerView,
      android.widget.LinearLayout flightDetailBillLayout, FlightCargoBinding flightCargoBinding,
      android.widget.LinearLayout hefBillLayout,
      androidx.recyclerview.widget.RecyclerView hfeBillRecyclerView,
      android.widget.ImageView ivDelayReasonEdit, android.widget.LinearLayout layoutBottom,
      android.view.View layoutComputeTime, android.widget.LinearLayout layoutDelayReason,
      android.widget.FrameLayout layoutProcess, android.widget.ImageView leftCircle,
      android.widget.LinearLayout linearLayout11, android.view.View lodaing,
      android.widget.TextView logShow, android.view.View middlePlaceholder,
      android.view.View noData, android.widget.SeekBar processHorizontalSeekBar,
      com.zenverio.goms.appfmk.view.refresh.PagerPtrLayout ptrFrameLayout,
      androidx.databinding.ViewStubProxy pvgGoodsViewStub,
      android.widget.FrameLayout radar, android.widget.RelativeLayout relativeAirport,
      android.view.View releaseTime, android.widget.ImageView rightCircle,
      FlightDetailsBaseBinding safeInclude, android.widget.ScrollView scrollView,
      android.widget.FrameLayout sendEvent, android.widget.TextView statusShow,
      androidx.recyclerview.widget.RecyclerView swaBillRecyclerView, android.widget.TextView tvAircraftMessage,
      android.widget.TextView tvAocInfo, android.widget.TextView tvDeiceParking,
      android.widget.TextView tvDeiceStatus, android.widget.TextView tvEditSettlement,
      android.widget.TextView tvFlightRoute, android.widget.TextView tvHfeBillStatus,
      android.widget.TextView tvSettlementBill, android.widget.TextView tvSwaBill,
      com.zenverio.goms.kmg.view.InsideViewPager viewPagerFlightDetail,
      android.widget.LinearLayout wayPointInfo) {
    // _localFieldCount is the number of observable slots the base tracks; the subclass passes 2,
    // one for each of its two public nested bindings.
    super(_bindingComponent, _root, _localFieldCount);
    this.airportLayout = airportLayout;
    this.attention = attention;
    this.attentionLayout = attentionLayout;
    this.contentLayout = contentLayout;
    this.ctrl = ctrl;
    this.deiceLayout = deiceLayout;
    this.delayReason = delayReason;
    this.electronicRecyclerView = electronicRecyclerView;
    this.flightDetailBillLayout = flightDetailBillLayout;
    this.flightCargoBinding = flightCargoBinding;
    this.hefBillLayout = hefBillLayout;
    this.hfeBillRecyclerView = hfeBillRecyclerView;
    this.ivDelayReasonEdit = ivDelayReasonEdit;
    this.layoutBottom = layoutBottom;
    this.layoutComputeTime = layoutComputeTime;
    this.layoutDelayReason = layoutDelayReason;
    this.layoutProcess = layoutProcess;
    this.leftCircle = leftCircle;
    this.linearLayout11 = linearLayout11;
    this.lodaing = lodaing;
    this.logShow = logShow;
    this.middlePlaceholder = middlePlaceholder;
    this.noData = noData;
    this.processHorizontalSeekBar = processHorizontalSeekBar;
    this.ptrFrameLayout = ptrFrameLayout;
    this.pvgGoodsViewStub = pvgGoodsViewStub;
    this.radar = radar;
    this.relativeAirport = relativeAirport;
    this.releaseTime = releaseTime;
    this.rightCircle = rightCircle;
    this.safeInclude = safeInclude;
    this.scrollView = scrollView;
    this.sendEvent = sendEvent;
    this.statusShow = statusShow;
    this.swaBillRecyclerView = swaBillRecyclerView;
    this.tvAircraftMessage = tvAircraftMessage;
    this.tvAocInfo = tvAocInfo;
    this.tvDeiceParking = tvDeiceParking;
    this.tvDeiceStatus = tvDeiceStatus;
    this.tvEditSettlement = tvEditSettlement;
    this.tvFlightRoute = tvFlightRoute;
    this.tvHfeBillStatus = tvHfeBillStatus;
    this.tvSettlementBill = tvSettlementBill;
    this.tvSwaBill = tvSwaBill;
    this.viewPagerFlightDetail = viewPagerFlightDetail;
    this.wayPointInfo = wayPointInfo;
  }

  /**
   * Implementations store the value, set a dirty bit and request a rebind; the views change only
   * when the binding pass runs, not inside this call.
   */
  public abstract void setFlightDetails(@Nullable ModelFlightDetails flightDetails);
}
