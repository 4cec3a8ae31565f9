/*
 * Builds the default filter settings and their selectable options for the flight list, as
 * localized ModelFSettingBase and ModelFlightListFilterSettingItem objects. A single shared
 * instance, created on the first getInstance call, resolves the localized "all" label once. That
 * label serves as every setting's initial value and as the first option of each option list.
 * createSetting gives the header for a setting type, and getFilterItems gives the matching
 * options: fixed lists for place and VIP, and for process guard a list read from stored JSON
 * config.
 */
package com.zenverio.goms.kmg.analysis;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.model.ModelProcessGuard;
import com.zenverio.goms.kmg.model.ModelProcessGuardItem;
import com.zenverio.goms.kmg.model.json.ModelFSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;

import java.util.ArrayList;
import java.util.List;

public class FilterSettingFactory {
    private static FilterSettingFactory instance;
    /**
     * Looked up once, when the shared instance is built, and reused for every setting and option
     * list after that.
     */
    public final String placeAll = BaseApplication.getContext().getString(R.string.place_all);
    public static FilterSettingFactory getInstance(){
        if(instance == null){
            instance = new FilterSettingFactory();
        }
        return instance;
    }

    /**
     * Maps a setting type key to its localized title, setting type and item type. Key 11 gets no
     * item type. An unrecognised key leaves title and types unset but still gets the "all" value
     * and empty server value below.
     */
    public ModelFSettingBase createSetting(int key){
        ModelFSettingBase modelFSettingBase = new ModelFSettingBase();
        switch (key){
            case 2 :
                modelFSettingBase.setKey(BaseApplication.getContext()
                        .getString(R.string.setting_flight_property));
                modelFSettingBase.setSettingType(2);
                modelFSettingBase.setItemType(1);
                break;
            case 3 :
                modelFSettingBase.setKey(BaseApplication.getContext()
                        .getString(R.string.setting_vip));
                modelFSettingBase.setSettingType(3);
                modelFSettingBase.setItemType(0);
                break;
            case 6 :
                modelFSettingBase.setKey(BaseApplication.getContext()
                        .getString(R.string.setting_process_guard_status));
                modelFSettingBase.setSettingType(6);
                modelFSettingBase.setItemType(1);
                break;
            case 10:
                modelFSettingBase.setKey(BaseApplication.getContext().getString(R.string.boarding_gate_type_two));
                modelFSettingBase.setSettingType(10);
                modelFSettingBase.setItemType(1);
                break;
            case 11:
                modelFSettingBase.setKey(BaseApplication.getContext().getString(R.string.auto_refresh));
                modelFSettingBase.setSettingType(11);
                break;
        }
        // Every setting starts at "all" with an empty server value, the same pair that the first
        // option of each list carries.
        modelFSettingBase.setValue(placeAll);
        modelFSettingBase.setServerValue("");
        return modelFSettingBase;
    }

    public List<ModelFlightListFilterSettingItem> getPlaceFilterItems(){
        List<ModelFlightListFilterSettingItem> items = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> serveValueList = new ArrayList<>();
        nameList.add(placeAll);
        nameList.add(BaseApplication.getContext().getString(R.string.internal));
        nameList.add(BaseApplication.getContext().getString(R.string.international));
        nameList.add(BaseApplication.getContext().getString(R.string.region));
        nameList.add(BaseApplication.getContext().getString(R.string.unknow));
        // serveValueList runs parallel to nameList: index i pairs a label with its server code, so
        // the international label sends "1" and the R.string.unknow label sends "5". Both lists
        // must keep the same length and order.
        serveValueList.add("");
        serveValueList.add("0");
        serveValueList.add("1");
        serveValueList.add("2");
        serveValueList.add("5");
        for(int i = 0, length = nameList.size(); i < length; ++i){
            ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
            item.setKey(nameList.get(i));
            item.setServeValue(serveValueList.get(i));
            // All place options start selected.
            item.setIsSelected(true);
            items.add(item);
        }
        return items;
    }

    /**
     * Returns null for any key other than 2, 3 and 6, including 10 and 11, which createSetting
     * does handle, so callers must check for null.
     */
    public List<ModelFlightListFilterSettingItem> getFilterItems(int key){
        List<ModelFlightListFilterSettingItem> items = null;
        switch (key){
            case 2:
                items = getPlaceFilterItems();
                break;
            case 3:
                items = getVipFilterItems();
                break;
            case 6:
                items = getProcessGuardFilterItems();
                break;
        }
        return items;
    }


    public List<ModelFlightListFilterSettingItem> getProcessGuardFilterItems(){
        List<ModelFlightListFilterSettingItem> items = null;
        // The option list comes from JSON saved under this config key, with an empty string as the
        // default when nothing is stored.
        String processJson = (String) ConfigStore.INSTANCE.getAppValue("flight_list_setting_process_guard", "");
        ModelProcessGuard processGuard = JsonUtils.fromJson(processJson,ModelProcessGuard.class);
        // Returns null when fromJson yields no object, and also when the parsed node list is null
        // or empty.
        if(processGuard == null){
            return null;
        }
        List<ModelProcessGuardItem> modelProcessGuardItems = processGuard.getProcess_node_list();
        if(modelProcessGuardItems == null || modelProcessGuardItems.size() == 0) return items ;
        items = new ArrayList<>();
        // leading "all" entry with an empty server value
        ModelProcessGuardItem all = new ModelProcessGuardItem();
        all.setNode_id("");
        all.setNode_name(placeAll);
        // The "all" entry is inserted at the front of the parsed list itself, so index 0 in the
        // loop below is always this entry.
        modelProcessGuardItems.add(0,all);
        for(int i = 0, length = modelProcessGuardItems.size(); i < length; ++i){
            ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
            item.setKey(modelProcessGuardItems.get(i).getNode_name());
            // Index 0 sends an empty server value, matching the setting's default. Every other
            // node sends its node_name as the server value, not its node_id.
            if(i == 0){
                item.setServeValue("");
            }else{
                item.setServeValue(modelProcessGuardItems.get(i).getNode_name());
            }
            item.setIsSelected(true);
            items.add(item);
        }
        return items;
    }

    public List<ModelFlightListFilterSettingItem> getVipFilterItems(){
        List<ModelFlightListFilterSettingItem> items = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> serveValueList = new ArrayList<>();
        List<Boolean> setList = new ArrayList<>();
        nameList.add(placeAll);
        nameList.add("VIP航班");
        serveValueList.add("");
        serveValueList.add("1");
        // Only "all" starts selected; the VIP option starts unselected.
        setList.add(true);
        setList.add(false);
        for(int i = 0, length = nameList.size(); i < length; ++i){
            ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
            item.setKey(nameList.get(i));
            item.setServeValue(serveValueList.get(i));
            item.setIsSelected(setList.get(i));
            items.add(item);
        }
        return items;
    }


}
