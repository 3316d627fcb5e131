/*
 * Two path roles, which PathBase returns from getPathType.
 */
package com.nokia.gpcint.tpce.core.model.enums;

public enum PathType {
	MAIN_NOMINAL, SPARE_NOMINAL;
}
