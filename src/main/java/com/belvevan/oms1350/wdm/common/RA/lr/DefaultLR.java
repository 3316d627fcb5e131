package com.belvevan.oms1350.wdm.common.RA.lr;

import com.belvevan.oms1350.wdm.common.RA.CapabilityManagerImpl;
import com.lucent.oms.spring.OTNSpringWrapper;

import java.util.Collection;

/** The layer-rate capabilities by rate name, for the callers that hold no capability manager. */
public class DefaultLR {

	/** The names of the trail rates that can serve a connection of the named rate. */
	public Collection<String> getSupportingTrailRates(String rateName) {
		// Looks up the component by bean name on every call, so the Spring context must be up
		// before this is used.
		return OTNSpringWrapper.getBean("capabilityManager", CapabilityManagerImpl.class).getSupportingTrailRateNames(rateName);
	}
}
