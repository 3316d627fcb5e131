/*
 * Enumeration parameter labelled ODU4Interworking that writes NE parameter
 * 112Odu4InterworkingMode, offering Use NE Value, Enable and Disable in that order.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

/**
 * 112G Interworking parameter
 */

public class NeTxParam_112GInterworking extends NeTxParameterFactoryDefinition 
{
	protected static final String ENABLED = "Enable";
	protected static final String DISABLED = "Disable";
	protected static final String[] ALL = {"Use NE Value",ENABLED,DISABLED};
	
	 public NeTxParam_112GInterworking(){
      setLabel("ODU4Interworking");
      setEnumeration();
      setValues(ALL);
      setParameter("112Odu4InterworkingMode");
	 }
}
