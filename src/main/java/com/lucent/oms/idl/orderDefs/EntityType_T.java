/*
 * Two entity types, where ET_NA has ordinal 0.
 */
package com.lucent.oms.idl.orderDefs;

public enum EntityType_T {
	ET_NA, ET_NON_ETHERNET_CONNECTION_ORDER;
}
