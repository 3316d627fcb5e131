package com.belvevan.oms1350.ason.data;

/** One historical route of an ASON trail. */
public class HistoricalRouteData {
}
