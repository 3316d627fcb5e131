package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.data.HistoricalRouteData;
import java.util.List;

public interface HistoricalRouteService {

	List<HistoricalRouteData> getHistoricalRoutes(Integer number, Integer number2, boolean flag, String value, boolean flag2, String value2, boolean flag3);
}
