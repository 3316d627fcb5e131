package com.nokia.nfmt.tp.svc;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Looks up the number under which a TP parameter is stored (TPPARAMNAMEMAP: the parameter's name
 * and its number) and keeps the numbers found.
 */
@Component
public class TPParamNameLookUpImpl implements TPParamNameLookUp {

	private static final String ENUM_NAME = "select PARAMENUMNAME from TPPARAMNAMEMAP where PARAMSTRINGNAME = ?";

	/**
	 * Misses are cached as -1 too, so a name mapped later is not found while this instance lives.
	 * A null name makes the map throw.
	 */
	private final Map<String, Long> cache = new ConcurrentHashMap<>();
	private JdbcTemplate jdbcTemplate;

	@Autowired
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/** The parameter's number, or -1 when the name is not mapped. */
	@Override
	public long getEnumName(String paramName) {
		return cache.computeIfAbsent(paramName, n -> {
			List<String> values = jdbcTemplate.queryForList(ENUM_NAME, String.class, n);
			// Only the first row counts if a name is mapped twice. A non-numeric value throws
			// NumberFormatException, and nothing is cached for that name.
			return values.isEmpty() ? -1L : Long.parseLong(values.get(0).trim());
		});
	}
}
