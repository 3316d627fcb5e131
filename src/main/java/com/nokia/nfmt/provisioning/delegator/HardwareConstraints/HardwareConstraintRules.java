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

	/**
	 * Every rule file comes from the class path. PropertiesFactoryBean does not ignore a missing
	 * resource by default, so a missing file fails context startup. The bean names are given
	 * explicitly and some start with a capital letter; each must stay exactly as its readers name
	 * it. The methods are static, so Spring can create these beans without creating this
	 * configuration class first.
	 */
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

	/** Port ranges by NE release, read by EndPointValidatorForRelease. */
	@Bean("releaseConstraintRuleForEndTP")
	public static PropertiesFactoryBean releaseConstraintRuleForEndTP() {
		return rules("releaseConstraintRuleForEndTP.properties");
	}

	/** Client rates and containers by card, read by EndPointValidatorForRelease. */
	@Bean("releaseConstraintRuleForClientRate")
	public static PropertiesFactoryBean releaseConstraintRuleForClientRate() {
		return rules("releaseConstraintRuleForClientRate.properties");
	}

	/** Encoding, wave shape and spectrum width by card, read by EndPointValidatorForRelease. */
	@Bean("ConstraintRuleForEncodingAndWaveShape")
	public static PropertiesFactoryBean constraintRuleForEncodingAndWaveShape() {
		return rules("constraintRuleForEncodingAndWaveShape.properties");
	}

	/** Ports excluded by signal type, read by EndPointValidatorForRelease. */
	@Bean("releaseConstraintRuleForSignalType")
	public static PropertiesFactoryBean releaseConstraintRuleForSignalType() {
		return rules("releaseConstraintRuleForSignalType.properties");
	}

	/** Service rates a card does not support, read by EndPointValidatorForRelease. */
	@Bean("constraintRuleForUnsupportedServiceRate")
	public static PropertiesFactoryBean constraintRuleForUnsupportedServiceRate() {
		return rules("constraintRuleForUnsupportedServiceRate.properties");
	}

	/** Containers a card supports only from an NE release on, read by EndPointValidatorForRelease. */
	@Bean("constraintRuleForUnsupportedContainerRate")
	public static PropertiesFactoryBean constraintRuleForUnsupportedContainerRate() {
		return rules("constraintRuleForUnsupportedContainerRate.properties");
	}
}
