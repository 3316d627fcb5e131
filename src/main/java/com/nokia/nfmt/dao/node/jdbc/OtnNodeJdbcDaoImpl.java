package com.nokia.nfmt.dao.node.jdbc;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Node queries of the OTN database.
 */
public class OtnNodeJdbcDaoImpl {

	private static final String NE_ID_BY_NPR_NE_ID_AND_NAME = "select HANDLE from NODE where NPRNEID = ? and NAME = ?";

	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/** The handle of the node with that NPR NE id and name, as text; null when there is none. */
	public String getNeIdUsingNprNeIdAndName(long nprNeId, String name) {
		// With several matches the first row is taken, in no set order.
		List<String> ids = jdbcTemplate.queryForList(NE_ID_BY_NPR_NE_ID_AND_NAME, String.class, nprNeId, name);
		return ids.isEmpty() ? null : ids.get(0);
	}
}
