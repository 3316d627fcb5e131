/*
 * Declares the A-end SSF delay consequent action as an enumerated parameter with three fixed
 * choices, shown in the table. Command handling is left entirely to the superclass.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_AEndSSFDelayConsequentAction extends NeTxParameterFactoryDefinition
{

	protected static final String[] ALL  = new String[]
			{ "Use NE Value", "LFI", "IDLE" };

	public NeTxParam_AEndSSFDelayConsequentAction()
	{
		setLabel("AEndSSFDelayConsequentAction");
		setEnumeration();
		setValues(ALL);
		setShowInTable(true);
		setParameter("AEndSsfdelayca");
	}


	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		// Adds no behaviour; the choice list is never narrowed here.
		super.handleCommand(tx,command,p);
		
	}


}
