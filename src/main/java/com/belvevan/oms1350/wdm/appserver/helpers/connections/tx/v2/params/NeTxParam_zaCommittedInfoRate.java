/*
 * Configures one enumerated NE parameter in its constructor; handling a command does nothing but
 * record the provisioning layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Z.A ZACommittedInfoRate: the same values as NeTxParam_CommittedInfoRate, under the key "zaCIR".
 */
public class NeTxParam_zaCommittedInfoRate extends NeTxParameterFactoryDefinition
{
	public NeTxParam_zaCommittedInfoRate()
	{
		// The label and the key are the only settings that differ from the A.Z version.
		setLabel("ZACommittedInfoRate");
		setEnumeration();
		setValues(NeTxParam_CommittedInfoRate.ALL);
		setParameter("zaCIR");
	}

	@Override
	protected void handleCommand(NeTxParameter neTxParameter, String command,
			Provisionable provisionable, String provisioningLayer) {
		// The parameter, command and provisionable are not used, so a command changes only the
		// stored layer.
		setProvisioningLayer(provisioningLayer);
	}
}
