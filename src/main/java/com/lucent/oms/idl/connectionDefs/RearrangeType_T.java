/*
 * Two rearrange kinds, with ordinals 0 for RT_SOFT and 1 for RT_HARD.
 */
package com.lucent.oms.idl.connectionDefs;

public enum RearrangeType_T {
	RT_SOFT, RT_HARD;
}
