package com.nokia.wsnoc.webserver.controllers;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Stand-in for the generic read controller of the network operations centre web tier, which knows
 * the requests of its 360 views and is not part of this build. Without that tier no request comes
 * from one of its tabs.
 */
public class GenericReadController {

	public static boolean isSharedRiskGroup360Tab(HttpServletRequest request) {
		return false;
	}
}
