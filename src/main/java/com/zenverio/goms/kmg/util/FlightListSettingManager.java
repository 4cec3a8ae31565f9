/*
 * Holds the flight-list filter settings as an in-memory list and stores each one as JSON in
 * ConfigStore under keyPrefix plus its type number. It also turns those settings into HTTP query
 * parameters. Building the single instance loads the stored settings, or builds and saves
 * defaults, and then reads the arrival display type, the auto-refresh flag and the time sort map
 * back from storage. buildQueryParams finds each setting by type through indexOfType, and most
 * builders join the selected server values with commas. Every saveSettings call sets pendingSave,
 * and saveIfPending later overwrites the stored date and time range entries with freshly created
 * ones.
 */
package com.zenverio.goms.kmg.util;

import android.content.Context;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.util.Logger;
import com.zenverio.goms.kmg.model.json.FlightListTimeSortModel;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAbnormalFlight;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirroute;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingArrivalDisplay;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAutoRefresh;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBoardingGate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingException;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingFlightDate;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingParking;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingProcessGuard;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTerminal;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeDeparture;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightListSettingManager {

    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static FlightListSettingManager instance;
    /**
     * The storage key is this prefix with the type number appended, so type 100 is stored under
     * "key_flight_list_setting100".
     */
    public final String keyPrefix = "key_flight_list_setting";
    /**
     * Set by every saveSettings call and cleared only by saveIfPending, after persistCurrent has
     * run.
     */
    private boolean pendingSave = false;
    /**
     * Raw list whose elements are ModelFlightListSettingBase subclasses; entries from
     * buildSettingList are whatever loadSetting returned for each type. It becomes null after
     * clearSettings or persistCurrent, until something reloads it.
     */
    private List settings;
    private boolean autoRefresh;
    /**
     * Boolean user value that fetchOnceFromServer checks and sets, so that method rebuilds the
     * settings only while the flag is still false.
     */
    private String hasCacheKey = "key_has_setting_cache";
    /**
     * 到达显示方式：选中 runway 时为 1，否则为 4
     */
    private int arrivalDisplayType = 4;
    /**
     * Keyed by time type and read through getTimeSortList.
     */
    private HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSortMap;

    /**
     * initSettings must run first, because updateArrivalDisplayType and isAutoRefreshSelected read
     * their settings back from ConfigStore rather than from the list.
     */
    private FlightListSettingManager() {
        initSettings();
        updateArrivalDisplayType();
        autoRefresh = isAutoRefreshSelected();
        timeSortMap = FlightListSortManager.FlightListSortHelper.loadTimeSortMap();
    }

    /**
     * Lazily created on first call, with no locking around the null check.
     */
    public static FlightListSettingManager getInstance() {
        if (instance == null) {
            instance = new FlightListSettingManager();
        }
        return instance;
    }

    private void initSettings() {
        settings = buildSettingList();
        // buildSettingList returns null when no flight date setting (type 100) is stored, so
        // defaults are built and saved, which also sets pendingSave.
        if (settings == null) {
            settings = FlightListSettings.getInstance().buildAllSettings();
            saveSettings();
        }
    }

    /**
     * 有待保存的修改时，重置日期和时间范围设置
     */
    public void saveIfPending() {
        if (pendingSave) {
            // persistCurrent nulls the list, so the next buildQueryParams call reloads everything
            // from storage through initSettings.
            persistCurrent();
            pendingSave = false;
        }
    }

    /**
     * 重新生成全部设置并保存到本地
     */
    public void reloadFromServer() {
        settings = FlightListSettings.getInstance().buildAllSettings();
        saveSettings();
        // autoRefresh is also assigned here and in setSettings, after the settings are saved.
        autoRefresh = isAutoRefreshSelected();
        // updateArrivalDisplayType reads type 108 from ConfigStore, so it sees the new value only
        // because saveSettings has already written it.
        updateArrivalDisplayType();
    }

    public void persistCurrent() {
        //重置 保存到本地 ，再从缓存取到过滤条件 ，则取得为本地最新的航班过滤设置
        settings = null;//必须清空 否则下面本地存到的 航班过滤设置 取不到
        // Only these two stored entries are replaced; every other stored setting keeps its last
        // saved JSON.
        ModelFlightListSettingBase flightDateSetting = FlightListSettings.getInstance().createFlightDateSetting();
        ModelFlightListSettingBase timeRangeSetting = FlightListSettings.getInstance().createTimeRangeSetting();
        // The key comes from the new setting's own getType, so it overwrites whatever entry is
        // stored for that type.
        ConfigStore.INSTANCE.updateUserValue(keyPrefix + flightDateSetting.getType(), JsonUtils.toJson(flightDateSetting));
        ConfigStore.INSTANCE.updateUserValue(keyPrefix + timeRangeSetting.getType(), JsonUtils.toJson(timeRangeSetting));
    }

    /**
     * The list replaces the current one and is written out at once. Every element that is not a
     * push setting must be non-null, because saveSettings calls getType on each one.
     */
    public void setSettings(List settings) {
        this.settings = settings;
        saveSettings();
        autoRefresh = isAutoRefreshSelected();
        updateArrivalDisplayType();
    }

    /**
     * 缓存标记未设置时，生成并保存全部设置后返回
     * 否则返回null
     */
    public List fetchOnceFromServer(Context context) {
        // Defaults to false when nothing is stored, so the first call on a fresh profile takes the
        // rebuild branch.
        Boolean config = (Boolean) ConfigStore.INSTANCE.getUserValue(hasCacheKey, false);
        // Overwrites all stored settings with defaults and sets the flag. Every later call returns
        // null while the flag stays true.
        if (!config) {
            settings = FlightListSettings.getInstance().buildAllSettings();
            saveSettings();
            ConfigStore.INSTANCE.updateUserValue(hasCacheKey, true);

            return settings;
        }
        return null;
    }

    /**
     * 清空内存中的设置
     */
    public void clearSettings() {
        // The next buildQueryParams call rebuilds the list through initSettings.
        settings = null;
    }

    public void setTimeSortMap(HashMap<Integer, ArrayList<FlightListTimeSortModel>> timeSortMap) {
        this.timeSortMap = timeSortMap;
    }

    public ArrayList<FlightListTimeSortModel> getTimeSortList(int timeType) {
        // Null both when no map was loaded and when the map has no entry for timeType.
        return (timeSortMap != null) ? timeSortMap.get(timeType) : null;
    }

    private <T> T loadSetting(int type, Class<T> clazz) {
        // The empty string is the default when nothing is stored for this type; parsing is left
        // entirely to JsonUtils.
        String s = (String) ConfigStore.INSTANCE.getUserValue(keyPrefix + type, "");
        return JsonUtils.fromJson(s, clazz);
    }

    /**
     * Drops values that would add nothing to the request: null, the empty string, and an empty
     * List. For example, "" is skipped but "0" is kept. The equals("") check only matches String
     * values.
     */
    private void putIfPresent(Map<String, Object> map, String key, Object value) {
        if (value == null) return;
        if (value.equals("")) return;
        if (value instanceof List && ((List) value).size() == 0) return;
        map.put(key, value);
    }

    private void saveSettings() {
        //保存到本地
        pendingSave = true;
        // Push settings are skipped here because they are stored separately under type 116 by
        // savePushSetting. Every other element is cast, so a null entry would fail with a
        // NullPointerException at getType.
        for (Object setting : settings) {
            if (setting instanceof ModelFlightListSettingPush) continue;
            ConfigStore.INSTANCE.updateUserValue(keyPrefix + ((ModelFlightListSettingBase) setting).getType(), JsonUtils.toJson(setting));
        }
    }

    /**
     * 从设置中更新机场显示设置(到达航班筛选)
     */
    private void updateArrivalDisplayType() {
        // Type 108 is the stored arrival display setting.
        ModelFlightListSettingArrivalDisplay setting = loadSetting(108, ModelFlightListSettingArrivalDisplay.class);
        if (setting == null || setting.getList() == null) return;
        // Every selected item overwrites the value, so the last selected one wins. With none
        // selected, the previous value is kept, which starts at 4. Example: a selected item with
        // server value "runway" gives 1, and any other value gives 4.
        for (ModelFlightListSettingBtnItem item : setting.getList()) {
            if (item.isSelected()) {
                arrivalDisplayType = item.getServerValue().equals("runway")
                        ? 1
                        : 4;
            }
        }
    }

    /**
     * 根据当前设置生成请求参数，空值不放入
     */
    public HashMap<String, Object> buildQueryParams(boolean isSpecialFlight) {
        // The list is null after clearSettings or persistCurrent, so it is reloaded from storage
        // before any builder indexes into it.
        if (settings == null) initSettings();
        HashMap<String, Object> map = new HashMap<>();
        // One try covers every step, so the first exception stops all later parameters and the map
        // built so far is returned. Example: if buildFcategory throws, cla, gate and every
        // parameter after it are missing. A type absent from the list makes indexOfType return -1,
        // and settings.get(-1) throws.
        try {
            putIfPresent(map, "start_date", buildStartDate());
            putIfPresent(map, "end_date", buildEndDate());
            putIfPresent(map, "time_type", buildTimeType());
            putIfPresent(map, "fcategory", buildFcategory());

            // This matches buildSettingList, which always adds the type 103 entry when VIP
            // permission is not required, so indexOfType(103) can find it here.
            if (!AirdromeFlags.requiresVipPermission()) {
                putIfPresent(map, "is_vip", buildVipFlag());
            }

            putIfPresent(map, "cla", buildCla());
            putIfPresent(map, "flight_status_code", buildFlightStatus());
            putIfPresent(map, "delay_status", buildDelayStatus());
            putIfPresent(map, "delay_time", buildDelayTime());
            putIfPresent(map, "process_status", buildProcessStatus());
            putIfPresent(map, "fline", buildFline());
            putIfPresent(map, "fline_range_type", buildFlineRangeType());
            putIfPresent(map, "airline", buildAirline());
            putIfPresent(map, "airline_range_type", buildAirlineRangeType());
            // Callers that pass isSpecialFlight never send is_exec.
            if (!isSpecialFlight) {
                putIfPresent(map, "is_exec", buildIsExec());
            }
            putIfPresent(map, "park_attr", buildParkAttr());
            putIfPresent(map, "park", buildPark());
            putIfPresent(map, "gate", buildGate());
            putIfPresent(map, "terminal", buildTerminal());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWarn("flightListSetting", "get http normal error");
        }
        return map;
    }

    public ModelFlightListSettingPush getPushSetting(int pushType) {
        // pushType is used directly as the storage type number.
        return loadSetting(pushType, ModelFlightListSettingPush.class);
    }

    public void savePushSetting(Object push1) {
        // Always stored under type 116, whatever the object's own type is; getPushSetting(116)
        // reads it back.
        ConfigStore.INSTANCE.updateUserValue(keyPrefix + 116, JsonUtils.toJson(push1));
    }

    /***
     * 包含未配置/已配置但为null的item  (预处理)
     */
    private List buildSettingList() {
        // Returns null only when no flight date setting (type 100) is stored. A stored date entry
        // is taken to mean the whole set was saved before.
        List settings = null;
        ModelFlightListSettingFlightDate date = this.loadSetting(100, ModelFlightListSettingFlightDate.class);
        if (date != null) {
            settings = new ArrayList<>();
            settings.add(date);
            settings.add(this.loadSetting(101, ModelFlightListSettingTimeRange.class));
            settings.add(this.loadSetting(104, ModelFlightListSettingMulti.class));
            //显示客户等级
            Object vip = loadSetting(103, ModelFlightListSettingMulti.class);

            // && binds tighter than ||. VIP is included whenever the airport does not require VIP
            // permission, or else only when a stored VIP setting exists and the permission model
            // enables VIP flights.
            if (!AirdromeFlags.requiresVipPermission() || vip != null && SoftConfigHelper.INSTANCE.getPermissionModel().vipFlightEnable()) {
                settings.add(vip);
            }

            settings.add(this.loadSetting(102, ModelFlightListSettingMulti.class));
            settings.add(this.loadSetting(105, ModelFlightListSettingException.class));
            settings.add(this.loadSetting(106, ModelFlightListSettingProcessGuard.class));
            settings.add(this.loadSetting(107, ModelFlightListSettingAirroute.class));
            settings.add(this.loadSetting(110, ModelFlightListSettingAirline.class));
            settings.add(this.loadSetting(108, ModelFlightListSettingArrivalDisplay.class));
            settings.add(this.loadSetting(109, ModelFlightListSettingAbnormalFlight.class));
            settings.add(this.loadSetting(111, ModelFlightListSettingParking.class));
            settings.add(this.loadSetting(112, ModelFlightListSettingBoardingGate.class));
            settings.add(this.loadSetting(113, ModelFlightListSettingTerminal.class));
            settings.add(this.loadSetting(114, ModelFlightListSettingTimeDeparture.class));
            settings.add(this.loadSetting(11, ModelFlightListSettingAutoRefresh.class));
            // The push setting is parsed twice, once for the check and once for the add, and it is
            // added only when the parse returns non-null.
            if (getPushSetting(116) != null) {
                settings.add(getPushSetting(116));
            }
        }
        return settings;
    }

    /**
     * Returns -1 when no entry has the type. Null elements are skipped; every other element is
     * cast, so it must be a ModelFlightListSettingBase instance.
     */
    private int indexOfType(int type) {
        // Linear scan in list order; with duplicate types, the first match is returned.
        for (int i = 0; i < settings.size(); i++) {
            ModelFlightListSettingBase item = (ModelFlightListSettingBase) settings.get(i);
            if (item != null && item.getType() == type) return i;
        }
        return -1;
    }

    public String getVipValue() {
        String result = "";
        try {
            int index = indexOfType(103);
            // A missing VIP entry yields an empty string, not null.
            if (index < 0) return "";
            ModelFlightListSettingMulti vipSetting = (ModelFlightListSettingMulti) settings.get(index);
            if (vipSetting == null) return "";
            List<String> values = vipSetting.getServerValue();
            // Joins the server values with commas, so ["1","2"] gives "1,2". An exception such as
            // a null values list is caught, and the result so far (usually "") is returned.
            for (int i = 0; i < values.size(); i++) {
                if (i == 0) {
                    result = values.get(i);
                } else {
                    result += "," + values.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 自动刷新是否选中
     */
    private boolean isAutoRefreshSelected() {
        ModelFlightListSettingMulti flightListSetting = loadSetting(11, ModelFlightListSettingMulti.class);
        if (flightListSetting != null) {
            // Only the first item's selected state counts. A stored setting with an empty list
            // throws IndexOutOfBoundsException, which is not caught here.
            return flightListSetting.getList().get(0).isSelected();
        }
        return false;
    }

    public int getArrivalDisplayType() {
        return arrivalDisplayType;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * 重新从本地读取设置，读取成功时替换当前设置
     */
    public List getSettingList() {
        List list = buildSettingList();
        // When nothing is stored, the current in-memory list is kept and returned, and that list
        // may itself be null.
        if (list != null) {
            settings = list;
        }
        return settings;
    }

    /****************************** SETTING PARAMS ****************************************/

    private String buildStartDate() {
        // Both lookups throw when the type is absent, and buildQueryParams catches the exception.
        ModelFlightListSettingFlightDate dateSetting = (ModelFlightListSettingFlightDate) settings.get(indexOfType(100));
        ModelFlightListSettingTimeRange timeSetting = (ModelFlightListSettingTimeRange) settings.get(indexOfType(101));

        // resolveDate picks the day, and the time is then set to the start hour exactly. Example:
        // start hour 6 gives 06:00:00 on that day, returned as epoch seconds (milliseconds divided
        // by 1000).
        Calendar calendar = FlightListSettings.getInstance().resolveDate(dateSetting, timeSetting.getStartTime());
        calendar.set(Calendar.HOUR_OF_DAY, timeSetting.getStartTime());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return "" + calendar.getTimeInMillis() / 1000;
    }

    private String buildEndDate() {
        ModelFlightListSettingFlightDate dateSetting = (ModelFlightListSettingFlightDate) settings.get(indexOfType(100));
        ModelFlightListSettingTimeRange timeSetting = (ModelFlightListSettingTimeRange) settings.get(indexOfType(101));

        // Resolves the same base day as buildStartDate, then moves forward one day when endDayType
        // is 1. Example: end hour 5 with endDayType 1 gives 05:59:59 the next day, so the range
        // covers whole hours.
        Calendar calendar = FlightListSettings.getInstance().resolveDate(dateSetting, timeSetting.getStartTime());
        if (timeSetting.getEndDayType() == 1) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, timeSetting.getEndTime());
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return "" + calendar.getTimeInMillis() / 1000;
    }

    private String buildFcategory() {
        ModelFlightListSettingMulti categorySetting = (ModelFlightListSettingMulti) settings.get(indexOfType(104));
        // Comma-joins the selected category server values. An empty selection gives "", which
        // putIfPresent drops.
        List<String> values = categorySetting.getServerValue();
        String result = "";
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                result = values.get(i);
            } else {
                result += "," + values.get(i);
            }
        }
        return result;
    }

    private String buildVipFlag() {
        ModelFlightListSettingMulti vipSetting = (ModelFlightListSettingMulti) settings.get(indexOfType(103));
        // Only the first server value is sent. An empty selection returns null, so is_vip is left
        // out.
        if (vipSetting.getServerValue().size() > 0) {
            return vipSetting.getServerValue().get(0);
        }
        return null;
    }

    /**
     * 执行/未执行，只取第一个选中项
     */
    private String buildIsExec() {
        ModelFlightListSettingAbnormalFlight abnormalSetting = (ModelFlightListSettingAbnormalFlight) settings.get(indexOfType(109));
        List<ModelFlightListSettingBtnItem> items = abnormalSetting.getList();
        List<String> values = new ArrayList<>();
        // The break keeps at most one value, so the join below yields that value or "".
        for (ModelFlightListSettingBtnItem item : items) {
            if (item.isSelected()) {
                values.add(item.getServerValue());
                break;
            }
        }
        String result = "";
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                result = values.get(i);
            } else {
                result += "," + values.get(i);
            }
        }
        return result;
    }

    private String buildParkAttr() {
        ModelFlightListSettingParking parkingSetting = (ModelFlightListSettingParking) settings.get(indexOfType(111));
        String result = "";
        // park_attr comes from the parking setting's server values, while buildPark reads parking
        // numbers from the same type 111 entry.
        for (int i = 0; i < parkingSetting.getServerValue().size(); i++) {
            if (i == 0) {
                result = parkingSetting.getServerValue().get(i);
            } else {
                result += "," + parkingSetting.getServerValue().get(i);
            }
        }
        return result;
    }

    private String buildPark() {
        ModelFlightListSettingParking parkingSetting = (ModelFlightListSettingParking) settings.get(indexOfType(111));
        String result = "";
        // getParkingNumServer is called on every iteration, so it must return the same list each
        // time.
        for (int i = 0; i < parkingSetting.getParkingNumServer().size(); i++) {
            if (i == 0) {
                result = parkingSetting.getParkingNumServer().get(i);
            } else {
                result += "," + parkingSetting.getParkingNumServer().get(i);
            }
        }
        return result;
    }

    private String buildGate() {
        ModelFlightListSettingBoardingGate gateSetting = (ModelFlightListSettingBoardingGate) settings.get(indexOfType(112));
        String result = "";
        // Comma-joins the selected gate server values of type 112.
        for (int i = 0; i < gateSetting.getServerValue().size(); i++) {
            if (i == 0) {
                result = gateSetting.getServerValue().get(i);
            } else {
                result += "," + gateSetting.getServerValue().get(i);
            }
        }
        return result;
    }

    /**
     * 取第一个选中项的时间类型，无选中项时为 "3"
     */
    private String buildTimeType() {
        ModelFlightListSettingTimeRange timeSetting = (ModelFlightListSettingTimeRange) settings.get(indexOfType(101));
        List<ModelFlightListSettingBtnItem> items = timeSetting.getList();
        int timeType = -1;
        // Only the first selected item counts. With none selected, timeType stays -1 and falls
        // through to "3".
        for (ModelFlightListSettingBtnItem item : items) {
            if (item.isSelected()) {
                timeType = item.getTimeType();
                break;
            }
        }
        // Maps produce to "1", natural to "0", execution to "2", and anything else, including no
        // selection, to "3".
        return (timeType == FlightListSettings.timeTypeProduce) ? "1" : (timeType == FlightListSettings.timeTypeNatural) ? "0" : (timeType == FlightListSettings.timeTypeExecution) ? "2" : "3";
    }

    private String buildTerminal() {
        ModelFlightListSettingTerminal terminalSetting = (ModelFlightListSettingTerminal) settings.get(indexOfType(113));
        String result = "";
        // Comma-joins the selected terminal server values of type 113.
        for (int i = 0; i < terminalSetting.getServerValue().size(); i++) {
            if (i == 0) {
                result = terminalSetting.getServerValue().get(i);
            } else {
                result += "," + terminalSetting.getServerValue().get(i);
            }
        }
        return result;
    }

    private String buildFlightStatus() {
        ModelFlightListSettingException exceptionSetting = (ModelFlightListSettingException) settings.get(indexOfType(105));
        // flight_status_code and delay_status both read the type 105 exception setting, but from
        // different lists.
        List<String> values = exceptionSetting.getServerValue();
        String result = "";
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                result = values.get(i);
            } else {
                result += "," + values.get(i);
            }
        }
        return result;
    }

    private String buildDelayStatus() {
        ModelFlightListSettingException exceptionSetting = (ModelFlightListSettingException) settings.get(indexOfType(105));
        String result = "";
        // delay_status is built from getListString, not from the server values used for
        // flight_status_code.
        for (int i = 0; i < exceptionSetting.getListString().size(); i++) {
            if (i == 0) {
                result = exceptionSetting.getListString().get(i);
            } else {
                result += "," + exceptionSetting.getListString().get(i);
            }
        }
        return result;
    }

    private String buildDelayTime() {
        String result = "";
        ModelFlightListSettingException exceptionSetting = (ModelFlightListSettingException) settings.get(indexOfType(105));
        // Delay levels take priority, and the minute range is used only when no level is selected.
        if (exceptionSetting.getDelayLevel().size() == 0) {
            // 未选延误等级时使用输入的分钟区间，换算为秒
            if (!exceptionSetting.getEditTextMinString().equals("") && !exceptionSetting.getEditTextMaxString().equals("")) {
                // Example: "10" and "30" give "[[600,1800]]". If either field is empty, the result
                // stays "" and is dropped. Non-numeric text throws NumberFormatException, which
                // ends buildQueryParams early.
                result = "[[" + Integer.parseInt(exceptionSetting.getEditTextMinString()) * 60 + "," + Integer.parseInt(exceptionSetting.getEditTextMaxString()) * 60 + "]]";
            }
        } else {
            // Example: levels ["1","2"] give "[1,2]".
            for (int i = 0; i < exceptionSetting.getDelayLevel().size(); i++) {
                if (i == 0) {
                    result = exceptionSetting.getDelayLevel().get(i);
                } else {
                    result += "," + exceptionSetting.getDelayLevel().get(i);
                }
            }
            result = "[" + result + "]";
            // The result is "[]" only when the joined levels are empty, for instance a single
            // empty-string level, and it is then cleared so putIfPresent drops it.
            if (result.equals("[]")) {
                result = "";
            }
        }
        return result;
    }

    private String buildProcessStatus() {
        ModelFlightListSettingProcessGuard processSetting = (ModelFlightListSettingProcessGuard) settings.get(indexOfType(106));
        String result = "";
        // Comma-joins the process status server values of type 106.
        for (int i = 0; i < processSetting.getServerValue().size(); i++) {
            if (i == 0) {
                result = processSetting.getServerValue().get(i);
            } else {
                result += "," + processSetting.getServerValue().get(i);
            }
        }
        return result;
    }

    private String buildCla() {
        ModelFlightListSettingMulti modelFlightListSettingCla = (ModelFlightListSettingMulti) settings.get(indexOfType(102));
        // Comma-joins the class server values of type 102.
        List<String> values = modelFlightListSettingCla.getServerValue();
        String result = "";
        for (int i = 0; i < values.size(); i++) {
            if (i == 0) {
                result = values.get(i);
            } else {
                result += "," + values.get(i);
            }
        }
        return result;
    }

    private String buildFline() {
        ModelFlightListSettingAirroute settingFline = (ModelFlightListSettingAirroute) settings.get(indexOfType(107));
        String result = "";
        // Comma-joins the selected route server values of type 107.
        for (int i = 0; i < settingFline.getServerValue().size(); i++) {
            if (i == 0) {
                result = settingFline.getServerValue().get(i);
            } else {
                result += "," + settingFline.getServerValue().get(i);
            }
        }
        return result;
    }

    private String buildFlineRangeType() {
        ModelFlightListSettingAirroute flineSetting = (ModelFlightListSettingAirroute) settings.get(indexOfType(107));
        // The include flag is sent only when some route is selected, so null, and therefore no
        // fline_range_type, pairs with an empty fline.
        if (flineSetting.getServerValue().size() > 0) {
            return flineSetting.isInclude() ? "1" : "0";
        }
        return null;
    }

    /**
     * 航空公司过滤：包含为 "1"，排除为 "0"，未选时为 null
     */
    private String buildAirlineRangeType() {
        ModelFlightListSettingAirline airlineSetting = (ModelFlightListSettingAirline) settings.get(indexOfType(110));
        if (airlineSetting.getServerValue().size() > 0) {
            return airlineSetting.isInclude() ? "1" : "0";
        }
        return null;
    }

    /**
     * 航空公司
     */
    private String buildAirline() {
        ModelFlightListSettingAirline airlineSetting = (ModelFlightListSettingAirline) settings.get(indexOfType(110));
        String result = "";
        // Comma-joins the selected airline server values of type 110. With none selected, this
        // gives "" and airline_range_type gives null, so both are omitted.
        for (int i = 0; i < airlineSetting.getServerValue().size(); i++) {
            if (i == 0) {
                result = airlineSetting.getServerValue().get(i);
            } else {
                result += "," + airlineSetting.getServerValue().get(i);
            }
        }
        return result;
    }

}
