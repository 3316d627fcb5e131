/*
 * Every read goes through rows, which turns the pwrState text into a ConnectionTuningState and
 * picks the filtered or unfiltered query. Each row's stored ordinal is mapped back to the enum by
 * state and shown, by label, as the name without its prefix. The dashboard counts use one GROUP BY
 * query instead, and an update changes the table row only after the server accepts.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.data.OtcConnectionData;
import com.belvevan.oms1350.ason.util.PwrMgtConnMapper;
import com.belvevan.oms1350.ason.util.PwrMgtStatusDashboard;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms1350.otn.ason.nml.entities.ConnectionPwrMgt;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ConnectionTuningState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Power management (open terminal control) of OTC connections: the tuning state of each connection is
 * kept in CONNECTION_PWRMGT (the state's ordinal); the requests to change it go to the ASON server.
 * A power state of null, "", "all" or 0 selects every state.
 */
@Service("pwrMgtDashboardService")
public class PwrMgtDashboardServiceImpl implements PwrMgtDashboardService {

	private static final Logger LOG = LoggerFactory.getLogger(PwrMgtDashboardServiceImpl.class);

	private static final String SUCCESS = "SUCCESS";
	private static final String FAILURE = "FAILURE";
	private static final String PREFIX = "ConnectionTuningState_";

	/**
	 * The LEFT JOIN keeps connections that have no BASE_NETWORKCONNECTION row; their
	 * CONNECTIONNAME is null.
	 */
	private static final String CONNS = "SELECT p.CONNECTIONID, p.CONNECTUNINGSTATE, n.CONNECTIONNAME FROM CONNECTION_PWRMGT p"
			+ " LEFT JOIN BASE_NETWORKCONNECTION n ON n.CONNECTIONID = p.CONNECTIONID";
	private static final String BY_STATE = " WHERE p.CONNECTUNINGSTATE = ?";
	private static final String COUNTS = "SELECT CONNECTUNINGSTATE, COUNT(*) AS N FROM CONNECTION_PWRMGT GROUP BY CONNECTUNINGSTATE";
	private static final String SET_STATE = "UPDATE CONNECTION_PWRMGT SET CONNECTUNINGSTATE = ? WHERE CONNECTIONID = ?";

	/**
	 * Field visibility lets convertValue fill the fields of ConnectionPwrMgt directly, without
	 * setters.
	 */
	private final ObjectMapper fieldMapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private NprServerAdapter nprServerAdapter;

	/** The count of connections in each tuning state, all states listed; "all" counts every connection. */
	@Override
	public List<PwrMgtStatusDashboard> generatePwrMgtStatusDashboradData() {
		// One slot per enum constant, indexed by ordinal, so a state with no rows still shows 0.
		long[] counts = new long[ConnectionTuningState.values().length];
		jdbcTemplate.query(COUNTS, rs -> {
			int state = rs.getInt("CONNECTUNINGSTATE");
			// For example, rows (1, 3) and (2, 5) give counts[1] = 3, counts[2] = 5 and 8 in the
			// all slot. A row stored with the all ordinal only adds to that total.
			if (state != ConnectionTuningState.ConnectionTuningState_all.ordinal()) {
				counts[state] = rs.getLong("N");
			}
			counts[ConnectionTuningState.ConnectionTuningState_all.ordinal()] += rs.getLong("N");
		});
		List<PwrMgtStatusDashboard> dashboard = new ArrayList<>();
		for (ConnectionTuningState state : ConnectionTuningState.values()) {
			dashboard.add(new PwrMgtStatusDashboard(label(state), counts[state.ordinal()]));
		}
		return dashboard;
	}

	@Override
	public List<ConnectionPwrMgt> getConnectionPwrMgtData(String pwrState) {
		List<ConnectionPwrMgt> conns = new ArrayList<>();
		for (Map<String, Object> row : rows(pwrState)) {
			// The enum name goes in as text, which Jackson maps back to the constant when it fills
			// connecTuningState.
			conns.add(fieldMapper.convertValue(Map.of("connectionId", ((Number) row.get("CONNECTIONID")).longValue(), "connecTuningState",
					state(row).name()), ConnectionPwrMgt.class));
		}
		return conns;
	}

	@Override
	public List<PwrMgtConnMapper> getPwrMgtConnByStatus(String pwrState) {
		List<PwrMgtConnMapper> conns = new ArrayList<>();
		for (Map<String, Object> row : rows(pwrState)) {
			conns.add(new PwrMgtConnMapper(((Number) row.get("CONNECTIONID")).longValue(), (String) row.get("CONNECTIONNAME"), label(state(row))));
		}
		return conns;
	}

	@Override
	public List<Long> getPwrMgtConnIdListByStatus(String pwrState) {
		return rows(pwrState).stream().map(row -> ((Number) row.get("CONNECTIONID")).longValue()).toList();
	}

	/**
	 * Asks the ASON server to bring each connection to the power management state (4 aborts the tuning,
	 * 0 resumes it) and records the state of those it accepted. SUCCESS when all were accepted.
	 */
	@Override
	public String updatePwrMgtConnByConnId(OtcConnectionData otcConnectionData, int state) {
		boolean allDone = true;
		for (Long connId : otcConnectionData.getConnectionIds()) {
			// The state number is sent as the tag with a null request id. The table row is written
			// only after an ok, so a refused connection keeps its stored state.
			if (nprServerAdapter.send("PUT", "connections/" + connId + "/powerManagement", null, String.valueOf(state), null).isOk()) {
				jdbcTemplate.update(SET_STATE, state, connId);
			} else {
				LOG.warn("power management state {} refused for connection {}", state, connId);
				allDone = false;
			}
		}
		// An empty id list sends nothing and returns SUCCESS.
		return allDone ? SUCCESS : FAILURE;
	}

	private List<Map<String, Object>> rows(String pwrState) {
		ConnectionTuningState state = parse(pwrState);
		// The all state drops the WHERE clause; any other state is matched by its ordinal.
		return state == ConnectionTuningState.ConnectionTuningState_all ? jdbcTemplate.queryForList(CONNS)
				: jdbcTemplate.queryForList(CONNS + BY_STATE, state.ordinal());
	}

	private static ConnectionTuningState parse(String pwrState) {
		// Null, empty or whitespace-only text means every state.
		if (pwrState == null || pwrState.isBlank()) {
			return ConnectionTuningState.ConnectionTuningState_all;
		}
		String value = pwrState.trim();
		// Text made only of digits is read as an ordinal, so "2" gives values()[2]. A number past
		// the last constant throws ArrayIndexOutOfBoundsException.
		if (value.chars().allMatch(Character::isDigit)) {
			return ConnectionTuningState.values()[Integer.parseInt(value)];
		}
		// Text without the prefix is lowercased and then prefixed, so "ALL" becomes
		// ConnectionTuningState_all. Text that already has the prefix must match a constant
		// exactly. A name that matches no constant throws IllegalArgumentException.
		return ConnectionTuningState.valueOf(value.startsWith(PREFIX) ? value : PREFIX + value.toLowerCase());
	}

	private static ConnectionTuningState state(Map<String, Object> row) {
		// The column holds the ordinal, so the enum's order must match the stored values.
		return ConnectionTuningState.values()[((Number) row.get("CONNECTUNINGSTATE")).intValue()];
	}

	private static String label(ConnectionTuningState state) {
		// PREFIX is 22 characters long, so "ConnectionTuningState_all" yields "all".
		return state.name().substring(PREFIX.length());
	}
}
