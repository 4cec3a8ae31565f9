/*
 * Keeps one shared manager that assembles the flight-list setting handlers from stored values and
 * writes them back. getModels rebuilds the list through each setting's own loader, and
 * FlightListSettingFactory makes the arrival and departure entries from stored display indexes.
 * saveAll and setSelectedIndexes persist values, and getCustomParam parses stored JSON.
 */
package com.zenverio.goms.kmg.airport.select;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.flightsetting.FlightSettingManager;
import com.zenverio.goms.kmg.flight.listsetting.AirlineSetting;
import com.zenverio.goms.kmg.flight.listsetting.AirlineTypeSetting;
import com.zenverio.goms.kmg.flight.listsetting.ArrivalDisplaySetting;
import com.zenverio.goms.kmg.flight.listsetting.DepartureDisplaySetting;
import com.zenverio.goms.kmg.flight.listsetting.FlightAttributeSetting;
import com.zenverio.goms.kmg.flight.listsetting.FlightTerminalSetting;
import com.zenverio.goms.kmg.flight.listsetting.SettingHandler;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingPush;
import com.zenverio.goms.kmg.module.flight.model.data.CustomParam;
import com.zenverio.goms.kmg.module.flight.model.data.FlightListParkSettingModel;

import java.util.ArrayList;

public class FlightListCacheManager {
    /**
     * Created on the first getInstance call and not reassigned afterwards.
     */
    private static FlightListCacheManager instance;

    public static FlightListCacheManager getInstance() {
        if (instance == null) {
            instance = new FlightListCacheManager();
        }
        return instance;
    }

    private ArrayList<SettingHandler> modelArr = new ArrayList<>();

    /**
     * Rebuilds only when the terminal setting loads. The list then holds seven entries in fixed
     * order, plus up to two push models, so at most nine. When the terminal setting is null, the
     * previous list is returned unchanged, and that list is null after clearCache.
     */
    private ArrayList<SettingHandler> getCacheModels() {
        FlightTerminalSetting group = FlightTerminalSetting.Companion.load();
        if (group != null) {
            ArrayList<SettingHandler> tempModels = new ArrayList<>();
            tempModels.add(group);
            tempModels.add(FlightAttributeSetting.Companion.load());
            tempModels.add(AirlineTypeSetting.AirlineTypeLoader.load());
            tempModels.add(AirlineSetting.AirlineSettingLoader.load());
            tempModels.add(FlightListParkSettingModel.Companion.getCacheModel());
            tempModels.add(FlightListSettingFactory.getInstance().createArrivalSetting());
            tempModels.add(FlightListSettingFactory.getInstance().createDepartureSetting());

            ModelFlightListSettingPush listSettingPush = ModelFlightListSettingPush.Companion.getCacheModel();
            if (listSettingPush != null) {
                tempModels.add(listSettingPush);
            }
            listSettingPush = ModelFlightListSettingPush.Companion.getAttentionCacheModel();
            if (listSettingPush != null) {
                tempModels.add(listSettingPush);
            }
            this.modelArr = tempModels;
        }
        return this.modelArr;
    }

    /**
     * Stores the display indexes that createArrivalSetting and createDepartureSetting read back to
     * mark the selected button; arrival 0 to 2 and departure 0 to 1 each match a button.
     */
    public void setSelectedIndexes(int arrivalIndex, int departureIndex) {
        ArrivalDisplaySetting.ArrivalDisplayStore.saveDisplayMode(arrivalIndex);
        DepartureDisplaySetting.DepartureDisplayStore.saveDisplayMode(departureIndex);
    }

    public void clearCache() {
        this.modelArr = null;
    }

    public CustomParam getCustomParam() {
        // A missing key falls back to an empty string before parsing.
        String customParamStr = (String) ConfigStore.INSTANCE.getAppValue("custom_params", "");
        return JsonUtils.fromJson(customParamStr, CustomParam.class);
    }

    public ArrayList<SettingHandler> getModels() {
        this.modelArr = getCacheModels();
        return this.modelArr;
    }

    public void saveAll() {
        // Each item the loader passes back is cast to SettingHandler and saved.
        FlightSettingManager.FlightSettingLoader.fetchSettings(null, settings -> {
            for (Object settingModel : settings) {
                ((SettingHandler) settingModel).save();
            }
        });
    }

    public void saveAndSetIndexes(int arrivalIndex, int departureIndex) {
        saveAll();
        setSelectedIndexes(arrivalIndex, departureIndex);
    }
}
