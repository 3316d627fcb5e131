/*
 * Holds one client parameter of a job update: an int-coded name and its text value.
 */
package com.lucent.oms.idl.JobUpdate;

public final class ClientParam_T {

	public ClientParamDefs_T paramName;
	public String paramValue;
}
