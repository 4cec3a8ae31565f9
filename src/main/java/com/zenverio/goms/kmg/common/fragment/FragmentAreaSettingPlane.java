/*
 * Shows a five-row plane filter (all, airline, route, flight type, VIP) and turns the user's
 * choices into a JSON filter. initView loads the saved ModelAreaSettingPlane, or builds defaults,
 * through getSettingData, and each row mirrors one part of that model. Tapping the airline or
 * route row starts a picker activity for a result. onActivityResult stores the returned part in
 * the model, refreshes the row text, and recomputes the "all" row in checkIsAll. getSetting must
 * run after the view exists, since it reads mSettingPlane. It writes the JSON and the model to the
 * Intent, several config keys, and FlightFilterStore.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.core.util.LogUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.kmg.activity.ActivityAreaSettingAirline;
import com.zenverio.goms.kmg.activity.ActivitySelectAridrome;
import com.zenverio.goms.kmg.analysis.FilterSettingFactory;
import com.zenverio.goms.kmg.common.adapter.AreaSettingPlaneAdapter;
import com.zenverio.goms.kmg.common.adapter.LoadMoreAdapter;
import com.zenverio.goms.kmg.flight.filter.FlightFilterParam;
import com.zenverio.goms.kmg.flight.filter.FlightFilterStore;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlane;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlaneItem;
import com.zenverio.goms.kmg.model.json.ModelFSettingBase;
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel;
import com.zenverio.goms.kmg.module.flight.ui.ActivitySelectAridromeNew;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.util.InstanceHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FragmentAreaSettingPlane extends FragmentBase {

    /**
     * Row type ids; getSettingData lists them in this row order, and the click listener switches
     * on them.
     */
    public static final int AREA_PLANE_SETTING_AIRLINE = 1;
    public static final int AREA_PLANE_SETTING_AIRROUTE = 2;
    public static final int AREA_PLANE_SETTING_ALL = 0;
    public static final int AREA_PLANE_SETTING_FLIGHT_TYPE = 3;
    public static final int AREA_PLANE_SETTING_VIP = 4;
    /**
     * Argument key that carries the ground-mode flag from getInstance to initView.
     */
    private static final String KEY_MAP_MODE = "key_map_mode";
    private Boolean isGroundMode;
    /**
     * Read in onViewCreated; it chooses which airport picker activity the route row opens.
     */
    private boolean isShowNewFlight;
    private List<ModelAreaSettingPlaneItem> itemList;
    private AreaSettingPlaneAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ModelAreaSettingPlane mSettingPlane;
    /**
     * Request codes that onActivityResult uses to tell which part of mSettingPlane the returned
     * JSON replaces.
     */
    private final int Request_Code_Airline = 100;
    private final int Request_Code_Airroute = 101;
    private final int Request_Code_Flight_Type = 102;
    private final int Request_Code_Vip = 103;
    private final String KEY_SELECTED_AIRDROME_RESULT = "key_selected_airdrome_result";

    LoadMoreAdapter.OnItemClickListener2 mItemClickListener = new LoadMoreAdapter.OnItemClickListener2() {

        @Override
        public void onItemClick(View view, Object data) {
            if (data == null) {
                return;
            }
            ModelAreaSettingPlaneItem item = (ModelAreaSettingPlaneItem) data;
            switch (item.getType()) {
                // Toggles the checkbox view and copies its new state into both the row item and
                // the model's all flag. The other rows are not changed.
                case AREA_PLANE_SETTING_ALL: {
                    View selectView = view.findViewById(R.id.btn_select);
                    if (selectView != null) {
                        selectView.setSelected(!selectView.isSelected());
                        item.setSelected(selectView.isSelected());
                        mSettingPlane.setAll(selectView.isSelected());
                    }
                    break;
                }
                case AREA_PLANE_SETTING_AIRLINE: {
                    // Passes the current airline setting as JSON so the picker opens with it
                    // preselected.
                    Intent intent = ActivityAreaSettingAirline.getIntent(getContext(),
                            InstanceHolder.getInstance().toJson(mSettingPlane.getAirline()));
                    startActivityForResult(intent, Request_Code_Airline);
                    break;
                }
                case AREA_PLANE_SETTING_AIRROUTE: {
                    // With no route chosen yet, the picker gets a null JSON string.
                    SelectedAirdromeResultModel airroute = mSettingPlane.getAirroute();
                    String airrouteJson = null;
                    if (airroute != null) {
                        airrouteJson = InstanceHolder.getInstance().toJson(airroute.getSelectedAirdromeIndexes());
                    }
                    Intent intent;
                    if (!isShowNewFlight) {
                        intent = ActivitySelectAridrome.getIntent(getContext(), airrouteJson);
                    } else {
                        intent = ActivitySelectAridromeNew.getIntent(getContext(), airrouteJson);
                    }
                    startActivityForResult(intent, Request_Code_Airroute);
                    break;
                }
                case AREA_PLANE_SETTING_FLIGHT_TYPE:
                case AREA_PLANE_SETTING_VIP:
                    // flight type and VIP settings are only available in ground mode
                    if (!isGroundMode) {
                        // Outside ground mode these rows only show a short toast here.
                        Toast.makeText(getContext(), getResources().getString(R.string.air_disenable),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Row 0 becomes selected only when rows 1 to 4 all display the localized "all" text. For
     * example, after an airline "CA" is picked, row 1 shows "CA", so isAll is false and row 0 is
     * cleared.
     */
    private void checkIsAll() {
        boolean isAll = true;
        for (int i = 1; i < mAdapter.getItems().size(); i++) {
            ModelAreaSettingPlaneItem item = (ModelAreaSettingPlaneItem) mAdapter.getItems().get(i);
            if (!getResources().getString(R.string.place_all).equals(item.getValue())) {
                isAll = false;
                break;
            }
        }
        ((ModelAreaSettingPlaneItem) mAdapter.getItems().get(0)).setSelected(isAll);
        mSettingPlane.setAll(isAll);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A one-element array holding the session's airport code; it is the "Airport" entry of every
     * setting JSON built here.
     */
    private static JsonArray getAirAll() {
        JsonArray airports = new JsonArray();
        airports.add(SessionManager.INSTANCE.getAirportCode());
        return airports;
    }

    /**
     * Upper-cases each stored airline code, so "ca" is sent as "CA".
     */
    private JsonArray getAirline() {
        JsonArray airlines = new JsonArray();
        for (String airline : mSettingPlane.getAirline().getAirlines()) {
            airlines.add(airline.toUpperCase());
        }
        return airlines;
    }

    /**
     * Returns the last JSON saved by getSetting for this user. If nothing is saved, it returns
     * just {"Airport":[code]}, meaning no further filter.
     */
    public static String getAirplaneDefaultSetting(Context context) {
        String setting = (String) ConfigStore.INSTANCE.getUserValue("air_plane_setting", "");
        if (setting.isEmpty()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("Airport", getAirAll());
            setting = jsonObject.toString();
        }
        return setting;
    }

    /**
     * Splits the selected codes on single spaces and emits two legs per code. With home H and
     * selection "P Q", the result is [{org:H,dst:P},{org:P,dst:H},{org:H,dst:Q},{org:Q,dst:H}].
     */
    private JsonArray getAirroute() {
        JsonArray lines = new JsonArray();
        for (String code : mSettingPlane.getAirroute().getSelectedThreeCodes().split(" ")) {
            JsonObject outbound = new JsonObject();
            SessionManager session = SessionManager.INSTANCE;
            outbound.addProperty("org", session.getAirportCode());
            outbound.addProperty("dst", code);
            JsonObject inbound = new JsonObject();
            inbound.addProperty("org", code);
            inbound.addProperty("dst", session.getAirportCode());
            lines.add(outbound);
            lines.add(inbound);
        }
        return lines;
    }

    /**
     * Reads the model that getSetting saves under "ground_plane_setting"; the result is
     * null-or-parsed as JsonUtils.parseJson returns it.
     */
    public static ModelAreaSettingPlane getGroundPlaneSetting() {
        return JsonUtils.parseJson((String) ConfigStore.INSTANCE.getAppValue("ground_plane_setting", ""),
                ModelAreaSettingPlane.class);
    }

    /**
     * The mode is stored in the fragment arguments, so it is still there when the framework
     * recreates the fragment.
     */
    public static FragmentAreaSettingPlane getInstance(boolean isGroundMode) {
        FragmentAreaSettingPlane fragment = new FragmentAreaSettingPlane();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_MAP_MODE, isGroundMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rebuilds mSettingPlane and the five display rows. With isReset false, it first reloads the
     * model saved under TAG. With isReset true, it keeps the current field, which reset has
     * already set to null, so defaults are built.
     */
    private List<ModelAreaSettingPlaneItem> getSettingData(boolean isReset) {
        if (!isReset) {
            mSettingPlane = JsonUtils.parseJson((String) ConfigStore.INSTANCE.getAppValue(TAG, ""),
                    ModelAreaSettingPlane.class);
        }
        List<String> values;
        // For a loaded model, row 0 shows "" and every other row shows its stored value, or the
        // localized "all" text when that part is null. The model is forced back to all=true to
        // match the selected row 0 built below.
        if (mSettingPlane != null) {
            mSettingPlane.setAll(true);
            values = new ArrayList<>();
            values.add("");
            values.add(mSettingPlane.getAirline() != null ? mSettingPlane.getAirline().getValue()
                    : getResources().getString(R.string.place_all));
            values.add(mSettingPlane.getAirroute() != null ? mSettingPlane.getAirroute().getSelectedThreeCodes()
                    : getResources().getString(R.string.place_all));
            values.add(mSettingPlane.getFlightType() != null ? mSettingPlane.getFlightType().getValue()
                    : getResources().getString(R.string.place_all));
            values.add(mSettingPlane.getVip() != null ? mSettingPlane.getVip().getValue()
                    : getResources().getString(R.string.place_all));
        } else {
            // With no saved model, only flight type and VIP get factory-made items. Airline and
            // route stay null until a picker returns, and every row shows "all".
            mSettingPlane = new ModelAreaSettingPlane();
            ModelFSettingBase flightType = FilterSettingFactory.getInstance().createSetting(2);
            flightType.setItems(FilterSettingFactory.getInstance().getFilterItems(2));
            mSettingPlane.setFlightType(flightType);
            ModelFSettingBase vip = FilterSettingFactory.getInstance().createSetting(3);
            vip.setItems(FilterSettingFactory.getInstance().getFilterItems(3));
            mSettingPlane.setVip(vip);
            values = null;
        }
        int[] keyResIds = {R.string.all_flight, R.string.airline, R.string.flight_line, R.string.flight_type,
                R.string.setting_vip};
        Integer[] types = {AREA_PLANE_SETTING_ALL, AREA_PLANE_SETTING_AIRLINE, AREA_PLANE_SETTING_AIRROUTE,
                AREA_PLANE_SETTING_FLIGHT_TYPE, AREA_PLANE_SETTING_VIP};
        // Flight type and VIP rows are clickable only in ground mode; the other three rows always
        // are.
        boolean[] enableClicks = {true, true, true, isGroundMode, isGroundMode};
        List<ModelAreaSettingPlaneItem> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ModelAreaSettingPlaneItem item = new ModelAreaSettingPlaneItem();
            item.setType(types[i]);
            item.setKey(getResources().getString(keyResIds[i]));
            item.setValue(values != null && values.size() > i ? values.get(i)
                    : getResources().getString(R.string.place_all));
            // Only the "all" row starts selected, whatever the loaded values are.
            item.setSelected(types[i].intValue() == AREA_PLANE_SETTING_ALL);
            item.setEnableClick(enableClicks[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * isGroundMode must be set before getSettingData, which reads it to build enableClicks.
     */
    private void initView(View view) {
        isGroundMode = getArguments().getBoolean(KEY_MAP_MODE);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new AreaSettingPlaneAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemList = getSettingData(false);
        mAdapter.addItems(itemList);
        mAdapter.setOnItemClickListener(mItemClickListener);
    }

    /**
     * Builds the filter for FlightFilterStore. In "all" mode, a fresh FlightFilterParam is saved
     * with nothing added. Otherwise the airline codes and include flag are copied, and each
     * space-separated route code is added as an airport.
     */
    private void saveFilterParam() {
        FlightFilterParam filterParam = new FlightFilterParam();
        if (!mSettingPlane.isAll()) {
            ModelAreaSettingAirline airline = mSettingPlane.getAirline();
            boolean hasAirline = airline != null && !TextUtils.isEmpty(mSettingPlane.getAirline().getValue());
            boolean hasAirroute = mSettingPlane.getAirroute() != null
                    && !TextUtils.isEmpty(mSettingPlane.getAirroute().getSelectedThreeCodes());
            if (hasAirline) {
                filterParam.getAirlines().clear();
                filterParam.getAirlines().addAll(mSettingPlane.getAirline().getAirlines());
                filterParam.setAirlineContain(mSettingPlane.getAirline().isContain());
            }
            if (hasAirroute) {
                for (String code : mSettingPlane.getAirroute().getSelectedThreeCodes().split(" ")) {
                    filterParam.getAirports().add(code);
                }
            }
        }
        FlightFilterStore.Companion.save(getContext(), filterParam);
    }

    /**
     * Updates the first row of the given type, which is unique here, and redraws the list.
     */
    private void updateView(int type, String value) {
        for (ModelAreaSettingPlaneItem item : itemList) {
            if (item.getType() == type) {
                item.setValue(value);
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Produces the final filter. The model is saved under TAG first. Then the JSON always holds
     * "Airport", and in non-all mode it also holds "Airline_include" or "Airline_except" plus
     * "Line" when those parts are set. The JSON goes to the "airplane" extra and to user config,
     * and the model goes to the "model" extra and to "ground_plane_setting".
     */
    public void getSetting(Intent intent) {
        ConfigStore configStore = ConfigStore.INSTANCE;
        configStore.updateAppValue(TAG, JsonUtils.toJson(mSettingPlane));
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("Airport", getAirAll());
        // Flight type and VIP are assumed non-null here; both are set when the model is created
        // fresh in getSettingData.
        if (!mSettingPlane.isAll()) {
            ModelAreaSettingAirline airline = mSettingPlane.getAirline();
            boolean hasAirline = airline != null && !TextUtils.isEmpty(mSettingPlane.getAirline().getValue());
            boolean hasAirroute = mSettingPlane.getAirroute() != null
                    && !TextUtils.isEmpty(mSettingPlane.getAirroute().getSelectedThreeCodes());
            boolean flightTypeEmpty = TextUtils.isEmpty(mSettingPlane.getFlightType().getValue());
            boolean vipEmpty = TextUtils.isEmpty(mSettingPlane.getVip().getValue());
            // With nothing chosen in any part, the model falls back to all=true. The TAG copy
            // above was written before this, while the later "model" extra and
            // "ground_plane_setting" copies carry the updated flag.
            if (!hasAirline && !hasAirroute && flightTypeEmpty && vipEmpty) {
                mSettingPlane.setAll(true);
            }
            if (hasAirline) {
                // The key suffix comes from the contain flag, for example
                // {"Airline_include":["CA"]} or {"Airline_except":["CA"]}.
                jsonObject.add("Airline_" + (mSettingPlane.getAirline().isContain() ? "include" : "except"),
                        getAirline());
            }
            if (hasAirroute) {
                jsonObject.add("Line", getAirroute());
            }
        }
        String setting = jsonObject.toString();
        intent.putExtra("airplane", setting);
        intent.putExtra("model", InstanceHolder.getInstance().toJson(mSettingPlane));
        configStore.updateUserValue("air_plane_setting", setting);
        configStore.updateAppValue("ground_plane_setting", JsonUtils.toJson(mSettingPlane));
        LogUtils.log("\u7b5b\u9009", setting);
        // Runs last, after the all flag may have been reset, so FlightFilterStore sees the same
        // all state as the saved JSON.
        saveFilterParam();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the setting unchanged.
        if (resultCode == Activity.RESULT_OK) {
            ModelFSettingBase settingBase;
            switch (requestCode) {
                case Request_Code_Airline: {
                    ModelAreaSettingAirline airline = InstanceHolder.getInstance()
                            .fromJson(data.getStringExtra("json"), ModelAreaSettingAirline.class);
                    if (airline != null) {
                        mSettingPlane.setAirline(airline);
                        updateView(AREA_PLANE_SETTING_AIRLINE, airline.getValue());
                    }
                    break;
                }
                case Request_Code_Airroute: {
                    SelectedAirdromeResultModel model = InstanceHolder.getInstance()
                            .fromJson(data.getStringExtra("key_json"), SelectedAirdromeResultModel.class);
                    if (model != null) {
                        mSettingPlane.setAirroute(model);
                        updateView(AREA_PLANE_SETTING_AIRROUTE, model.getSelectedThreeCodes());
                    }
                    break;
                }
                case Request_Code_Flight_Type:
                    settingBase = InstanceHolder.getInstance().fromJson(data.getStringExtra("json"), ModelFSettingBase.class);
                    if (settingBase != null) {
                        mSettingPlane.setFlightType(settingBase);
                        updateView(AREA_PLANE_SETTING_FLIGHT_TYPE, settingBase.getValue());
                    }
                    break;
                case Request_Code_Vip:
                    settingBase = InstanceHolder.getInstance().fromJson(data.getStringExtra("json"), ModelFSettingBase.class);
                    if (settingBase != null) {
                        mSettingPlane.setVip(settingBase);
                        updateView(AREA_PLANE_SETTING_VIP, settingBase.getValue());
                    }
                    break;
                default:
                    break;
            }
            // Runs after any successful result, so picking a specific value clears row 0, and
            // picking "all" in every row selects it again.
            checkIsAll();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_area_setting_plane, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Set after initView; it is read only when the route row is tapped, so the order does not
        // matter for list setup.
        isShowNewFlight = AirdromeFlags.isNewFlightEnabled();
    }

    /**
     * Drops the current model so getSettingData builds fresh defaults, then swaps the adapter
     * rows. Config is not touched until getSetting runs.
     */
    public void reset() {
        mSettingPlane = null;
        itemList = getSettingData(true);
        if (mAdapter != null) {
            mAdapter.clearItems();
            mAdapter.addItems(itemList);
        }
    }
}
