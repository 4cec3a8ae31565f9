/*
 * Lets the user choose which car types to filter on, with a leading "all" row that stays in step
 * with the rows below it. On view creation, initView either reuses the list cached in app config
 * or fetches a fresh list from the server when the cache is empty or more than seven days old. Row
 * taps go through multipleTypeSelected, which edits the shared mSettingCars list in place. The
 * host then calls getSetting to write the selection into an Intent and save the list for next
 * time, and can call reset to select every row again. All public entry points return early when
 * AirdromeFlags.isKmgOrKwe() is false.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.FragmentBase;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.common.adapter.FlightPropertyAdapter;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FragmentAreaSettingCar extends FragmentBase {

    /**
     * App-config key for the JSON list saved by getSetting and read by initView; getSetting also
     * uses it as the intent extra name.
     */
    public static final String Area_Setting_Car = "area_setting_car";
    /**
     * User-config key holding the millisecond time of the last non-empty server fetch.
     */
    public static final String Area_Setting_Car_Time = "area_setting_car_time";
    /**
     * Row 0 is the "all" entry that getHttpData puts first, and car types follow it; the click
     * handler, getSetting and reset all read and mutate this same list.
     */
    List<ModelFlightListFilterSettingItem> mSettingCars;
    private ListView mListView;
    private FlightPropertyAdapter mAdapter;

    /**
     * Text summaries of the selection recomputed on each tap by multipleTypeSelected: display keys
     * joined by spaces, and server values joined by commas.
     */
    private String result = null;
    private String serveResult = null;
    private boolean isSettingChanged = false;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int positon, long id) {
            // Ignores taps before the list is loaded or at positions past its end.
            if (mSettingCars == null || mSettingCars.size() <= positon) {
                return;
            }
            multipleTypeSelected(positon);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Fetches the car-type names for the current user, builds a list with an "all" row first and
     * every row selected, and records the fetch time so initView can skip the request for the next
     * seven days.
     */
    private void getHttpData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", SessionManager.INSTANCE.getUid());
        paramsMap.put("type", "car_type");
        mLayoutLoading.setVisibility(View.VISIBLE);
        // The response is parsed as a list of strings; parsing runs on the io scheduler, and
        // onResponse runs on the main thread so it can touch views.
        mDisposable_1 = HttpRequests.requestWithType(ApiUrls.flightMonitorInitUrl(), paramsMap, null,
                new TypeToken<List<String>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentRequestCallback<ModelHttpResponse>(1, true) {

                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);

                        boolean isNoData = true;

                        if (response != null) {
                            List<String> resultStringList = (List<String>) response;
                            // An empty list falls through to the no-data layout, and the fetch
                            // time is left unchanged, so the next initView requests again.
                            if (resultStringList.size() > 0) {
                                isNoData = false;
                                mSettingCars = new ArrayList<>();
                                ModelFlightListFilterSettingItem item = new ModelFlightListFilterSettingItem();
                                item.setKey(getResources().getString(R.string.place_all));
                                item.setSelected(true);
                                mSettingCars.add(item);
                                for (String s : resultStringList) {
                                    item = new ModelFlightListFilterSettingItem();
                                    item.setKey(s);
                                    item.setSelected(true);
                                    mSettingCars.add(item);
                                }

                                Long currentTime = System.currentTimeMillis();
                                ConfigStore.INSTANCE.updateUserValue(Area_Setting_Car_Time, currentTime);

                                initListView();
                            }
                        }
                        if (isNoData) {
                            mLayoutNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public static FragmentAreaSettingCar getInstance() {
        return new FragmentAreaSettingCar();
    }

    /**
     * Builds a new adapter on every call, so a later fetch replaces the old rows instead of
     * appending to them.
     */
    final void initListView() {
        mAdapter = new FlightPropertyAdapter(getContext(), 1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        mAdapter.appendToList(mSettingCars);
    }

    private void initView() {
        mListView = getView().findViewById(R.id.list_view);
        mLayoutLoading = getView().findViewById(R.id.fmk_layout_loading);
        mLayoutNoData = getView().findViewById(R.id.layout_no_data);

        // When the feature is off, the list stays null, so getSetting and reset have nothing to
        // act on.
        boolean notEnable = !AirdromeFlags.isKmgOrKwe();
        if (notEnable) {
            mLayoutNoData.setVisibility(View.VISIBLE);
            ((TextView) mLayoutNoData.findViewById(R.id.fmk_no_data_text)).setText(getResources().getString(R.string.current_disenable));
            return;
        }

        ConfigStore configStore = ConfigStore.INSTANCE;

        // An empty or missing cache is expected to come back from fromJson as null or empty, which
        // sends initView to the server below.
        final String settingCarStr = (String) configStore.getAppValue(Area_Setting_Car, "");
        TypeToken<List<ModelFlightListFilterSettingItem>> type = new TypeToken<List<ModelFlightListFilterSettingItem>>() {
        };
        mSettingCars = JsonUtils.fromJson(settingCarStr, type.getType());
        // Defaults to 0 on first use, so the age check below is true and a request is made.
        long lastSettingTime = (long) configStore.getUserValue(Area_Setting_Car_Time, 0l);

        long currentTime = System.currentTimeMillis();
        //如果第一次或者第七日請求一次,否者使用緩存
        boolean isNeedUpdate = (currentTime - lastSettingTime) > 7 * 24 * 3600 * 1000;

        // The window is 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int. For
        // example, a cache written 8 days ago is 691,200,000 ms old, so it is refetched.
        if (mSettingCars == null || mSettingCars.size() <= 0 || isNeedUpdate) {
            //網絡请求
            getHttpData();
        } else {
            initListView();
        }

    }

    /**
     * Toggles one row, then restores the rule that row 0 is selected exactly when every car row is
     * selected. Tapping row 0 sets all rows to its new state. Tapping any other row rebuilds the
     * summaries from the car rows only.
     */
    private void multipleTypeSelected(int position) {
        ModelFlightListFilterSettingItem item = mSettingCars.get(position);
        item.setIsSelected(!item.isSelected());
        isSettingChanged = true;
        if (position == 0) {
            if (item.isSelected()) {
                for (ModelFlightListFilterSettingItem item2 : mSettingCars) {
                    item2.setIsSelected(true);
                }
                result = item.getKey();
                serveResult = item.getServeValue();
            } else {
                for (ModelFlightListFilterSettingItem item2 : mSettingCars) {
                    item2.setIsSelected(false);
                }
                result = null;
            }
        } else {
            // With rows [all, A, B] all selected, tapping A leaves only B selected: result becomes
            // "B", serveResult becomes B's server value, and row 0 is cleared. Tapping A again
            // selects both, and row 0 is selected again.
            StringBuffer sb = new StringBuffer();
            StringBuffer serveBuff = new StringBuffer();
            // true when at least one item after "all" is not selected
            boolean isUnion = false;
            int n = mSettingCars.size();
            for (int i = 1; i < n; i++) {
                if (mSettingCars.get(i).isSelected()) {
                    if (sb.length() == 0) {
                        sb.append(mSettingCars.get(i).getKey());
                    } else {
                        sb.append(" " + mSettingCars.get(i).getKey());
                        // Adds a comma only before the second and later values, so two picks give
                        // "x,y".
                        serveBuff.append(",");
                    }
                    serveBuff.append(mSettingCars.get(i).getServeValue());
                } else {
                    isUnion = true;
                }
            }
            if (isUnion) {
                result = sb.toString();
                serveResult = serveBuff.toString();
                mSettingCars.get(0).setIsSelected(false);
            } else {
                result = mSettingCars.get(0).getKey();
                serveResult = mSettingCars.get(0).getServeValue();
                mSettingCars.get(0).setIsSelected(true);
            }
        }
    }

    /**
     * No extra is written while "all" is selected. Otherwise the extra holds the selected keys,
     * each followed by a space, e.g. "A B ". The list is saved as JSON for the next initView
     * either way.
     */
    public void getSetting(Intent intent) {
        if (!AirdromeFlags.isKmgOrKwe()) {
            return;
        }
        if (mSettingCars == null || mSettingCars.size() == 0) {
            return;
        }
        // Row 0 selected means no car filter, so the extra is left out and receivers see no
        // car-type restriction.
        ModelFlightListFilterSettingItem model = mSettingCars.get(0);
        boolean isSelectAll = model.isSelected();
        if (!isSelectAll) {
            final StringBuffer sb = new StringBuffer();
            for (ModelFlightListFilterSettingItem item : mSettingCars) {
                if (item.isSelected()) {
                    sb.append(item.getKey() + " ");
                }
            }
            final String carType = sb.toString();
            intent.putExtra(Area_Setting_Car, carType);
        }
        // Saved even when "all" is selected, so the next initView restores exactly these
        // checkmarks without a network call, as long as the fetch time is recent.
        ConfigStore.INSTANCE.updateAppValue(Area_Setting_Car, JsonUtils.toJson(mSettingCars));
    }


    /**
     * @param inflater           布局填充对象
     * @param container          布局填充的容器
     * @param savedInstanceState 保存数据的bundle
     * @return 当前Fragment的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_area_setting_car, container, false);
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);
        initView();
    }

    /**
     * 重置状态.
     */
    public void reset() {
        // Sets every row to selected, including row 0, but does not save anything; the change
        // persists only once getSetting runs.
        if (!AirdromeFlags.isKmgOrKwe()) {
            return;
        }
        isSettingChanged = true;
        if (mSettingCars != null && mSettingCars.size() > 0) {
            for (ModelFlightListFilterSettingItem model : mSettingCars) {
                model.setSelected(true);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
