/*
 * Builds the model objects for the flight-list settings screen from server config and cached
 * selection strings. Each model gets a type code, a label and a fixed position slot: 0 terminal, 1
 * attribute, 2 airline type, 3 airline, 4 parking, 5 arrival display, 6 departure display.
 * Config-driven lists go through buildSettingItemsWithFlag, which selects items by matching their
 * ids against a comma-separated cache string. Arrival and departure lists are fixed button sets
 * whose selection comes from a stored display index.
 */
package com.zenverio.goms.kmg.airport.select;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.StringUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.flight.listsetting.AirlineSetting;
import com.zenverio.goms.kmg.flight.listsetting.AirlineTypeSetting;
import com.zenverio.goms.kmg.flight.listsetting.ArrivalDisplaySetting;
import com.zenverio.goms.kmg.flight.listsetting.DepartureDisplaySetting;
import com.zenverio.goms.kmg.flight.listsetting.FlightAttributeSetting;
import com.zenverio.goms.kmg.flight.listsetting.FlightTerminalSetting;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListParkSettingModel;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListSetBo;
import com.zenverio.goms.kmg.module.flight.model.data.ModelFlightListSettingBaseNew;
import com.zenverio.goms.kmg.module.flight.model.data.ParkingSettingSwitch;
import com.zenverio.goms.kmg.util.FlightDisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlightListSettingFactory {
    private static FlightListSettingFactory instance;

    /**
     * Resolved once from string resources when the class initialises; it serves as both label and
     * server value of the placeholder item.
     */
    public static final String placeAllLabel = BaseApplication.getContext().getString(R.string.place_all);

    public static FlightListSettingFactory getInstance() {
        if (instance == null) {
            instance = new FlightListSettingFactory();
        }
        return instance;
    }

    /**
     * Builds the three fixed arrival buttons; selectIndex 0, 1 or 2 selects stand, baggage
     * turntable or runway, and any other value leaves none selected.
     */
    private List<ModelFlightListSettingBtnItem> createArrivalButtons(int selectIndex) {
        List<ModelFlightListSettingBtnItem> items = new ArrayList<>();
        ModelFlightListSettingBtnItem settingBtnItem = new ModelFlightListSettingBtnItem();
        settingBtnItem.setLabel(BaseApplication.getContext().getString(R.string.seg_bottom_stand));
        settingBtnItem.setSelected(selectIndex == 0);
        settingBtnItem.setServerValue("arrival_stand");
        items.add(settingBtnItem);
        settingBtnItem = new ModelFlightListSettingBtnItem();
        settingBtnItem.setLabel(BaseApplication.getContext().getString(R.string.baggage_turntable_setting));
        settingBtnItem.setSelected(selectIndex == 1);
        settingBtnItem.setServerValue("baggage_turntable");
        items.add(settingBtnItem);
        settingBtnItem = new ModelFlightListSettingBtnItem();
        settingBtnItem.setLabel(BaseApplication.getContext().getString(R.string.runway));
        settingBtnItem.setSelected(selectIndex == 2);
        settingBtnItem.setServerValue("runway");
        items.add(settingBtnItem);
        return items;
    }

    /**
     * Departure counterpart with two buttons; only 0 or 1 selects one.
     */
    private List<ModelFlightListSettingBtnItem> createDepartureButtons(int selectIndex) {
        List<ModelFlightListSettingBtnItem> items = new ArrayList<>();
        ModelFlightListSettingBtnItem settingBtnItem = new ModelFlightListSettingBtnItem();
        settingBtnItem.setLabel(BaseApplication.getContext().getString(R.string.seg_bottom_stand));
        settingBtnItem.setSelected(selectIndex == 0);
        settingBtnItem.setServerValue("departure_stand");
        items.add(settingBtnItem);
        settingBtnItem = new ModelFlightListSettingBtnItem();
        settingBtnItem.setLabel(BaseApplication.getContext().getString(R.string.setting_boarding_gate));
        settingBtnItem.setSelected(selectIndex == 1);
        settingBtnItem.setServerValue("boarding_gate");
        items.add(settingBtnItem);
        return items;
    }

    /**
     * Uses flag-false mode, where any non-blank cache string enables matching for every item.
     */
    private List<ModelFlightListSettingBtnItem> buildSettingItems(List<FlightListSetBo.ConfigBean.DataBean> data, String cacheStr) {
        return buildSettingItemsWithFlag(data, cacheStr, false);
    }

    /**
     * The flag decides which items may be matched against the cache. When true, only items with a
     * non-blank id may match, and blank-id items are set unselected. When false, every item may
     * match if cacheStr is non-blank; otherwise exactly the items with a blank id are selected.
     * Matched items are selected, and enabled items with no match keep the button item's default
     * state.
     */
    private List<ModelFlightListSettingBtnItem> buildSettingItemsWithFlag(List<FlightListSetBo.ConfigBean.DataBean> data, String cacheStr, boolean isHaveCache) {
        List<ModelFlightListSettingBtnItem> settingBtnItems = new ArrayList<>();

        //无配置数据时只返回一个选中的“全部”项
        if (data == null || data.size() == 0) {
            ModelFlightListSettingBtnItem settingBtnItem = new ModelFlightListSettingBtnItem();
            settingBtnItem.setSelected(true);
            settingBtnItem.setLabel(placeAllLabel);
            settingBtnItem.setServerValue(placeAllLabel);
            settingBtnItem.setId("");
            settingBtnItems.add(settingBtnItem);
            return settingBtnItems;
        }
        String[] tmp = null;
        if (!StringUtils.isBlank(cacheStr)) {
            // Tokens keep any spaces: "a, b" splits into "a" and " b". For example, with flag
            // false, cache "A,b" and ids "a", "B", "c", the first two are selected and "c" keeps
            // its default.
            tmp = cacheStr.split(",");
        }
        for (FlightListSetBo.ConfigBean.DataBean item : data) {
            boolean isEnable = false;
            ModelFlightListSettingBtnItem btnItem = new ModelFlightListSettingBtnItem();
            if (isHaveCache) {
                if ((!StringUtils.isBlank(item.getId()))) {
                    isEnable = true;
                } else {
                    btnItem.setSelected(false);
                }
            } else {
                if (!StringUtils.isBlank(cacheStr)) {
                    isEnable = true;
                } else {
                    btnItem.setSelected(StringUtils.isBlank(item.getId()));
                }

            }
            if (isEnable && tmp != null) {
                for (String tmpSelected : tmp) {
                    // Comparison ignores case and stops at the first match.
                    if (tmpSelected.equalsIgnoreCase(item.getId())) {
                        btnItem.setSelected(true);
                        break;
                    }
                }
            }

            // The item name doubles as label and server value.
            btnItem.setLabel(item.getName());
            btnItem.setServerValue(item.getName());
            btnItem.setId(item.getId());
            settingBtnItems.add(btnItem);
        }
        return settingBtnItems;
    }

    /**
     * Shared by the attribute, airline type and terminal builders, which always build their list
     * in flag-false mode.
     */
    private void fillSettingModel(ModelFlightListSettingBaseNew modelBase, FlightListSetBo.ConfigBean config, String cache, int type, int position) {
        modelBase.setType(type);
        modelBase.setLabel(config.getTitle());
        modelBase.setPosition(position);
        modelBase.setList(buildSettingItems(config.getData(), cache));
    }

    /**
     * Builds no button list: only the title comes from config, and the cached carrier string is
     * stored as it is.
     */
    public AirlineSetting createSimpleSetting(FlightListSetBo.ConfigBean config, String cacheCarrier) {
        AirlineSetting cityAirlineSetting = new AirlineSetting();
        cityAirlineSetting.setType(110);
        cityAirlineSetting.setLabel(config.getTitle());
        cityAirlineSetting.setPosition(3);
        cityAirlineSetting.setAirlineCodes(cacheCarrier);
        return cityAirlineSetting;
    }

    //到港显示设置
    public ArrivalDisplaySetting createArrivalSetting() {
        ArrivalDisplaySetting displaySetting = new ArrivalDisplaySetting();
        displaySetting.setType(108);
        displaySetting.setLabel(BaseApplication.getContext().getString(R.string.arrival_display_setting));
        displaySetting.setPosition(5);        // 到港显示设置
        // The stored index sets both the selected button and the display mode, so the two stay in
        // step.
        int index = ArrivalDisplaySetting.ArrivalDisplayStore.loadDisplayMode();
        displaySetting.setList(createArrivalButtons(index));
        displaySetting.setDisplayMode(index);
        return displaySetting;
    }

    //离港显示设置
    public DepartureDisplaySetting createDepartureSetting() {
        DepartureDisplaySetting displaySetting = new DepartureDisplaySetting();
        displaySetting.setType(115);
        displaySetting.setLabel(BaseApplication.getContext().getString(R.string.departure_display));
        displaySetting.setPosition(6);      //离港显示设置

        // The departure list and display mode likewise come from one stored index.
        int index = DepartureDisplaySetting.DepartureDisplayStore.loadDisplayMode();
        displaySetting.setList(createDepartureButtons(index));
        displaySetting.setDisplayMode(index);
        return displaySetting;
    }

    public FlightAttributeSetting createPrimarySetting(FlightListSetBo.ConfigBean config, String cacheSelectPrimary) {
        FlightAttributeSetting primaryFlightSetting = new FlightAttributeSetting();
        fillSettingModel(primaryFlightSetting, config, cacheSelectPrimary, 102, 1);
        return primaryFlightSetting;
    }

    public AirlineTypeSetting createTabSetting(FlightListSetBo.ConfigBean config, String cacheSelectTabStr) {
        AirlineTypeSetting tabSetting = new AirlineTypeSetting();
        fillSettingModel(tabSetting, config, cacheSelectTabStr, 104, 2);

        return tabSetting;
    }

    //停机位（位置4）
    public FlightListParkSettingModel createParkingSetting(FlightListSetBo.ConfigBean parkingConfig,
                                                           String cacheSelectParking,
                                                           String parkingTypeTmp,
                                                           FlightListSetBo.ConfigBean parkingAreaConfig,
                                                           String cacheSelectParkingArea,
                                                           ParkingSettingSwitch parkingSettingSwitch) {
        // parkingConfig must be non-null because its title and data are read; when
        // parkingAreaConfig is null, no area label or area list is set.
        FlightListParkSettingModel parkSetting = new FlightListParkSettingModel();
        parkSetting.setType(111);
        parkSetting.setLabel(parkingConfig.getTitle());
        if (parkingAreaConfig != null) {
            parkSetting.setParkingAreaLabel(parkingAreaConfig.getTitle());
        }
        parkSetting.setPosition(4);
        parkSetting.setParkingSettingSwitch(parkingSettingSwitch);
        // isHaveValue gates both cache flags and the stand list below. The switch picks which list
        // is built in flag-true mode: TYPE for the type list, AREA for the area list, never both.
        boolean isHaveValue = FlightDisplayUtils.hasValue(cacheSelectParking);


        // The type list matches against parkingTypeTmp, not cacheSelectParking.
        parkSetting.setList(buildSettingItemsWithFlag(parkingConfig.getData(), parkingTypeTmp,
                parkingSettingSwitch == ParkingSettingSwitch.TYPE && isHaveValue));
        if (parkingAreaConfig != null) {
            parkSetting.setParkingAreaList(buildSettingItemsWithFlag(parkingAreaConfig.getData(), cacheSelectParkingArea,
                    parkingSettingSwitch == ParkingSettingSwitch.AREA && isHaveValue));

        }
        if (isHaveValue) {
            // For example, switch AREA with cache "101,102" gives an area list in flag mode, a
            // type list without it, and parkingWithAreaList ["101", "102"].
            String[] strings = cacheSelectParking.split(",");
            ArrayList<String> stringList = new ArrayList<>(Arrays.asList(strings));
            if (parkingSettingSwitch == ParkingSettingSwitch.TYPE) {
                parkSetting.setParkingList(stringList);
            } else {
                // Any switch other than TYPE, including AREA or null, stores the stands here.
                parkSetting.setParkingWithAreaList(stringList);
            }
        }
        return parkSetting;

    }

    //航站楼和组设置（位置0）
    public FlightTerminalSetting createGroupSetting(FlightListSetBo.ConfigBean config, String cacheTerminalArea) {
        FlightTerminalSetting terminall = new FlightTerminalSetting();
        fillSettingModel(terminall, config, cacheTerminalArea, 113, 0);
        return terminall;
    }


}
