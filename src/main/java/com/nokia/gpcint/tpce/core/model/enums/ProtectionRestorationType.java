/*
 * Lists eight protection and restoration kinds, ending with UNKNOWN.
 */
package com.nokia.gpcint.tpce.core.model.enums;

public enum ProtectionRestorationType {
	UNPROTECTED, O_PRC, O_SNCP, SBR, GR, E_PRC, E_SNCP, UNKNOWN;
}
