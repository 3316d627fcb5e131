/*
 * Kinds of trigger held in ConnLatencyContext's trigger set.
 */
package com.nokia.wsnoc.wdm.common.model.latency;

public enum TriggerType {
	CONN_CREATE, FIBER_LEN_UPD, PROT_SWITCH_MP, PROT_SWITCH_CP, RESTORATION;
}
