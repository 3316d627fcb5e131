/*
 * Path kinds that a PathData can be tagged with through setPathType, including NA.
 */
package com.nokia.nfmt.gre.enums;

public enum PathType {
	ADDITIONALPROTECTION, NA, PROTECTION, WORKING;
}
