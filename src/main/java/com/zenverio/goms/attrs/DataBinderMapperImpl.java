/*
 * Maps the app's data-bound layout resources to the binding classes that wrap their inflated
 * views. It also maps a view's tag string back to a layout resource id. A layout resource id is
 * first turned into a dense local id from 1 to 68 through a static SparseIntArray. getDataBinder
 * then reads the root view's tag, sends ids 1–50 to one factory method and 51–68 to another, and
 * each factory case builds the binding only when the tag equals that layout's expected string.
 * getLayoutId does the reverse lookup through a nested holder class whose map is filled on first
 * use, and collectDependencies returns three further mappers.
 */
package com.zenverio.goms.attrs;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.databinding.FlightQueryBinding;
import com.zenverio.goms.kmg.databinding.DeveloperActivityBinding;
import com.zenverio.goms.kmg.databinding.FlightDetailBindingImpl;
import com.zenverio.goms.kmg.databinding.ElectronicEnterItemBindingImpl;
import com.zenverio.goms.kmg.databinding.ElectronicParentItemBinding;
import com.zenverio.goms.kmg.databinding.HistoryFlightDateBinding;
import com.zenverio.goms.kmg.databinding.ReasonSelectBinding;
import com.zenverio.goms.kmg.databinding.ElectronicCheckItemBinding;
import com.zenverio.goms.kmg.databinding.BillCountItemBinding;
import com.zenverio.goms.kmg.databinding.AircraftBinding;
import com.zenverio.goms.kmg.databinding.HistoryFlightBinding;
import com.zenverio.goms.kmg.databinding.FlightInfoBinding;
import com.zenverio.goms.kmg.databinding.ConfigItemBinder;
import com.zenverio.goms.kmg.databinding.ItemHfeBillLinkFlightMessageBindingImpl;
import com.zenverio.goms.kmg.databinding.ItemFlightInfoDetailBindingImpl;
import com.zenverio.goms.kmg.databinding.ItemScanCodeBindingImpl;
import com.zenverio.goms.kmg.databinding.ActivityElectronicSigningBindingImpl;
import com.zenverio.goms.kmg.databinding.FlightInfoBindingImpl;
import com.zenverio.goms.kmg.databinding.FlightDelayBillItemBindingImpl;
import com.zenverio.goms.kmg.databinding.HfeBillItemBindingImpl;
import com.zenverio.goms.kmg.databinding.FlightCharMsgBindingImpl;
import com.zenverio.goms.kmg.databinding.FlightDelayBillListBindingImpl;
import com.zenverio.goms.kmg.databinding.TaskBindingImpl;
import com.zenverio.goms.kmg.databinding.ItemFlightDelayBillBinding;
import com.zenverio.goms.kmg.databinding.ItemHfeBillDisplayBinding;
import com.zenverio.goms.kmg.databinding.ItemAirportLabelDetailBinding;
import com.zenverio.goms.kmg.databinding.TabsBinding;
import com.zenverio.goms.kmg.databinding.ItemBillRemarkEditBinding;
import com.zenverio.goms.kmg.databinding.FlightGoodsBinding;
import com.zenverio.goms.kmg.databinding.BillTimeItemBinding;
import com.zenverio.goms.kmg.databinding.AreaFlightBinding;
import com.zenverio.goms.kmg.databinding.FragmentFlightDateBindingImpl;
import com.zenverio.goms.kmg.databinding.ItemBriefFlightMessageBindingImpl;
import com.zenverio.goms.kmg.databinding.ItemFlightGoodsCrewBindingImpl;
import com.zenverio.goms.kmg.databinding.FragmentDelayStatisticsBindingImpl;
import com.zenverio.goms.kmg.databinding.AccountEditBinding;
import com.zenverio.goms.kmg.databinding.LoginActivityBinding;
import com.zenverio.goms.kmg.databinding.ApronFilterBinding;
import com.zenverio.goms.kmg.databinding.ChatMessageItemBinding;
import com.zenverio.goms.kmg.databinding.FlightGoodsBinding2;
import com.zenverio.goms.kmg.databinding.PassengerClassBinding;
import com.zenverio.goms.kmg.databinding.RefreshListBinding;
import com.zenverio.goms.kmg.databinding.ProxySettingBindingImpl;
import com.zenverio.goms.kmg.databinding.MsgItemBindingImpl;
import com.zenverio.goms.kmg.databinding.FlightItemBindingImpl;
import com.zenverio.goms.kmg.databinding.ElectronicCountItemBinding;
import com.zenverio.goms.kmg.databinding.TaskItemBinding2;
import com.zenverio.goms.kmg.databinding.ScanResultBinding;
import com.zenverio.goms.kmg.databinding.DescriptionAndDivideBinding;
import com.zenverio.goms.kmg.databinding.FlightProcessNodeBinding;
import com.zenverio.goms.kmg.databinding.ElectronicChildBinding;
import com.zenverio.goms.kmg.databinding.FlightAlertBinding;
import com.zenverio.goms.kmg.databinding.SettlementBillBinding2;
import com.zenverio.goms.kmg.databinding.ServiceItemBinding;
import com.zenverio.goms.kmg.databinding.PushCheckItemBinding;
import com.zenverio.goms.kmg.databinding.ElectronicTimeItemBinding;
import com.zenverio.goms.kmg.databinding.IdNameItemBinding;
import com.zenverio.goms.kmg.databinding.UserInfoBinding2;
import com.zenverio.goms.kmg.databinding.TaskDetailItemBinding;
import com.zenverio.goms.kmg.databinding.PushCheckItemBinding2;
import com.zenverio.goms.kmg.databinding.FlightInfoItemBinding;
import com.zenverio.goms.kmg.databinding.ReasonItemBinding;
import com.zenverio.goms.kmg.databinding.TaskDetailBinding3;
import com.zenverio.goms.kmg.databinding.DutyBookPhoneBinding2;
import com.zenverio.goms.kmg.databinding.FlightQueryResultBinding;
import com.zenverio.goms.kmg.databinding.BooleanVisibilityBindingImpl;
import com.zenverio.goms.kmg.databinding.ElectronicSignatureItemBindingImpl;
import com.zenverio.goms.kmg.databinding.FlightCargoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout handled here appears in four places that must agree: a local id constant, an entry
 * in INTERNAL_LAYOUT_ID_LOOKUP, a case in the factory method for its group of 50, and a tag entry
 * in LayoutTagLookup. The tag string "layout/<name>_0" is written out both in the factory case and
 * in LayoutTagLookup, so renaming a layout means editing both copies. The class holds no instance
 * fields; all lookup tables are static and are filled once.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 68 with no gaps, numbered in alphabetical order of layout name. They
   * start at 1 because SparseIntArray.get returns 0 for a key it does not hold, so 0 must stay
   * free to mean "not one of these layouts". The group arithmetic in getDataBinder depends on this
   * numbering, so inserting a layout in the middle shifts every later id and can move a layout
   * across the boundary at 50.
   */
  private static final int LAYOUT_ACTIVITYDATAENTRY = 1;

  private static final int LAYOUT_ACTIVITYDEVELOPER = 2;

  private static final int LAYOUT_ACTIVITYELECTRONICPROCESS = 3;

  private static final int LAYOUT_ACTIVITYFLIGHTDELAYBILL = 4;

  /**
   * Spelled as the layout resource activity_flight_query_reslut, whose name is also repeated in
   * the tag string and in the exception message; these must match the resource exactly.
   */
  private static final int LAYOUT_ACTIVITYFLIGHTQUERYRESLUT = 5;

  private static final int LAYOUT_ACTIVITYHISTORYFLIGHT = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAPSETTING = 8;

  /**
   * The activity_proxy_setting layout; layout_proxy_setting at local id 59 is a separate layout in
   * the second group with its own binding class.
   */
  private static final int LAYOUT_ACTIVITYPROXYSETTING = 9;

  /**
   * The only local id that the View[] overload of getDataBinder handles; the single-view path for
   * this id wraps its view in a one-element array instead.
   */
  private static final int LAYOUT_ACTIVITYSCANCODE = 10;

  private static final int LAYOUT_ACTIVITYSETTLEMENTBILL = 11;

  private static final int LAYOUT_ACTIVITYTASKUSERCENTER = 12;

  private static final int LAYOUT_APPACTIVITYTASKDETAIL = 13;

  private static final int LAYOUT_APPFRAGFLIGHTDETAIL = 14;

  private static final int LAYOUT_DIALOGSERVICEREASON = 15;

  private static final int LAYOUT_FLIGHTDETAILSAFE = 16;

  private static final int LAYOUT_FRAGMENTPROCESSNEW = 17;

  private static final int LAYOUT_FRAGMENTTASKPOOLANDMYTASK = 18;

  private static final int LAYOUT_ITEMBILLREMARK = 19;

  private static final int LAYOUT_ITEMBRIEFFLIGHTMESSAGE = 20;

  private static final int LAYOUT_ITEMCHARTLEFT = 21;

  private static final int LAYOUT_ITEMCHARTRIGHT = 22;

  private static final int LAYOUT_ITEMDESCRIPTIONANDDIVIDE = 23;

  private static final int LAYOUT_ITEMDETAILSERVICE = 24;

  private static final int LAYOUT_ITEMDRAFBOX = 25;

  private static final int LAYOUT_ITEMDUTYBOOKSIMPLE = 26;

  private static final int LAYOUT_ITEMELECTRONICENTER = 27;

  private static final int LAYOUT_ITEMELECTRONICSELECT = 28;

  private static final int LAYOUT_ITEMELECTRONICSERVICE = 29;

  private static final int LAYOUT_ITEMELECTRONICSERVICEFLIGHTINFO = 30;

  private static final int LAYOUT_ITEMFLIGHTDELAYBILL = 31;

  private static final int LAYOUT_ITEMFLIGHTGOODS = 32;

  private static final int LAYOUT_ITEMFLIGHTGOODSCREW = 33;

  private static final int LAYOUT_ITEMFLIGHTGOODSPASSENGER = 34;

  private static final int LAYOUT_ITEMFLIGHTLISTTAB = 35;

  private static final int LAYOUT_ITEMFLIGHTPROCESSNODENEW = 36;

  private static final int LAYOUT_ITEMFLIGHTPUSHNEWCOMBINATION = 37;

  private static final int LAYOUT_ITEMFLIGHTPUSHNEWSINGLE = 38;

  private static final int LAYOUT_ITEMFLIGHTQUERYRESULT = 39;

  private static final int LAYOUT_ITEMFLIGHTQUERYRESULTNOPROCESS = 40;

  private static final int LAYOUT_ITEMHFEBILLCOUNT = 41;

  private static final int LAYOUT_ITEMHFEBILLFLIGHTMESSAGE = 42;

  private static final int LAYOUT_ITEMHFEBILLLINKFLIGHTMESSAGE = 43;

  private static final int LAYOUT_ITEMHFEBILLPARENT = 44;

  private static final int LAYOUT_ITEMHFEBILLTIME = 45;

  private static final int LAYOUT_ITEMHOURFLIGHT = 46;

  private static final int LAYOUT_ITEMINPUTDATA = 47;

  private static final int LAYOUT_ITEMNODECOUNT = 48;

  private static final int LAYOUT_ITEMNODEPROPERTY = 49;

  /**
   * The last id of the first group: (50 - 1) / 50 is 0, so this layout is built by
   * createLayoutBindingFirst.
   */
  private static final int LAYOUT_ITEMNODETIME = 50;

  /**
   * The first id of the second group: (51 - 1) / 50 is 1, so this id and every id up to 68 go to
   * createLayoutBindingSecond.
   */
  private static final int LAYOUT_ITEMPROCESSFLIGHTINFO = 51;

  private static final int LAYOUT_ITEMPROCESSSIGNATURE = 52;

  private static final int LAYOUT_ITEMPROCESSTYPE = 53;

  private static final int LAYOUT_LAYOUTAREAFLIGHTTOP = 54;

  private static final int LAYOUT_LAYOUTFLIGHTDETAIL = 55;

  private static final int LAYOUT_LAYOUTFLIGHTDETAILAIRCRAFTMESSAGE = 56;

  private static final int LAYOUT_LAYOUTMAPAIRPORTMSG = 57;

  private static final int LAYOUT_LAYOUTNEWAREAAIRPLANEDETAIL = 58;

  private static final int LAYOUT_LAYOUTPROXYSETTING = 59;

  private static final int LAYOUT_SCOREANDTRAININGRECORDFRAGMENT = 60;

  private static final int LAYOUT_TALENTITEMTASKLIST = 61;

  private static final int LAYOUT_VIEWALERTITEM = 62;

  private static final int LAYOUT_VIEWDELAYSOURCEITEM = 63;

  private static final int LAYOUT_VIEWDELAYTYPEITEM = 64;

  private static final int LAYOUT_VIEWFLIGHTDETAILLISTVIEWAIRPORTNEWS = 65;

  private static final int LAYOUT_VIEWHISTORYFLIGHTDATEITEM = 66;

  private static final int LAYOUT_VIEWHISTORYFLIGHTITEM = 67;

  /**
   * The highest local id, equal to the number of layouts and to the initial capacity given to both
   * lookup tables.
   */
  private static final int LAYOUT_VIEWSCANCODEMAINITEM = 68;

  /**
   * Keyed by R.layout resource id and valued by the local id above; getDataBinder reads it on
   * every call and nothing writes to it after the static block. Sized 68 so the 68 puts fit
   * without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // Each put pairs a layout resource with its local id. A layout missing from this block is
    // never bound here even if its factory case exists, because the lookup gives 0 and
    // getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_entry, LAYOUT_ACTIVITYDATAENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_developer, LAYOUT_ACTIVITYDEVELOPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_electronic_process, LAYOUT_ACTIVITYELECTRONICPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flight_delay_bill, LAYOUT_ACTIVITYFLIGHTDELAYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flight_query_reslut, LAYOUT_ACTIVITYFLIGHTQUERYRESLUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_flight, LAYOUT_ACTIVITYHISTORYFLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_setting, LAYOUT_ACTIVITYMAPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_proxy_setting, LAYOUT_ACTIVITYPROXYSETTING);
    // Both getDataBinder overloads start from this table, so this entry is needed for the
    // single-view and the multi-view paths alike.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_code, LAYOUT_ACTIVITYSCANCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settlement_bill, LAYOUT_ACTIVITYSETTLEMENTBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_user_center, LAYOUT_ACTIVITYTASKUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_task_detail, LAYOUT_APPACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_frag_flight_detail, LAYOUT_APPFRAGFLIGHTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_service_reason, LAYOUT_DIALOGSERVICEREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flight_detail_safe, LAYOUT_FLIGHTDETAILSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_process_new, LAYOUT_FRAGMENTPROCESSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_pool_and_my_task, LAYOUT_FRAGMENTTASKPOOLANDMYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bill_remark, LAYOUT_ITEMBILLREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_brief_flight_message, LAYOUT_ITEMBRIEFFLIGHTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chart_left, LAYOUT_ITEMCHARTLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chart_right, LAYOUT_ITEMCHARTRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_description_and_divide, LAYOUT_ITEMDESCRIPTIONANDDIVIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_service, LAYOUT_ITEMDETAILSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_draf_box, LAYOUT_ITEMDRAFBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_duty_book_simple, LAYOUT_ITEMDUTYBOOKSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_electronic_enter, LAYOUT_ITEMELECTRONICENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_electronic_select, LAYOUT_ITEMELECTRONICSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_electronic_service, LAYOUT_ITEMELECTRONICSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_electronic_service_flight_info, LAYOUT_ITEMELECTRONICSERVICEFLIGHTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_delay_bill, LAYOUT_ITEMFLIGHTDELAYBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_goods, LAYOUT_ITEMFLIGHTGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_goods_crew, LAYOUT_ITEMFLIGHTGOODSCREW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_goods_passenger, LAYOUT_ITEMFLIGHTGOODSPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_list_tab, LAYOUT_ITEMFLIGHTLISTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_process_node_new, LAYOUT_ITEMFLIGHTPROCESSNODENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_push_new_combination, LAYOUT_ITEMFLIGHTPUSHNEWCOMBINATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_push_new_single, LAYOUT_ITEMFLIGHTPUSHNEWSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_query_result, LAYOUT_ITEMFLIGHTQUERYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flight_query_result_no_process, LAYOUT_ITEMFLIGHTQUERYRESULTNOPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hfe_bill_count, LAYOUT_ITEMHFEBILLCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hfe_bill_flight_message, LAYOUT_ITEMHFEBILLFLIGHTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hfe_bill_link_flight_message, LAYOUT_ITEMHFEBILLLINKFLIGHTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hfe_bill_parent, LAYOUT_ITEMHFEBILLPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hfe_bill_time, LAYOUT_ITEMHFEBILLTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hour_flight, LAYOUT_ITEMHOURFLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_input_data, LAYOUT_ITEMINPUTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node_count, LAYOUT_ITEMNODECOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node_property, LAYOUT_ITEMNODEPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_node_time, LAYOUT_ITEMNODETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_process_flight_info, LAYOUT_ITEMPROCESSFLIGHTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_process_signature, LAYOUT_ITEMPROCESSSIGNATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_process_type, LAYOUT_ITEMPROCESSTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_area_flight_top, LAYOUT_LAYOUTAREAFLIGHTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_flight_detail, LAYOUT_LAYOUTFLIGHTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_flight_detail_aircraft_message, LAYOUT_LAYOUTFLIGHTDETAILAIRCRAFTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_map_airport_msg, LAYOUT_LAYOUTMAPAIRPORTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_new_area_air_plane_detail, LAYOUT_LAYOUTNEWAREAAIRPLANEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_proxy_setting, LAYOUT_LAYOUTPROXYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.score_and_training_record_fragment, LAYOUT_SCOREANDTRAININGRECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.talent_item_task_list, LAYOUT_TALENTITEMTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alert_item, LAYOUT_VIEWALERTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_delay_source_item, LAYOUT_VIEWDELAYSOURCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_delay_type_item, LAYOUT_VIEWDELAYTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_flight_detail_listview_airport_news, LAYOUT_VIEWFLIGHTDETAILLISTVIEWAIRPORTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_history_flight_date_item, LAYOUT_VIEWHISTORYFLIGHTDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_history_flight_item, LAYOUT_VIEWHISTORYFLIGHTITEM);
    // Last of the 68 entries; the put count must stay in step with the constants, because an id
    // with no put can never be reached by getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_scan_code_main_item, LAYOUT_VIEWSCANCODEMAINITEM);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the catch-all id 0 has a name here: the variable ids the binding classes use are plain
    // numbers, and the mappers of collectDependencies answer for their own ids.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Builds a new list holding three new mapper instances on every call, so no list is shared
   * between callers. The returned list keeps the order of the adds below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below, so the list is never resized.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base adapters mapper from the androidx data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The other two entries are separate mapper instances from other packages; their layouts and
    // ids are not held in this class's tables.
    result.add(new com.zenverio.android.DataBinderMapperImpl());
    result.add(new com.zenverio.goms.task.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout resource id and one root view into its binding, or null if the layout is not
   * mapped here. Steps: local id from INTERNAL_LAYOUT_ID_LOOKUP, a non-null tag check on the view,
   * the group choice by (id - 1) / 50, then the group's factory compares the tag string. A mapped
   * layout with a wrong tag raises IllegalArgumentException from the factory rather than returning
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layoutId gives 0, the SparseIntArray default, which the next test turns into a
    // null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed to the factory, so the factory compares the same
      // object that was checked for null.
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag fails here with a RuntimeException. If the tag
      // reached the factory instead, every equals would be false and the failure would be an
      // IllegalArgumentException reading "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per factory method
      switch((localizedLayoutId-1)/50) {
        // Worked example: local id 10 gives (10 - 1) / 50 = 0, and id 50 gives 49 / 50 = 0, so ids
        // 1 to 50 land here.
        case 0: {
          return createLayoutBindingFirst(bindingComponent, view, localizedLayoutId, tag);
        }
        // Local id 51 gives 50 / 50 = 1 and id 68 gives 67 / 50 = 1, so ids 51 to 68 land here. A
        // local id of 101 or more would give 2 and fall through to null, but no such id exists.
        case 1: {
          return createLayoutBindingSecond(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout has no local id; for ids 1 to 68 one of the two factory calls
    // above returns or throws first.
    return null;
  }

  /**
   * The multi-view form, for a layout whose root is given as several views. Only
   * activity_scan_code is accepted; any other mapped layout gets null, as does an unmapped one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps the views[0] read
    // below from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are passed to the binding without
      // being read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A plain switch on the local id with a single case, because only one layout takes this path
      // and no grouping is needed.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSCANCODE: {
          // Same tag string as the single-view case for this layout and as its LayoutTagLookup
          // key; all three must change together.
          if ("layout/activity_scan_code_0".equals(tag)) {
            // The whole array goes to the binding, not just views[0].
            return new ScanResultBinding(bindingComponent, views);
          }
          // A mapped scan-code layout with the wrong tag throws rather than returning null, just
          // as on the single-view path.
          throw new IllegalArgumentException("The tag for activity_scan_code is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unmapped layout and for each mapped layout other than activity_scan_code.
    return null;
  }

  /**
   * Reverses the tag checks: a view tag such as "layout/item_node_time_0" gives the R.layout id
   * for item_node_time, and a null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would also miss on a null key here, so this early return gives the same 0
    // without touching the holder class.
    if (tag == null) {
      return 0;
    }
    // The first call here loads LayoutTagLookup and runs its static block, so the 68 tag entries
    // are built only when a tag lookup is first needed, not when this class loads.
    Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
    // The null check comes before unboxing, since unboxing a missing entry directly would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case compares the tag with the one string that
   * layout's root must carry, and throws IllegalArgumentException naming the layout and the
   * received tag when they differ. A view inflated from another layout, or carrying a stale tag,
   * therefore fails at once instead of getting a binding built for different views. The binding
   * class for a case is chosen per layout and need not share the layout's name.
   */
  private final ViewDataBinding createLayoutBindingFirst(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Example: a view inflated from activity_data_entry carries "layout/activity_data_entry_0"
      // and gets a FlightQueryBinding. The same local id with the tag "layout/activity_login_0"
      // throws here instead of falling through to the login case.
      case  LAYOUT_ACTIVITYDATAENTRY: {
        if ("layout/activity_data_entry_0".equals(tag)) {
          return new FlightQueryBinding(bindingComponent, view);
        }
        // The message names the layout by resource name and appends the tag by string
        // concatenation, so a tag that is not a String shows its toString value.
        throw new IllegalArgumentException("The tag for activity_data_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVELOPER: {
        if ("layout/activity_developer_0".equals(tag)) {
          return new DeveloperActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_developer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYELECTRONICPROCESS: {
        if ("layout/activity_electronic_process_0".equals(tag)) {
          return new ActivityElectronicSigningBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_electronic_process is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFLIGHTDELAYBILL: {
        if ("layout/activity_flight_delay_bill_0".equals(tag)) {
          return new FlightDelayBillListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flight_delay_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFLIGHTQUERYRESLUT: {
        if ("layout/activity_flight_query_reslut_0".equals(tag)) {
          return new TabsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_flight_query_reslut is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHISTORYFLIGHT: {
        if ("layout/activity_history_flight_0".equals(tag)) {
          return new FragmentFlightDateBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_history_flight is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPSETTING: {
        if ("layout/activity_map_setting_0".equals(tag)) {
          return new ApronFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROXYSETTING: {
        if ("layout/activity_proxy_setting_0".equals(tag)) {
          return new ProxySettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_proxy_setting is invalid. Received: " + tag);
      }
      // This binding takes a View array, so the single root view is wrapped in a one-element
      // array; the multi-view overload builds the same class from its array directly.
      case  LAYOUT_ACTIVITYSCANCODE: {
        if ("layout/activity_scan_code_0".equals(tag)) {
          return new ScanResultBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for activity_scan_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTLEMENTBILL: {
        if ("layout/activity_settlement_bill_0".equals(tag)) {
          return new SettlementBillBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_settlement_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTASKUSERCENTER: {
        if ("layout/activity_task_user_center_0".equals(tag)) {
          return new UserInfoBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_task_user_center is invalid. Received: " + tag);
      }
      case  LAYOUT_APPACTIVITYTASKDETAIL: {
        if ("layout/app_activity_task_detail_0".equals(tag)) {
          return new TaskDetailBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_activity_task_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_APPFRAGFLIGHTDETAIL: {
        if ("layout/app_frag_flight_detail_0".equals(tag)) {
          return new FlightDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_frag_flight_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSERVICEREASON: {
        if ("layout/dialog_service_reason_0".equals(tag)) {
          return new ReasonSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_service_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_FLIGHTDETAILSAFE: {
        if ("layout/flight_detail_safe_0".equals(tag)) {
          return new FlightInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for flight_detail_safe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROCESSNEW: {
        if ("layout/fragment_process_new_0".equals(tag)) {
          return new FlightInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_process_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTASKPOOLANDMYTASK: {
        if ("layout/fragment_task_pool_and_my_task_0".equals(tag)) {
          return new TaskBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_pool_and_my_task is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLREMARK: {
        if ("layout/item_bill_remark_0".equals(tag)) {
          return new ItemBillRemarkEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bill_remark is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBRIEFFLIGHTMESSAGE: {
        if ("layout/item_brief_flight_message_0".equals(tag)) {
          return new ItemBriefFlightMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_brief_flight_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHARTLEFT: {
        if ("layout/item_chart_left_0".equals(tag)) {
          return new ChatMessageItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chart_left is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHARTRIGHT: {
        if ("layout/item_chart_right_0".equals(tag)) {
          return new MsgItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_chart_right is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDESCRIPTIONANDDIVIDE: {
        if ("layout/item_description_and_divide_0".equals(tag)) {
          return new DescriptionAndDivideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_description_and_divide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILSERVICE: {
        if ("layout/item_detail_service_0".equals(tag)) {
          return new ServiceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRAFBOX: {
        if ("layout/item_draf_box_0".equals(tag)) {
          return new TaskDetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_draf_box is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDUTYBOOKSIMPLE: {
        if ("layout/item_duty_book_simple_0".equals(tag)) {
          return new DutyBookPhoneBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_duty_book_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMELECTRONICENTER: {
        if ("layout/item_electronic_enter_0".equals(tag)) {
          return new ElectronicEnterItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_electronic_enter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMELECTRONICSELECT: {
        if ("layout/item_electronic_select_0".equals(tag)) {
          return new ElectronicCheckItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_electronic_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMELECTRONICSERVICE: {
        if ("layout/item_electronic_service_0".equals(tag)) {
          return new ConfigItemBinder(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_electronic_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMELECTRONICSERVICEFLIGHTINFO: {
        if ("layout/item_electronic_service_flight_info_0".equals(tag)) {
          return new FlightDelayBillItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_electronic_service_flight_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTDELAYBILL: {
        if ("layout/item_flight_delay_bill_0".equals(tag)) {
          return new ItemFlightDelayBillBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_delay_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTGOODS: {
        if ("layout/item_flight_goods_0".equals(tag)) {
          return new FlightGoodsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_goods is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTGOODSCREW: {
        if ("layout/item_flight_goods_crew_0".equals(tag)) {
          return new ItemFlightGoodsCrewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_goods_crew is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTGOODSPASSENGER: {
        if ("layout/item_flight_goods_passenger_0".equals(tag)) {
          return new FlightGoodsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_goods_passenger is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTLISTTAB: {
        if ("layout/item_flight_list_tab_0".equals(tag)) {
          return new FlightItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_list_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTPROCESSNODENEW: {
        if ("layout/item_flight_process_node_new_0".equals(tag)) {
          return new FlightProcessNodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_process_node_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTPUSHNEWCOMBINATION: {
        if ("layout/item_flight_push_new_combination_0".equals(tag)) {
          return new PushCheckItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_push_new_combination is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTPUSHNEWSINGLE: {
        if ("layout/item_flight_push_new_single_0".equals(tag)) {
          return new PushCheckItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_push_new_single is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTQUERYRESULT: {
        if ("layout/item_flight_query_result_0".equals(tag)) {
          return new FlightQueryResultBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_query_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFLIGHTQUERYRESULTNOPROCESS: {
        if ("layout/item_flight_query_result_no_process_0".equals(tag)) {
          return new BooleanVisibilityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_flight_query_result_no_process is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHFEBILLCOUNT: {
        if ("layout/item_hfe_bill_count_0".equals(tag)) {
          return new BillCountItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hfe_bill_count is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHFEBILLFLIGHTMESSAGE: {
        if ("layout/item_hfe_bill_flight_message_0".equals(tag)) {
          return new ItemHfeBillLinkFlightMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hfe_bill_flight_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHFEBILLLINKFLIGHTMESSAGE: {
        if ("layout/item_hfe_bill_link_flight_message_0".equals(tag)) {
          return new HfeBillItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hfe_bill_link_flight_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHFEBILLPARENT: {
        if ("layout/item_hfe_bill_parent_0".equals(tag)) {
          return new ItemHfeBillDisplayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hfe_bill_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHFEBILLTIME: {
        if ("layout/item_hfe_bill_time_0".equals(tag)) {
          return new BillTimeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hfe_bill_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOURFLIGHT: {
        if ("layout/item_hour_flight_0".equals(tag)) {
          return new FragmentDelayStatisticsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_hour_flight is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINPUTDATA: {
        if ("layout/item_input_data_0".equals(tag)) {
          return new PassengerClassBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_input_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNODECOUNT: {
        if ("layout/item_node_count_0".equals(tag)) {
          return new ElectronicCountItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_node_count is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNODEPROPERTY: {
        if ("layout/item_node_property_0".equals(tag)) {
          return new ElectronicChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_node_property is invalid. Received: " + tag);
      }
      // Local id 50, the last one this method handles; the next id belongs to
      // createLayoutBindingSecond.
      case  LAYOUT_ITEMNODETIME: {
        if ("layout/item_node_time_0".equals(tag)) {
          return new ElectronicTimeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_node_time is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case above; getDataBinder passes only 1 to 50 here, and
    // each of those has a case.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 68, with the same tag check and exception as
   * createLayoutBindingFirst. A layout whose local id moves across 50 must have its case moved
   * between the two methods, since each switch knows only its own ids.
   */
  private final ViewDataBinding createLayoutBindingSecond(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local id 51, the first one sent here by (51 - 1) / 50 = 1.
      case  LAYOUT_ITEMPROCESSFLIGHTINFO: {
        if ("layout/item_process_flight_info_0".equals(tag)) {
          return new FlightInfoItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_process_flight_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROCESSSIGNATURE: {
        if ("layout/item_process_signature_0".equals(tag)) {
          return new ElectronicSignatureItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_process_signature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROCESSTYPE: {
        if ("layout/item_process_type_0".equals(tag)) {
          return new ElectronicParentItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_process_type is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAREAFLIGHTTOP: {
        if ("layout/layout_area_flight_top_0".equals(tag)) {
          return new AircraftBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_area_flight_top is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLIGHTDETAIL: {
        if ("layout/layout_flight_detail_0".equals(tag)) {
          return new FlightCharMsgBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_flight_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFLIGHTDETAILAIRCRAFTMESSAGE: {
        if ("layout/layout_flight_detail_aircraft_message_0".equals(tag)) {
          return new ItemFlightInfoDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_flight_detail_aircraft_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMAPAIRPORTMSG: {
        if ("layout/layout_map_airport_msg_0".equals(tag)) {
          return new ItemAirportLabelDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_airport_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWAREAAIRPLANEDETAIL: {
        if ("layout/layout_new_area_air_plane_detail_0".equals(tag)) {
          return new AreaFlightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_area_air_plane_detail is invalid. Received: " + tag);
      }
      // Local id 59 for layout_proxy_setting, distinct from activity_proxy_setting at id 9, which
      // is built in the first group.
      case  LAYOUT_LAYOUTPROXYSETTING: {
        if ("layout/layout_proxy_setting_0".equals(tag)) {
          return new AccountEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_proxy_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_SCOREANDTRAININGRECORDFRAGMENT: {
        if ("layout/score_and_training_record_fragment_0".equals(tag)) {
          return new RefreshListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for score_and_training_record_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TALENTITEMTASKLIST: {
        if ("layout/talent_item_task_list_0".equals(tag)) {
          return new TaskItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for talent_item_task_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWALERTITEM: {
        if ("layout/view_alert_item_0".equals(tag)) {
          return new FlightAlertBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_alert_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDELAYSOURCEITEM: {
        if ("layout/view_delay_source_item_0".equals(tag)) {
          return new IdNameItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_delay_source_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDELAYTYPEITEM: {
        if ("layout/view_delay_type_item_0".equals(tag)) {
          return new ReasonItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_delay_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFLIGHTDETAILLISTVIEWAIRPORTNEWS: {
        if ("layout/view_flight_detail_listview_airport_news_0".equals(tag)) {
          return new FlightCargoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_flight_detail_listview_airport_news is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHISTORYFLIGHTDATEITEM: {
        if ("layout/view_history_flight_date_item_0".equals(tag)) {
          return new HistoryFlightDateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_history_flight_date_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHISTORYFLIGHTITEM: {
        if ("layout/view_history_flight_item_0".equals(tag)) {
          return new HistoryFlightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_history_flight_item is invalid. Received: " + tag);
      }
      // Local id 68, the highest one; a layout numbered 69 would also be sent here, since (69 - 1)
      // / 50 is 1, and would need its own case added.
      case  LAYOUT_VIEWSCANCODEMAINITEM: {
        if ("layout/view_scan_code_main_item_0".equals(tag)) {
          return new ItemScanCodeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_scan_code_main_item is invalid. Received: " + tag);
      }
    }
    // Each id from 51 to 68 has a case above, so through getDataBinder this return is reached only
    // for an id without one.
    return null;
  }

  /**
   * Holds the tag-to-layout table for getLayoutId; because it is a separate nested class, its
   * static block runs only when layoutIdsByTag is first read.
   */
  private static class LayoutTagLookup {
    /**
     * Keys are the exact tag strings the factory cases compare against, and values are R.layout
     * ids, the same keys INTERNAL_LAYOUT_ID_LOOKUP uses, so getLayoutId followed by that lookup
     * gives the local id.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(68);

    static {
      // Example: "layout/activity_data_entry_0" maps to R.layout.activity_data_entry, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to local id 1, whose factory case expects this same tag
      // string.
      layoutIdsByTag.put("layout/activity_data_entry_0", R.layout.activity_data_entry);
      layoutIdsByTag.put("layout/activity_developer_0", R.layout.activity_developer);
      layoutIdsByTag.put("layout/activity_electronic_process_0", R.layout.activity_electronic_process);
      layoutIdsByTag.put("layout/activity_flight_delay_bill_0", R.layout.activity_flight_delay_bill);
      layoutIdsByTag.put("layout/activity_flight_query_reslut_0", R.layout.activity_flight_query_reslut);
      layoutIdsByTag.put("layout/activity_history_flight_0", R.layout.activity_history_flight);
      layoutIdsByTag.put("layout/activity_login_0", R.layout.activity_login);
      layoutIdsByTag.put("layout/activity_map_setting_0", R.layout.activity_map_setting);
      layoutIdsByTag.put("layout/activity_proxy_setting_0", R.layout.activity_proxy_setting);
      // Also the tag that the View[] overload of getDataBinder checks on views[0].
      layoutIdsByTag.put("layout/activity_scan_code_0", R.layout.activity_scan_code);
      layoutIdsByTag.put("layout/activity_settlement_bill_0", R.layout.activity_settlement_bill);
      layoutIdsByTag.put("layout/activity_task_user_center_0", R.layout.activity_task_user_center);
      layoutIdsByTag.put("layout/app_activity_task_detail_0", R.layout.app_activity_task_detail);
      layoutIdsByTag.put("layout/app_frag_flight_detail_0", R.layout.app_frag_flight_detail);
      layoutIdsByTag.put("layout/dialog_service_reason_0", R.layout.dialog_service_reason);
      layoutIdsByTag.put("layout/flight_detail_safe_0", R.layout.flight_detail_safe);
      layoutIdsByTag.put("layout/fragment_process_new_0", R.layout.fragment_process_new);
      layoutIdsByTag.put("layout/fragment_task_pool_and_my_task_0", R.layout.fragment_task_pool_and_my_task);
      layoutIdsByTag.put("layout/item_bill_remark_0", R.layout.item_bill_remark);
      layoutIdsByTag.put("layout/item_brief_flight_message_0", R.layout.item_brief_flight_message);
      layoutIdsByTag.put("layout/item_chart_left_0", R.layout.item_chart_left);
      layoutIdsByTag.put("layout/item_chart_right_0", R.layout.item_chart_right);
      layoutIdsByTag.put("layout/item_description_and_divide_0", R.layout.item_description_and_divide);
      layoutIdsByTag.put("layout/item_detail_service_0", R.layout.item_detail_service);
      layoutIdsByTag.put("layout/item_draf_box_0", R.layout.item_draf_box);
      layoutIdsByTag.put("layout/item_duty_book_simple_0", R.layout.item_duty_book_simple);
      layoutIdsByTag.put("layout/item_electronic_enter_0", R.layout.item_electronic_enter);
      layoutIdsByTag.put("layout/item_electronic_select_0", R.layout.item_electronic_select);
      layoutIdsByTag.put("layout/item_electronic_service_0", R.layout.item_electronic_service);
      layoutIdsByTag.put("layout/item_electronic_service_flight_info_0", R.layout.item_electronic_service_flight_info);
      layoutIdsByTag.put("layout/item_flight_delay_bill_0", R.layout.item_flight_delay_bill);
      layoutIdsByTag.put("layout/item_flight_goods_0", R.layout.item_flight_goods);
      layoutIdsByTag.put("layout/item_flight_goods_crew_0", R.layout.item_flight_goods_crew);
      layoutIdsByTag.put("layout/item_flight_goods_passenger_0", R.layout.item_flight_goods_passenger);
      layoutIdsByTag.put("layout/item_flight_list_tab_0", R.layout.item_flight_list_tab);
      layoutIdsByTag.put("layout/item_flight_process_node_new_0", R.layout.item_flight_process_node_new);
      layoutIdsByTag.put("layout/item_flight_push_new_combination_0", R.layout.item_flight_push_new_combination);
      layoutIdsByTag.put("layout/item_flight_push_new_single_0", R.layout.item_flight_push_new_single);
      layoutIdsByTag.put("layout/item_flight_query_result_0", R.layout.item_flight_query_result);
      layoutIdsByTag.put("layout/item_flight_query_result_no_process_0", R.layout.item_flight_query_result_no_process);
      layoutIdsByTag.put("layout/item_hfe_bill_count_0", R.layout.item_hfe_bill_count);
      layoutIdsByTag.put("layout/item_hfe_bill_flight_message_0", R.layout.item_hfe_bill_flight_message);
      layoutIdsByTag.put("layout/item_hfe_bill_link_flight_message_0", R.layout.item_hfe_bill_link_flight_message);
      layoutIdsByTag.put("layout/item_hfe_bill_parent_0", R.layout.item_hfe_bill_parent);
      layoutIdsByTag.put("layout/item_hfe_bill_time_0", R.layout.item_hfe_bill_time);
      layoutIdsByTag.put("layout/item_hour_flight_0", R.layout.item_hour_flight);
      layoutIdsByTag.put("layout/item_input_data_0", R.layout.item_input_data);
      layoutIdsByTag.put("layout/item_node_count_0", R.layout.item_node_count);
      layoutIdsByTag.put("layout/item_node_property_0", R.layout.item_node_property);
      layoutIdsByTag.put("layout/item_node_time_0", R.layout.item_node_time);
      layoutIdsByTag.put("layout/item_process_flight_info_0", R.layout.item_process_flight_info);
      layoutIdsByTag.put("layout/item_process_signature_0", R.layout.item_process_signature);
      layoutIdsByTag.put("layout/item_process_type_0", R.layout.item_process_type);
      layoutIdsByTag.put("layout/layout_area_flight_top_0", R.layout.layout_area_flight_top);
      layoutIdsByTag.put("layout/layout_flight_detail_0", R.layout.layout_flight_detail);
      layoutIdsByTag.put("layout/layout_flight_detail_aircraft_message_0", R.layout.layout_flight_detail_aircraft_message);
      layoutIdsByTag.put("layout/layout_map_airport_msg_0", R.layout.layout_map_airport_msg);
      layoutIdsByTag.put("layout/layout_new_area_air_plane_detail_0", R.layout.layout_new_area_air_plane_detail);
      layoutIdsByTag.put("layout/layout_proxy_setting_0", R.layout.layout_proxy_setting);
      layoutIdsByTag.put("layout/score_and_training_record_fragment_0", R.layout.score_and_training_record_fragment);
      layoutIdsByTag.put("layout/talent_item_task_list_0", R.layout.talent_item_task_list);
      layoutIdsByTag.put("layout/view_alert_item_0", R.layout.view_alert_item);
      layoutIdsByTag.put("layout/view_delay_source_item_0", R.layout.view_delay_source_item);
      layoutIdsByTag.put("layout/view_delay_type_item_0", R.layout.view_delay_type_item);
      layoutIdsByTag.put("layout/view_flight_detail_listview_airport_news_0", R.layout.view_flight_detail_listview_airport_news);
      layoutIdsByTag.put("layout/view_history_flight_date_item_0", R.layout.view_history_flight_date_item);
      layoutIdsByTag.put("layout/view_history_flight_item_0", R.layout.view_history_flight_item);
      // Last of the 68 entries. A layout that has a local id and a factory case but no entry here
      // still binds through getDataBinder, but getLayoutId returns 0 for its tag.
      layoutIdsByTag.put("layout/view_scan_code_main_item_0", R.layout.view_scan_code_main_item);
    }
  }
}
