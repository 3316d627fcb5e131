/*
 * Enumerated ODU0 interworking parameter with choices "Use NE Value", "Enable" and "Disable", sent
 * under "odu0Interworking". Its layer-aware handleCommand records only the provisioning layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * ODU0 Interworking NeTxParameter.
 * 
 */
public class NeTxParam_ODU0Interworking extends NeTxParameterFactoryDefinition {

	public final static String ENABLED = "Enable";
	public final static String DISABLED = "Disable";

	public NeTxParam_ODU0Interworking() {
		super();
		this.setLabel("ODU0Interworking");
		this.setEnumeration();
		this.setValues(ALL);
		this.setParameter("odu0Interworking");
	}

	/**
	 * Static, so it is set during class initialization, before the constructor hands it to
	 * setValues.
	 */
	public static final String[] ALL = new String[] { "Use NE Value", ENABLED, DISABLED };

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable, String layer) {
		setProvisioningLayer(layer);
	}

}
