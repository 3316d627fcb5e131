package com.nokia.wsnoc.objecthistory;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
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

	private static final String TSDB_TEMPLATE = "tsdbJdbcTemplate";

	/**
	 * The time-series database has a template of its own, not another name of the main one: it is
	 * registered once the other names are given (an alias "tsdbJdbcTemplate" of the main template
	 * is dropped).
	 */
	@Bean
	public static BeanFactoryPostProcessor tsdbOwnTemplate() {
		return beanFactory -> {
			BeanDefinitionRegistry registry = (BeanDefinitionRegistry) beanFactory;
			if (registry.isAlias(TSDB_TEMPLATE)) {
				registry.removeAlias(TSDB_TEMPLATE);
			}
			AbstractBeanDefinition template = BeanDefinitionBuilder.genericBeanDefinition(JdbcTemplate.class)
					.addConstructorArgReference("tsdbDataSource").getBeanDefinition();
			template.setDefaultCandidate(false);
			registry.registerBeanDefinition(TSDB_TEMPLATE, template);
		};
	}

	@Bean(name = "tsdbDataSource", defaultCandidate = false)
	public DataSource tsdbDataSource(@Value("${tsdb.datasource.url:jdbc:h2:mem:tsdb;DB_CLOSE_DELAY=-1}") String url) {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(url, "sa", "");
		DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(new ClassPathResource("tsdb/schema.sql")), dataSource);
		return dataSource;
	}
}
