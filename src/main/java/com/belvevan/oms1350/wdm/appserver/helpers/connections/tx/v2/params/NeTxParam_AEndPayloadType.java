/*
 * A-side payload type parameter that starts from the ENE_value list inherited from
 * NeTxParam_PayloadType and ignores commands through an empty handleCommand. The two conversions
 * map payload codes 20 and 21 to and from their display labels.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * A-Side payload type parameter
 * 
 *
 */
public class NeTxParam_AEndPayloadType extends NeTxParam_PayloadType
{
	
	 public NeTxParam_AEndPayloadType(){
	      super();
	      setLabel("AendPayloadType");
	      setEnumeration();
	      setValues(ENE_value);
	      setParameter("AEndPayloadType");
	 }

	/**
	 * Commands do not change this parameter.
	 */
	@Override
	protected void handleCommand(NeTxParameter tx, String command, Provisionable p) 
	{
	}
	
	
	
	/**
	 * Null becomes an empty string, "Payload Type 20 (2.5G) (32)" becomes "20", and any other
	 * label passes through.
	 */
	@Override
	public String getValueForServer(String s)
	{
		if (s == null)
			return "";
		if (s.equalsIgnoreCase("Payload Type 20 (2.5G) (32)")) {
			    return "20";
		} else if (s.equalsIgnoreCase("Payload Type 21 (1.25G) (33)")) {
			return "21";
		} else {
			return s;
		}

	}

	
	/**
	 * Null shows as "Use NE Value", "21" becomes "Payload Type 21 (1.25G) (33)", and unknown codes
	 * are shown unchanged.
	 */
	@Override
	public String getValueForGUI(String s) {
		if (s == null)
			return "Use NE Value";
		if (s.equalsIgnoreCase("21")) {
			return "Payload Type 21 (1.25G) (33)";
		} else if (s.equalsIgnoreCase("20")) {
			return "Payload Type 20 (2.5G) (32)";
		} else {
			return s;
		}

	}
	
}
