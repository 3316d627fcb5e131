package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A-Side CSF type parameter.
 * 
 *
 */
public class NeTxParam_AEndCSFType extends NeTxParameterFactoryDefinition 
{
	public static final String LOSS_CLIENT_SIGNAL = "Loss of Client Signal";
	public static final String LOSS_CLIENT_SYNC = "Loss of Client Synchronization";
	public static final String [] ALL = {"Use NE Value",LOSS_CLIENT_SIGNAL,LOSS_CLIENT_SYNC};
	
	 public NeTxParam_AEndCSFType(){
	      setLabel("AEndCSFType");
	      setEnumeration();
	      setValues(ALL);
	      setParameter("AEndcsftype");
	 }

	/**
	 * Sets the provisioning layer
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer){
		setProvisioningLayer(layer);		
	}
	
	/**
	 * Transforms raw value from NE into user friendly form for display.
	 * @param value - Raw value from NE
	 */
	@Override
	public String getValueForGUI(String value){
		// A null raw value is shown as "Use NE Value", while "LCS" and "LCCS" map to the two loss
		// types.
		if(value == null)
			value = "Use NE Value";
		else if(value.equalsIgnoreCase("LCS"))
			value =  LOSS_CLIENT_SIGNAL;
		else if(value.equalsIgnoreCase("LCCS"))
			value = LOSS_CLIENT_SYNC;
		return value;
	}
	
	/**
	 * Transforms user friendly value into the raw form for the NE.
	 * @param value - User friendly value
	 */
	@Override
	public String getValueForServer(String value)
	{
		// A null display value is sent as an empty string, not null.
		if(value == null)
			value = "";
		else if (value.equalsIgnoreCase(LOSS_CLIENT_SIGNAL))
			value =  "LCS";
		else if(value.equalsIgnoreCase(LOSS_CLIENT_SYNC))
			value = "LCCS";
		return value;
	}
}
