package com.nokia.nfmt.wdm.webserver.controllers.insights;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The named beans of the insights: "InsightsPoller" is the bean that a widget without an
 * implementing class name runs on (InsightsControllerHelper.loadByClassName).
 */
@Configuration
public class InsightsBeans {

	/**
	 * Singleton by default, so every widget without its own class shares this one instance.
	 */
	@Bean("InsightsPoller")
	public InsightsScriptsImpl insightsPoller() {
		return new InsightsScriptsImpl();
	}
}
