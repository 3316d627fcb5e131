/*
 * Defines the A-end SSF consequent action as an enumerated transmission parameter and translates
 * its values between what the GUI shows and what the server stores. The constructor offers the
 * full choice list. The three-argument handleCommand can swap in a reordered list. The
 * four-argument handleCommand only records the provisioning layer. getValueForGUI and
 * getValueForServer are exact inverses for the two mapped words and pass every other value through
 * unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_AEndSSFConsequentAction extends NeTxParameterFactoryDefinition
{

	public static final String  NO_ACTION  = "No Action";
	public static final String  LASER_OFF  = "Laser Off";
	
	/**
	 * Default choice list; "Use NE Value" comes first and stays unmapped by the value converters.
	 */
	protected static final String[] ALL  = new String[]
															{ "Use NE Value", NO_ACTION, LASER_OFF };
	
	/**
	 * Same three choices as ALL, reordered so that LASER_OFF comes first; used only when the
	 * command matches "OPSB".
	 */
	protected static final String[] OPSB = new String[]
													 { LASER_OFF, "Use NE Value", NO_ACTION };
	
	
	public NeTxParam_AEndSSFConsequentAction()
	{
		setLabel("AEndSSFConsequenctAction");
		setEnumeration();
		setValues(ALL);
		setParameter("AEndSsf");
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
	{
		setProvisioningLayer(layer);
	}
	

	@Override
	public String getValueForGUI(String value)
	{
		// Case-insensitive, so "disabled" also maps to "No Action"; value must be non-null because
		// equalsIgnoreCase is called on it.
		if (value.equalsIgnoreCase("DISABLED")) {
			return "No Action";
		};
		if (value.equalsIgnoreCase("SHUTDOWN")) {
			return "Laser Off";
		};
		// Anything else, e.g. "Use NE Value", reaches the GUI unchanged.
		return value;
	}
	
	@Override
	public String getValueForServer(String value)
	{
		// Reverses getValueForGUI: "laser off" becomes "SHUTDOWN", and unmatched values pass
		// through unchanged.
		if (value.equalsIgnoreCase("No Action")) {
			return "DISABLED";
		};
		if (value.equalsIgnoreCase("Laser Off")) {
			return "SHUTDOWN";
		};
		return value;
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		// Without a match the list set in the constructor stays in place.
		if (containsValue(command, "OPSB"))
		{
			setValues(OPSB);
		}
		
	}


}
