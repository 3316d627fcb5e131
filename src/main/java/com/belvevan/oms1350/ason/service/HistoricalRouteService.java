/*
 * Declares the one read of the historical routes of an ASON trail or connection, with its filter,
 * order, window and output choices.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.data.HistoricalRouteData;
import java.util.List;

/** The historical routes of ASON trails. */
public interface HistoricalRouteService {

	List<HistoricalRouteData> getHistoricalRoutes(Integer trailOrConnId, Integer filterById, boolean dataForTimeLine, String alarmRaiseTime, boolean sortAscending, String range, boolean csvResponse);
}
