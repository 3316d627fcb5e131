/*
 * Free-text parameter labelled HCCSThreshold and sent under the key "hccsdt", with no value
 * mapping or command handling.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

/**
 * HCCSThreshold NeTxParameter.
 * 
 */
public class NeTxParam_HCCSThreshold extends NeTxParameterFactoryDefinition {

	
	public NeTxParam_HCCSThreshold() {
		super();
		this.setLabel("HCCSThreshold");
		this.setString();
		this.setParameter("hccsdt");
	}
}
