/*
 * Gives the role of an end-point pair: PR_NA, PR_SERVICE or PR_PROTECTION.
 */
package com.lucent.oms.idl.connectionDefs;

public enum ProtectionRole_T {
	PR_NA, PR_SERVICE, PR_PROTECTION;
}
