/*
 * Reads per-connection uptime from NETWORKCONNECTION_UPTIME through a setter-injected
 * NamedParameterJdbcTemplate. getConnectionUpTime sums up-time and measured period for one
 * connection over a window. getLeastUpConnections ranks the connections of a service type by their
 * share of up-time since a start time. Times arrive as epoch milliseconds and are bound as SQL
 * Timestamps.
 */
package com.nokia.nfmt.dao.connection.jdbc;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

import com.nokia.nfmt.model.ServiceUptimeResponse;

/**
 * Reads the uptime that the fault management records for each connection
 * (NETWORKCONNECTION_UPTIME: operationally-up time per measurement interval).
 */
@Repository
public class ConnectionAlarmInfoAuditDaoImpl {

	/**
	 * Only intervals that start at or after fromTime and end at or before toTime are summed, so an
	 * interval straddling either bound is left out. Coalesce turns an empty match into UP 0 and
	 * PERIOD 0 rather than nulls.
	 */
	private static final String UPTIME = "select coalesce(sum(UPTIME_OPSTATE_MS), 0) UP, coalesce(sum(MI_PERIOD_MS), 0) PERIOD"
			+ " from NETWORKCONNECTION_UPTIME where CONNECTIONID = :connId and OPSTATE_STARTTIME >= :fromTime"
			+ " and OPSTATE_ENDTIME <= :toTime";
	/**
	 * The having clause drops connections whose up-time equals their measured period, so fully up
	 * ones never appear. The rest are ordered by up share ascending, so 30 of 60 minutes up ranks
	 * before 54 of 60. The list stops after :count rows.
	 */
	private static final String LEAST_UP = "select U.CONNECTIONID from NETWORKCONNECTION_UPTIME U"
			+ " join NETWORKCONNECTION NC on (NC.CONNECTIONID = U.CONNECTIONID)"
			+ " where NC.SERVICECONNECTION = :serviceType and U.OPSTATE_STARTTIME >= :fromTime"
			+ " group by U.CONNECTIONID having sum(U.MI_PERIOD_MS) > sum(U.UPTIME_OPSTATE_MS)"
			+ " order by sum(U.UPTIME_OPSTATE_MS) / sum(U.MI_PERIOD_MS) fetch first :count rows only";

	private JdbcTemplate jdbcTemplate;
	private NamedParameterJdbcTemplate namedJdbcTemplate;

	@Autowired
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	@Autowired
	public void setNamedJdbcTemplate(NamedParameterJdbcTemplate namedJdbcTemplate) {
		this.namedJdbcTemplate = namedJdbcTemplate;
	}

	/**
	 * The aggregate query always yields exactly one row, even with no matching intervals, so
	 * queryForObject gets a row to map. The row is mapped together with the inputs into the
	 * response.
	 */
	public ServiceUptimeResponse getConnectionUpTime(long connectionId, long fromTime, long toTime) {
		return namedJdbcTemplate.queryForObject(UPTIME,
				new MapSqlParameterSource("connId", connectionId).addValue("fromTime", new Timestamp(fromTime))
						.addValue("toTime", new Timestamp(toTime)),
				(rs, i) -> new ServiceUptimeResponse(connectionId, fromTime, toTime, rs.getLong("UP"), rs.getLong("PERIOD")));
	}

	/** The services of the given type that were down longest, relative to their measured time, since fromTime. */
	public List<Long> getLeastUpConnections(int serviceType, long fromTime, int count) {
		// Each row's single column is read as a Long connection id. fromTime is epoch milliseconds
		// converted to a Timestamp.
		return namedJdbcTemplate.queryForList(LEAST_UP, new MapSqlParameterSource("serviceType", serviceType)
				.addValue("fromTime", new Timestamp(fromTime)).addValue("count", count), Long.class);
	}
}
