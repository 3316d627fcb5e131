package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A-Side CSF consequent action parameter
 * 
 *
 */
public class NeTxParam_AEndCSFConsequentAction extends NeTxParameterFactoryDefinition 
{
	public static final String NO_ACTION = "No Action";
	public static final String LASER_OFF = "Laser Off";
	protected static final String[] ALL = {"Use NE Value",NO_ACTION,LASER_OFF};
	/**
	 * In OPSB, Laser Off comes first ahead of "Use NE Value", so it is likely the default choice
	 * there.
	 */
	protected static final String[] OPSB = {LASER_OFF,"Use NE Value",NO_ACTION};
	
	 public NeTxParam_AEndCSFConsequentAction(){
	      setLabel("AEndCSFConsequenctAction");
	      setEnumeration();
	      setValues(ALL);
	      setParameter("AEndCsf");
	 }

	/**
	 * Sets the provisioning layer
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer){
		// The layer overload only records the provisioning layer; the command is handled by the
		// three-argument overload below.
		setProvisioningLayer(layer);		
	}
	
	/**
	 * Transforms raw value from NE into user friendly form for display.
	 * @param value - Raw value from NE
	 */
	@Override
	public String getValueForGUI(String value)
	{
		// A null value throws a NullPointerException here. Unknown values are returned as is.
		if (value.equalsIgnoreCase("DISABLED"))
			value =  NO_ACTION;
		else if(value.equalsIgnoreCase("SHUTDOWN"))
			value = LASER_OFF;
		return value;
	}
	
	/**
	 * Transforms user friendly value into the raw form for the NE.
	 * @param value - User friendly value
	 */
	@Override
	public String getValueForServer(String value)
	{
		// This is the inverse of getValueForGUI, so "No Action" becomes "DISABLED" and "Laser Off"
		// becomes "SHUTDOWN". Other values pass through unchanged.
		if (value.equalsIgnoreCase(NO_ACTION))
			value =  "DISABLED";
		else if(value.equalsIgnoreCase(LASER_OFF))
			value = "SHUTDOWN";
		return value;
	}
	
	/**
	 * Update params based on "command" value
	 * 
	 * @param tx
	 * @param command
	 * @param p
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) 
	{
		// Any command containing OPSB reorders the values so that Laser Off comes first.
		if (containsValue(command, "OPSB")) {	//$NON-NLS-1$
			setValues(OPSB);
		}
	}
}
