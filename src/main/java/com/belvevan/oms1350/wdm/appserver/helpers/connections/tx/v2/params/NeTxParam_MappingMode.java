/*
 * Enumerated mapping mode parameter with choices "Use NE Value", "Async" and "BitSync", sent under
 * "mappingmode". Its layer-aware handleCommand only records the provisioning layer and leaves the
 * choices untouched.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Mapping Mode NeTxParameter.
 * 
 */
public class NeTxParam_MappingMode extends NeTxParameterFactoryDefinition {
	public final static String ASYNC = "Async";
	public final static String BITSYNC = "BitSync";
	
	public NeTxParam_MappingMode() {
		super();
		this.setLabel("Mappingmode");
		this.setEnumeration();
		this.setValues(ALL);
		this.setParameter("mappingmode");
		
	}
	
	/**
	 * Declared after the constructor but static, so it is initialized before any instance is
	 * built.
	 */
	public static final String[] ALL = new String[] { "Use NE Value", ASYNC, BITSYNC };

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable provisionable, String layer) {
		setProvisioningLayer(layer);
	}

}
