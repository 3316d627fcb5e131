package com.nokia.oms1350.nml.dao;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.entities.OtnPxcRteFlat;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * The routes of the photonic cross-connects (PHOTONICXCROUTE), each flattened to one row: the
 * frequency of the cross-connect's SNC, and the ports of the route in order with their
 * frequencies ("0000" for a port without one), as comma separated lists.
 */
@Repository
public class OtnPxcRteDaoImpl implements OtnPxcRteDao {

	/**
	 * The LEFT JOINs keep cross-connects without an SNC, whose FREQUENCY is then NULL. The '0000'
	 * fill keeps both lists aligned: ports A,B,C with B unset give FREQUENCYLIST fA,0000,fC. The
	 * lists cover the whole route, not only the matched port.
	 */
	private static final String SELECT_ROUTES = "SELECT s.FREQUENCY FREQUENCY,"
			+ " LISTAGG(t.TPNATIVENAME, ',') WITHIN GROUP (ORDER BY r.RTESEQNUM) PORTLIST,"
			+ " LISTAGG(NVL(t.FREQUENCY, '0000'), ',') WITHIN GROUP (ORDER BY r.RTESEQNUM) FREQUENCYLIST"
			+ " FROM PHOTONICXCROUTE r JOIN TP t ON t.TPID = r.PTPID JOIN PHOTONICXC x ON x.PXCID = r.PXCID"
			+ " LEFT JOIN SNCCOMPONENT c ON c.SNCCOMPONENTID = x.SNCCID LEFT JOIN SNC s ON s.SNCID = c.SNCID WHERE ";
	/**
	 * One row per cross-connect.
	 */
	private static final String GROUP = " GROUP BY r.PXCID, s.FREQUENCY";
	/**
	 * %1$s names the parameter, so each use binds its own port name while sharing :neId.
	 */
	private static final String THROUGH_PORT = "r.PXCID IN (SELECT p.PXCID FROM PHOTONICXCROUTE p JOIN TP q ON q.TPID = p.PTPID"
			+ " WHERE q.TPNATIVENAME = :%1$s AND q.NEID = :neId)";

	private static final OtnFieldRowMapper<OtnPxcRteFlat> MAPPER = new OtnFieldRowMapper<>(OtnPxcRteFlat.class);

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** The routes that pass the port and either end of the line (its two amplifier ports). */
	@Override
	public List<OtnPxcRteFlat> getPxcRtesPassingBetweenSpecifiedPortAndLine(String port, String lineA, String lineZ, long neId) {
		// Routes must pass the port and at least one of the two line ends, all on the same NE.
		return jdbcTemplate.query(SELECT_ROUTES + THROUGH_PORT.formatted("port") + " AND (" + THROUGH_PORT.formatted("lineA") + " OR "
				+ THROUGH_PORT.formatted("lineZ") + ")" + GROUP, Map.of("port", port, "lineA", lineA, "lineZ", lineZ, "neId", neId), MAPPER);
	}

	@Override
	public List<OtnPxcRteFlat> getPxcRtesPassingthroughOutPort(String port, long neId) {
		return jdbcTemplate.query(SELECT_ROUTES + THROUGH_PORT.formatted("port") + GROUP, Map.of("port", port, "neId", neId), MAPPER);
	}

	@Override
	public List<OtnPxcRteFlat> getPxcRtesPassingthroughOutPtpId(long value) {
		return jdbcTemplate.query(SELECT_ROUTES + "r.PXCID IN (SELECT p.PXCID FROM PHOTONICXCROUTE p WHERE p.PTPID = :ptpId)" + GROUP,
				Map.of("ptpId", value), MAPPER);
	}
}
