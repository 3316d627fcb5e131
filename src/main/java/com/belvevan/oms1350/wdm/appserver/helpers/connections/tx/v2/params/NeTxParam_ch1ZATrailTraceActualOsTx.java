/*
 * Declares a trail-trace string parameter for channel 1 in the Z-to-A direction, sent as
 * "ch1ZATrailTraceActualOsTx" and limited to 32 characters.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ch1ZATrailTraceActualOsTx extends NeTxParam_TrailTrace {
	public NeTxParam_ch1ZATrailTraceActualOsTx() {
		setLabel("ch1ZAOsTTI");
		setString();
		setMaxLength(32);
		setParameter("ch1ZATrailTraceActualOsTx");
	}

	/**
	 * Each call builds a new NeTxTTIParameter sized 32, the same limit that setMaxLength applies
	 * in the constructor.
	 */
	@Override
	public NeTxParameter getNeTxParameter() {
		return new NeTxTTIParameter(32);
	}

	/**
	 * Passes the same arguments unchanged to the NeTxParam_TrailTrace handling and adds nothing of
	 * its own.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, final Provisionable p) {
		super.handleCommand(tx, command, p);
	}
}
