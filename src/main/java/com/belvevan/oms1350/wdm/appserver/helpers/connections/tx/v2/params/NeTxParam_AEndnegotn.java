/*
 * Declares the A-end negotiation setting as an enumeration of "Use NE Value", Enabled and
 * Disabled. Layer-aware commands only record the provisioning layer and leave the choices
 * untouched.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_AEndnegotn extends NeTxParameterFactoryDefinition
{

	public static final String ENABLED = "Enabled";
	public static final String DISABLED = "Disabled";

	public static final String[] ALL = { "Use NE Value", ENABLED, DISABLED };

	public NeTxParam_AEndnegotn()
	{
		setLabel("AEndNegotn");
		setEnumeration();
		setValues(ALL);
		setParameter("AEndnegotn");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
	{
		// The command string is ignored; only the layer is kept.
		setProvisioningLayer(layer);
	}

}
