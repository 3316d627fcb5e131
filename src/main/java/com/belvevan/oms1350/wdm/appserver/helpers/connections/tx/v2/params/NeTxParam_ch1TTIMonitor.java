/*
 * Reuses the TTI monitor parameter for channel 1, changing only its label and its sent name
 * "ch1TrailTraceMonitor".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch1TTIMonitor extends NeTxParam_TTIMonitor {

	public NeTxParam_ch1TTIMonitor() {
		setLabel("Ch1TTIMonitor");
		setParameter("ch1TrailTraceMonitor");
	}

}
