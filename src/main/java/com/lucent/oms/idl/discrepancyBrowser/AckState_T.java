/*
 * Two acknowledgement states, read through InconsistentConnections_T.acknowledged.
 */
package com.lucent.oms.idl.discrepancyBrowser;

public enum AckState_T {
	AS_UNACKNOWLEDGED, AS_ACKNOWLEDGED;
}
