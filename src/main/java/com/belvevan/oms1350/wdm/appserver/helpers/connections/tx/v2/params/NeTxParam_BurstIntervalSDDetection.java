/*
 * Models the SD-detection burst interval as an enumeration of 1–10 plus "Use NE Value". The
 * four-argument handleCommand first narrows the choice list from command matches. It then uses
 * getRate() to prefix the label with "OTUk" or "ODUk" and set the provisioning layer. The
 * three-argument overload feeds into it with a null layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_BurstIntervalSDDetection extends NeTxParameterFactoryDefinition
{
	// Burst Interval
	public static final String BI_1 = "1";
	public static final String BI_2 = "2";
	public static final String BI_3 = "3";
	public static final String BI_4 = "4";
	public static final String BI_5 = "5";
	public static final String BI_6 = "6";
	public static final String BI_7 = "7";
	public static final String BI_8 = "8";
	public static final String BI_9 = "9";
	public static final String BI_10 = "10";
	

	protected static final String[] ALL = new String[]
													{ "Use NE Value", BI_1, BI_2, BI_3, BI_4, BI_5, BI_6, BI_7, BI_8, BI_9, BI_10 };
	
	/**
	 * Same as ALL but without BI_1; GX below has identical contents.
	 */
	protected static final String[] PSS_NE_VALUES = new String[]
													{ "Use NE Value", BI_2, BI_3, BI_4, BI_5, BI_6, BI_7, BI_8, BI_9, BI_10 };
	
	protected static final String[] GX     = new String[]
													 { "Use NE Value", BI_2, BI_3, BI_4, BI_5, BI_6, BI_7, BI_8, BI_9, BI_10 };

	public NeTxParam_BurstIntervalSDDetection()
	{
		setLabel("BurstIntervalSDDetection");
		setEnumeration();
		setValues(ALL);
		setParameter("brstintvl");
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		handleCommand(tx,command,p, null);
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command,
			                              Provisionable p, String layer)
	{
		if (containsValue(command, "DSR_DMAT6_D6AD"))
		{
			setValues(PSS_NE_VALUES);
		}
		
		// Checked after the DSR_DMAT6_D6AD test, so a command matching both ends with the GX list.
		if (containsValue(command, "GX"))
		{
			setValues(GX);
		}
		
		
		// Rates not listed leave the label unprefixed and the provisioning layer unset.
		switch (getRate())
		{
			case 234:
			case 239:
			case 244:
			case 249:
			case 100:	
				// Prepends to whatever getLabel() returns at this moment, e.g.
				// "BurstIntervalSDDetection" becomes "OTUkBurstIntervalSDDetection".
				StringBuilder n = new StringBuilder(100);
				n.append("OTUk");
				n.append(getLabel());
				setLabel(n.toString());
				setProvisioningLayer(layer);
				break;

			case 236:
			case 243:
			case 245:
			case 248:
			case 250:
			case 252:
			case 2248:
			case 2249:
			case 2236:
			case 136:
			case 138:
			case 140:
					StringBuilder n1 = new StringBuilder(100);
					n1.append("ODUk");
					n1.append(getLabel());
					setLabel(n1.toString());
					setProvisioningLayer(layer);
					// Exact case-insensitive comparison, unlike the containsValue checks above, so
					// only a command equal to "PSS_NE" removes BI_1 here.
					if (command.equalsIgnoreCase("PSS_NE"))
					{
						setValues(PSS_NE_VALUES);
					}
					
					break;

			// These two rates get the ODUk prefix but skip the PSS_NE list swap applied to the
			// group above.
			case 238:
			case 240:
					StringBuilder n2 = new StringBuilder(100);
					n2.append("ODUk");
					n2.append(getLabel());
					setLabel(n2.toString());
					setProvisioningLayer(layer);
					break;
					
			default:
				break;
		}
	}
}
