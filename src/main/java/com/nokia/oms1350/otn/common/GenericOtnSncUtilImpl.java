/*
 * Reads SNC and SNC component rows with named-parameter SQL; the component queries share one
 * SELECT prefix and one row mapper. TP ids are turned into strings before they are bound, while NE
 * and connection ids are bound as numbers. Single-row lookups return the first row or null.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.entities.OtnSnc;
import com.nokia.oms1350.otn.entities.OtnSnccomponent;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionDirection;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Subnetwork connections (SNC) and their components (SNCCOMPONENT, whose end TPs are kept as text).
 */
@Component("genericOtnSncUtil")
public class GenericOtnSncUtilImpl implements GenericOtnSncUtil {

	private static final String SELECT_SNCC = "SELECT * FROM SNCCOMPONENT WHERE ";
	private static final RowMapper<OtnSnccomponent> SNCC_MAPPER = new OtnFieldRowMapper<>(OtnSnccomponent.class);

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public OtnSnc getOtnSncBySncId(Long value) {
		List<OtnSnc> rows = jdbcTemplate.query("SELECT * FROM SNC WHERE SNCID = :sncId", Map.of("sncId", value),
				new OtnFieldRowMapper<>(OtnSnc.class));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The components from one TP to the other; a bidirectional one also matches the other way round. */
	@Override
	public List<OtnSnccomponent> getOtnSnccBySrcTpSinkTp(Long srcTpId, Long sinkTpId, ConnectionDirection direction) {
		String where = "(SRCTP = :src AND SINKTP = :sink)";
		// For a bidirectional direction the reversed pair is OR-ed in. With src 10 and sink 20
		// this matches 10 to 20 and also 20 to 10; any other direction matches only 10 to 20.
		if (direction == ConnectionDirection.CdBid) {
			where += " OR (SRCTP = :sink AND SINKTP = :src)";
		}
		return jdbcTemplate.query(SELECT_SNCC + where, Map.of("src", String.valueOf(srcTpId), "sink", String.valueOf(sinkTpId)), SNCC_MAPPER);
	}

	@Override
	public OtnSnccomponent getOtnSnccsBySnccId(Long value) {
		List<OtnSnccomponent> rows = jdbcTemplate.query(SELECT_SNCC + "SNCCOMPONENTID = :id", Map.of("id", value), SNCC_MAPPER);
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public List<OtnSnccomponent> getOtnSnccsByTpId(long value) {
		// The :tp name appears twice and binds the same text both times, so a component matches
		// when the TP is at either end.
		return jdbcTemplate.query(SELECT_SNCC + "SRCTP = :tp OR SINKTP = :tp", Map.of("tp", String.valueOf(value)), SNCC_MAPPER);
	}

	/** The end TPs on an NE of the components that the given connections use. */
	@Override
	public List<Long> getSnccEndTpsByNeIdAndInuseConnId(long neId, List<Long> ncIds) {
		// Each half picks the end that sits on the given NE. UNION merges the two halves and drops
		// duplicate TP ids, so a TP that ends several components appears once.
		return jdbcTemplate.queryForList("SELECT SRCTP FROM SNCCOMPONENT WHERE SRCNEID = :neId AND INUSECONNECTIONID IN (:ncIds)"
				+ " UNION SELECT SINKTP FROM SNCCOMPONENT WHERE SINKNEID = :neId AND INUSECONNECTIONID IN (:ncIds)",
				Map.of("neId", neId, "ncIds", ncIds), Long.class);
	}
}
