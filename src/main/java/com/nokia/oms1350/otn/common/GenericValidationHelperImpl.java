/*
 * Answers the subsea check with one count query that joins the connection to the SNML.CONNEC row
 * of its physical link; any matching row makes the result true.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnNetworkconnectionL;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Validation look-ups of the generic OTN code.
 */
@Component("genericValidationHelper")
public class GenericValidationHelperImpl implements GenericValidationHelper {

	/**
	 * The bean uses this named OTN template and keeps no other state between calls.
	 */
	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** Whether the physical link under a connection is marked subsea (SNML.CONNEC.SUBSEA = 1). */
	@Override
	public boolean isLinkSubsea(OtnNetworkconnectionL otnNetworkconnectionL) {
		// Map.of rejects null values, so a connection whose id is null throws before any SQL runs.
		Integer count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM SNML.CONNEC c JOIN NETWORKCONNECTION nc ON nc.PHYSICALLINK = c.CONNECTID"
				+ " WHERE nc.CONNECTIONID = :ncId AND c.SUBSEA = 1", Map.of("ncId", otnNetworkconnectionL.getConnectionid()), Integer.class);
		return count != null && count > 0;
	}
}
