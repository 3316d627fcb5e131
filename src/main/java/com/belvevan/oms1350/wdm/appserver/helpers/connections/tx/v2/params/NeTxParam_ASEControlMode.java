/*
 * Declares the ASE control mode parameter. It starts as an empty free-text string hidden from the
 * table and becomes an enumeration only for commands matching "OTU1". The three-argument
 * handleCommand delegates to the four-argument version with a null layer, so both entry points
 * take the same check.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_ASEControlMode extends NeTxParameterFactoryDefinition
{

	private static final String ASE_Disable = "ASE_Disable";
	private static final String Auto_ASE_Failure = "Auto_ASE_Failure";
	private static final String Auto_ASE_Fail_And_Restore = "Auto_ASE_Fail_And_Restore";

	/**
	 * Choice list applied only on the OTU1 path; the constructor does not install it.
	 */
	private static final String[] ALL = new String[]
							{ "Use NE Value", ASE_Disable, Auto_ASE_Failure, Auto_ASE_Fail_And_Restore };
	
	public NeTxParam_ASEControlMode()
	{
		setLabel("ASEControlMode");
		setString();
		setValue("");
		setShowInTable(false);
		setParameter("ASEControlMode");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		handleCommand(tx,command,p, null);
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
	{
		// Only OTU1 offers the enumerated modes; otherwise the parameter stays a free string
		if (containsValue(command, "OTU1"))
		{		
			// Switches the value type before installing the list, so the enumeration values
			// replace the free-string setup from the constructor.
			setEnumeration();
			setValues(ALL);
		}
	}

}
