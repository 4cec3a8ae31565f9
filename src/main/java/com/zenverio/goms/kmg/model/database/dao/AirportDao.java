/*
 * Contract for airport storage: bulk insert, update and delete of BaseAirport lists, and queries
 * for all airports, code lists, linked or Chinese airports, a count, and lookup by code.
 */
package com.zenverio.goms.kmg.model.database.dao;

import com.zenverio.goms.kmg.model.green.BaseAirport;

import java.util.List;

public interface AirportDao {
    void insertAll(List<? extends BaseAirport> airports);

    void updateAirport(List<? extends BaseAirport> airports);

    List<String> getLinkedAirportCodeList();

    List<String> getCodeList();

    List<BaseAirport> getListExcept(List<String> codes);

    List<BaseAirport> getList();

    List<BaseAirport> getChineseAirports();

    List<BaseAirport> getLinkedAirport();

    void deleteAll();

    int getCount();

    /**
     * Returns a list, so callers must handle zero or several matches for one code.
     */
    List<BaseAirport> getByCode(String code);
}
