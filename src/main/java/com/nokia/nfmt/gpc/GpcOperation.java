/*
 * The three GPC operations: ReportServiceStates, ResetTpce and TopologyUpload.
 */
package com.nokia.nfmt.gpc;

public enum GpcOperation {
	ReportServiceStates, ResetTpce, TopologyUpload;
}
