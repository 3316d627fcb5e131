package com.nokia.oms1350.ason.tool.insertnode.dao;

import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Flex grid state of an OMS connection, from its 'FlexGridEnabled' connection parameter (yes or
 * no, as the link utilisation reads it): an OMS that has the parameter is flex grid capable, and
 * enabled when it is yes. Each answer is 1 or 0.
 */
@Repository
public class OtnInsertNodeDaoImpl implements OtnInsertNodeDao {

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public int isOmsFlexGridCapable(long value) {
		// Capable only needs the parameter row to exist; its value does not matter, so a "no" row
		// still gives 1.
		return flexGridEnabled(value).isEmpty() ? 0 : 1;
	}

	@Override
	public int isOmsFlexGridEnabled(long value) {
		// Case is ignored, so "YES" counts. When there are several rows, one yes is enough.
		return flexGridEnabled(value).stream().anyMatch("yes"::equalsIgnoreCase) ? 1 : 0;
	}

	private List<String> flexGridEnabled(long omsNcId) {
		return jdbcTemplate.queryForList("SELECT CONNECTIONPARAMETERVALUE FROM CONNECTIONPARAMETERS WHERE CONNECTIONID = :id"
				+ " AND CONNECTIONPARAMETERNAME = 'FlexGridEnabled'", Map.of("id", omsNcId), String.class);
	}
}
