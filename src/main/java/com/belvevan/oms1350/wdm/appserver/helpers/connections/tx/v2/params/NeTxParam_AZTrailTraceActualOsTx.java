/*
 * Defines the A-to-Z OS actual transmitted trail trace as a string parameter capped at 32
 * characters. Both handleCommand overloads forward straight to NeTxParam_TrailTrace.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_AZTrailTraceActualOsTx extends NeTxParam_TrailTrace 
{

	public NeTxParam_AZTrailTraceActualOsTx()
	{
		setLabel("AZOsTTI");
		setString();
		// Paired with the 32 passed to NeTxTTIParameter in getNeTxParameter; change both together.
		setMaxLength(32);
		setParameter("AZTrailTraceActualOsTx");
	}
	
	@Override
	public NeTxParameter getNeTxParameter()
	{
		return new NeTxTTIParameter(32);
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		super.handleCommand(tx,command,p);
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
	{
		super.handleCommand(tx, command, p , layer);
	}
}
