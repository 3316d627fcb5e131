/*
 * Defines the A-end expected received trail trace as a string parameter starting empty and capped
 * at 15 characters. getNeTxParameter pairs it with a 15-length NeTxTTIParameter, and command
 * handling is inherited.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxTTIParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_AEndTrailTraceExpectedRx extends NeTxParam_TrailTrace
{

	public NeTxParam_AEndTrailTraceExpectedRx()
	{
		setLabel("AEndTTIExpectedRx");
		setValue("");
		setString();
		// Keep equal to the NeTxTTIParameter length below, or the GUI limit and the TTI object
		// disagree.
		setMaxLength(15);
		setParameter("AEndTrailTraceExpectedRx");
	}

	@Override
	public NeTxParameter getNeTxParameter()
	{
		return new NeTxTTIParameter(15);
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		super.handleCommand(tx,command,p);
	}
}
