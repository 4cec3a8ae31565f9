/*
 * Downloads the airport list, turns it into a letter-grouped list, stores it in the airport table
 * and reports by local broadcast. onHandleIntent keeps the intent's action in actionName and sends
 * the request, and AirdromeResponseObserver then calls handleResponse or sendResult. Every result
 * is broadcast with the starting intent's action, so a caller must register for the same action it
 * passed to createIntent.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.goms.kmg.analysis.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.AirdromeDao;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.json.ModelAirdromeListResponse;
import com.zenverio.goms.kmg.util.InitialUtils;
import com.zenverio.goms.kmg.util.PinYinComparator;
import com.zenverio.goms.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机场service
 */
public class ServiceAirdromeList extends BaseUploadService {

    /**
     * Set on each onHandleIntent and read by sendResult as the broadcast action.
     */
    private String actionName;

    public ServiceAirdromeList() {
        super("ServiceAirdromeList");
    }

    public static Intent createIntent(Context context, String actionName) {
        Intent intent = new Intent(context, ServiceAirdromeList.class);
        intent.setAction(actionName);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        actionName = intent.getAction();

        Map<String, String> map = new HashMap<>();
        map.put("uid", SessionManager.INSTANCE.getUid());

        HttpRequests.requestWithClass(ApiUrls.airportsListUrl(), map, null,
                ModelAirdromeListResponse.class)
                .subscribeWith(new AirdromeResponseObserver(this));
    }

    final void handleResponse(ModelAirdromeListResponse modelAirportsList) {

        // 1. 合并国内和国外机场
        List<ModelAirdrome> airportListCN = modelAirportsList.getCn();
        List<ModelAirdrome> airportListForeign = modelAirportsList.getForeign();

        // Both lists null still counts as success, and insertAll is not called.
        if (airportListCN == null && airportListForeign == null) {
            sendResult(true, null);
            return;
        }

        List<ModelAirdrome> airports = new ArrayList<>();
        if (airportListCN != null) {
            airports.addAll(airportListCN);
        }
        if (airportListForeign != null) {
            airports.addAll(airportListForeign);
        }

        // 2. 去掉没有代码的机场
        for (int i = airports.size() - 1; i >= 0; i--) {
            ModelAirdrome airport  = airports.get(i);
            if (TextUtils.isEmpty(airport.getAirport_iata())) {
                airports.remove(i);
                continue;
            }
            String pinyin = airport.getPinyin2();
            // Without pinyin2 the airport keeps whatever first letter it already had, which
            // groupByFirstLetter may place under "#".
            if (!TextUtils.isEmpty(pinyin)) {
                airport.setFirstLetter(InitialUtils.getFirstLetterLabel(pinyin));
            }
        }

        // 3. 对机场排序
        airports = PinYinComparator.sortByPinYin(airports);

        // 4. 分组机场
        airports = groupByFirstLetter(airports);

        // 5. 插入数据表
        AirdromeDao.insertAll(airports);

        // 6. 通知成功
        sendResult(true, null);

    }

    /**
     * Builds an index list in which a header row (letterLabel true, firstLetter set) comes before
     * the first airport of each capital letter. Airports whose first letter is empty or not a
     * single A–Z follow last under a "#" header. Example: first letters B, B, K, "" give [header
     * B, B, B, header K, K, header #, other]. A letter gets a header only the first time it is
     * seen, so the input must already be sorted for each letter's airports to sit together.
     */
    private List<ModelAirdrome> groupByFirstLetter(List<ModelAirdrome> list) {

        if (list == null) return null;

        List<ModelAirdrome> result = new ArrayList<>();

        String letter = "";
        List<ModelAirdrome> otherList = null;

        for (ModelAirdrome airport : list) {
            String firstLetter = airport.getFirstLetter();
            if (TextUtils.isEmpty(firstLetter) || !firstLetter.matches("[A-Z]")) {
                // 非字母开头的机场归入 "#" 分组，放在最后
                if (otherList == null) {
                    otherList = new ArrayList<>();
                    ModelAirdrome airdrome = new ModelAirdrome();
                    airdrome.setLetterLabel(true);
                    airdrome.setFirstLetter("#");
                    otherList.add(airdrome);
                }
                otherList.add(airport);
            } else {
                // letter holds every letter that already has a header, e.g. "BK" after B and K;
                // contains works because firstLetter is a single character here.
                if (!letter.contains(firstLetter)) {

                    letter += firstLetter;

                    ModelAirdrome airdrome = new ModelAirdrome();
                    airdrome.setLetterLabel(true);
                    airdrome.setFirstLetter(firstLetter);
                    result.add(airdrome);
                }
                result.add(airport);
            }
        }

        if (otherList != null) {
            result.addAll(otherList);
        }

        return result;
    }

    final void sendResult(boolean success, String message) {
        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.putExtra("key_result", success);
        intent.putExtra("key_msg", message);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

}
