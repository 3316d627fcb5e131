package com.belvevan.oms1350.wdm;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;

/**
 * The named beans that the application's classes inject by @Qualifier or @Resource name.
 */
@Configuration
public class WdmBeans {

	/** Bean name of an existing bean -> the names its users inject it by. */
	private static final String[][] ALIASES = {
			{ "entityManagerFactory", "otnAsonSessionFactory" },
			{ "namedParameterJdbcTemplate", "otnNamedJdbcTemplate" },
	};

	@Bean
	public static BeanFactoryPostProcessor wdmBeanAliases() {
		return beanFactory -> {
			for (String[] alias : ALIASES) {
				for (int i = 1; i < alias.length; i++) {
					beanFactory.registerAlias(alias[0], alias[i]);
				}
			}
		};
	}

	@Bean("otnApp")
	public static PropertiesFactoryBean otnApp() {
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		properties.setLocation(new ClassPathResource("otnApp.properties"));
		return properties;
	}

	@Bean("otnPmConfigProp")
	public static PropertiesFactoryBean otnPmConfigProp() {
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		properties.setLocation(new ClassPathResource("otnPmConfig.properties"));
		properties.setIgnoreResourceNotFound(true);
		return properties;
	}
}
