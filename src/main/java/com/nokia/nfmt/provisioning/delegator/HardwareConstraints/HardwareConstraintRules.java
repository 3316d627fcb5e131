package com.nokia.nfmt.provisioning.delegator.HardwareConstraints;

import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;

/**
 * The rule files of the hardware constraint validators, read from the class path.
 */
@Configuration
public class HardwareConstraintRules {

	private static PropertiesFactoryBean rules(String file) {
		PropertiesFactoryBean properties = new PropertiesFactoryBean();
		properties.setLocation(new ClassPathResource(file));
		return properties;
	}

	/** Read by ProtectionPortValidation. */
	@Bean("ConstraintRuleForProtectionPort")
	public static PropertiesFactoryBean constraintRuleForProtectionPort() {
		return rules("constraintRuleForProtectionPort.properties");
	}

	/** Read by ClientToLineFor100GbLineOn200GCapability through HardwarePortInfoMapper. */
	@Bean("constraintRules")
	public static PropertiesFactoryBean constraintRules() {
		return rules("constraintRules.properties");
	}
}
