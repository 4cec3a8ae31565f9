/*
 * Static helpers for an airline picker list that mixes letter-label rows with airline rows. They
 * gather the distinct label letters for an index bar, find the row of a given letter, collect the
 * selected airline rows with their positions, rank keyword matches, and keep a most-recent-first
 * selection history. The class holds no state: each method reads only the list it is passed, and
 * the history method reads and rewrites one config key holding JSON.
 */
package com.zenverio.goms.kmg.util;

import android.text.TextUtils;

import com.zenverio.android.util.JsonUtils;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.SelectedAirlineResultModel;
import com.zenverio.goms.util.ConfigStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AirlineListHelper {

    public static String[] collectFirstLetters(List<ModelAirline> listModelAirline) {
        // Builds one comma-separated string of label letters, skipping any already present, then
        // splits it back into an array; labels A, B, A give [A, B].
        String firstLetters = new String();
        for (ModelAirline modelAirline : listModelAirline) {
            if (modelAirline.isLetterLabel() && modelAirline.getFirstLetter() != null && !firstLetters.contains(modelAirline.getFirstLetter())) {
                if (firstLetters.length() == 0) {
                    firstLetters = modelAirline.getFirstLetter();
                } else {
                    firstLetters = firstLetters + "," + modelAirline.getFirstLetter();
                }
            }
        }
        // With no label rows the string stays empty, and split then returns an array holding one
        // empty string.
        return firstLetters.split(",");
    }

    /**
     * The letter is compared as a char code against the upper-cased first char of each label row,
     * so passing 'A' also finds a label stored as "a"; returns the first matching position or -1.
     */
    public static int indexOfLetter(int letter, List<ModelAirline> listModelAirline) {
        int size = listModelAirline.size();
        for (int index = 0; index < size; index++) {
            ModelAirline modelAirline = listModelAirline.get(index);
            if (modelAirline.isLetterLabel() && !TextUtils.isEmpty(modelAirline.getFirstLetter()) && letter == modelAirline.getFirstLetter().toUpperCase().charAt(0)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 构造选中结果
     */
    public static SelectedAirlineResultModel buildSelectedResult(List<ModelAirline> listModelAirline) {
        // Null or empty input gives null, while a list with no selected rows gives a result model
        // whose selections were never set.
        if (listModelAirline == null || listModelAirline.size() == 0) {
            return null;
        }
        SelectedAirlineResultModel selectedAirlineResultModel = new SelectedAirlineResultModel();
        List<ModelAirline> selectedAirlines = new ArrayList();
        List<Integer> selectedIndexes = new ArrayList();
        int size = listModelAirline.size();
        for (int i = 0; i < size; i++) {
            ModelAirline modelAirline = listModelAirline.get(i);
            // Label rows are skipped but indexes are positions in the full list, so with [A label,
            // selected airline] the stored index is 1.
            if (!modelAirline.isLetterLabel() && modelAirline.isSelected()) {
                selectedAirlines.add(modelAirline);
                selectedIndexes.add(Integer.valueOf(i));
            }
        }
        if (selectedAirlines.size() > 0) {
            selectedAirlineResultModel.setSelectedAirlines(selectedAirlines);
            selectedAirlineResultModel.setSelectedIndexes(selectedIndexes);
        }
        return selectedAirlineResultModel;
    }

    public static List<ModelAirline> searchAirlines(String keyword, List<ModelAirline> listModelAirline) {
        List<ModelAirline> result = new ArrayList();
        int weight;
        // Letter-only keywords are lower-cased and tried against code, initials, pinyin and
        // English name; anything else, including an empty keyword or digits, goes to a substring
        // check on the Chinese name.
        if (keyword.matches("[a-zA-Z]+")) {
            keyword = keyword.toLowerCase();
            for (ModelAirline modelAirline : listModelAirline) {
                // The first field that matches decides the weight, so an airline matching both its
                // code and its English name gets 9, not 6. Initials, unlike the other fields, are
                // compared without lower-casing.
                if (modelAirline.getAirlines_iata() != null && modelAirline.getAirlines_iata().toLowerCase().contains(keyword)) {
                    weight = 9;
                } else if (modelAirline.getAllFirstLetter() != null && modelAirline.getAllFirstLetter().contains(keyword)) {
                    weight = 8;
                } else if (modelAirline.getPinyin() != null && modelAirline.getPinyin().toLowerCase().contains(keyword)) {
                    weight = 7;
                } else if (modelAirline.getEn_name() != null && modelAirline.getEn_name().toLowerCase().contains(keyword)) {
                    weight = 6;
                } else {
                    weight = -1;
                }
                //符合条件的航空公司标上权重，用于排序
                if (weight != -1) {
                    // The weight is written onto the passed-in model objects, so a later search
                    // overwrites it.
                    modelAirline.setWeight(weight);
                    result.add(modelAirline);
                }
            }
            if (result.size() > 0) {
                // Sorts by weight, highest first; Collections.sort is stable, so airlines with
                // equal weight keep their input order.
                Collections.sort(result, new Comparator<ModelAirline>() {
                    @Override
                    public int compare(ModelAirline ma1, ModelAirline ma2) {
                        return ((ma2).getWeight() - (ma1).getWeight());
                    }
                });
            }
        } else {
            // An empty keyword reaches this branch and matches every airline with a non-null
            // Chinese name, since contains("") is true.
            for (ModelAirline modelAirline : listModelAirline) {
                if (modelAirline.getCn_name() != null && modelAirline.getCn_name().contains(keyword)) {
                    result.add(modelAirline);
                }
            }
        }
        return result;
    }

    /**
     * 保存历史选中记录 (最近5条)
     */
    public static void saveSelectedHistory(ModelAirline modelAirline) {
        // History is one JSON list under a single config key, read as an empty string when unset.
        List<ModelAirline> history = JsonUtils.fromJson((String) ConfigStore.INSTANCE.getAppValue("key_selected_airline_history_record", ""), new TypeToken<List<ModelAirline>>() {
        }.getType());
        if (history == null || history.size() == 0) {
            history = new ArrayList<>();
            history.add(modelAirline);
        } else {
            ModelAirline existing = null;
            for (ModelAirline item : history) {
                // Entries are matched by IATA code, so picking an airline again moves it to the
                // front instead of duplicating it; stored entries need a non-null code.
                if (item.getAirlines_iata().equals(modelAirline.getAirlines_iata())) {
                    existing = item;
                    break;
                }
            }
            if (existing != null) {
                history.remove(existing);
            }
            history.add(0, modelAirline);
            // Keeps the five newest entries: six after insertion leaves indexes 0 to 4 and drops
            // the oldest.
            if (history.size() > 5) {
                history = history.subList(0, 5);
            }
        }
        ConfigStore.INSTANCE.updateAppValue("key_selected_airline_history_record", JsonUtils.toJson(history));
    }

}
