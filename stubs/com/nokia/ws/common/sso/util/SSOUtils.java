package com.nokia.ws.common.sso.util;

/**
 * Stand-in for the single sign-on utilities of the web services platform; the SSO server that
 * issues system tokens is not part of this build, so no system token is issued (null).
 */
public class SSOUtils {

	public String getSystemToken() {
		return null;
	}
}
