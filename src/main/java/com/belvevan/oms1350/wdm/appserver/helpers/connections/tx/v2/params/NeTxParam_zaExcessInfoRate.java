/*
 * Declares the Z-to-A EIR transmission parameter as an enumeration that offers the shared ALL
 * values.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Z.A ZAExcessInfoRate: the same values as NeTxParam_ExcessInfoRate, under the key "zaEIR".
 */
public class NeTxParam_zaExcessInfoRate extends NeTxParameterFactoryDefinition
{
	public NeTxParam_zaExcessInfoRate()
	{
		setLabel("ZAExcessInfoRate");
		setEnumeration();
		setValues(NeTxParam_ExcessInfoRate.ALL);
		setParameter("zaEIR");
	}

	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command,
			Provisionable provisionable, String provisioningLayer) {
		// Only the provisioning layer passed in is recorded here; the command string is left as it
		// is.
		setProvisioningLayer(provisioningLayer);
	}
}
