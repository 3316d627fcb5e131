package com.nokia.oms1350.npr.svc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Stands in for the NPR's set-up of the OLP internal links and the OTS protection of a physical
 * connection, which this build does not hold: nothing is set up.
 */
@Component("otsProtectionUtil")
public class OtsProtectionUtilStandIn implements OtsProtectionUtil {

	private static final Logger LOG = LoggerFactory.getLogger("asonEventLog");

	@Override
	public void createOLPInternalLinks(Integer value) {
		LOG.warn("OLP internal links of physical connection {} not created: not available in this build", value);
	}

	@Override
	public void insertOtsProtection(Integer value) {
		LOG.warn("OTS protection of physical connection {} not set up: not available in this build", value);
	}
}
