package com.lucent.oms.infra.SubsysCtrl;

import com.lucent.oms.spring.OTNSpringWrapper;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Reads the system parameters kept in the sysparams table.
 */
public final class ParamsManager {

	/**
	 * The only instance; the private constructor prevents others.
	 */
	private static final ParamsManager INSTANCE = new ParamsManager();

	private ParamsManager() {
	}

	public static ParamsManager getInstance() {
		return INSTANCE;
	}

	/** The value of the named system parameter, or null if there is none. */
	public String getParamValue(String name) {
		// Looks up the bean on every call, so this works only once the Spring context is set. If
		// several rows share the name, the first row returned is used, and the query sets no
		// order.
		JdbcTemplate jdbcTemplate = OTNSpringWrapper.getContext().getBean(JdbcTemplate.class);
		List<String> values = jdbcTemplate.queryForList("select value from sysparams where name = ?", String.class, name);
		return values.isEmpty() ? null : values.get(0);
	}
}
