package com.nokia.oms1350.common;

import javax.sql.DataSource;
import org.hibernate.SessionFactory;
import org.hibernate.engine.jdbc.connections.spi.ConnectionProvider;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * SQL through the DataSource behind an OTN session factory, for the utilities that are handed a
 * session factory.
 */
public final class OtnSessionJdbc {

	/**
	 * Static helpers only.
	 */
	private OtnSessionJdbc() {
	}

	public static NamedParameterJdbcTemplate template(SessionFactory sessionFactory) {
		// Fails when the connection provider cannot hand out a DataSource.
		DataSource dataSource = sessionFactory.unwrap(SessionFactoryImplementor.class).getServiceRegistry()
				.getService(ConnectionProvider.class).unwrap(DataSource.class);
		// A new template on every call; callers keep their own.
		return new NamedParameterJdbcTemplate(dataSource);
	}
}
