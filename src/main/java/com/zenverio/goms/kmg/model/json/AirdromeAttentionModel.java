/*
 * Compares a stored list of followed airport codes with the selection state of a displayed airport
 * list, and records the differences as comma-separated strings. All of the work happens once in
 * the constructor. It collects the selected codes, finds codes that are selected but not yet
 * followed (new) and codes that are followed but no longer selected (cancel), and stores each set
 * only when it is non-empty. The getters then expose the results as strings or as split arrays,
 * and isDataChanged reports whether either set exists.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.util.AirdromeFlags;

import java.util.ArrayList;
import java.util.List;

public class AirdromeAttentionModel {
    /**
     * Stays null when nothing is to be cancelled, and the array getter and isDataChanged rely on
     * that null.
     */
    private String mCancelAttentionAirdromes;
    private final String SEPARATOR = ",";
    /**
     * Stays null when nothing new is selected.
     */
    private String mNewAttentionAirdromes = null;

    public AirdromeAttentionModel(List<String> airdromes, List<ModelAirdrome> mainAirList) {
        initNewAttentionAndCancelAttentionAirdromes(airdromes, mainAirList);
    }

    /**
     * Adds a comma only before the second and later items, so "A" then "B" gives "A,B" with no
     * leading or trailing separator.
     */
    private void append(StringBuffer builder, String airdrome) {
        if (builder.length() > 0) {
            builder.append(",");
        }
        builder.append(airdrome);
    }

    /**
     * Letter-label rows are skipped, and so are unselected rows; which code source is used depends
     * on AirdromeFlags.isNotInMainList().
     */
    private List<String> getCurrentAttentionAirdromes(List<ModelAirdrome> mainAirList) {
        List<String> airdromes = new ArrayList<>();
        int size = mainAirList.size();
        for (int i = 0; i < size; i++) {
            ModelAirdrome airdrome = mainAirList.get(i);
            if (!airdrome.isLetterLabel() && airdrome.isSelected()) {
                if (AirdromeFlags.isNotInMainList()) {
                    // In that mode, rows without a base airport contribute nothing instead of
                    // failing on a null.
                    if (airdrome.getBaseAirport() == null) {
                        continue;
                    }
                    airdromes.add(airdrome.getBaseAirport().getIata());
                } else {
                    airdromes.add(airdrome.getAirport_iata());
                }
            }
        }
        return airdromes;
    }

    /**
     * Example: followed [PEK, SHA] and selected [SHA, CAN] give new "CAN" and cancel "PEK";
     * List.contains makes each pass cost list size times list size.
     */
    private void initNewAttentionAndCancelAttentionAirdromes(List<String> attentionAirdromes, List<ModelAirdrome> mainAirList) {
        List<String> currentAttentions = getCurrentAttentionAirdromes(mainAirList);
        StringBuffer newAttentionBuffer = new StringBuffer();
        StringBuffer cancelAttentionBuffer = new StringBuffer();
        for (String current : currentAttentions) {
            if (!attentionAirdromes.contains(current)) {
                append(newAttentionBuffer, current);
            }
        }
        for (String attention : attentionAirdromes) {
            if (!currentAttentions.contains(attention)) {
                append(cancelAttentionBuffer, attention);
            }
        }
        // An empty buffer leaves the field null rather than "", so an unchanged selection gives
        // isDataChanged false.
        if (newAttentionBuffer.length() > 0) {
            this.mNewAttentionAirdromes = newAttentionBuffer.toString();
        }
        if (cancelAttentionBuffer.length() > 0) {
            this.mCancelAttentionAirdromes = cancelAttentionBuffer.toString();
        }
    }

    public String getCancelAttentionAirdromes() {
        return this.mCancelAttentionAirdromes;
    }

    /**
     * Returns null, not an empty array, when nothing is to be cancelled; otherwise it returns the
     * stored string split on commas.
     */
    public String[] getCancelAttentionAirdromesArray() {
        String cancelAttentionAirdromes = this.mCancelAttentionAirdromes;
        if (cancelAttentionAirdromes == null) {
            return null;
        }
        return cancelAttentionAirdromes.split(",");
    }

    public String getNewAttentionAirdromes() {
        return this.mNewAttentionAirdromes;
    }

    /**
     * Null when nothing is new; for "CAN,CTU" it returns {"CAN", "CTU"}.
     */
    public String[] getNewAttentionAirdromesArray() {
        String newAttentionAirdromes = this.mNewAttentionAirdromes;
        if (newAttentionAirdromes == null) {
            return null;
        }
        return newAttentionAirdromes.split(",");
    }

    /**
     * True when at least one code was added or removed compared with the stored list.
     */
    public boolean isDataChanged() {
        return this.mNewAttentionAirdromes != null || this.mCancelAttentionAirdromes != null;
    }
}
