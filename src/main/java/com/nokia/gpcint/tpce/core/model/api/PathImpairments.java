package com.nokia.gpcint.tpce.core.model.api;

/**
 * The impairment data of a service path.
 */
public interface PathImpairments {

	/**
	 * Carries a service id, just as ConnectionL0 does.
	 */
	String getServiceId();
}
