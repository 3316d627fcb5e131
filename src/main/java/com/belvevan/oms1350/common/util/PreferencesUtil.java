package com.belvevan.oms1350.common.util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/** The user preferences of the application that switch features on, read from the system parameters. */
@Component("asonPreferencesUtil")
public class PreferencesUtil {

	/**
	 * Every flag below is false unless its parameter is set to "true", in any case; an unset
	 * parameter reads as false.
	 */
	@Autowired
	@Qualifier("asonSysPrefProperties")
	private SystemParametersUtil systemParameters;

	public boolean isAuditEnabled() {
		return systemParameters.getPropertyAsBoolean("AUDIT_ENABLED");
	}

	/** Whether connections are routed by the path computation element. */
	public boolean isPceEnabled() {
		return systemParameters.getPropertyAsBoolean("PCE_ENABLED");
	}

	/** Whether a new connection takes its current route as its nominal route. */
	public boolean convCurrToNominalNew() {
		return systemParameters.getPropertyAsBoolean("CONV_CURR_TO_NOMINAL_NEW");
	}
}
