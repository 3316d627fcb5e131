/*
 * Answers every lookup by querying the database through JdbcTemplate on each call; the class keeps
 * no data between calls. NE lookups extend the shared NE_SELECT with their own condition and turn
 * rows into Oms1350NE through NE_MAPPER, and node lookups use NODE_MAPPER. Single-result lookups
 * go through first(), which gives the first row or null. The NAD checks fetch the NADSTRING of the
 * matching NEs and hand it, with the session, to isInUserNad. The bean is active under every
 * profile except uiUnitTest.
 */
package com.belvevan.oms1350.nodeCache.impl;

import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;

import jakarta.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The NEs and nodes of the network, read from the NML tables (SNML.NE, SNML.NODE) joined with the
 * OTN node (NODE.HANDLE is the OTN NE id, SNML.NE.WDMNODEHANDLE points at it).
 */
@Service("neCacheBean")
@Profile("!uiUnitTest")
public class NEcacheImpl implements NEcacheIf {

	private static final Logger log = LoggerFactory.getLogger(NEcacheImpl.class);

	/**
	 * The LEFT JOIN keeps NEs that have no NODE row, and their MODEL and SOFTWAREVERSION then read
	 * as null. Callers append a WHERE clause or a further JOIN to the end of this text.
	 */
	private static final String NE_SELECT = "SELECT ne.NEID, ne.USERLABEL, ne.WDMNODEHANDLE, ne.ASSOCIATEDNODEID, ne.EMLNEID, ne.EMLDOMID, "
			+ "ne.NADSTRING, n.MODEL, n.SOFTWAREVERSION FROM SNML.NE ne LEFT JOIN NODE n ON n.HANDLE = ne.WDMNODEHANDLE";

	/** getNEsbyParams keys -> columns. */
	private static final Map<String, String> PARAM_COLUMNS = Map.of("userLabel", "ne.USERLABEL", "nprNeId", "ne.NEID",
			"otnNeId", "ne.WDMNODEHANDLE", "emlNeId", "ne.EMLNEID", "emlDomainId", "ne.EMLDOMID", "associatedNodeId",
			"ne.ASSOCIATEDNODEID", "neType", "n.MODEL");

	/**
	 * getLong and getInt return 0 for SQL NULL, so a null NEID, ASSOCIATEDNODEID, EMLNEID or
	 * EMLDOMID reads as 0. Only WDMNODEHANDLE is told apart from 0 here.
	 */
	private static final RowMapper<Oms1350NE> NE_MAPPER = (rs, i) -> {
		Oms1350NE ne = new Oms1350NE();
		ne.setNprNeId(rs.getLong("NEID"));
		ne.setNeLabel(rs.getString("USERLABEL"));
		// wasNull reports on the column read last, so it must come right after this getLong and
		// before any other read.
		long otnNeId = rs.getLong("WDMNODEHANDLE");
		ne.setOtnNeId(rs.wasNull() ? null : (int) otnNeId);
		ne.setAssociatedNodeId(rs.getLong("ASSOCIATEDNODEID"));
		ne.setEmlNeId(rs.getLong("EMLNEID"));
		ne.setEmlDomainId(rs.getInt("EMLDOMID"));
		ne.setNeType(rs.getString("MODEL"));
		ne.setVersion(rs.getString("SOFTWAREVERSION"));
		return ne;
	};

	/**
	 * Reads only the NODEID and USERLABEL columns, so every node query must select columns under
	 * exactly those names; nd.NODEID and nd.USERLABEL come back as NODEID and USERLABEL.
	 */
	private static final RowMapper<Oms1350Node> NODE_MAPPER = (rs, i) -> {
		Oms1350Node node = new Oms1350Node();
		node.setNodeId(rs.getInt("NODEID"));
		node.setNodeLabel(rs.getString("USERLABEL"));
		return node;
	};

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public Oms1350NE getNE(int emlDomainId, int emlNeId) {
		// Gives the first NE matching both EML ids, or null when none matches.
		return first(jdbcTemplate.query(NE_SELECT + " WHERE ne.EMLDOMID = ? AND ne.EMLNEID = ?", NE_MAPPER, emlDomainId, emlNeId));
	}

	@Override
	public List<Map<String, String>> getNEsForNode(String nodeName) {
		List<Map<String, String>> result = new ArrayList<>();
		// A node matches either by its label or by its id as text, so "12" finds node 12 and also
		// a node labelled "12". Each NE of the matching nodes becomes a map with "id" (the NPR NE
		// id as text), "name", "ipAddress" and "neType".
		for (Oms1350NE ne : jdbcTemplate.query(NE_SELECT + " JOIN SNML.NODE nd ON nd.NODEID = ne.ASSOCIATEDNODEID"
				+ " WHERE nd.USERLABEL = ? OR TO_CHAR(nd.NODEID) = ?", NE_MAPPER, nodeName, nodeName)) {
			Map<String, String> neMap = new HashMap<>();
			neMap.put("id", String.valueOf(ne.getNprNeId()));
			neMap.put("name", ne.getNeLabel());
			neMap.put("ipAddress", ne.getIpAddress());
			neMap.put("neType", ne.getNeType());
			result.add(neMap);
		}
		return result;
	}

	@Override
	public Set<Oms1350NE> getNEsbyParams(Map<String, String> params) {
		// With "1 = 1" in place, each condition can be added with " AND ", and an empty map
		// selects every NE. For example, {userLabel=A, neType=X} gives "... WHERE 1 = 1 AND
		// ne.USERLABEL = ? AND n.MODEL = ?", in the order the map iterates.
		StringBuilder sql = new StringBuilder(NE_SELECT).append(" WHERE 1 = 1");
		List<Object> args = new ArrayList<>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			String column = PARAM_COLUMNS.get(param.getKey());
			// An unknown key ends the search with an empty set instead of being skipped, so a
			// misspelt key never widens the result. Column names come only from PARAM_COLUMNS, and
			// the values are bound as parameters.
			if (column == null) {
				log.warn("getNEsbyParams: unknown NE attribute {}", param.getKey());
				return new LinkedHashSet<>();
			}
			sql.append(" AND ").append(column).append(" = ?");
			args.add(param.getValue());
		}
		// The LinkedHashSet keeps the rows in query order.
		return new LinkedHashSet<>(jdbcTemplate.query(sql.toString(), NE_MAPPER, args.toArray()));
	}

	@Override
	public Map<Integer, Oms1350NE> getNesMap() {
		Map<Integer, Oms1350NE> nes = new HashMap<>();
		for (Oms1350NE ne : jdbcTemplate.query(NE_SELECT, NE_MAPPER)) {
			// The key is the NPR NE id cast to int; when two rows share a key, the later row
			// replaces the earlier one.
			nes.put((int) ne.getNprNeId(), ne);
		}
		return nes;
	}

	@Override
	public Oms1350Node getNode(String nodeName) {
		// Matches the label exactly and gives the first node found, or null.
		return first(jdbcTemplate.query("SELECT NODEID, USERLABEL FROM SNML.NODE WHERE USERLABEL = ?", NODE_MAPPER, nodeName));
	}

	@Override
	public Oms1350Node getNodeUsingOtnNeId(Integer otnNeId) {
		return first(jdbcTemplate.query("SELECT nd.NODEID, nd.USERLABEL FROM SNML.NODE nd JOIN SNML.NE ne ON ne.ASSOCIATEDNODEID = nd.NODEID"
				+ " WHERE ne.WDMNODEHANDLE = ?", NODE_MAPPER, otnNeId));
	}

	@Override
	public List<Oms1350Node> getNodesforNodeNames(List<String> nodeNames) {
		List<Oms1350Node> nodes = new ArrayList<>();
		// A name with no node is skipped, so the list can be shorter than nodeNames and its
		// positions need not line up with the input.
		for (String nodeName : nodeNames) {
			Oms1350Node node = getNode(nodeName);
			if (node != null) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	@Override
	public Oms1350NE getOms1350NEByNprNeId(int nprNeId) {
		return first(jdbcTemplate.query(NE_SELECT + " WHERE ne.NEID = ?", NE_MAPPER, nprNeId));
	}

	@Override
	public Oms1350NE getOms1350NEUsingOtnNeId(Object otnNeId) {
		// A null id gives null without a query; any other id is bound as its toString() text.
		if (otnNeId == null) {
			return null;
		}
		return first(jdbcTemplate.query(NE_SELECT + " WHERE ne.WDMNODEHANDLE = ?", NE_MAPPER, otnNeId.toString()));
	}

	@Override
	public List<Oms1350NE> getNprNodeIdToNEList(String nprNodeId) {
		return jdbcTemplate.query(NE_SELECT + " WHERE ne.ASSOCIATEDNODEID = ?", NE_MAPPER, nprNodeId);
	}

	@Override
	public boolean isNodeInValidNAD(HttpSession httpSession, String nodeId) {
		return isInUserNad(httpSession, jdbcTemplate.queryForList(
				"SELECT NADSTRING FROM SNML.NE WHERE TO_CHAR(ASSOCIATEDNODEID) = ?", String.class, nodeId));
	}

	@Override
	public boolean isNodeInValidNADByEmlneid(HttpSession httpSession, int emlDomainId, int emlNeId) {
		return isInUserNad(httpSession, jdbcTemplate.queryForList(
				"SELECT NADSTRING FROM SNML.NE WHERE EMLDOMID = ? AND EMLNEID = ?", String.class, emlDomainId, emlNeId));
	}

	@Override
	public boolean isNodeInValidNADByOtnneid(HttpSession httpSession, Object otnNeId) {
		return isInUserNad(httpSession, jdbcTemplate.queryForList(
				"SELECT NADSTRING FROM SNML.NE WHERE WDMNODEHANDLE = ?", String.class, String.valueOf(otnNeId)));
	}

	/**
	 * A user with no NAD (session attribute "NadString") sees everything; else one of the NEs must
	 * share a domain with the user.
	 */
	private boolean isInUserNad(HttpSession httpSession, List<String> neNadStrings) {
		// Example: the user NAD "east, West" becomes [EAST, WEST] and matches an NE whose
		// NADSTRING is "WEST". Case is ignored, and commas and whitespace both separate domains.
		String userNad = httpSession == null ? null : (String) httpSession.getAttribute("NadString");
		if (StringUtils.isBlank(userNad)) {
			return true;
		}
		List<String> userDomains = Arrays.asList(userNad.toUpperCase().split("[\\s,]+"));
		for (String neNad : neNadStrings) {
			if (neNad != null) {
				for (String domain : neNad.toUpperCase().split("[\\s,]+")) {
					if (userDomains.contains(domain)) {
						return true;
					}
				}
			}
		}
		// Reached when the user has a NAD but no NE row, or no non-null NADSTRING, shares a domain
		// with it.
		return false;
	}

	/**
	 * Gives null for an empty list, so callers get null rather than an exception when no row
	 * matches.
	 */
	private static <T> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}
}
