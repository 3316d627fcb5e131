/*
 * Six switch request types, where SRT_NA has ordinal 0.
 */
package com.lucent.oms.idl.routeDefs;

public enum SwitchRequestType_T {
	SRT_NA, SRT_1_PLUS_1, SRT_1_BY_1, SRT_SNCP, SRT_2F_BLSR, SRT_4F_BLSR;
}
