/*
 * Defines bandwidth as an integer parameter, 0 to 10 with default "10" and hidden from the table.
 * Commands matching "103SCEC" widen it to 0 to 100 with default "100". Values go to the server
 * unchanged, and a null value is shown in the GUI as "Use NE Value".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_Bandwidth extends NeTxParameterFactoryDefinition
{

	public NeTxParam_Bandwidth()
	{
		setLabel("Bandwidth");
		setInteger();
		setValue("10");
		setMinValue(0);
		setMaxValue(10);
		setShowInTable(false);
		setParameter("bandwidth");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		// Other commands keep the constructor's 0–10 range and "10" default.
		if (containsValue(command, "103SCEC"))
		{
			setMinValue(0);
			// Raises the default together with the maximum, so the default still lies within the
			// widened range.
			setValue("100");
			setMaxValue(100);
		}
	}

	@Override
	public String getValueForGUI(String value)
	{
		try
		{
			// Null is the only case remapped; an empty string is shown as empty.
			if (value != null)
			{
				return value;
			} else { return "Use NE Value"; }
		} catch (Exception ex)
		{
			return value;
		}
	}

	@Override
	public String getValueForServer(String value)
	{
		return value;
	}
}
