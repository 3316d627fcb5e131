/*
 * Gives the name format of a connection, CNF_NA or CNF_FREEFORMAT; this enum has no int
 * conversion.
 */
package com.lucent.oms.idl.connectionDefs;

public enum ConnectionNameFormat_T {
	CNF_NA, CNF_FREEFORMAT;
}
