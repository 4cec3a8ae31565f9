/*
 * Declares the operations on stored BaseAirline records: bulk insert, update and delete, plus
 * reads of all airlines, of linked airlines, or of linked codes only.
 */
package com.zenverio.goms.kmg.database.dao;

import com.zenverio.goms.kmg.model.green.BaseAirline;

import java.util.List;

public interface BaseAirlineDao {

    void saveAll(List<? extends BaseAirline> list);

    void deleteAll();

    void insertAll(List<? extends BaseAirline> list);

    List<BaseAirline> getList();

    List<BaseAirline> getLinkedList();

    List<String> getLinkedCodes();
}
