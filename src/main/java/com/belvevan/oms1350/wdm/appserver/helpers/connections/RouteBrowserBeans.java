package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;

/**
 * The settings of the route browser helper.
 */
@Configuration
public class RouteBrowserBeans {

	/** The cards whose ports support PM (otnPmSupportedPacks.properties), read by the route browser helper at start. */
	@Bean("otnPMPort")
	public static PropertiesFactoryBean otnPMPort() {
		// The file is read from the classpath, and a missing file fails the context start, as
		// missing resources are not ignored by default.
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		properties.setLocation(new ClassPathResource("otnPmSupportedPacks.properties"));
		return properties;
	}
}
