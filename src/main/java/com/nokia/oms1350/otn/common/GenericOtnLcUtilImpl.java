/*
 * Reads link connections and their components with a named-parameter JDBC template and a field row
 * mapper. Both frequency look-ups share one helper that fetches every row of the connection and
 * keeps those whose stored frequency text parses to the requested number. The by-component look-up
 * has a boxed overload that maps null to null.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.entities.OtnBaseLcComponent;
import com.nokia.oms1350.otn.entities.OtnBaseLcComponentL;
import com.nokia.oms1350.otn.entities.OtnLc;
import com.nokia.oms1350.otn.entities.OtnLcComponent;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Link connections (LC) and their components (BASELCCOMPONENT, and the LCC view by connection and
 * frequency, whose frequencies are kept as text).
 */
@Component("genericOtnLcUtil")
public class GenericOtnLcUtilImpl implements GenericOtnLcUtil {

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public List<OtnBaseLcComponentL> getOtnBaseLccLightByNcIdAndFrequency(long ncId, Object frequency) {
		// A frequency that is null or not a number becomes NaN, which equals nothing, so the
		// result is then empty; "193.1" becomes 193.1.
		return byFrequency("SELECT b.LCCOMPONENTID, l.FREQUENCY FROM BASELCCOMPONENT b JOIN LC l ON l.LCID = b.LCID WHERE l.NCID = :ncId",
				ncId, NumberUtils.toDouble(String.valueOf(frequency), Double.NaN), OtnBaseLcComponentL.class);
	}

	@Override
	public List<OtnLcComponent> getOtnLccByNcIdAndFrequency(Long ncId, double frequency) {
		return byFrequency("SELECT * FROM LCC WHERE NCID = :ncId", ncId, frequency, OtnLcComponent.class);
	}

	/** The rows of a connection whose FREQUENCY text holds the given frequency. */
	private <T> List<T> byFrequency(String sql, Object ncId, double frequency, Class<T> type) {
		OtnFieldRowMapper<T> mapper = new OtnFieldRowMapper<>(type);
		// Matching is exact double equality after parsing, so the texts 193.10 and 193.1 both
		// match 193.1 but 193.100001 does not; rows that do not match map to null and are filtered
		// out.
		return jdbcTemplate.query(sql, Map.of("ncId", ncId),
				(rs, n) -> NumberUtils.toDouble(rs.getString("FREQUENCY"), Double.NaN) == frequency ? mapper.mapRow(rs, n) : null)
				.stream().filter(row -> row != null).collect(Collectors.toList());
	}

	/** The link connection components of a connection in the order of its route components. */
	@Override
	public List<OtnBaseLcComponent> getOtnLccByNcIdOrderedByRCId(long value) {
		// The left join keeps components that have no route component, giving them a null sort
		// key; a component on several route components appears once per match.
		return jdbcTemplate.query("SELECT b.* FROM BASELCCOMPONENT b JOIN LC l ON l.LCID = b.LCID LEFT JOIN ROUTECOMPONENT r"
				+ " ON r.LCCOMPONENTID = b.LCCOMPONENTID WHERE l.NCID = :ncId ORDER BY r.ROUTECOMPONENTID",
				Map.of("ncId", value), new OtnFieldRowMapper<>(OtnBaseLcComponent.class));
	}

	@Override
	public OtnLc getOtnLcsByLccId(long value) {
		List<OtnLc> rows = jdbcTemplate.query("SELECT l.* FROM LC l JOIN BASELCCOMPONENT b ON b.LCID = l.LCID WHERE b.LCCOMPONENTID = :lccId",
				Map.of("lccId", value), new OtnFieldRowMapper<>(OtnLc.class));
		// Null when the component belongs to no link connection, else the first match.
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public OtnLc getOtnLcsByLccId(Long value) {
		return value == null ? null : getOtnLcsByLccId(value.longValue());
	}
}
