package com.nokia.oms1350.nml.dao;

import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Look-ups on the ports of the OTS trails.
 */
@Repository
public class OtsTrailDaoImpl implements OtsTrailDao {

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** The card (pack) names of the TPs of that name. */
	@Override
	public List<String> getCardName(String value) {
		// The equipment's card name is preferred, with the TP's own name as fallback. Duplicates
		// are kept, and an entry is null when both are missing.
		return jdbcTemplate.queryForList("SELECT COALESCE(e.CARDNAME, t.TPCARDNAME) FROM TP t LEFT JOIN EQUIPMENT e ON e.EQUIPID = t.EQUIPID"
				+ " WHERE t.TPNATIVENAME = :name", Map.of("name", value), String.class);
	}
}
