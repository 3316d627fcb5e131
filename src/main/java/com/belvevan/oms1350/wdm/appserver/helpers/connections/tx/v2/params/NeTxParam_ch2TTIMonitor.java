/*
 * Reuses the TTI monitor parameter for channel 2, changing only its label and its sent name
 * "ch2TrailTraceMonitor".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_ch2TTIMonitor extends NeTxParam_TTIMonitor {

	public NeTxParam_ch2TTIMonitor() {
		setLabel("Ch2TTIMonitor");
		setParameter("ch2TrailTraceMonitor");
	}

}
