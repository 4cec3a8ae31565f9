/*
 * Carries an airline picker's result: the chosen airlines and their indexes, where isAllSelected
 * reads a null or empty index list as everything chosen.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

/**
 * 类描述： 航空公司选择结果 Model
 */

public class SelectedAirlineResultModel {
    private List<ModelAirline> selectedAirlines;
    private List<Integer> selectedIndexes;

    public List<ModelAirline> getSelectedAirlines() {
        return selectedAirlines;
    }

    public void setSelectedAirlines(List<ModelAirline> selectedAirlines) {
        this.selectedAirlines = selectedAirlines;
    }

    public List<Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    public void setSelectedIndexes(List<Integer> selectedIndexes) {
        this.selectedIndexes = selectedIndexes;
    }

    /**
     * 是否选中 全部
     */
    public boolean isAllSelected() {
        // Only the indexes are read, so this can be true while selectedAirlines is non-empty.
        return selectedIndexes == null || selectedIndexes.size() == 0;
    }
}
