/*
 * Declares the automatic laser shutdown setting as a fixed three-choice enumeration with no
 * command handling of its own.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class  NeTxParam_AutomaticLaserShutdown  extends NeTxParameterFactoryDefinition
{


	protected static final String ENABLED     = "Enabled";
	protected static final String DISABLED    = "Disabled";
	
	protected static final String[] ALL = new String[]
										{ "Use NE Value", ENABLED, DISABLED };
	
	public NeTxParam_AutomaticLaserShutdown()
	{
		setLabel("AlsEnabled");
		setEnumeration();
		setValues(ALL);
		setParameter("AlsEnabled");
	}

}
