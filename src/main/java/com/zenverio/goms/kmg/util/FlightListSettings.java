/*
 * Builds the default filter rows for a flight list screen. Each create...Setting method wraps one
 * typed row model with a numeric type code, a display position, a localized label and preset
 * buttons from a private build...Items helper. buildAllSettings puts the rows into one ordered
 * list and picks one of two forms for the attention/VIP row from AirdromeFlags and permissions.
 * Some option lists come from ConfigStore JSON (terminals, boarding gates, process nodes), and the
 * time range default depends on the logged-in user's airport code. No instance fields are kept, so
 * every call returns freshly built objects; resolveDate and toEndDayValue turn saved row choices
 * back into a date or a server value.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.DateUtil;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.model.ModelProcessGuard;
import com.zenverio.goms.kmg.model.ModelProcessGuardItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingArrivalDisplay;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingFlightDate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeDeparture;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 航班动态列表筛选项配置
 */
public class FlightListSettings {
    /**
     * Backs the lazy singleton in getInstance. The static labels below are resolved once when the
     * class loads, so BaseApplication's context must exist before the class is first touched, and
     * they keep that first text afterwards. The timeType codes 0 to 3 tag flight-date buttons and
     * 4 to 6 tag time-range buttons; resolveDate compares against the first group.
     */
    private static FlightListSettings instance;
    //"全部"标签
    public static final String allLabel = BaseApplication.getContext().getString(R.string.place_all);
    //"自定义"标签
    public static final String customLabel = BaseApplication.getContext().getString(R.string.custom);
    //类型：今天
    public static int timeTypeToday = 0;
    //昨天
    public static int timeTypeYesterday = 1;
    //明天
    public static int timeTypeTomorrow = 2;
    //自定义
    public static int timeTypeCustom = 3;
    //生产日期
    public static int timeTypeProduce = 4;
    //自然日期
    public static int timeTypeNatural = 5;
    //执行日期
    public static int timeTypeExecution = 6;
    //默认选中执行日期的机场列表
    public static final String[] defaultAirportCodes = new String[]{
            "KWE"
    };

    /**
     * Route-area buttons: "all" has no server value, and the other three send "0", "1" and "2".
     * Every button starts selected, so the row opens fully selected.
     */
    private List<ModelFlightListSettingBtnItem> buildAreaItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);

        ModelFlightListSettingBtnItem itemInternal = new ModelFlightListSettingBtnItem();
        itemInternal.setLabel(BaseApplication.getContext().getString(R.string.internal));
        itemInternal.setSelected(true);
        itemInternal.setServerValue("0");
        data.add(itemInternal);

        ModelFlightListSettingBtnItem itemInternational = new ModelFlightListSettingBtnItem();
        itemInternational.setLabel(BaseApplication.getContext().getString(R.string.international));
        itemInternational.setSelected(true);
        itemInternational.setServerValue("1");
        data.add(itemInternational);

        ModelFlightListSettingBtnItem itemTaiwan = new ModelFlightListSettingBtnItem();
        itemTaiwan.setLabel(BaseApplication.getContext().getString(R.string.region));
        itemTaiwan.setSelected(true);
        itemTaiwan.setServerValue("2");
        data.add(itemTaiwan);

        return data;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     * Since the builders read no instance state, any instance would produce the same rows.
     */
    public static FlightListSettings getInstance() {
        if (instance == null) {
            instance = new FlightListSettings();
        }
        return instance;
    }

    /**
     * A list holding one selected "all" button. createProcessGuardSetting pairs it with the node
     * list loaded from config.
     */
    private List<ModelFlightListSettingBtnItem> buildAllOnlyItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);
        return data;
    }

    /**
     * VIP-level buttons after "all" send "1" to "6" in display order, so reordering the blocks
     * changes which label maps to which value. Every button starts selected.
     */
    private List<ModelFlightListSettingBtnItem> buildVipLevelItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);

        ModelFlightListSettingBtnItem item00 = new ModelFlightListSettingBtnItem();
        item00.setLabel(BaseApplication.getContext().getString(R.string.pvg_attention));
        item00.setSelected(true);
        item00.setServerValue("1");
        data.add(item00);

        ModelFlightListSettingBtnItem item01 = new ModelFlightListSettingBtnItem();
        item01.setLabel(BaseApplication.getContext().getString(R.string.vip_1));
        item01.setSelected(true);
        item01.setServerValue("2");
        data.add(item01);

        ModelFlightListSettingBtnItem item02 = new ModelFlightListSettingBtnItem();
        item02.setLabel(BaseApplication.getContext().getString(R.string.vip_2));
        item02.setSelected(true);
        item02.setServerValue("3");
        data.add(item02);

        ModelFlightListSettingBtnItem item03 = new ModelFlightListSettingBtnItem();
        item03.setLabel(BaseApplication.getContext().getString(R.string.vip_3));
        item03.setSelected(true);
        item03.setServerValue("4");
        data.add(item03);

        ModelFlightListSettingBtnItem itemRegular = new ModelFlightListSettingBtnItem();
        itemRegular.setLabel(BaseApplication.getContext().getString(R.string.vip_0));
        itemRegular.setSelected(true);
        itemRegular.setServerValue("5");
        data.add(itemRegular);

        ModelFlightListSettingBtnItem vipAndLevel = new ModelFlightListSettingBtnItem();
        vipAndLevel.setLabel(BaseApplication.getContext().getString(R.string.vip_and_level));
        vipAndLevel.setSelected(true);
        vipAndLevel.setServerValue("6");
        data.add(vipAndLevel);
        return data;
    }

    private List<ModelFlightListSettingBtnItem> buildTerminalItems() {
        // Terminal codes are stored as a JSON array of strings under this app config key.
        String terminal = (String) ConfigStore.getAppValue("flight_list_setting_terminal", "");
        // The anonymous TypeToken subclass keeps the List<String> type argument at runtime, so
        // fromJsonType is told the element type and not just a raw List.
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType();
        List<String> list = JsonUtils.fromJsonType(terminal, type);
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        // When parsing yields null or an empty list, the row holds only the selected "all" button.
        if (list == null || list.size() == 0) {
            ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
            itemAll.setLabel(allLabel);
            itemAll.setSelected(true);
            data.add(itemAll);
        } else {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(allLabel);
            item.setSelected(true);
            data.add(item);

            // Each terminal string is both label and server value. For example, ["T1","T2"] gives
            // all, T1, T2 with server values T1 and T2, and all three start selected.
            for (int i = 0; i < list.size(); i++) {
                ModelFlightListSettingBtnItem item1 = new ModelFlightListSettingBtnItem();
                item1.setLabel(list.get(i));
                item1.setServerValue(list.get(i));
                item1.setSelected(true);
                data.add(item1);
            }
        }
        return data;
    }

    private List<ModelFlightListSettingBtnItem> buildTimeRangeItems() {
        // Null when no user is in the session; the airport then counts as non-default and produce
        // date is chosen.
        AcdmLoginModel user = SessionManager.INSTANCE.getUser();
        //是否为默认的机场
        boolean isDefaultAirport = false;
        if (user != null) {
            // Compares upper-cased codes, so a stored "kwe" still matches the "KWE" entry.
            for (int i = 0; i < defaultAirportCodes.length; i++) {
                if (user.getAirport_iata().toUpperCase().equals(defaultAirportCodes[i].toUpperCase())) {
                    isDefaultAirport = true;
                    break;
                }
            }
        }

        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemProduce = new ModelFlightListSettingBtnItem();
        itemProduce.setLabel(BaseApplication.getContext().getString(R.string.produce_date));
        ModelFlightListSettingBtnItem itemNatural = new ModelFlightListSettingBtnItem();
        itemNatural.setLabel(BaseApplication.getContext().getString(R.string.natural_date));
        ModelFlightListSettingBtnItem itemExecution = new ModelFlightListSettingBtnItem();
        itemExecution.setLabel(BaseApplication.getContext().getString(R.string.execution_date));

        // Exactly one of produce date and execution date starts selected: execution date for
        // airports in defaultAirportCodes, produce date for all others. Natural date and custom
        // start unselected.
        if (!isDefaultAirport) {
            itemProduce.setSelected(true);
        }

        itemProduce.setTimeType(timeTypeProduce);
        data.add(itemProduce);

        itemNatural.setTimeType(timeTypeNatural);
        data.add(itemNatural);

        if (isDefaultAirport) {
            itemExecution.setSelected(true);
        }
        itemExecution.setTimeType(timeTypeExecution);
        data.add(itemExecution);

        // The custom button gets a label only; no timeType is set here, unlike the three date
        // kinds above it.
        ModelFlightListSettingBtnItem itemCustom = new ModelFlightListSettingBtnItem();
        itemCustom.setLabel(customLabel);
        data.add(itemCustom);
        return data;
    }

    /**
     * VIP flights send "1" and regular flights "0"; "all" has no server value, and all three start
     * selected.
     */
    private List<ModelFlightListSettingBtnItem> buildVipItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);

        ModelFlightListSettingBtnItem itemVip = new ModelFlightListSettingBtnItem();
        itemVip.setLabel(BaseApplication.getContext().getString(R.string.vip_flight));
        itemVip.setSelected(true);
        itemVip.setServerValue("1");
        data.add(itemVip);

        ModelFlightListSettingBtnItem itemRegular = new ModelFlightListSettingBtnItem();
        itemRegular.setLabel(BaseApplication.getContext().getString(R.string.normal_flight));
        itemRegular.setSelected(true);
        itemRegular.setServerValue("0");
        data.add(itemRegular);
        return data;
    }

    /**
     * Unlike most rows, "all" and "executed" start unselected. Only "unexecuted" (value "2") is
     * selected, so the default filter shows unexecuted flights only.
     */
    private List<ModelFlightListSettingBtnItem> buildExecutionItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        data.add(itemAll);

        ModelFlightListSettingBtnItem itemDone = new ModelFlightListSettingBtnItem();
        itemDone.setLabel(BaseApplication.getContext().getString(R.string.executed));
        itemDone.setServerValue("1");
        data.add(itemDone);

        ModelFlightListSettingBtnItem itemUndo = new ModelFlightListSettingBtnItem();
        itemUndo.setLabel(BaseApplication.getContext().getString(R.string.unexecuted));
        itemUndo.setServerValue("2");
        itemUndo.setSelected(true);
        data.add(itemUndo);
        return data;
    }

    private List<ModelFlightListSettingBtnItem> buildAirlineItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);
        return data;
    }

    /**
     * Default entry for the vertical filter lists: the "all" key, server value "" and selected.
     * This matches the first entry that loadProcessGuardList and loadBoardingGateList build for
     * themselves.
     */
    public static ModelFlightListFilterSettingItem createDefaultItem() {
        ModelFlightListFilterSettingItem defaultItem = new ModelFlightListFilterSettingItem();
        defaultItem.setKey(allLabel);
        defaultItem.setServeValue("");
        defaultItem.setIsSelected(true);
        return defaultItem;
    }

    /**
     * Reads the resource again on every call, whereas allLabel was fixed when the class loaded.
     */
    public static String getPlaceAllText() {
        return BaseApplication.getContext().getString(R.string.place_all);
    }

    /**
     * There is no "all" button here. The two buttons send plain keys as server values; baggage
     * turntable starts selected and runway does not.
     */
    private List<ModelFlightListSettingBtnItem> buildArrivalDisplayItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemTurntable = new ModelFlightListSettingBtnItem();
        itemTurntable.setLabel(BaseApplication.getContext().getString(R.string.baggage_turntable));
        itemTurntable.setSelected(true);
        itemTurntable.setServerValue("baggage_turntable");
        data.add(itemTurntable);

        ModelFlightListSettingBtnItem itemStatus = new ModelFlightListSettingBtnItem();
        itemStatus.setLabel(BaseApplication.getContext().getString(R.string.runway));
        itemStatus.setServerValue("runway");
        data.add(itemStatus);

        return data;
    }

    /**
     * 构建自动刷新item
     */
    private List<ModelFlightListSettingBtnItem> buildAutoRefreshItems() {
        // Auto refresh defaults to "no". Neither button has a server value, so the choice can only
        // be read from which button is selected.
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemTurntable = new ModelFlightListSettingBtnItem();
        itemTurntable.setLabel(BaseApplication.getContext().getString(R.string.yes));
        itemTurntable.setSelected(false);
        data.add(itemTurntable);

        ModelFlightListSettingBtnItem itemStatus = new ModelFlightListSettingBtnItem();
        itemStatus.setLabel(BaseApplication.getContext().getString(R.string.not));
        itemStatus.setSelected(true);
        data.add(itemStatus);

        return data;
    }

    private List<ModelFlightListSettingBtnItem> buildBoardingGateItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);
        return data;
    }


    /**
     * 构建离站时间item
     */
    private List<ModelFlightListSettingBtnItem> buildDepartureTimeItems() {
        // These buttons carry a departureTimeType code instead of a server value. Scheduled (7)
        // and actual (11) start selected. Code 12 is added before 11, so code order and display
        // order differ.
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem scheduledDepartTimeItem = new ModelFlightListSettingBtnItem();
        scheduledDepartTimeItem.setLabel(BaseApplication.getContext().getString(R.string.scheduled_depart_time_2));
        scheduledDepartTimeItem.setDepartureTimeType(7);
        scheduledDepartTimeItem.setSelected(true);
        data.add(scheduledDepartTimeItem);

        ModelFlightListSettingBtnItem estimatedDepartTimeItem = new ModelFlightListSettingBtnItem();
        estimatedDepartTimeItem.setLabel(BaseApplication.getContext().getString(R.string.estimated_depart_time_2));
        estimatedDepartTimeItem.setDepartureTimeType(8);
        estimatedDepartTimeItem.setSelected(false);
        data.add(estimatedDepartTimeItem);

        ModelFlightListSettingBtnItem cobtTimeItem = new ModelFlightListSettingBtnItem();
        cobtTimeItem.setLabel(BaseApplication.getContext().getString(R.string.the_cobt));
        cobtTimeItem.setDepartureTimeType(9);
        cobtTimeItem.setSelected(false);
        data.add(cobtTimeItem);

        ModelFlightListSettingBtnItem ctotTimeItem = new ModelFlightListSettingBtnItem();
        ctotTimeItem.setLabel(BaseApplication.getContext().getString(R.string.the_ctot));
        ctotTimeItem.setDepartureTimeType(10);
        ctotTimeItem.setSelected(false);
        data.add(ctotTimeItem);

        ModelFlightListSettingBtnItem tobtTimeItem = new ModelFlightListSettingBtnItem();
        tobtTimeItem.setLabel(BaseApplication.getContext().getString(R.string.the_tobt));
        tobtTimeItem.setDepartureTimeType(12);
        tobtTimeItem.setSelected(false);
        data.add(tobtTimeItem);


        ModelFlightListSettingBtnItem actualDepartTimeItem = new ModelFlightListSettingBtnItem();
        actualDepartTimeItem.setLabel(BaseApplication.getContext().getString(R.string.actual_depart_time_2));
        actualDepartTimeItem.setDepartureTimeType(11);
        actualDepartTimeItem.setSelected(true);
        data.add(actualDepartTimeItem);


        return data;
    }


    /**
     * Labels and server values are built as two parallel lists and joined by index in the loop
     * below. Both lists must keep the same length and order; a new status has to be appended to
     * both.
     */
    private List<ModelFlightListSettingBtnItem> buildFlightStatusItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        List<String> list = new ArrayList<>();
        List<String> values = new ArrayList<>();
        String allText = allLabel;
        String cancelledText = BaseApplication.getContext().getString(R.string.flight_status_3);
        list.add(allText);
        list.add(BaseApplication.getContext().getString(R.string.flight_status_4));
        list.add(BaseApplication.getContext().getString(R.string.flight_status_5));
        list.add(cancelledText);
        list.add(BaseApplication.getContext().getString(R.string.flight_status_11));
        list.add(BaseApplication.getContext().getString(R.string.slide_back));

        // "" belongs to the "all" button; the other entries are the numeric status codes as
        // strings, in the same order as the labels.
        values.add("");
        values.add(String.valueOf(4));
        values.add(String.valueOf(5));
        values.add(String.valueOf(3));
        values.add(String.valueOf(11));
        values.add(String.valueOf(97));
        // Read once so the extra button and the selection rule in the loop agree. When set, a
        // seventh button with value "-1" is appended to both lists.
        boolean isPvgCurrent = AirdromeFlags.isPvgCurrent();
        if (isPvgCurrent) {
            list.add(BaseApplication.getContext().getString(R.string.normal));
            values.add(String.valueOf(-1));
        }
        for (int i = 0; i < list.size(); i++) {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(list.get(i));
            item.setServerValue(values.get(i));
            // Under that flag, "all" and the cancelled status start unselected, matched by label
            // text. With the seven buttons, five start selected: values 4, 5, 11, 97 and -1.
            // Without the flag, all six buttons start selected.
            if (isPvgCurrent && (item.getLabel().equals(cancelledText) || item.getLabel().equals(allText))) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
            }

            data.add(item);
        }
        return data;
    }

    /**
     * Uses the same parallel-list pattern as the status buttons, with eight labels and eight
     * values; every button starts selected.
     */
    private List<ModelFlightListSettingBtnItem> buildDelayItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        List<String> list = new ArrayList<>();
        List<String> values = new ArrayList<>();
        list.add(BaseApplication.getContext().getString(R.string.delayed_all));
        list.add(BaseApplication.getContext().getString(R.string.actual_delay));
        list.add(BaseApplication.getContext().getString(R.string.estimated_delay));
        list.add(BaseApplication.getContext().getString(R.string.not_show));
        list.add(BaseApplication.getContext().getString(R.string.delayed_half_hour));
        list.add(BaseApplication.getContext().getString(R.string.delayed_one_hour));
        list.add(BaseApplication.getContext().getString(R.string.delayed_two_hour));
        list.add(BaseApplication.getContext().getString(R.string.delayed_four_hour));
        // The first four values are plain codes. The four bracketed pairs line up with the half,
        // one, two and four hour labels (1800 and 3600 seconds are 30 and 60 minutes). The last
        // pair has 0 as its upper bound.
        values.add("0");
        values.add("1");
        values.add("2");
        values.add("-1");
        values.add("[1800,3600]");
        values.add("[3600,7200]");
        values.add("[7200,14400]");
        values.add("[14400,0]");
        for (int i = 0; i < list.size(); i++) {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            // Index 3 is the "not shown" button, the only one with delayType 1. Reordering the
            // labels means this index must move with it.
            if (i == 3) {
                item.setDelayType(1);
            }
            item.setLabel(list.get(i));
            item.setServerValue(values.get(i));
            item.setSelected(true);
            data.add(item);
        }
        return data;
    }

    /**
     * "all" sends "-1" and the six property types send "0" to "5" in label order. Every button
     * starts selected.
     */
    private List<ModelFlightListSettingBtnItem> buildFlightPropertyItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        List<String> list = new ArrayList<>();
        List<String> values = new ArrayList<>();
        list.add(allLabel);                                                     //全部
        list.add(BaseApplication.getContext().getString(R.string.ke_ban_zheng_ban));    //客班正班
        list.add(BaseApplication.getContext().getString(R.string.qi_ta_ke_ban));        //其他客班
        list.add(BaseApplication.getContext().getString(R.string.huo_yun_zheng_ban));   //货运正班
        list.add(BaseApplication.getContext().getString(R.string.qi_ta_huo_yun));       //其他货运
        list.add(BaseApplication.getContext().getString(R.string.gong_wu_fei_xing));    //公务飞行
        list.add(BaseApplication.getContext().getString(R.string.qi_ta_hang_ban));      //其他航班
        values.add("-1");
        values.add("0");
        values.add("1");
        values.add("2");
        values.add("3");
        values.add("4");
        values.add("5");
        for (int i = 0; i < list.size(); i++) {
            ModelFlightListSettingBtnItem item = new ModelFlightListSettingBtnItem();
            item.setLabel(list.get(i));
            item.setServerValue(values.get(i));
            item.setSelected(true);
            data.add(item);
        }
        return data;
    }


    /**
     * 航线筛选项
     */
    public List<ModelFlightListSettingBtnItem> buildAirrouteItems() {
        // The airroute row starts with only a selected "all" button; createAirrouteSetting uses
        // this list as its default.
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        data.add(itemAll);
        return data;
    }

    /**
     * Today starts selected. Each button's timeType is what resolveDate reads back to find the
     * chosen day.
     */
    private List<ModelFlightListSettingBtnItem> buildFlightDateItems() {
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        ModelFlightListSettingBtnItem itemToday = new ModelFlightListSettingBtnItem();
        itemToday.setLabel(BaseApplication.getContext().getString(R.string.today));
        itemToday.setSelected(true);
        itemToday.setTimeType(timeTypeToday);
        data.add(itemToday);
        ModelFlightListSettingBtnItem itemYestoday = new ModelFlightListSettingBtnItem();
        itemYestoday.setLabel(BaseApplication.getContext().getString(R.string.yestoday));
        itemYestoday.setTimeType(timeTypeYesterday);
        data.add(itemYestoday);
        ModelFlightListSettingBtnItem itemTomorrow = new ModelFlightListSettingBtnItem();
        itemTomorrow.setLabel(BaseApplication.getContext().getString(R.string.tomorrow));
        itemTomorrow.setTimeType(timeTypeTomorrow);
        data.add(itemTomorrow);
        ModelFlightListSettingBtnItem itemCustom = new ModelFlightListSettingBtnItem();
        itemCustom.setLabel(customLabel);
        itemCustom.setTimeType(timeTypeCustom);
        data.add(itemCustom);
        return data;
    }

    /**
     * Route area row: type 104 at position 2, using the four area buttons.
     */
    public ModelFlightListSettingMulti createAreaSetting() {
        String airrouteTypeStr = BaseApplication.getContext().getString(R.string.airroute_type);
        ModelFlightListSettingMulti item4 = new ModelFlightListSettingMulti();
        item4.setType(104);
        item4.setLabel(airrouteTypeStr);
        item4.setPosition(2);
        item4.setList(buildAreaItems());
        return item4;
    }

    /**
     * Parking row: type 111 at position 11. Its parking list comes from
     * FlightParkingSettings.loadSettings(true).
     */
    public ModelFlightListSettingParking createParkingSetting() {
        String parkingStr = BaseApplication.getContext().getString(R.string.parking2);
        ModelFlightListSettingParking item11 = new ModelFlightListSettingParking();
        item11.setType(111);
        item11.setLabel(parkingStr);
        item11.setPosition(11);
        item11.setParkingList(FlightParkingSettings.loadSettings(true));
        return item11;
    }

    /**
     * Process guard row: type 106 at position 6, with the include toggle hidden. The node list can
     * be null when config has no nodes, so consumers of getProcessGuardList must handle null.
     */
    public ModelFlightListSettingProcessGuard createProcessGuardSetting() {
        String processGuardStr = BaseApplication.getContext().getString(R.string.process_state_screening);
        ModelFlightListSettingProcessGuard item6 = new ModelFlightListSettingProcessGuard();
        item6.setType(106);
        item6.setLabel(processGuardStr);
        item6.setBtnText(BaseApplication.getContext().getString(R.string.select_process_state));
        item6.setPosition(6);
        item6.setShowInclude(false);
        item6.setList(buildAllOnlyItems());
        item6.setProcessGuardList(loadProcessGuardList());
        return item6;
    }

    /**
     * 加载流程节点列表项
     */
    public List<ModelFlightListFilterSettingItem> loadProcessGuardList() {
        // Process nodes are read from a JSON object under this config key. If parsing gives null,
        // or its node list is null or empty, the method returns null rather than an empty list.
        ModelProcessGuard processGuard = JsonUtils.fromJson((String) ConfigStore.getAppValue("flight_list_setting_process_guard", ""), ModelProcessGuard.class);
        if (processGuard == null) {
            return null;
        }
        List<ModelProcessGuardItem> list = processGuard.getProcess_node_list();
        if (list == null || list.size() == 0) {
            return null;
        }

        List<ModelFlightListFilterSettingItem> processGuardItems = new ArrayList<>();

        // A synthetic node with empty id and the "all" name is inserted at index 0 of the parsed
        // list itself, so entry 0 becomes the "all" choice.
        ModelProcessGuardItem defaultGuardItem = new ModelProcessGuardItem();
        defaultGuardItem.setNode_id("");
        defaultGuardItem.setNode_name(FlightListSettings.allLabel);
        list.add(0, defaultGuardItem);

        // size is taken after that insert, so the loop covers the synthetic node plus every
        // configured node.
        for (int i = 0, size = list.size(); i < size; i++) {
            ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
            item.setKey(list.get(i).getNode_name());

            // Index 0 always sends "" whatever its node_id. For example, nodes [A with id "7"]
            // produce keys all and A with server values "" and "7", both selected.
            if (i == 0) {
                item.setServeValue("");
            } else {
                item.setServeValue(list.get(i).getNode_id());
            }

            item.setIsSelected(true);
            processGuardItems.add(item);
        }
        return processGuardItems;
    }

    /**
     * Attention-row form that buildAllSettings uses when AirdromeFlags.isPvgSelectedOnly() is
     * true. It shares type 103 and position 3 with createVipSetting but holds the seven VIP-level
     * buttons.
     */
    public ModelFlightListSettingMulti createVipFlightSetting() {
        String vipFlightStr = BaseApplication.getContext().getString(R.string.pvg_attention);
        ModelFlightListSettingMulti item3 = new ModelFlightListSettingMulti();
        item3.setType(103);
        item3.setLabel(vipFlightStr);
        item3.setPosition(3);
        item3.setList(buildVipLevelItems());
        return item3;
    }

    /**
     * Takes the timeType of the first selected button; if none is selected, type stays -1.
     */
    public Calendar resolveDate(ModelFlightListSettingFlightDate item12, int todayTimeType) {
        int type = -1;
        for (ModelFlightListSettingBtnItem itemSaved : item12.getList()) {
            if (itemSaved.isSelected()) {
                type = itemSaved.getTimeType();
                break;
            }
        }


        // Starts from the current day in the calendar that DateUtil.getShanghaiCalendar returns.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        // Today leaves the calendar as is, and yesterday or tomorrow shift it by one day through
        // Calendar.add, which carries across month and year ends. Any other type replaces the time
        // with item12.getDateTime(): custom (3), or the -1 left when nothing is selected.
        if (type != FlightListSettings.timeTypeToday) {
            if (type == FlightListSettings.timeTypeYesterday) {
                calendar.add(Calendar.DATE, -1);
            } else if (type == FlightListSettings.timeTypeTomorrow) {
                calendar.add(Calendar.DATE, +1);
            } else {
                calendar.setTimeInMillis(item12.getDateTime());
            }
        }
        return calendar;
    }


    /**
     * Terminal row: type 113 at position 13, with buttons built from the configured terminal list.
     */
    public ModelFlightListSettingTerminal createTerminalSetting() {
        String terminalStr = BaseApplication.getContext().getString(R.string.setting_terminal);
        ModelFlightListSettingTerminal item13 = new ModelFlightListSettingTerminal();
        item13.setType(113);
        item13.setLabel(terminalStr);
        item13.setPosition(13);
        item13.setList(buildTerminalItems());
        return item13;
    }

    /**
     * Time range row: type 101 at position 1. The default window runs from hour 0 to hour 23 with
     * end-day type 0 and typeDateRange 1.
     */
    public ModelFlightListSettingTimeRange createTimeRangeSetting() {
        String timeRangeStr = BaseApplication.getContext().getString(R.string.setting_time_range);
        ModelFlightListSettingTimeRange item1 = new ModelFlightListSettingTimeRange();
        item1.setType(101);
        item1.setLabel(timeRangeStr);
        item1.setPosition(1);
        item1.setList(buildTimeRangeItems());
        item1.setStartTime(0);
        item1.setEndTime(23);
        item1.setTypeDateRange(1);
        item1.setEndDayType(0);
        // The three format arguments are read back from the fields just set, so the setters above
        // must run before this call or customValue describes stale values.
        String customValue = BaseApplication.getContext().getString(R.string.setting_time_description,
                item1.getStartTime(),
                item1.getEndDayTypeStr(item1.getEndDayType()),
                item1.getEndTime());
        item1.setCustomValue(customValue);
        return item1;
    }

    /**
     * Attention-row form used when isPvgSelectedOnly() is false: type 103 at position 3 with the
     * three VIP/regular buttons.
     */
    public ModelFlightListSettingMulti createVipSetting() {
        String vipFlightStr = BaseApplication.getContext().getString(R.string.setting_vip);
        ModelFlightListSettingMulti item3 = new ModelFlightListSettingMulti();
        item3.setType(103);
        item3.setLabel(vipFlightStr);
        item3.setPosition(3);
        item3.setList(buildVipItems());
        return item3;
    }

    /**
     * Values of 1 or less give "", and 5 gives "0". Every other value above 1 gives endDayType -
     * 1, so 2 gives "1", 3 gives "2" and 4 gives "3".
     */
    public String toEndDayValue(int endDayType) {
        String endDay;
        if (endDayType > 1) {
            if (endDayType == 5) {
                endDay = "0";
            } else {
                endDay = String.valueOf(endDayType - 1);
            }
            return endDay;
        } else {
            return "";
        }
    }

    /**
     * The same test toEndDayValue uses to decide between a non-empty value and "".
     */
    public boolean isGreaterThanOne(int endDayType) {
        return endDayType > 1;
    }
    /**
     * Strict test, so hour 0 and negative hours return false.
     */
    public boolean isPositive(int hour) {
        return hour > 0;
    }

    /**
     * Abnormal-flight row: type 109 at position 10. It reuses the execution buttons, so its
     * default filter is "unexecuted" only.
     */
    public ModelFlightListSettingAbnormalFlight createAbnormalSetting() {

        String executionStr = BaseApplication.getContext().getString(R.string.abnormal_flight);
        ModelFlightListSettingAbnormalFlight item10 = new ModelFlightListSettingAbnormalFlight();
        item10.setType(109);
        item10.setLabel(executionStr);
        item10.setPosition(10);
        item10.setList(buildExecutionItems());
        return item10;
    }

    /**
     * Airroute row: type 107 at position 7. The include toggle is shown and starts on, and the
     * list starts with only "all".
     */
    public ModelFlightListSettingAirroute createAirrouteSetting() {
        ModelFlightListSettingAirroute item7 = new ModelFlightListSettingAirroute();
        item7.setType(107);
        item7.setLabel(BaseApplication.getContext().getString(R.string.ftbh_airline));
        item7.setPosition(7);
        item7.setShowInclude(true);
        item7.setInclude(true);
        item7.setBtnText(BaseApplication.getContext().getString(R.string.select_airrout));
        item7.setList(buildAirrouteItems());
        return item7;
    }

    /**
     * Airline row: type 110 at position 8. The include toggle is shown and on, and the list starts
     * with only "all".
     */
    public ModelFlightListSettingAirline createAirlineSetting() {
        ModelFlightListSettingAirline item8 = new ModelFlightListSettingAirline();
        item8.setType(110);
        item8.setLabel(BaseApplication.getContext().getString(R.string.airline_2));
        item8.setBtnText(BaseApplication.getContext().getString(R.string.select_airline));
        item8.setPosition(8);
        item8.setShowInclude(true);
        item8.setInclude(true);
        item8.setList(buildAirlineItems());
        return item8;
    }

    /**
     * The "all" button of a delete-enabled row (airline, airroute), selected by default.
     */
    public ModelFlightListSettingBtnItem createAllBtnItem() {
        ModelFlightListSettingBtnItem itemAll = new ModelFlightListSettingBtnItem();
        itemAll.setLabel(allLabel);
        itemAll.setSelected(true);
        return itemAll;
    }

    /**
     * A row list holding only the selected "all" button, as the picker answers "all selected".
     */
    public List<ModelFlightListSettingBtnItem> createAllSelectedList() {
        // Each call builds a new button, so separate lists never share one button object.
        List<ModelFlightListSettingBtnItem> data = new ArrayList<>();
        data.add(createAllBtnItem());
        return data;
    }

    /**
     * Like createAllBtnItem, but also sets an empty server value and hides the delete button, so
     * this "all" entry cannot be removed.
     */
    public ModelFlightListSettingBtnItem createAllFilterItem(){
        ModelFlightListSettingBtnItem scheduledDepartTimeItem = new ModelFlightListSettingBtnItem();
        scheduledDepartTimeItem.setLabel(FlightListSettings.allLabel);
        scheduledDepartTimeItem.setServerValue("");
        scheduledDepartTimeItem.setShowDeleteBtn(false);
        scheduledDepartTimeItem.setSelected(true);
        return scheduledDepartTimeItem;
    }

    /**
     * Arrival display row: type 108 at position 9, with turntable and runway buttons.
     */
    public ModelFlightListSettingArrivalDisplay createArrivalDisplaySetting() {
        ModelFlightListSettingArrivalDisplay item9 = new ModelFlightListSettingArrivalDisplay();
        item9.setType(108);
        item9.setLabel(BaseApplication.getContext().getString(R.string.arrival_display));
        item9.setPosition(9);
        item9.setList(buildArrivalDisplayItems());
        return item9;
    }

    /**
     * Auto refresh row uses type 11 at position 15. Code that matches rows by type must use 11
     * here, not a 1xx value.
     */
    public ModelFlightListSettingAutoRefresh createAutoRefreshSetting() {
        ModelFlightListSettingAutoRefresh item15 = new ModelFlightListSettingAutoRefresh();
        item15.setType(11);
        item15.setLabel(BaseApplication.getContext().getString(R.string.auto_refresh));
        item15.setPosition(15);
        item15.setList(buildAutoRefreshItems());
        return item15;
    }


    /**
     * Boarding gate row: type 112 at position 12, with the include toggle hidden. Its vertical
     * gate list may be null when config has no gates.
     */
    public ModelFlightListSettingBoardingGate createBoardingGateSetting() {
        ModelFlightListSettingBoardingGate item12 = new ModelFlightListSettingBoardingGate();
        item12.setType(112);
        item12.setLabel(BaseApplication.getContext().getString(R.string.boarding_gate_type_two));
        item12.setBtnText(BaseApplication.getContext().getString(R.string.select_boarding_gate));
        item12.setPosition(12);
        item12.setShowInclude(false);
        item12.setList(buildBoardingGateItems());
        List<ModelFlightListFilterSettingItem> item12List = loadBoardingGateList();
        item12.setBoardingGateList(item12List);
        return item12;
    }

    /**
     * 加载登机口垂直列表项
     */
    public List<ModelFlightListFilterSettingItem> loadBoardingGateList() {
        // Gate codes are stored as a JSON array of strings under this app config key.
        String boardingGate = (String) ConfigStore.getAppValue("flight_list_setting_boarding_gate", "");
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType();
        List<String> boardingGateList = JsonUtils.fromJsonType(boardingGate, type);
        // Returns null rather than an empty list when there are no configured gates.
        if (boardingGateList == null || boardingGateList.size() == 0) {
            return null;
        }

        List<ModelFlightListFilterSettingItem> boardingGateItems = new ArrayList<>();
        // boardingIds gets "" plus the gates before allLabel is inserted into boardingGateList.
        // Doing it the other way round would put the label into the ids. For example, ["A1","B2"]
        // gives keys all, A1, B2 with values "", A1, B2.
        List<String> boardingIds = new ArrayList<>();
        boardingIds.add(0, "");
        boardingIds.addAll(boardingGateList);
        boardingGateList.add(0, allLabel);
        for (int i = 0, size = boardingGateList.size(); i < size; i++) {
            ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
            item.setKey(boardingGateList.get(i));
            item.setServeValue(boardingIds.get(i));
            item.setIsSelected(true);
            boardingGateItems.add(item);
        }
        return boardingGateItems;
    }

    /**
     * Returns a raw list mixing different row model types in the order of the comments below.
     * Consumers must check each entry's runtime class or type code. The list holds 16 rows, or 15
     * when the attention row is left out.
     */
    public List buildAllSettings() {
        List list = new ArrayList();
        // 构建item0：航班日期
        ModelFlightListSettingFlightDate item0 = createFlightDateSetting();
        list.add(item0);

        // 构建item1：时间范围
        ModelFlightListSettingTimeRange item1 = createTimeRangeSetting();
        list.add(item1);

        // 构建item2：航线类型
        ModelFlightListSettingMulti item2 = createAreaSetting();
        list.add(item2);

        // 构建item3：关注航班
        if (AirdromeFlags.isPvgSelectedOnly()) {
            // In this case the attention row is added only when the permission model enables VIP
            // flights; the other branch always adds the plain VIP row.
            boolean flightEnable = SoftConfigHelper.instance.getPermissionModel().vipFlightEnable();
            if (flightEnable) {
                ModelFlightListSettingMulti item3 = createVipFlightSetting();
                list.add(item3);
            }
        } else {
            ModelFlightListSettingMulti item3 = createVipSetting();
            list.add(item3);
        }


        // 构建item4：航班性质
        ModelFlightListSettingMulti item4 = createFlightPropertySetting();
        list.add(item4);

        // 构建item5：航班状态
        ModelFlightListSettingException item5 = createFlightStatusSetting();
        list.add(item5);

        // 构建item6：流程进度
        ModelFlightListSettingProcessGuard item6 = createProcessGuardSetting();
        list.add(item6);

        // 构建item7：航线
        ModelFlightListSettingAirroute item7 = createAirrouteSetting();
        list.add(item7);

        // 构建item8：航空公司
        ModelFlightListSettingAirline item8 = createAirlineSetting();
        list.add(item8);

        // 构建item9：到港显示
        ModelFlightListSettingArrivalDisplay item9 = createArrivalDisplaySetting();
        list.add(item9);

        // 构建item10：异常航班
        ModelFlightListSettingAbnormalFlight item10 = createAbnormalSetting();
        list.add(item10);

        // 构建item11：停机位
        ModelFlightListSettingParking item11 = createParkingSetting();
        list.add(item11);

        // 构建item12：登机口
        ModelFlightListSettingBoardingGate item12 = createBoardingGateSetting();
        list.add(item12);

        // 构建item13：航站楼
        ModelFlightListSettingTerminal item13 = createTerminalSetting();
        list.add(item13);

        // 构建item14：离站时间
        ModelFlightListSettingTimeDeparture item14 = createDepartureTimeSetting();
        list.add(item14);

        // 构建item15：自动刷新
        ModelFlightListSettingAutoRefresh item15 = createAutoRefreshSetting();
        list.add(item15);
        return list;
    }

    /**
     * 构建离站时间筛选项
     */
    public ModelFlightListSettingTimeDeparture createDepartureTimeSetting() {
        // Departure time row: type 114 at position 14, with the six time-kind buttons.
        ModelFlightListSettingTimeDeparture item14 = new ModelFlightListSettingTimeDeparture();
        item14.setType(114);
        item14.setLabel(BaseApplication.getContext().getString(R.string.setting_departure_time));
        item14.setPosition(14);
        item14.setList(buildDepartureTimeItems());
        return item14;
    }

    /**
     * Flight status row: type 105 at position 5. It also carries the delay buttons, empty min/max
     * text and delayItemPosition 1.
     */
    public ModelFlightListSettingException createFlightStatusSetting() {

        ModelFlightListSettingException item5 = new ModelFlightListSettingException();
        item5.setType(105);
        item5.setLabel(BaseApplication.getContext().getString(R.string.setting_flight_status));
        item5.setPosition(5);
        item5.setList(buildFlightStatusItems());
        item5.setDelayList(buildDelayItems());
        item5.setEditTextMinString("");
        item5.setEditTextMaxString("");
        item5.setDelayItemPosition(1);
        // Under this flag, the server values of the selected status buttons are copied into the
        // row's own server-value list.
        boolean isPvgCurrent = AirdromeFlags.isPvgCurrent();
        if (isPvgCurrent) {
            for (ModelFlightListSettingBtnItem item : item5.getList()) {
                if (item.isSelected()) {
                    item5.getServerValue().add(item.getServerValue());
                }
            }
            // If exactly one button is unselected, the list is cleared. With the default seven
            // buttons and five selected, 6 ≠ 5, so the five values stay.
            if (item5.getList().size() - 1 == item5.getServerValue().size()) {
                item5.getServerValue().clear();
            }
        }
        return item5;
    }

    /**
     * Flight property row: type 102 at position 4, with "all" plus six property buttons.
     */
    public ModelFlightListSettingMulti createFlightPropertySetting() {
        ModelFlightListSettingMulti item4 = new ModelFlightListSettingMulti();
        item4.setType(102);
        item4.setLabel(BaseApplication.getContext().getString(R.string.setting_flight_property));
        item4.setPosition(4);
        item4.setList(buildFlightPropertyItems());
        return item4;
    }

    /**
     * Flight date row: type 100 at position 0. customValue starts as the current time formatted
     * yyyy/MM/dd.
     */
    public ModelFlightListSettingFlightDate createFlightDateSetting() {
        ModelFlightListSettingFlightDate item0 = new ModelFlightListSettingFlightDate();
        item0.setType(100);
        item0.setLabel(BaseApplication.getContext().getString(R.string.setting_flight_date));
        item0.setPosition(0);
        item0.setList(buildFlightDateItems());
        String customValue = DateUtil.formatTime("yyyy/MM/dd", System.currentTimeMillis());
        item0.setCustomValue(customValue);
        return item0;
    }
}
