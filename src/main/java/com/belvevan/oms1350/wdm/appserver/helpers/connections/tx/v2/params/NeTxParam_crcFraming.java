/*
 * Declares an enumeration parameter sent as "crcFraming". Its three choices are "Use NE Value",
 * "Standard" and "Non-Standard"; the trailing comma in the array adds no fourth entry.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_crcFraming extends NeTxParameterFactoryDefinition {
	protected static final String Standard = "Standard";
	protected static final String NonStandard = "Non-Standard";
	protected static final String ALL[ ] = {
		"Use NE Value", 
		NeTxParam_crcFraming.Standard,
		NeTxParam_crcFraming.NonStandard,
	};
	
	public NeTxParam_crcFraming(){
		setLabel("CRCFraming");
		setEnumeration();
		setValues(ALL);
		setParameter("crcFraming");
	}

	/**
	 * The layer-aware handler only records the given layer through setProvisioningLayer. It
	 * ignores tx, command and p, so a null layer is stored as it comes.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
		setProvisioningLayer(layer);
	}
	

}
