/*
 * Finds OTN nodes, ASON NEs and EMLs with SQL on the injected otnNamedJdbcTemplate, mapping rows
 * through OtnFieldRowMapper. Each look-up keeps the first matching row or returns null. The static
 * first helper that does this is also used by OtnNcUtil and OtnTpUtilImpl.
 */
package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.Eml;
import com.nokia.oms1350.otn.ason.nml.entities.UnifiedAsonNode;
import com.nokia.oms1350.otn.entities.OtnNode;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Looks up the OTN nodes (NODE) and the ASON NEs and EMLs behind them.
 */
@Component("otnNodeUtil")
public class OtnNodeUtilImpl implements OtnNodeUtil {

	private static final String SELECT_NODE = "SELECT * FROM NODE WHERE ";
	/**
	 * ID and GUILABEL repeat NEID and USERLABEL under other labels for the mapper. The scalar
	 * subquery adds EMLNEID, which is NULL when SNML.NE has no row for the NE.
	 */
	private static final String SELECT_ASON_NE = "SELECT a.*, a.NEID ID, a.USERLABEL GUILABEL,"
			+ " (SELECT s.EMLNEID FROM SNML.NE s WHERE s.NEID = a.NEID) EMLNEID FROM ASON_NE a WHERE a.NEID = :neId";

	private static final RowMapper<OtnNode> NODE_MAPPER = new OtnFieldRowMapper<>(OtnNode.class);
	private static final RowMapper<Ason_Ne> ASON_NE_MAPPER = new OtnFieldRowMapper<>(Ason_Ne.class);

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Answers true when the node does not take UTF-8 labels. Which NE releases take them is a
	 * capability of the release, and the capability catalogue is not here (its stand-in supports no
	 * feature), so every node answers as not supported.
	 */
	@Override
	public boolean checkForUTFSupport(String value) {
		return true;
	}

	@Override
	public Eml getEmlByEmlDomId(Integer value) {
		return first(jdbcTemplate.query("SELECT * FROM SNML.EML WHERE EMLDOMID = :emlDomId",
				Map.of("emlDomId", value), new OtnFieldRowMapper<>(Eml.class)));
	}

	@Override
	public UnifiedAsonNode getEmlByNodeId(Object obj) {
		// Only CONFIGNESTATUS is selected, so the returned node has just that field filled and the
		// rest keep their defaults.
		return first(jdbcTemplate.query("SELECT CONFIGNESTATUS FROM ASON_NE WHERE NPRNEID = :nprNeId",
				Map.of("nprNeId", obj), new OtnFieldRowMapper<>(UnifiedAsonNode.class)));
	}

	@Override
	public Ason_Ne getEmlByNprcomponentId(long value) {
		return first(jdbcTemplate.query(SELECT_ASON_NE, Map.of("neId", value), ASON_NE_MAPPER));
	}

	@Override
	public Ason_Ne getEmlByNprcomponentId(Integer value) {
		// A null id returns null instead of throwing on unboxing.
		return value == null ? null : getEmlByNprcomponentId(value.longValue());
	}

	@Override
	public OtnNode getOtnNodeByHandle(long value) {
		return node("HANDLE = :handle", Map.of("handle", value));
	}

	@Override
	public OtnNode getOtnNodeByName(String value) {
		return node("NAME = :name", Map.of("name", value));
	}

	@Override
	public OtnNode getOtnNodeByNprComponentNeId(long value) {
		return node("NPRCOMPONENTNEID = :id", Map.of("id", value));
	}

	@Override
	public OtnNode getOtnNodeByNprNeIdAndName(long nprNeId, String name) {
		return node("NPRNEID = :id AND NAME = :name", Map.of("id", nprNeId, "name", name));
	}

	@Override
	public OtnNode getOtnNodeByNprNeId(int value) {
		return node("NPRNEID = :id", Map.of("id", value));
	}

	/**
	 * Appends a fixed WHERE fragment to SELECT * FROM NODE. Values are only bound as parameters,
	 * and a null value throws in the caller's Map.of.
	 */
	private OtnNode node(String where, Map<String, ?> params) {
		return first(jdbcTemplate.query(SELECT_NODE + where, params, NODE_MAPPER));
	}

	/**
	 * Package-private so that other look-ups in this package can share it. Extra rows are dropped,
	 * and an empty list gives null.
	 */
	static <T> T first(List<T> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}
}
