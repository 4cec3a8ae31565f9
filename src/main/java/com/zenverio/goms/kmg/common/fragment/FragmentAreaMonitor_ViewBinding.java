/*
 * Binds FragmentAreaMonitor's view fields. The constructor looks up each view by id under source
 * and assigns it to the matching field on the fragment. unbind nulls every one of those fields and
 * drops the fragment reference, so the views can be released. Every lookup is required: a missing
 * view or one of the wrong class makes the constructor throw, with a message naming the field. The
 * binding is one-shot: after unbind clears the target, a second unbind throws instead of silently
 * doing nothing.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenverio.goms.acdm.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FragmentAreaMonitor_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  private FragmentAreaMonitor target;

  /**
   * source must be the inflated root that contains all the ids below. Binding stops at the first
   * lookup that fails, so later fields stay unassigned.
   */
  public FragmentAreaMonitor_ViewBinding(FragmentAreaMonitor target, View source) {
    this.target = target;

    // Only the lookup and cast happen here; the map view's own lifecycle calls are not made by
    // this binding.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", ImageButton.class);
    target.btnExplain = Utils.findRequiredViewAsType(source, R.id.btn_explain, "field 'btnExplain'", ImageButton.class);
    // Looked up without a type check, so layoutEdit is only guaranteed to be a plain View.
    target.layoutEdit = Utils.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit'");
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etQueryFlight = Utils.findRequiredViewAsType(source, R.id.et_flight, "field 'etQueryFlight'", EditText.class);
    target.btnCleanEdit = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnCleanEdit'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    // These two TextViews are bound to the query-by-flight-number and query-by-plane-number ids,
    // not to plain flight or plane number fields.
    target.tvFlightNum = Utils.findRequiredViewAsType(source, R.id.tv_query_by_flight_num, "field 'tvFlightNum'", TextView.class);
    target.tvPlaneNum = Utils.findRequiredViewAsType(source, R.id.tv_query_by_plane_num, "field 'tvPlaneNum'", TextView.class);
    target.layoutQueryPlaneNum = Utils.findRequiredViewAsType(source, R.id.layout_query_by_plane_num, "field 'layoutQueryPlaneNum'", RelativeLayout.class);
    target.layoutQueryFlightNum = Utils.findRequiredViewAsType(source, R.id.layout_query_by_flight_num, "field 'layoutQueryFlightNum'", RelativeLayout.class);
    target.layoutQueryRecord = Utils.findRequiredViewAsType(source, R.id.layout_query_record, "field 'layoutQueryRecord'", LinearLayout.class);
    target.tvCleanRecord = Utils.findRequiredViewAsType(source, R.id.tv_clean_history_record, "field 'tvCleanRecord'", TextView.class);
    target.layoutQuery = Utils.findRequiredViewAsType(source, R.id.layout_query, "field 'layoutQuery'", LinearLayout.class);
    target.tvNoHistoryRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoHistoryRecord'", TextView.class);
    // btnAirOrGround is bound to the btn_location id, so layout and field names differ here.
    target.btnAirOrGround = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnAirOrGround'", ImageButton.class);
    target.btnCar = Utils.findRequiredViewAsType(source, R.id.btn_car, "field 'btnCar'", ImageButton.class);
    target.btnWeatherRadar = Utils.findRequiredViewAsType(source, R.id.btn_weather_radar, "field 'btnWeatherRadar'", ImageButton.class);
    target.btnPlanePath = Utils.findRequiredViewAsType(source, R.id.btn_plane_path, "field 'btnPlanePath'", ImageButton.class);
    target.layoutCarDetail = Utils.findRequiredViewAsType(source, R.id.layout_car_detial, "field 'layoutCarDetail'", RelativeLayout.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarSpeed = Utils.findRequiredViewAsType(source, R.id.tv_car_speed, "field 'tvCarSpeed'", TextView.class);
    target.btnMapMode = Utils.findRequiredViewAsType(source, R.id.btn_map_mode, "field 'btnMapMode'", ImageButton.class);
    // Bound as a FrameLayout; if the view at this id is another ViewGroup type, binding fails.
    target.layoutAirPlaneDetail = Utils.findRequiredViewAsType(source, R.id.air_plane_detail, "field 'layoutAirPlaneDetail'", FrameLayout.class);
    target.layoutWeaRadar = Utils.findRequiredViewAsType(source, R.id.layout_wea_radar, "field 'layoutWeaRadar'", RelativeLayout.class);
    target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
    target.ivScanCode = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentAreaMonitor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so any later call fails fast on the check above.
    this.target = null;

    // Each field bound in the constructor is set back to null here, and a new bound field needs a
    // matching line in both places.
    target.mMapView = null;
    target.btnSetting = null;
    target.btnExplain = null;
    target.layoutEdit = null;
    target.ivSearch = null;
    target.etQueryFlight = null;
    target.btnCleanEdit = null;
    target.mViewPager = null;
    target.mTagFlowLayout = null;
    target.tvFlightNum = null;
    target.tvPlaneNum = null;
    target.layoutQueryPlaneNum = null;
    target.layoutQueryFlightNum = null;
    target.layoutQueryRecord = null;
    target.tvCleanRecord = null;
    target.layoutQuery = null;
    target.tvNoHistoryRecord = null;
    target.btnAirOrGround = null;
    target.btnCar = null;
    target.btnWeatherRadar = null;
    target.btnPlanePath = null;
    target.layoutCarDetail = null;
    target.tvCarNum = null;
    target.tvCarType = null;
    target.tvCarSpeed = null;
    target.btnMapMode = null;
    target.layoutAirPlaneDetail = null;
    target.layoutWeaRadar = null;
    target.ivTravel = null;
    target.ivScanCode = null;
  }
}
