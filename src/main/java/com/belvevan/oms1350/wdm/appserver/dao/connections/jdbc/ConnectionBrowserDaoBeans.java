package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The physical link, trail and path browser DAOs, each with its named queries, as their bean
 * definitions set them up; and the port browser DAO.
 */
@Configuration
public class ConnectionBrowserDaoBeans {

	/**
	 * Each browser DAO gets its own query set, created and set here before the bean is returned;
	 * other beans refer to these by the bean names.
	 */
	@Bean("otnPlBrowserDao")
	public PLBrowserJdbcDao otnPlBrowserDao() {
		PLBrowserJdbcDao dao = new PLBrowserJdbcDao();
		dao.setNamed(new PLNamedQueries());
		return dao;
	}

	@Bean("otnTrailBrowserDao")
	public TrailBrowserJdbcDao otnTrailBrowserDao() {
		TrailBrowserJdbcDao dao = new TrailBrowserJdbcDao();
		dao.setNamed(new TrailNamedQueries());
		return dao;
	}

	@Bean("otnPathBrowserDao")
	public PathBrowserJdbcDao otnPathBrowserDao() {
		PathBrowserJdbcDao dao = new PathBrowserJdbcDao();
		dao.setNamed(new PathNamedQueries());
		return dao;
	}

	/**
	 * setNamed is not called on this DAO.
	 */
	@Bean("portBrowserJdbcDao")
	public PortBrowserJdbcDao portBrowserJdbcDao() {
		return new PortBrowserJdbcDao();
	}
}
