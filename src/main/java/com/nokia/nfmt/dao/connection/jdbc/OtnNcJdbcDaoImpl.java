/*
 * Runs three read-only queries with a setter-injected NamedParameterJdbcTemplate: the band of each
 * connection by name, the name of a link's connection while it is not in effect, and the NE ids at
 * the ends of a connection's components.
 */
package com.nokia.nfmt.dao.connection.jdbc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionState;

/**
 * Network connection queries of the OTN database.
 */
public class OtnNcJdbcDaoImpl {

	private static final String BAND_BY_NAME = "select CONNECTIONNAME, BAND from NETWORKCONNECTION where CONNECTIONNAME in (:names)";
	private static final String NAME_BY_TL_IF_NOT_COMMISSIONED = "select NC.CONNECTIONNAME from TOPOLOGICALLINK TL"
			+ " join NETWORKCONNECTION NC on (NC.CONNECTIONID = TL.NCID) where TL.TLID = :tlId and NC.CONNECTIONSTATE <> :inEffect";
	/**
	 * The union merges source and sink NE ids and removes duplicates, so a node at several ends
	 * appears once. Nulls are filtered in each branch.
	 */
	private static final String END_NODES = "select SRCNEID from NCCOMPONENT where CONNECTIONID = :connId and SRCNEID is not null"
			+ " union select SINKNEID from NCCOMPONENT where CONNECTIONID = :connId and SINKNEID is not null";

	private NamedParameterJdbcTemplate namedJdbcTemplate;

	@Autowired
	public void setNamedJdbcTemplate(NamedParameterJdbcTemplate namedJdbcTemplate) {
		this.namedJdbcTemplate = namedJdbcTemplate;
	}

	/** The band ("C" or "L") of each named connection. */
	public Map<String, String> getBandOfNCsUsingConnectionName(List<String> names) {
		Map<String, String> bands = new HashMap<>();
		// An empty list returns early, because expanding it into in (:names) would leave an empty
		// in list.
		if (names.isEmpty()) {
			return bands;
		}
		namedJdbcTemplate.query(BAND_BY_NAME, new MapSqlParameterSource("names", names),
				rs -> {
					// Rows are folded into the map by name, so a name matched by several rows
					// keeps the band of the last row read.
					bands.put(rs.getString("CONNECTIONNAME"), rs.getString("BAND"));
				});
		return bands;
	}

	/** The name of the connection of a topological link when it is not commissioned, else null. */
	public String getConnectionNameByTLIdIfNotCommissioned(long tlId) {
		// The state is bound as the enum's ordinal, so CstInEffect's position in ConnectionState
		// must match the stored number.
		List<String> names = namedJdbcTemplate.queryForList(NAME_BY_TL_IF_NOT_COMMISSIONED,
				new MapSqlParameterSource("tlId", tlId).addValue("inEffect", ConnectionState.CstInEffect.ordinal()),
				String.class);
		// If several connections match, the first row returned is used; no match gives null.
		return names.isEmpty() ? null : names.get(0);
	}

	/** The nodes at the ends of the connection's components. */
	public List<Integer> getEndNodeIdsForConnection(long connId) {
		// The union has no order by, so the order of the ids is not fixed.
		return namedJdbcTemplate.queryForList(END_NODES, new MapSqlParameterSource("connId", connId), Integer.class);
	}
}
