/*
 * Defines the A-end actual transmitted trail trace as a string parameter capped at 15 characters.
 * Command handling is inherited from NeTxParam_TrailTrace.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_AEndTrailTraceActualTx extends NeTxParam_TrailTrace
{
	public NeTxParam_AEndTrailTraceActualTx()
	{
		setLabel("AEndTTIActualTx");
		setValue("");
		setString();
		// Must agree with the length passed to NeTxTTIParameter in getNeTxParameter.
		setMaxLength(15);
		setParameter("AEndTrailTraceActualTx");
	}

	@Override
	public NeTxParameter getNeTxParameter()
	{
		// Supplies a TTI-specific NeTxParameter sized to the same 15-character limit as
		// setMaxLength.
		return new NeTxTTIParameter(15);
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		super.handleCommand(tx,command,p);
	}
}
