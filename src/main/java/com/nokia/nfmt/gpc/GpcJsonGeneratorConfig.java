/*
 * Registers a GpcJsonFileGenerator bean named GpcJsonGenerator.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The GPC JSON file generator, writing into the GPC data directory.
 */
@Configuration
public class GpcJsonGeneratorConfig {

	@Bean("GpcJsonGenerator")
	public GpcJsonFileGenerator gpcJsonGenerator(@Qualifier("OmsAppProperties") OmsAppProperties omsAppProperties) {
		GpcJsonFileGenerator generator = new GpcJsonFileGenerator();
		// Uses the same directory as the SNMP extractor bean: NMS_INSTANCE_DIR, or its default,
		// followed by the separator and gpc.
		generator.setTargetDirectoryName(GpcBeans.gpcDirectory(omsAppProperties));
		return generator;
	}
}
