package com.belvevan.oms1350.ason.service;

/** Queries over the stored historical routes of ASON trails. */
public interface HistoricalRouteServiceHelper {

	/** The query that counts the historical routes of the trail. */
	String getQueryToGetTheTotalCount(Integer trailId);

	/**
	 * Runs a query from getQueryToGetTheTotalCount; a null count reads as 0.
	 */
	int getTotalCountOfHistoricalRoutesForTrail(String countQuery);
}
