package com.nokia.wsnoc.objecthistory;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Stand-in for the Pinot time-series database server that holds the object history: a database of
 * its own (by default an in-memory H2, setting {@code tsdb.datasource.url}) that runs the Pinot
 * SQL of the object history DAO as written, with the table of {@code tsdb/schema.sql}. It is
 * reached through the bean "tsdbJdbcTemplate", as the DAO asks.
 */
@Configuration
public class TsdbStandInBeans {

	/** The time-series database's own template, not another name of the main one. */
	@Bean(name = "tsdbJdbcTemplate", defaultCandidate = false)
	public JdbcTemplate tsdbJdbcTemplate(@Qualifier("tsdbDataSource") DataSource tsdbDataSource) {
		return new JdbcTemplate(tsdbDataSource);
	}

	@Bean(name = "tsdbDataSource", defaultCandidate = false)
	public DataSource tsdbDataSource(@Value("${tsdb.datasource.url:jdbc:h2:mem:tsdb;DB_CLOSE_DELAY=-1}") String url) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(url, "sa", "");
		DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(new ClassPathResource("tsdb/schema.sql")), dataSource);
		return dataSource;
	}
}
