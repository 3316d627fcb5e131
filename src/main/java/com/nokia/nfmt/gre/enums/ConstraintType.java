/*
 * Tags a route constraint as EXCLUDE or INCLUDE.
 */
package com.nokia.nfmt.gre.enums;

public enum ConstraintType {
	EXCLUDE, INCLUDE;
}
