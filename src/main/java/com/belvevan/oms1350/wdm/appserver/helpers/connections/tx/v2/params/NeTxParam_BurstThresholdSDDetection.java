/*
 * Defines the SD-detection burst threshold as an integer parameter whose range depends on the
 * signal type named in the command. The constructor sets 1 to 856388 in steps of 1. The
 * four-argument handleCommand runs a chain of independent range checks, some using containsValue
 * and some exact case-insensitive equality. It then prefixes the label by getRate() and sets the
 * provisioning layer. The three-argument overload delegates with a null layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_BurstThresholdSDDetection extends NeTxParameterFactoryDefinition
{

	public NeTxParam_BurstThresholdSDDetection()
	{
		setLabel("BurstThresholdSDDetection");
		setInteger();
		setValue("");
		setStepValue(1F);
		setMinValue(1);
		// Same range as the ODU4 branch, so commands matching nothing below keep this default.
		setMaxValue(856388);

		setParameter("brstthr");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
	{
		handleCommand(tx,command,p, null);
	}

	// Range depends on the signal type; later matches override earlier ones
	@Override
	protected void handleCommand(NeTxParameter tx, String name,
			                              Provisionable p, String layer)
	{

		if (containsValue(name, "ODU4"))
		{
			setMinValue(1);
			setMaxValue(856388);
		}
		
		if (containsValue(name, "ODUC"))
		{
			setMinValue(1);
			setMaxValue(3440708);
		}
		
		// The ODU3, ODU2 and ODU2E variants use exact equality, so a name such as "ODU2E" does not
		// also trigger the "ODU2" range.
		if (name.equalsIgnoreCase("ODU3E2"))
		{
			setMinValue(1);
			setMaxValue(341478);
		}
		
		if (name.equalsIgnoreCase("ODU3"))
		{
			setMinValue(1);
			setMaxValue(329492);
		}
		
		if (name.equalsIgnoreCase("ODU2EOCS"))
		{
			setMinValue(1);
			setMaxValue(82300);
		}
		
		if (name.equalsIgnoreCase("ODU2E"))
		{
			setMinValue(1);
			setMaxValue(84986);
		}
		
		if (name.equalsIgnoreCase("ODU2"))
		{
			setMinValue(1);
			setMaxValue(82026);
		}
		
		if (containsValue(name, "ODU1"))
		{
			setMinValue(1);
			setMaxValue(20420);
		}
		
		if (containsValue(name, "ODU0"))
		{
			setMinValue(1);
			setMaxValue(10210);
		}
		
		// If containsValue matches both "ODU0" and "ODU0_PSD" for a name, this later block wins
		// and leaves 1–10209 instead of 1–10210.
		if (containsValue(name, "ODU0_PSD"))
		{
			setMinValue(1);
			setMaxValue(10209);
		}
		
		if (containsValue(name, "DSR"))
		{
			setMinValue(1);
			setMaxValue(128000);
		}
		
		if (containsValue(name, "ODUflex"))
		{
			setMinValue(1);
			setMaxValue(850880);
		}
		
		// Runs after the ODUflex check, so a name matched by both keeps 1–3385144.
		if (containsValue(name, "ODUflex_OTSIG"))
		{
			setMinValue(1);
			setMaxValue(3385144);
		}
		
		if (containsValue(name, "10GbE"))
		{
			setMinValue(1);
			setMaxValue(128000);
		}
		
		if (containsValue(name, "100GbE"))
		{
			setMinValue(1);
			setMaxValue(128000);
		}
		
		if (containsValue(name, "100GbELANCBR"))
		{
			setMinValue(1);
			setMaxValue(128000);
		}
		
		// Placed after the 10GbE and 100GbE checks, so a name matched by "1GbE" as well as one of
		// those ends at 1–1250000.
		if (containsValue(name, "1GbE"))
		{
			setMinValue(1);
			setMaxValue(1250000);
		}
		
		if (containsValue(name, "STM-1"))
		{
			setMinValue(1);
			setMaxValue(8000);
		}
		
		if (containsValue(name, "STM-4"))
		{
			setMinValue(1);
			setMaxValue(8000);
		}
		
		if (containsValue(name, "STM-16"))
		{
			setMinValue(1);
			setMaxValue(8000);
		}
		
		if (containsValue(name, "OC-3"))
		{
			setMinValue(1);
			setMaxValue(64000);
		}
		
		if (containsValue(name, "OC-12"))
		{
			setMinValue(1);
			setMaxValue(64000);
		}
		
		if (containsValue(name, "OC-48"))
		{
			setMinValue(1);
			setMaxValue(64000);
		}
		
		if (containsValue(name, "FC100"))
		{
			setMinValue(1);
			setMaxValue(1000000);
		}
		
		if (containsValue(name, "FC200"))
		{
			setMinValue(1);
			setMaxValue(2000000);
		}
		
		if (containsValue(name, "FC400"))
		{
			setMinValue(1);
			setMaxValue(4000000);
		}
		
		if (containsValue(name, "ODUTC1"))
		{
			setMinValue(1);
			setMaxValue(823847);
		}
		
		if (containsValue(name, "ODUTC4"))
		{
			setMinValue(1);
			setMaxValue(3295388);
		}
		
		if (containsValue(name, "ODUTC8"))
		{
			setMinValue(1);
			setMaxValue(6590776);
		}
		
		if (containsValue(name, "1830ONE_SectionTrace"))
		{
			setMinValue(1);
			setMaxValue(1000);
		}
		
		if (containsValue(name, "GX"))
		{
			// Only branch that lowers the minimum to 0; as one of the last checks, a GX match
			// overrides any range set above.
			setMinValue(0);
			setMaxValue(100);
		}
		
		
		// Runs after the range checks and uses the rate rather than the name; unlisted rates leave
		// the label and layer unchanged.
		switch (getRate())
		{
			
			case 234:
			case 239:
			case 244:
			case 249:
			case 100:	
				// Prepends to the current label, e.g. "BurstThresholdSDDetection" becomes
				// "OTUkBurstThresholdSDDetection".
				StringBuilder n = new StringBuilder(100);
				n.append("OTUk");
				n.append(getLabel());
				setLabel(n.toString());
				setProvisioningLayer(layer);
				break;

			case 236:
			case 238:
			case 240:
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
					// Unlike in the burst interval parameter, rates 238 and 240 share this group,
					// and no PSS_NE list swap applies.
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
