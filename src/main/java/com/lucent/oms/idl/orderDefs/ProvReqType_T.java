/*
 * Three provisioning request types, where PRT_NA has ordinal 0.
 */
package com.lucent.oms.idl.orderDefs;

public enum ProvReqType_T {
	PRT_NA, PRT_MDFY_PENDING_PATH, PRT_MDFY_IE_PATH;
}
