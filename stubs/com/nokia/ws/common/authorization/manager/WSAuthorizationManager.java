package com.nokia.ws.common.authorization.manager;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the authorization manager of the web services platform, which decides from the
 * installed licences which features (FADs) the system and each user may use. Without that platform
 * no feature is licensed: every check refuses.
 */
@Component
public class WSAuthorizationManager {

	public boolean isFADSupportedIntheSystem(String fadName) {
		return false;
	}

	public boolean isFADAllowedForUser(String userName, String fadName) {
		return false;
	}
}
