/*
 * Tags route data as either PROTECTION or WORKING.
 */
package com.nokia.nfmt.gre.enums;

public enum BaseRouteDataType {
	PROTECTION, WORKING;
}
