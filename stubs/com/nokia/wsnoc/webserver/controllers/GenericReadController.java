package com.nokia.wsnoc.webserver.controllers;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Stand-in for the generic read controller of the network operations centre web tier, which knows
 * the requests of its 360 views and is not part of this build.
 */
public class GenericReadController {

	public static boolean isSharedRiskGroup360Tab(HttpServletRequest request) {
		throw new UnsupportedOperationException("network operations centre web tier not available");
	}
}
