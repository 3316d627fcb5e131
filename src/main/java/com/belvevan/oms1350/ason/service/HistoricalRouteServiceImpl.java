package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.data.HistoricalRouteData;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The historical routes of ASON trails, from ASON_SNC_HISTORICAL_ROUTE: one per poll time of an SNC of
 * the trail (or of the SNC filterById only). With an alarm time (epoch milliseconds) only the routes
 * polled up to it are given; a range "start-end" (rows from 0) selects a window, except for the timeline
 * and the CSV export, which get every route.
 */
@Service("historicalRouteService")
public class HistoricalRouteServiceImpl implements HistoricalRouteService {

	private static final String ROUTES = "SELECT h.SNCID, h.LASTPOLLEDTIME, h.OTNMAPPER, h.OLD_ROUTINGST FROM ASON_SNC_HISTORICAL_ROUTE h"
			+ " JOIN ASON_SNC s ON s.SNCID = h.SNCID WHERE s.BELONGTRAILID = ?";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<HistoricalRouteData> getHistoricalRoutes(Integer trailOrConnId, Integer filterById, boolean dataForTimeLine, String alarmRaiseTime,
			boolean sortAscending, String range, boolean csvResponse) {
		// isNumeric is false for null, empty, signed or decimal text, so such an alarm time is
		// ignored and sets no limit.
		Timestamp alarmTime = StringUtils.isNumeric(alarmRaiseTime) ? new Timestamp(Long.parseLong(alarmRaiseTime)) : null;
		StringBuilder sql = new StringBuilder(ROUTES);
		// The trail id binds the "?" in ROUTES. Further parameters follow in the order their
		// conditions are appended.
		List<Object> params = new ArrayList<>(List.of(trailOrConnId));
		if (filterById != null) {
			sql.append(" AND h.SNCID = ?");
			params.add(filterById);
		}
		if (alarmTime != null) {
			sql.append(" AND h.LASTPOLLEDTIME <= ?");
			params.add(alarmTime);
		}
		// The sort direction comes only from the boolean, never from caller text.
		sql.append(" ORDER BY h.LASTPOLLEDTIME ").append(sortAscending ? "ASC" : "DESC");
		List<HistoricalRouteData> routes = new ArrayList<>();
		jdbcTemplate.query(sql.toString(), rs -> {
			Timestamp polled = rs.getTimestamp("LASTPOLLEDTIME");
			routes.add(new HistoricalRouteData(trailOrConnId, rs.getInt("SNCID"), polled == null ? null : polled.getTime(),
					rs.getObject("OTNMAPPER", Integer.class), rs.getObject("OLD_ROUTINGST", Integer.class)));
		}, params.toArray());
		// A range that is not digits-dash-digits, e.g. "5" or "-3-7", gives every route, as for
		// the timeline and the CSV export.
		if (dataForTimeLine || csvResponse || StringUtils.isBlank(range) || !range.matches("\\d+-\\d+")) {
			return routes;
		}
		int start = Integer.parseInt(StringUtils.substringBefore(range, "-"));
		int end = Integer.parseInt(StringUtils.substringAfter(range, "-"));
		// The end is inclusive and capped at the size. With 15 routes, "10-19" gives rows 10 to
		// 14, and "20-30" gives an empty list. The result is copied, not a view of routes.
		return start >= routes.size() ? new ArrayList<>() : new ArrayList<>(routes.subList(start, Math.min(end + 1, routes.size())));
	}
}
