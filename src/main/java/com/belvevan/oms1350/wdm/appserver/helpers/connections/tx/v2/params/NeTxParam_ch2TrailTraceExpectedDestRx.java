/*
 * Declares a trail-trace string parameter for channel 2, sent as "ch2TrailTraceExpectedDestRx" and
 * limited to 15 characters.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ch2TrailTraceExpectedDestRx extends NeTxParam_TrailTrace {
	public NeTxParam_ch2TrailTraceExpectedDestRx() {
		setLabel("ch2TTIExpectedDestRx");
		setString();
		setMaxLength(15);
		setParameter("ch2TrailTraceExpectedDestRx");
	}

	/**
	 * Each call builds a new NeTxTTIParameter sized 15, the same limit that setMaxLength applies
	 * in the constructor.
	 */
	@Override
	public NeTxParameter getNeTxParameter() {
		return new NeTxTTIParameter(15);
	}

	/**
	 * Passes the same arguments unchanged to the NeTxParam_TrailTrace handling and adds nothing of
	 * its own.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command,
			Provisionable p) {
		super.handleCommand(tx, command, p);
	}
}
