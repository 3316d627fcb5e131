/*
 * Models the SD-detection burst period as an enumeration of 10, 100 and 1000 plus "Use NE Value".
 * The four-argument handleCommand narrows the list for commands matching "DSR_DMAT6_D6AD". It then
 * prefixes the label with "OTUk" or "ODUk" according to getRate() and sets the provisioning layer.
 * The three-argument overload delegates with a null layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_BurstPeriodSDDetection extends NeTxParameterFactoryDefinition
{

	// Burst Period
	public static final String BP_10 = "10";
	public static final String BP_100 = "100";
	public static final String BP_1000 = "1000";

	protected static final String[] ALL = new String[]
													 { "Use NE Value", BP_10, BP_100, BP_1000 };
	
	/**
	 * Leaves only "Use NE Value" and BP_1000 selectable.
	 */
	protected static final String[] SD_PARAMS = new String[]
													 { "Use NE Value", BP_1000 };
	
	public NeTxParam_BurstPeriodSDDetection()
	{
		setLabel("BurstPeriodSDDetection");
		setEnumeration();
		setValues(ALL);
		setParameter("brstperiod");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		handleCommand(tx,command,p, null);
	}
	
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
	{
		if (containsValue(command, "DSR_DMAT6_D6AD"))
		{
			setValues(SD_PARAMS);
		}
		
		// Unlisted rates, including 238, 240 and 2248, fall to default, leaving the label and
		// provisioning layer unchanged.
		switch (getRate())
		{
			case 234:
			case 239:
			case 244:
			case 249:
			case 100:	
				// Label becomes, e.g., "OTUkBurstPeriodSDDetection"; the prefix is prepended to
				// the current label.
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
			case 136:
			case 138:
			case 140:
					StringBuilder n1 = new StringBuilder(100);
					n1.append("ODUk");
					n1.append(getLabel());
					setLabel(n1.toString());
					setProvisioningLayer(layer);
				break;
				
			default:
				break;
		}
	}
	
}
