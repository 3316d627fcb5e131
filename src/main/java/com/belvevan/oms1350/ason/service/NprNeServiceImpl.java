package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.common.VNEData;
import com.belvevan.oms1350.ason.common.VNeEquipmentDetails;
import com.belvevan.oms1350.ason.interfaces.NprNeService;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The ASON NEs: commands carried out by the ASON server, the objects of ASON jobs, the order of
 * bulk synchronisations, the virtual NE (VNE) equipment and whether an NE can go.
 */
@Service("nprNeService")
public class NprNeServiceImpl implements NprNeService {

	private static final Logger LOG = LoggerFactory.getLogger(NprNeServiceImpl.class);

	private static final String NES = "nes";
	private static final String EQUIP = "VNEEquipDetails";
	private static final String PORT = "VNEPortDetails";
	/**
	 * Rows come grouped by VNE, then by shelf, card and port.
	 */
	private static final String VNE_SELECT = "SELECT VNEUSERLABEL, NAME, DISPLAYNAME, ACTUALNAME, EQUIPTYPE, AID, ACTUALAID, SHELF, CARD, PORT, PARENTID"
			+ " FROM ASON_VNE_EQUIP WHERE KIND = ? ORDER BY VNEUSERLABEL, SHELF, CARD, PORT";
	private static final String VNE_INSERT = "INSERT INTO ASON_VNE_EQUIP (VNEUSERLABEL, KIND, NAME, DISPLAYNAME, ACTUALNAME, EQUIPTYPE, AID, ACTUALAID,"
			+ " SHELF, CARD, PORT, PARENTID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/** The objects (connections) of the tasks of the ASON job. */
	@Override
	public List<Long> getNeList(long jobHandle) {
		// Tasks without an object are left out, and each object appears once.
		return jdbcTemplate.queryForList("SELECT DISTINCT OBJECTHANDLE FROM ESM_N_JOBTASKLIST WHERE JOBHANDLE = ? AND OBJECTHANDLE IS NOT NULL",
				Long.class, jobHandle);
	}

	@Override
	public void command(Ne ne, String tagValue, String requestId) {
		// A failure is only logged; the caller gets no answer and no exception.
		NprResponse response = nprServerAdapter.send("PUT", NprRequests.path(NES, ne), ne, tagValue, requestId);
		if (!response.isOk()) {
			LOG.error("{} on NE {} failed: {}", tagValue, ne.getId(), response.getResponseMessage());
		}
	}

	@Override
	public NprResponse command(Object target, String tagValue, String reqId, String jobUserName) {
		return nprServerAdapter.send("PUT", NprRequests.path(NES, target), target, tagValue, reqId);
	}

	/** A command of a job: the job's user and id go with it. */
	@Override
	public NprResponse command(Object target, String tag, String reqId, String jobUserName, long jobId) {
		// The job's id and user reach the server as query parameters on the NE's path.
		return nprServerAdapter.send("PUT", NprRequests.path(NES, target) + "?jobId=" + jobId + "&user=" + jobUserName, target, tag, reqId);
	}

	/** The jobs whose tasks act on the connection. */
	@Override
	public Set<Long> getAssociatedJobList(long connId) {
		// The set keeps the order of the rows the query returns.
		return new LinkedHashSet<>(jdbcTemplate.queryForList("SELECT DISTINCT JOBHANDLE FROM ESM_N_JOBTASKLIST WHERE OBJECTHANDLE = ?", Long.class, connId));
	}

	@Override
	public Map<String, List<Map<String, String>>> getVNEEquipList() {
		return vneList(EQUIP);
	}

	@Override
	public Map<String, List<Map<String, String>>> getVNEPortList() {
		return vneList(PORT);
	}

	private Map<String, List<Map<String, String>>> vneList(String kind) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, Object> row : jdbcTemplate.queryForList(VNE_SELECT, kind)) {
			Map<String, String> out = new LinkedHashMap<>();
			// Column names are made lower case; values become text, and null stays null.
			row.forEach((k, v) -> out.put(k.toLowerCase(), v == null ? null : v.toString()));
			rows.add(out);
		}
		Map<String, List<Map<String, String>>> result = new LinkedHashMap<>();
		// No rows gives an empty map, not the kind with an empty list.
		if (!rows.isEmpty()) {
			result.put(kind, rows);
		}
		return result;
	}

	@Override
	public boolean isDeletable(Integer neId) {
		return isRemovable(neId).isEmpty();
	}

	/** Empty when the NE's ports carry no physical connection; else why it can't be deleted. */
	@Override
	public String isDeletable(int type, Integer neId) {
		// An unknown NE gives a reason text; type only appears in that text.
		Integer known = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ASON_NE WHERE NEID = ?", Integer.class, neId);
		if (known == null || known == 0) {
			return "NE " + neId + " not found (type " + type + ")";
		}
		return isRemovable(neId);
	}

	@Override
	public String isRemovable(Integer neId) {
		// Counts the distinct connections on any port of the NE; a zero or null count means
		// deletable.
		Integer conns = jdbcTemplate.queryForObject("SELECT COUNT(DISTINCT c.CONNECTID) FROM ASON_PRT p JOIN ASON_CONNEC c ON c.PORTCONNID = p.PORTCONNID WHERE p.NEID = ?",
				Integer.class, neId);
		return conns == null || conns == 0 ? "" : "The NE's ports carry " + conns + " physical connection(s)";
	}

	/** Empty when the NE is in no control plane domain and can be removed; else why not. */
	@Override
	public String isRemovable(int type, Integer neId) {
		List<Long> domains = jdbcTemplate.queryForList("SELECT CONTROLPLANEDOMID FROM ASON_NE WHERE NEID = ? AND CONTROLPLANEDOMID IS NOT NULL",
				Long.class, neId);
		// Domain membership is checked first and only the first domain is named; otherwise the NE
		// must exist and carry no connection.
		return domains.isEmpty() ? isDeletable(type, neId) : "The NE is in control plane domain " + domains.get(0);
	}

	/** The NEs ordered by NE type, then user label, so that NEs of one type are synchronised together. */
	@Override
	public List<Map<String, String>> processNeInfoSorting(List<Map<String, String>> neInfoMap) {
		return sortByType(neInfoMap, "NEID");
	}

	/** The nodes ordered by the type of their NE, then user label. */
	@Override
	public List<Map<String, String>> processNodeInfoSorting(List<Map<String, String>> nodeInfoMap) {
		return sortByType(nodeInfoMap, "ASSOCIATEDNODEID");
	}

	private List<Map<String, String>> sortByType(List<Map<String, String>> infos, String idColumn) {
		Map<String, Integer> types = new HashMap<>();
		// idColumn is placed in the SQL text itself, so only the two fixed column names above may
		// be passed. A null NETYPE sorts last. A later row for the same id replaces an earlier
		// one.
		jdbcTemplate.query("SELECT " + idColumn + ", NETYPE FROM ASON_NE_VIEW WHERE " + idColumn + " IS NOT NULL",
				rs -> {
					types.put(rs.getString(1), rs.getObject(2) == null ? Integer.MAX_VALUE : rs.getInt(2));
				});
		List<Map<String, String>> sorted = new ArrayList<>(infos);
		// The id is matched as text against the first column, so an id absent from the view sorts
		// after every known type. Ties go by userLabel, and a missing label compares as "null".
		// The input list is left unchanged.
		sorted.sort(Comparator.comparing((Map<String, String> m) -> types.getOrDefault(m.get("id"), Integer.MAX_VALUE))
				.thenComparing(m -> String.valueOf(m.get("userLabel"))));
		return sorted;
	}

	/**
	 * Stores the shelves, cards and ports of the VNE in place of those it had; the errors found
	 * (the VNE is no known NE) are added to the list and returned, empty on success.
	 */
	@Override
	@Transactional
	public List<String> processVNEData(VNEData vNEData, List<String> errorList) {
		// errorList must not be null; it is filled and returned. An unknown VNE returns before
		// anything is deleted.
		String label = vNEData.getVneUserLabel();
		Integer known = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ASON_NE WHERE USERLABEL = ?", Integer.class, label);
		if (known == null || known == 0) {
			errorList.add("VNE " + label + " is no known NE");
			return errorList;
		}
		// Both kinds are deleted before the inserts, so a reload replaces the equipment rather
		// than adding to it. Being one transaction, a failing insert rolls the delete back too.
		jdbcTemplate.update("DELETE FROM ASON_VNE_EQUIP WHERE VNEUSERLABEL = ?", label);
		insert(label, EQUIP, vNEData.getVneShelfDetailsList());
		insert(label, PORT, vNEData.getVnePortDetailsList());
		return errorList;
	}

	private void insert(String label, String kind, List<VNeEquipmentDetails> details) {
		// A null list inserts nothing, so after the delete above that kind is left empty for the
		// VNE.
		if (details == null) {
			return;
		}
		for (VNeEquipmentDetails d : details) {
			jdbcTemplate.update(VNE_INSERT, label, kind, d.getVneEquipName(), d.getVneEquipDisplayName(), d.getActualVneEquipName(), d.getVneEquipType(),
					d.getVneEquipAid(), d.getActualPortEquipAid(), d.getShelfNumber(), d.getCardNumber(), d.getPortNumber(), d.getParentId());
		}
	}

	/** The ASON server resets its semaphores of the given type. */
	@Override
	public NprResponse reinitialiseSemaphoresType(String tag) {
		// The request goes with no body and no request id.
		return nprServerAdapter.send("POST", NES + "/Sync/" + tag, null, tag, null);
	}
}
