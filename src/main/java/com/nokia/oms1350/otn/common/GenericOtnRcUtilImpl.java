/*
 * Reads the route components of one server connection with a single SQL query. Rows are mapped
 * through a new OtnFieldRowMapper on each call.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Route components (ROUTECOMPONENT).
 */
@Component("genericOtnRcUtil")
public class GenericOtnRcUtilImpl implements GenericOtnRcUtil {

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	/** The route components that ride on a server connection. */
	@Override
	public List<OtnRoutecomponent> getOtnRcsByServerId(Long value) {
		// ORDER BY ROUTESEQUENCE returns the components in route order, smallest sequence first. A
		// null id throws NullPointerException from Map.of.
		return jdbcTemplate.query("SELECT * FROM ROUTECOMPONENT WHERE SERVERID = :serverId ORDER BY ROUTESEQUENCE",
				Map.of("serverId", value), new OtnFieldRowMapper<>(OtnRoutecomponent.class));
	}
}
