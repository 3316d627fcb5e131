/*
 * Models the APS setting as an enumeration with a narrower list for commands matching
 * "OCS_11DPM12". The three-argument handleCommand forwards to the four-argument one with a null
 * layer. Both entry points therefore apply the same list narrowing, and then set the provisioning
 * layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_APSEnabled extends NeTxParameterFactoryDefinition
{
	public static final String	STANDARD	= "Standard";
	public static final String	PROPRIETARY	= "Proprietary";

	public static String[] ALL = new String[]
						{ "Use NE Value", STANDARD, PROPRIETARY };

	/**
	 * Drops PROPRIETARY and puts STANDARD first, so the first offered choice changes when this
	 * list is applied.
	 */
	public static String[] OCS_11DPM12 = new String[]
						{ STANDARD, "Use NE Value" };

	public NeTxParam_APSEnabled()
	{
		setLabel("apsEnable");
		setEnumeration();
		setValues(ALL);
		setParameter("apsEnable");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		// Passes null as the layer, so setProvisioningLayer below receives null on this path.
		handleCommand(tx,command,p, null);
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
	{
		if (containsValue(command, "OCS_11DPM12"))
		{
			setValues(OCS_11DPM12);
		}
		
		// Runs whether or not the list was narrowed.
		setProvisioningLayer(layer);
	}

}
