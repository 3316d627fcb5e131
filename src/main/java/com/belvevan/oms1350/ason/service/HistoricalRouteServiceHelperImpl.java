package com.belvevan.oms1350.ason.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Counts the historical routes of ASON trails: each poll time (LASTPOLLEDTIME) of the SNCs of a
 * trail in ASON_SNC_HISTORICAL_ROUTE is one route.
 */
@Service("historicalRouteServiceHelper")
public class HistoricalRouteServiceHelperImpl implements HistoricalRouteServiceHelper {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** The trail id is a number, written into the query as such. */
	@Override
	public String getQueryToGetTheTotalCount(Integer trailId) {
		// Distinct poll times are counted, so two SNCs polled at the same time make one route. A
		// null trail id throws NullPointerException.
		return "SELECT COUNT(DISTINCT h.LASTPOLLEDTIME) FROM ASON_SNC_HISTORICAL_ROUTE h"
				+ " JOIN ASON_SNC s ON s.SNCID = h.SNCID WHERE s.BELONGTRAILID = " + trailId.intValue();
	}

	@Override
	public int getTotalCountOfHistoricalRoutesForTrail(String countQuery) {
		Integer count = jdbcTemplate.queryForObject(countQuery, Integer.class);
		// queryForObject gives null for an SQL NULL; that counts as 0.
		return count == null ? 0 : count;
	}
}
