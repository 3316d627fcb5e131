/*
 * Has a single constant, SOFT_PERMANENT, which ConnectionL0Impl accepts.
 */
package com.nokia.gpcint.tpce.core.model.enums;

public enum ConnectionSetupType {
	SOFT_PERMANENT;
}
