/*
 * Carries an airport picker's result: the chosen airports, their list indexes, and their
 * three-letter codes as one space-separated string. getSelectedThreeCodes builds that string from
 * the airports on demand and keeps it, and isAllSelected treats no chosen index as everything
 * chosen.
 */
package com.zenverio.goms.kmg.model.json;

import android.text.TextUtils;

import com.zenverio.goms.kmg.util.AirdromeFlags;
import com.zenverio.goms.kmg.model.ModelAirdrome;

import java.util.List;

/**
 * 类描述： 机场选择的结果
 */
public class SelectedAirdromeResultModel {
    public static final String SEPARATOR = " ";
    private List<ModelAirdrome> selectedAirdromes; //选中的机场
    private List<Integer> selectedAirdromeIndexes; //选中的机场索引
    /**
     * Cache filled by the first getSelectedThreeCodes call that finds airports;
     * setSelectedAirdromes does not clear it, so later changes to the airports are not reflected.
     */
    private String selectedThreeCodes; //选中的机场三字码

    public List<Integer> getSelectedAirdromeIndexes() {
        return selectedAirdromeIndexes;
    }

    public void setSelectedAirdromeIndexes(List<Integer> selectedAirdromeIndexes) {
        this.selectedAirdromeIndexes = selectedAirdromeIndexes;
    }

    public List<ModelAirdrome> getSelectedAirdromes() {
        return selectedAirdromes;
    }

    public void setSelectedAirdromes(List<ModelAirdrome> selectedAirdromes) {
        this.selectedAirdromes = selectedAirdromes;
    }

    public String getSelectedThreeCodes() {
        // An empty cached string counts as not built, so a build that skipped every airport runs
        // again on the next call.
        if (!TextUtils.isEmpty(selectedThreeCodes)) {
            return selectedThreeCodes;
        }

        // No airports gives null rather than an empty string.
        if (selectedAirdromes == null || selectedAirdromes.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (ModelAirdrome airdrome : selectedAirdromes) {
            // The flag picks the code source, either the base airport's IATA code or airport_iata.
            // In base-airport mode, airports without a base airport are skipped.
            // Codes are space-joined, e.g. two airports give "PEK SHA".
            if (AirdromeFlags.isNotInMainList()) {
                if (airdrome.getBaseAirport() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(airdrome.getBaseAirport().getIata());
            } else {
                if (sb.length() > 0) {
                    sb.append(SEPARATOR);
                }
                sb.append(airdrome.getAirport_iata());
            }
        }
        selectedThreeCodes = sb.toString();
        return selectedThreeCodes;
    }

    /**
     * 是否选中 全部
     */
    public boolean isAllSelected() {
        // Reads only the indexes, so it can be true while selectedAirdromes holds airports.
        return selectedAirdromeIndexes == null || selectedAirdromeIndexes.size() == 0;
    }
}
