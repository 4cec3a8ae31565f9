/*
 * Binds views from a layout root to fields of an ActivityOldFlightDetail and later releases them.
 * The constructor looks up each layout id under the given root view and writes the result into the
 * matching field of the activity. unbind() then nulls every one of those fields. The calls must
 * happen in that order, and unbind() may run only once, because a second call throws. After
 * unbind(), activity code that reads any of these fields gets null.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.view.LabelView;

public class ActivityOldFlightDetail_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are written. unbind() sets it to null, and that null marks the
     * bindings as already cleared.
     */
    private ActivityOldFlightDetail target;

    /**
     * The source is the root to search. Each required lookup throws when its id is absent under
     * source or the view is not of the requested class. The quoted field description is used in
     * that error message, so one wrong id makes the whole binding fail.
     */
    public ActivityOldFlightDetail_ViewBinding(ActivityOldFlightDetail target, View source) {
        this.target = target;

        target.layoutAlert = Utils.findRequiredViewAsType(source, R.id.layout_alert, "field 'layoutAlert'", RelativeLayout.class);
        target.lvAdult = Utils.findRequiredViewAsType(source, R.id.lv_adult, "field 'lvAdult'", LabelView.class);
        target.lvFirstClass = Utils.findRequiredViewAsType(source, R.id.lv_first_class, "field 'lvFirstClass'", LabelView.class);
        target.lvBusinessClass = Utils.findRequiredViewAsType(source, R.id.lv_business_class, "field 'lvBusinessClass'", LabelView.class);
        target.lvTouristClass = Utils.findRequiredViewAsType(source, R.id.lv_tourist_class, "field 'lvTouristClass'", LabelView.class);
        target.lvChild = Utils.findRequiredViewAsType(source, R.id.lv_child, "field 'lvChild'", LabelView.class);
        target.lvBaby = Utils.findRequiredViewAsType(source, R.id.lv_baby, "field 'lvBaby'", LabelView.class);
        target.lvPilot = Utils.findRequiredViewAsType(source, R.id.lv_pilot, "field 'lvPilot'", LabelView.class);
        target.lvFlightAttendant = Utils.findRequiredViewAsType(source, R.id.lv_flight_attendant, "field 'lvFlightAttendant'", LabelView.class);
        target.lvSafeMan = Utils.findRequiredViewAsType(source, R.id.lv_safe_man, "field 'lvSafeMan'", LabelView.class);
        target.lvBaggage = Utils.findRequiredViewAsType(source, R.id.lv_baggage, "field 'lvBaggage'", LabelView.class);
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", LabelView.class);
        target.lvMail = Utils.findRequiredViewAsType(source, R.id.lv_mail, "field 'lvMail'", LabelView.class);
        // Several field names differ from their ids (mBaggageTurnable and lv_baggage_turnable,
        // mParking and lv_parking, layoutAttion and tv_attention). When renaming either side,
        // match them by this mapping rather than by name.
        target.mBaggageTurnable = Utils.findRequiredViewAsType(source, R.id.lv_baggage_turnable, "field 'mBaggageTurnable'", LabelView.class);
        target.mParking = Utils.findRequiredViewAsType(source, R.id.lv_parking, "field 'mParking'", LabelView.class);
        target.lvRunway = Utils.findRequiredViewAsType(source, R.id.lv_runway, "field 'lvRunway'", LabelView.class);
        // This field holds the ViewStub itself. Once the stub is inflated, Android replaces it in
        // the hierarchy with the inflated layout, so this field keeps pointing at the stub and not
        // at the new views.
        target.mExpandTime = Utils.findRequiredViewAsType(source, R.id.layout_detail_expand_time, "field 'mExpandTime'", ViewStub.class);
        target.layoutAttion = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'layoutAttion'", TextView.class);
        target.layoutScheduleAttion = Utils.findRequiredViewAsType(source, R.id.tv_attention_schedule, "field 'layoutScheduleAttion'", TextView.class);
        target.layoutSendEvent = Utils.findRequiredViewAsType(source, R.id.send_event, "field 'layoutSendEvent'", TextView.class);
        target.layoutProcess = Utils.findRequiredViewAsType(source, R.id.layout_process, "field 'layoutProcess'", TextView.class);
        target.tvWayPoint = Utils.findRequiredViewAsType(source, R.id.tv_way_point, "field 'tvWayPoint'", TextView.class);
        target.tvFlightLine = Utils.findRequiredViewAsType(source, R.id.tv_flight_line, "field 'tvFlightLine'", TextView.class);
        target.wayPointInfo = Utils.findRequiredViewAsType(source, R.id.way_point_info, "field 'wayPointInfo'", LinearLayout.class);
        target.tvElectronicProcess = Utils.findRequiredViewAsType(source, R.id.tvElectronicProcess, "field 'tvElectronicProcess'", TextView.class);
        target.llProcess = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'llProcess'", LinearLayout.class);
        target.layoutDynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'layoutDynamic'", LinearLayout.class);
        target.electronicRecyclerView = Utils.findRequiredViewAsType(source, R.id.electronicRecyclerView, "field 'electronicRecyclerView'", RecyclerView.class);
        target.hefBillLayout = Utils.findRequiredViewAsType(source, R.id.hefBillLayout, "field 'hefBillLayout'", LinearLayout.class);
        target.tvHfeBillStatus = Utils.findRequiredViewAsType(source, R.id.tvHfeBillStatus, "field 'tvHfeBillStatus'", TextView.class);
        target.tvSettlementBill = Utils.findRequiredViewAsType(source, R.id.tvSettlementBill, "field 'tvSettlementBill'", TextView.class);
        // These two lookups only check that the id exists and perform no cast, so the fields
        // receive a plain View.
        target.firstPlaceholderLine = Utils.findRequiredView(source, R.id.firstPlaceholderLine, "field 'firstPlaceholderLine'");
        target.settlementLayout = Utils.findRequiredView(source, R.id.settlementLayout, "field 'settlementLayout'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before the activity's fields
        // are nulled. Because of this, a second unbind() finds null and throws instead of silently
        // running again.
        ActivityOldFlightDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each binding set by the constructor is nulled here, so the activity stops holding the
        // views. Any field added to the constructor needs a matching line here.
        target.layoutAlert = null;
        target.lvAdult = null;
        target.lvFirstClass = null;
        target.lvBusinessClass = null;
        target.lvTouristClass = null;
        target.lvChild = null;
        target.lvBaby = null;
        target.lvPilot = null;
        target.lvFlightAttendant = null;
        target.lvSafeMan = null;
        target.lvBaggage = null;
        target.lvGoods = null;
        target.lvMail = null;
        target.mBaggageTurnable = null;
        target.mParking = null;
        target.lvRunway = null;
        target.mExpandTime = null;
        target.layoutAttion = null;
        target.layoutScheduleAttion = null;
        target.layoutSendEvent = null;
        target.layoutProcess = null;
        target.tvWayPoint = null;
        target.tvFlightLine = null;
        target.wayPointInfo = null;
        target.tvElectronicProcess = null;
        target.llProcess = null;
        target.layoutDynamic = null;
        target.electronicRecyclerView = null;
        target.hefBillLayout = null;
        target.tvHfeBillStatus = null;
        target.tvSettlementBill = null;
        target.firstPlaceholderLine = null;
        target.settlementLayout = null;
    }
}
