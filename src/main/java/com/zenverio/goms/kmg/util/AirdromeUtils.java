/*
 * Helpers behind the airport picker: they search, select, label and persist ModelAirdrome lists.
 * The display list mixes airport rows with letter-label header rows (isLetterLabel).
 * getLetterLabels, indexOfLetter, getSelectedResult and restoreSelected all work on positions in
 * that mixed list, so indexes saved from one list only restore correctly against a list built in
 * the same order. Recently viewed airports are kept as JSON under one ConfigStore key, written by
 * saveHistoryRecord and read by loadHistoryRecords. updateAttention posts follow and unfollow
 * changes to the server and reports back through AttentionCallback.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.acdm.R;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.net.LoadingObserver;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;
import com.zenverio.goms.kmg.http.HttpRequests;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.api.IWeatherApi;
import com.zenverio.goms.kmg.model.json.SelectedAirdromeResultModel;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.android.network.HttpManager;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AirdromeUtils {

    /**
     * 查询所有关注机场的三字码
     */
    public static List<String> getAttentionIatas(List<ModelAirdrome> allAirdromes) {
        List<String> attentionIatas = new ArrayList<>();
        if (allAirdromes != null && allAirdromes.size() != 0) {
            for (ModelAirdrome airdrome : allAirdromes) {
                // Besides collecting the codes, this marks each followed airport as selected in
                // the passed list.
                if (airdrome.isAttention()) {
                    airdrome.setSelected(true);
                    attentionIatas.add(airdrome.getAirport_iata());
                }
            }
        }
        return attentionIatas;
    }

    /**
     * 更新关注
     */
    public static void updateAttention(final Activity activity, final String addIata, final String cancleIata, final AttentionCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.INSTANCE.getUid());
        Map<String, Object> items = new HashMap<>();
        // Either code may be empty and only non-empty ones are sent, so one call can follow,
        // unfollow, or do both.
        if (!TextUtils.isEmpty(addIata)) {
            items.put("add", addIata);
        }
        if (!TextUtils.isEmpty(cancleIata)) {
            items.put("cancel", cancleIata);
        }
        Map updateAttention = HttpRequests.buildParams(params, items);
        // The response is observed on the main thread, so callback.onDone runs there; on failure
        // the callback is not called.
        HttpManager.getRetrofit()
                .create(IWeatherApi.class)
                .airdromeAttentionOperation(updateAttention)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<SimpleResponseModel>(activity, true) {
                    @Override
                    public void onSuccess(SimpleResponseModel model) {
                        callback.onDone();
                    }

                    @Override
                    public void onFailure(Throwable e1) {
                        ErrorHandler.logAndShowError(activity, e1);
                    }
                });
    }

    /**
     * 加载最近查看机场
     */
    public static List<ModelAirdrome> loadHistoryRecords(Context context) {
        Type type = new TypeToken<List<ModelAirdrome>>() {
        }.getType();
        List<ModelAirdrome> airdromes = (List<ModelAirdrome>) JsonUtils.fromJson(
                (String) ConfigStore.INSTANCE.getAppValue("key_selected_airdrome_history_record", ""),
                type);
        // Selection is cleared so that no history entry shows as checked when the list opens.
        if (airdromes != null && airdromes.size() != 0) {
            for (ModelAirdrome airdrome : airdromes) {
                airdrome.setSelected(false);
            }

            // A letter-label row titled with the query_record string is put at position 0 as the
            // section header; a missing or empty history returns null rather than an empty list.
            ModelAirdrome model = new ModelAirdrome();
            model.setLetterLabel(true);
            model.setFirstLetter(context.getString(R.string.query_record));
            airdromes.add(0, model);

            return airdromes;
        }
        return null;
    }

    /**
     * 查询所有字母大写
     */
    public static String[] getLetterLabels(List<ModelAirdrome> list) {
        // Labels are joined with commas and then split, and repeats are skipped, so headers A, B,
        // A give [A, B]. With no label rows the split yields one empty string, not an empty array.
        String letterLabels = new String();
        for (ModelAirdrome model : list) {
            if (model.isLetterLabel() && model.getFirstLetter() != null && !letterLabels.contains(model.getFirstLetter())) {
                if (letterLabels.length() == 0) {
                    letterLabels = model.getFirstLetter();
                } else {
                    letterLabels += "," + model.getFirstLetter();
                }
            }
        }
        String[] labels = letterLabels.split(",");
        return labels;
    }

    /**
     * 根据字母查询其在列表中位置
     *
     * @return 其在列表中位置，找不到返回-1
     */
    public static int indexOfLetter(int letterIndex, List<ModelAirdrome> list) {
        int index = -1;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ModelAirdrome model = list.get(i);
            // letterIndex is compared with the character code of the upper-cased first letter, so
            // passing 'K' (75) finds the first K header even if it was stored in lower case.
            if (model.isLetterLabel() && !TextUtils.isEmpty(model.getFirstLetter()) && letterIndex == model.getFirstLetter().toUpperCase().charAt(0)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * 获取已选机场
     */
    public static SelectedAirdromeResultModel getSelectedResult(List<ModelAirdrome> displayAirdromes) {
        // Returns null for a null or empty list; if nothing is selected, the result's lists are
        // never set.
        if (displayAirdromes == null || displayAirdromes.size() == 0) return null;

        SelectedAirdromeResultModel resultModel = new SelectedAirdromeResultModel();
        List<ModelAirdrome> selectedModels = new ArrayList<>();
        List<Integer> selectedIndexes = new ArrayList<>();
        int size = displayAirdromes.size();
        for (int i = 0; i < size; i++) {
            ModelAirdrome model = displayAirdromes.get(i);
            if (!model.isLetterLabel() && model.isSelected()) {
                selectedModels.add(model);
                // The indexes count header rows too.
                selectedIndexes.add(i);
            }
        }
        if (selectedModels.size() > 0) {
            resultModel.setSelectedAirdromes(selectedModels);
            resultModel.setSelectedAirdromeIndexes(selectedIndexes);
        }

        return resultModel;
    }

    /**
     * 恢复上次选中机场
     */
    public static void restoreSelected(String json, List<ModelAirdrome> displayAirdromes) {
        if (TextUtils.isEmpty(json)) return;

        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        // The JSON is read as a list of integer positions in displayAirdromes.
        List<Integer> selectedIndexes = (List<Integer>) InstanceHolder.getInstance().fromJson(json, type);
        if (selectedIndexes == null || selectedIndexes.size() == 0) return;

        int selectedSize = selectedIndexes.size();
        int allSize = displayAirdromes.size();
        for (int i = 0; i < selectedSize; i++) {
            // Positions past the end of the current list are skipped. For example, saved [2, 9] on
            // a five-row list selects only row 2.
            if (selectedIndexes.get(i) < allSize) {
                displayAirdromes.get(selectedIndexes.get(i)).setSelected(true);
            }
        }
    }

    /**
     * 查询机场
     */
    public static List<ModelAirdrome> searchAirdromes(String keyword, List<ModelAirdrome> originList) {
        List<ModelAirdrome> result = new ArrayList<>();
        String englishkeyWord = "[a-zA-Z]+";
        // Only keywords made purely of letters use the weighted match. Anything else falls to the
        // Chinese-name branch, including an empty keyword, which then matches every airport that
        // has a Chinese name. The keyword must not be null.
        if (keyword.matches(englishkeyWord)) {
            keyword = keyword.toLowerCase();
            for (ModelAirdrome model : originList) {
                // Each airport gets the weight of the first field that matches, from code (9) down
                // to English name (5); all_first_letter is compared as stored, without
                // lower-casing.
                if (model.getAirport_iata() != null && model.getAirport_iata().toLowerCase().contains(keyword)) {
                    model.setWeidht(9);
                    result.add(model);

                } else if (model.getAll_first_letter() != null && model.getAll_first_letter().contains(keyword)) {
                    model.setWeidht(8);
                    result.add(model);

                } else if (model.getCode4() != null && model.getCode4().toLowerCase().contains(keyword)) {
                    model.setWeidht(7);
                    result.add(model);

                } else if (model.getLowerPinYin().contains(keyword)) {
                    model.setWeidht(6);
                    result.add(model);

                } else if (model.getEn_name() != null && model.getEn_name().toLowerCase().contains(keyword)) {
                    model.setWeidht(5);
                    result.add(model);
                }
            }
            if (result.size() > 0) {
                // Sorts by descending weight. Collections.sort is stable, so airports with equal
                // weight keep their originList order. For "km", an airport whose code contains it
                // ranks above one matched only by pinyin.
                Collections.sort(result, new Comparator<ModelAirdrome>() {
                    @Override
                    public int compare(ModelAirdrome p1, ModelAirdrome p2) {
                        return p2.getWeidht() - p1.getWeidht();
                    }
                });
            }
        } else {
            for (ModelAirdrome model : originList) {
                if (model.getCn_name() != null && model.getCn_name().contains(keyword)) {
                    result.add(model);
                }
            }
        }

        return result;
    }

    /**
     * 保存查询记录，最多保留5条
     */
    public static void saveHistoryRecord(ModelAirdrome model) {
        Type type = new TypeToken<List<ModelAirdrome>>() {
        }.getType();
        List<ModelAirdrome> historys = (List<ModelAirdrome>) JsonUtils.fromJson(
                (String) ConfigStore.INSTANCE.getAppValue("key_selected_airdrome_history_record", ""),
                type);

        if (historys == null || historys.size() == 0) {
            historys = new ArrayList<>();
            historys.add(model);

        } else {
            // Any entry with the same code is removed before the model goes first, then the list
            // is cut to five. Saving C to [A,B,C,D,E] gives [C,A,B,D,E], and saving F gives
            // [F,A,B,C,D].
            for (ModelAirdrome his : historys) {
                if (his.getAirport_iata().equals(model.getAirport_iata())) {
                    historys.remove(his);
                    break;
                }
            }

            historys.add(0, model);
            if (historys.size() > 5) {
                historys = historys.subList(0, 5);
            }
        }
        ConfigStore.INSTANCE.updateAppValue("key_selected_airdrome_history_record", JsonUtils.toJson(historys));
    }

    public interface AttentionCallback {
        void onDone();
    }
}
