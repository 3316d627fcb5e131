/*
 * Builds the networkStatsDao bean from a new NetworkStatsDaoImpl, giving it both JDBC templates
 * that Spring injects and its own named-query holder.
 */
package com.belvevan.oms1350.wdm.appserver.dao.stats.jdbc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * The network statistics DAO on the database's templates, with its named queries.
 */
@Configuration
public class NetworkStatsDaoBeans {

	@Bean("networkStatsDao")
	public NetworkStatsDaoImpl networkStatsDao(JdbcTemplate jdbcTemplate, NamedParameterJdbcTemplate namedJdbcTemplate) {
		NetworkStatsDaoImpl dao = new NetworkStatsDaoImpl();
		dao.setJdbcTemplate(jdbcTemplate);
		dao.setNamedJdbcTemplate(namedJdbcTemplate);
		// The named-query object is created here, not injected, so it is not a Spring bean.
		dao.setNamed(new NetworkStatsNamedQuery());
		return dao;
	}
}
