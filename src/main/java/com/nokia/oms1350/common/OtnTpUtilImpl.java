/*
 * Loads termination points with SQL on the otnNamedJdbcTemplate. Every TP that comes through tp()
 * gets its node attached by a further node-util look-up on its NEID. Parameter reads, the
 * opposite-direction port name and the client port test build on these queries.
 */
package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Look-ups of the OTN termination points (TP), with their node, and their parameters (TPPARAMETERS).
 */
@Component("otnTpUtil")
public class OtnTpUtilImpl implements OtnTpUtil {

	private static final String SELECT_TP = "SELECT * FROM TP WHERE ";
	private static final String LINE_IN = "LINEIN";
	private static final String LINE_OUT = "LINEOUT";

	private static final RowMapper<OtnTp> TP_MAPPER = new OtnFieldRowMapper<>(OtnTp.class);
	private static final RowMapper<OtnTpParameter> PARAM_MAPPER = new OtnFieldRowMapper<>(OtnTpParameter.class);

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Autowired
	@Qualifier("otnNodeUtil")
	private OtnNodeUtil nodeUtil;

	/** The CTP with the given interface name under the PTP of that name on an NE. */
	@Override
	public OtnTp getCtpByPtpNameAndInfName(String ptpName, String infName, int neId) {
		// The subquery finds the PTPs with this native name on the NE, and the CTP is the one
		// under any of them that has the interface name.
		return tp("PTPID IN (SELECT TPID FROM TP WHERE TPNATIVENAME = :ptpName AND NEID = :neId) AND INTERFACENAME = :infName",
				Map.of("ptpName", ptpName, "infName", infName, "neId", neId));
	}

	/** The name of the PTP's LINEIN port for a LINEOUT one, and the other way round. */
	@Override
	public String getOppositeDirectionPortNameByPtpId(long value) {
		OtnTp ptp = getOtnTpByTpId(value);
		if (ptp == null || ptp.getTpnativename() == null) {
			return null;
		}
		String name = ptp.getTpnativename();
		// LINEIN is checked first, and replace changes every occurrence. So 1-2-LINEIN becomes
		// 1-2-LINEOUT, 1-2-LINEOUT becomes 1-2-LINEIN, and a name with neither comes back
		// unchanged.
		return name.contains(LINE_IN) ? name.replace(LINE_IN, LINE_OUT) : name.replace(LINE_OUT, LINE_IN);
	}

	@Override
	public OtnTp getOtnTpByTpId(long value) {
		return tp("TPID = :tpId", Map.of("tpId", value));
	}

	@Override
	public OtnTp getOtnTpByTpId(Long value) {
		return value == null ? null : getOtnTpByTpId(value.longValue());
	}

	@Override
	public String getOtnTpParamByTpIdParamName(long tpId, int paramName) {
		return OtnNodeUtilImpl.first(jdbcTemplate.queryForList(
				"SELECT NETWORKPARAMETERVALUE FROM TPPARAMETERS WHERE TPID = :tpId AND PARAMETERNAME = :name",
				Map.of("tpId", tpId, "name", paramName), String.class));
	}

	@Override
	public OtnTp getPtpByOtnTp(OtnTp otnTp) {
		// A TP that is its own PTP comes back as is, without a query. Otherwise the PTP is loaded
		// with its node, or null if none is found.
		return otnTp.getPtpid() == otnTp.getTpid() ? otnTp : getOtnTpByTpId(otnTp.getPtpid());
	}

	@Override
	public List<OtnTpParameter> getTPParamsByTpIdList(ArrayList<Long> tpIds, int paramName) {
		// Only two columns are selected, so the other fields of each parameter keep their
		// defaults.
		return jdbcTemplate.query("SELECT NETWORKPARAMETERVALUE, PARAMETERNAME FROM TPPARAMETERS WHERE TPID IN (:tpIds) AND PARAMETERNAME = :name",
				Map.of("tpIds", tpIds, "name", paramName), PARAM_MAPPER);
	}

	/** Whether the port part of a TP label (shelf-slot-port, e.g. "1-2-C3") names a client port. */
	@Override
	public boolean isClientPort(String value) {
		String[] parts = value.split("-");
		// Needs at least four dash-separated parts and tests the fourth. So 1-1-2-C3 gives true,
		// while 1-2-C3 has only three parts and gives false.
		return parts.length >= 4 && parts[3].startsWith("C");
	}

	private OtnTp tp(String where, Map<String, ?> params) {
		// Each row costs one more query for its node. A node that is not found leaves the TP's
		// node null.
		return OtnNodeUtilImpl.first(jdbcTemplate.query(SELECT_TP + where, params, (rs, n) -> {
			OtnTp tp = TP_MAPPER.mapRow(rs, n);
			tp.setNode(nodeUtil.getOtnNodeByHandle(tp.getNeid()));
			return tp;
		}));
	}
}
