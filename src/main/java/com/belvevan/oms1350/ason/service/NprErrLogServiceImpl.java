/*
 * Reads rows of ASON_ERRLOG filtered by NE ids, a connection, a TE link or a trail, newest first,
 * through one shared SELECT to which each lookup adds its own WHERE condition. convertErrLog then
 * turns such rows into maps with lower-case keys and dates as text, for the caller to pass on.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.interfaces.NprErrLogService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/** The error logs that the ASON server wrote for NEs, physical connections, trails and TE links (ASON_ERRLOG). */
@Service("nprErrLogService")
public class NprErrLogServiceImpl implements NprErrLogService {

	/**
	 * Ends in "WHERE " so that query() can append just the condition; every lookup returns the
	 * same nine columns.
	 */
	private static final String SELECT = "SELECT ERRLOGID, NEID, CONNECTID, TRAILID, TELINKID, ERRDATE, ERRCODE, ERRTEXT, REQID FROM ASON_ERRLOG WHERE ";

	@Autowired
	@Qualifier("namedParameterJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** Each log row as a map of lower case column names, its date as text. */
	@Override
	public List<Object> convertErrLog(List<Object> objs) {
		// Built anew on each call because SimpleDateFormat keeps mutable state and is not safe to
		// share between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		List<Object> out = new ArrayList<>();
		for (Object o : objs) {
			// LinkedHashMap keeps the column order of the row. For example, key "ERRCODE" becomes
			// "errcode", and only Timestamp values are formatted.
			Map<String, Object> log = new LinkedHashMap<>();
			((Map<?, ?>) o).forEach((k, v) -> log.put(k.toString().toLowerCase(), v instanceof Timestamp ? format.format((Timestamp) v) : v));
			out.add(log);
		}
		return out;
	}

	@Override
	public List<Object> getErrLogByNes(List<Number> neIds) {
		// An empty id list would give "IN ()", which is invalid SQL, so no query is run.
		if (neIds == null || neIds.isEmpty()) {
			return new ArrayList<>();
		}
		// NamedParameterJdbcTemplate expands the collection into one placeholder per id.
		return query("NEID IN (:ids)", new MapSqlParameterSource("ids", neIds));
	}

	@Override
	public List<Object> getErrLogByPhysConn(Integer id) {
		return query("CONNECTID = :id", new MapSqlParameterSource("id", id));
	}

	@Override
	public List<Object> getErrLogByTeLink(Integer id) {
		return query("TELINKID = :id", new MapSqlParameterSource("id", id));
	}

	@Override
	public List<Object> getErrLogByTrail(Integer id) {
		return query("TRAILID = :id", new MapSqlParameterSource("id", id));
	}

	private List<Object> query(String condition, MapSqlParameterSource params) {
		// Copied into a List<Object> because queryForList returns a list of maps.
		return new ArrayList<>(jdbcTemplate.queryForList(SELECT + condition + " ORDER BY ERRDATE DESC", params));
	}
}
