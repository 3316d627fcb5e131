/*
 * Single constant OSTATE_NA, whose ordinal is 0.
 */
package com.lucent.oms.idl.orderDefs;

public enum OrderState_T {
	OSTATE_NA;
}
