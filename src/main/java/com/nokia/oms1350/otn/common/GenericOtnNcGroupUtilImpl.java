/*
 * Reads a connection group row by id through the shared named-parameter JDBC template, mapping its
 * columns to fields.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.entities.OtnNcgroup;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Network connection groups (NCGROUP).
 */
@Component("genericOtnNcGroupUtil")
public class GenericOtnNcGroupUtilImpl implements GenericOtnNcGroupUtil {

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public OtnNcgroup getNcGroupByNcGroupId(long value) {
		List<OtnNcgroup> rows = jdbcTemplate.query("SELECT * FROM NCGROUP WHERE NCGROUPID = :id", Map.of("id", value),
				new OtnFieldRowMapper<>(OtnNcgroup.class));
		// Null when no group has the id, else the first row read; callers must handle the null.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
