/*
 * Handles the "payloadType" parameter, which is a free string by default. handleCommand renames
 * the label for ODU rates, sets the provisioning layer and, for PSD keys, turns the parameter into
 * an enumeration with a one-entry list. getValueForServer maps GUI labels such as "GFP (5)" or
 * bare codes such as "5" to server tokens. getValueForGUI maps those tokens back to labels,
 * choosing between two labels for GBENTTT by connection rate.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_PayloadType extends NeTxParameterFactoryDefinition {

	public static final String[] PSD_ODU2_1G = { "Payload Type 21 (1.25G) (33)"};
	public static final String[] PSD_ODU2_10G = { "GFP (5)" };
	public static final String[] PSD_ODU2E = { "BSCBR (3)"};
	public static final String[] PSD_ODU1 = {"Payload Type 20 (2.5G) (32)"};
	public static final String[] VAL_1830ONE_ODU = { "GBENTTT (7)" };
	public static final String[] ENE_value = {"Payload Type 21 (1.25G) (33)","Use NE Value","Payload Type 20 (2.5G) (32)"};

	public NeTxParam_PayloadType() {
		setLabel("Payloadtype");
		setString();
		setParameter("payloadType");
	}

	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) {
		handleCommand(tx, command, p, null);
	}
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer) {
		// The listed rates get the label "ODUkPayloadType"; any other rate keeps "Payloadtype".
		switch ( getRate() ) {
			// ODU rates
			case 136:
			case 138:
			case 140:
			case 236:
			case 238:
			case 240:
			case 243:
			case 245:
			case 248:
			case 250:
			case 252:
				setLabel("ODUkPayloadType");
				break;

			default:
				break;
		}
		setProvisioningLayer(layer);
		// Without a matching key the parameter stays a string; each match switches it to an
		// enumeration, and a later match overwrites an earlier list.
		if ( containsValue(command,"PSD_ODU2_1G") ) {
			setEnumeration();
			setValues(PSD_ODU2_1G);
		}
		if ( containsValue(command,"PSD_ODU2_10G") ) {
			setEnumeration();
			setValues(PSD_ODU2_10G);
		}		
		if ( containsValue(command,"PSD_ODU2E") ) {
			setEnumeration();
			setValues(PSD_ODU2E);
		}		
		if ( containsValue(command,"PSD_ODU1") ) {
			setEnumeration();
			setValues(PSD_ODU1);
		}		
		// ODUFlex reuses the ODU2 10G list, so its only choice is "GFP (5)".
		if ( containsValue(command,"PSD_ODUFlex") ) {
			setEnumeration();
			setValues(PSD_ODU2_10G);
		}		
	}
	@Override
	public String getValueForServer(String s, int connectionRate)
	{
		// Null becomes an empty string. Comparisons ignore case, and input matching no branch,
		// including tokens already in server form such as "GFP", is returned unchanged.
		if (s == null)
			return "";
		else if(s.equalsIgnoreCase("Payload Type 20 (2.5G) (32)") || s.equalsIgnoreCase("32")) {
			return "ODUM";
		} else if (s.equalsIgnoreCase("Payload Type 21 (1.25G) (33)")|| s.equalsIgnoreCase("33")) {
			return "ODUMPT21";
		} else if (s.equalsIgnoreCase("2") || s.equalsIgnoreCase("ASCBR (2)")) {
			return "ASCBR";
		} else if (s.equalsIgnoreCase("3") || s.equalsIgnoreCase("BSCBR (3)")) {
			return "BSCBR";
		} else if (s.equalsIgnoreCase("5") || s.equalsIgnoreCase("GFP (5)")) {
			return "GFP";
		} else if (s.equalsIgnoreCase("7") || s.equalsIgnoreCase("1000BASEX (7)") || s.equalsIgnoreCase("GBENTTT (7)")) {
			return "GBENTTT";
		} else if (s.equalsIgnoreCase("9") || s.equalsIgnoreCase("AMCC (9)")) {
			return "AMCC";
		} else if (s.equalsIgnoreCase("10") || s.equalsIgnoreCase("STM1OC3 (10)")) {
			return "STM1OC3";
		} else if (s.equalsIgnoreCase("11") || s.equalsIgnoreCase("STM4OC12 (11)")) {
			return "STM4OC12";
		} else if (s.equalsIgnoreCase("34") || s.equalsIgnoreCase("ODUCN (34)")) {
			return "ODUCN";
		}else if (s.equalsIgnoreCase("50") || s.equalsIgnoreCase("GBE400 (50)")) {
			return "GBE400";
		}else if (s.equalsIgnoreCase("131") || s.equalsIgnoreCase("CAMCC (131)")) {
			return "CAMCC";
		}else if (s.equalsIgnoreCase("135") || s.equalsIgnoreCase("OLDAMCC (135)")) {
			return "OLDAMCC";
		}
		else
			return s;
	}

	@Override
	public String getValueForGUI(String s, int connectionRate)
	{
		// Null is shown as "Use NE Value", and unknown tokens are shown as received.
		if (s == null)
			return "Use NE Value";
		else if (s.equalsIgnoreCase("ODUM")) {
			return "Payload Type 20 (2.5G) (32)";
		} else if (s.equalsIgnoreCase("ODUMPT21")) {
			return "Payload Type 21 (1.25G) (33)";
		} else if (s.equalsIgnoreCase("ASCBR")) {
			return "ASCBR (2)";
		} else if (s.equalsIgnoreCase("BSCBR")) {
			return "BSCBR (3)";
		} else if (s.equalsIgnoreCase("GFP")) {
			return  "GFP (5)";
		} else if (s.equalsIgnoreCase("1000BASEX")) {
			return "1000BASEX (7)";
		} else if (s.equalsIgnoreCase("AMCC")) {
			return "AMCC (9)";
		} else if (s.equalsIgnoreCase("CAMCC")) {
			return "CAMCC (131)";
		}else if (s.equalsIgnoreCase("OLDAMCC")) {
			return "OLDAMCC (135)";
		}
		else if (s.equalsIgnoreCase("GBENTTT")) {
			// Rate 252 shows GBENTTT as "1000BASEX (7)"; e.g. a "GBENTTT (7)" entry stored as
			// GBENTTT reads back as "1000BASEX (7)" at that rate and unchanged at any other.
			if((connectionRate == 252)) {
				return "1000BASEX (7)";
			}else {
				return "GBENTTT (7)";
			}
		} else if (s.equalsIgnoreCase("STM1OC3")) {
			return "STM1OC3 (10)";
		} else if (s.equalsIgnoreCase("STM4OC12")) {
			return "STM4OC12 (11)";
		}else if (s.equalsIgnoreCase("ODUCN")) {
			return "ODUCN (34)";
		}else if (s.equalsIgnoreCase("GBE800")) {
			return "GBE800";
		}else if (s.equalsIgnoreCase("GBE400")) {
			return "GBE400 (50)";
		}else
			return s;
	}
}
