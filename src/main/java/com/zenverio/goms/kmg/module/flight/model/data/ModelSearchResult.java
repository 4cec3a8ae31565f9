/*
 * Holds one search outcome: the history text, a type string, a list of matched airports and an
 * optional SearchResultBo. The setters for history, type and airportResult reject null, while
 * searchResultBo starts null and accepts null.
 */
package com.zenverio.goms.kmg.module.flight.model.data;

import com.zenverio.goms.kmg.model.green.BaseAirport;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ModelSearchResult {

    private String history = "";//搜索历史

    private String type = "";

    private List<? extends BaseAirport> airportResult = new ArrayList();

    private SearchResultBo searchResultBo;

    public ModelSearchResult() {
    }

    /**
     * Returns the stored list itself, cast from its wildcard type rather than copied.
     */
    public final List<BaseAirport> getAirportResult() {
        return (List) this.airportResult;
    }

    public final String getHistory() {
        return this.history;
    }

    public final SearchResultBo getSearchResultBo() {
        return this.searchResultBo;
    }

    public final String getType() {
        return this.type;
    }

    public final void setAirportResult(List<? extends BaseAirport> airportResult) {
        // Throws on null, which keeps the getter from ever returning null.
        Intrinsics.checkParameterIsNotNull(airportResult, "<set-?>");
        this.airportResult = airportResult;
    }

    public final void setHistory(String history) {
        Intrinsics.checkParameterIsNotNull(history, "<set-?>");
        this.history = history;
    }

    public final void setSearchResultBo(SearchResultBo searchResultBo) {
        this.searchResultBo = searchResultBo;
    }

    public final void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }
}
