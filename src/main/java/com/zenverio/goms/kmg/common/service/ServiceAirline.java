/*
 * Fetches the airline list for the current user, labels and sorts it by first letter and stores it
 * as JSON in the app config. onHandleIntent keeps the intent's action, returns without any
 * broadcast when the uid is empty, and subscribes on Schedulers.io. On success each airline is
 * linked to its SoftConfigHelper dictionary entry and given a first letter. The list is then
 * sorted with PinyinComparator, grouped with letter headers and saved. Both outcomes are broadcast
 * locally under the starting action with key_result and key_msg.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.network.HttpManager;
import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.green.BaseAirline;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.util.InitialUtils;
import com.zenverio.goms.kmg.util.SoftConfigHelper;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 航司列表 service，按首字母分组后保存
 */

@Deprecated
public class ServiceAirline extends BaseUploadService {
    /**
     * Broadcast action for sendResult, taken from the intent on each onHandleIntent.
     */
    private String actionName;

    public ServiceAirline() {
        this("ServiceParkingAndBoardingGate");
    }

    public ServiceAirline(String name) {
        super(name);
    }

    /**
     * The action set here also becomes the action of the result broadcast; the "broadcast" extra
     * is set to true.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtra("broadcast", true);
        intent.setAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");
        intent.setClass(context, ServiceAirline.class);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        actionName = intent.getAction();

        String uid = SessionManager.INSTANCE.getUid();
        // With no uid no request is made and no result is broadcast, so a waiting receiver hears
        // nothing.
        if (TextUtils.isEmpty(uid)) return;

        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        HttpManager.getRetrofit()
                .create(IFlightApi.class)
                .getAirlineList(HttpRequests.buildParams(params, null))
                .subscribeOn(Schedulers.io())
                .subscribe(new LoadingObserver<List<ModelAirline>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        sendResult(false, ErrorHandler.getThrowableMessage(e));
                    }

                    @Override
                    public void onSuccess(List<ModelAirline> modelAirlines) {
                        boolean hasSuccess = false;
                        String error = "";
                        // A null or empty list is a failure with the no_query_result text; on
                        // success an empty error string is sent.
                        if (modelAirlines != null && modelAirlines.size() != 0) {
                            List<BaseAirline> dictionary = SoftConfigHelper.getAirlines();
                            for (ModelAirline model : modelAirlines) {
                                String airlineIata = model.getAirlines_iata();
                                // Rows without an IATA code stay in the list unlabelled; unless
                                // their first letter is already a single capital letter, they end
                                // up in the "#" group.
                                if (TextUtils.isEmpty(airlineIata)) {
                                    continue;
                                }
                                // the airline dictionary's entry of the code, which the list's rows
                                // show at the airports of the new flight list (AirlineListViewBinder)
                                for (BaseAirline base : dictionary) {
                                    // The first dictionary entry whose code equals the IATA code,
                                    // ignoring case, is linked; with no match the base airline is
                                    // not set.
                                    if (airlineIata.equalsIgnoreCase(base.getCode())) {
                                        model.setBaseAirline(base);
                                        break;
                                    }
                                }
                                String name;
                                String cnName = model.getCn_name();
                                // The label comes from the pinyin initials when there is a Chinese
                                // name (also kept as allFirstLetter), else from the English name,
                                // else from the IATA code. The IATA code is non-empty here because
                                // empty codes were skipped above.
                                if (!TextUtils.isEmpty(cnName)) {
                                    name = InitialUtils.getInitials(model.getPinyin());
                                    model.setAllFirstLetter(name);
                                } else if (!TextUtils.isEmpty(model.getEn_name())) {
                                    name = model.getEn_name();
                                } else {
                                    name = model.getAirlines_iata();
                                }
                                model.setFirstLetter(InitialUtils.getFirstLetterLabel(name));
                            }
                            // Sorting before grouping keeps each letter's airlines together, which
                            // groupByFirstLetter needs in order to emit one header per letter.
                            Collections.sort(modelAirlines, new PinyinComparator());
                            modelAirlines = groupByFirstLetter(modelAirlines);
                            // The whole grouped list, header rows included, is stored as one JSON
                            // string under this app-level key.
                            String value = JsonUtils.toJson(modelAirlines);
                            ConfigStore.INSTANCE.updateAppValue(
                                    ".user.airline.setting.", value);
                            hasSuccess = true;
                        } else {
                            error = getResources().getString(R.string.no_query_result);
                        }
                        sendResult(hasSuccess, error);
                    }
                });
    }

    /**
     * Orders airlines by pinyin with the Chinese-locale Collator, using the first letter as the
     * key for an airline without pinyin; both arguments are cast to ModelAirline.
     */
    class PinyinComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            ModelAirline airline01 = (ModelAirline) o1;
            String sortKey1 = airline01.getPinyin();
            ModelAirline airline02 = (ModelAirline) o2;
            String sortKey2 = airline02.getPinyin();
            if (TextUtils.isEmpty(sortKey1)) {
                sortKey1 = airline01.getFirstLetter();
            }
            if (TextUtils.isEmpty(sortKey2)) {
                sortKey2 = airline02.getFirstLetter();
            }

            Comparator<Object> com = Collator.getInstance(Locale.CHINA);
            return com.compare(sortKey1, sortKey2);
        }

    }


    /**
     * Same grouping as the airport service: a header row (letterLabel true) comes before each
     * capital letter's first airline, and a "#" group holds the rest at the end. Example: first
     * letters A, A, C, null give [header A, A, A, header C, C, header #, other].
     */
    private List<ModelAirline> groupByFirstLetter(List<ModelAirline> list) {
        if (list == null) return null;
        List<ModelAirline> result = new ArrayList<>();
        String letter = "";
        List<ModelAirline> otherList = null;
        for (ModelAirline airline : list) {
            String firstLetter = airline.getFirstLetter();
            if (TextUtils.isEmpty(firstLetter) || !firstLetter.matches("[A-Z]")) {
                // 非字母开头的航司归入 "#" 分组，放在最后
                if (otherList == null) {
                    otherList = new ArrayList<>();
                    ModelAirline airline1 = new ModelAirline();
                    airline1.setLetterLabel(true);
                    airline1.setFirstLetter("#");
                    otherList.add(airline1);
                }
                otherList.add(airline);
            } else {
                // letter collects the letters that already have a header, so each letter gets only
                // one.
                if (!letter.contains(firstLetter)) {
                    letter += firstLetter;
                    ModelAirline airline1 = new ModelAirline();
                    airline1.setLetterLabel(true);
                    airline1.setFirstLetter(firstLetter);
                    result.add(airline1);
                }
                result.add(airline);
            }
        }
        if (otherList != null) {
            result.addAll(otherList);
        }
        return result;
    }

    /**
     * On failure, message is the throwable's text or the no-result string.
     */
    private void sendResult(boolean success, String message) {
        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.putExtra("key_result", success);
        intent.putExtra("key_msg", message);
        LocalBroadcastManager
                .getInstance(getApplicationContext())
                .sendBroadcast(intent);
    }

}
