/*
 * Maps the egress classification mode between GUI labels and server strings with a fixed
 * five-entry list. handleCommand keeps that list and only records the provisioning layer, and a
 * null server value is shown as "Use NE Value".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * classificationModeEgress
 */
public class NeTxParam_ClassificationModeEgress extends NeTxParameterFactoryDefinition
{
    public static final String PORT = "Port";
    public static final String UNTAGGED = "Untagged";
    public static final String CEVLAN = "CE-VLAN ID";
    public static final String SVLAN = "S-VLAN Tagged";

    /**
     * "Use NE Value" has no server mapping, so getValueForServer passes it through unchanged.
     */
    public static final String[] ALL = {"Use NE Value", SVLAN,CEVLAN,UNTAGGED, PORT};

    public NeTxParam_ClassificationModeEgress()
    {
        super();
        this.setLabel("ClassificationModeEgress");
        this.setEnumeration();
        this.setValues(ALL);
        this.setParameter("classificationModeEgress");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
    {
        // The value list set in the constructor is never changed here; only the layer is recorded.
        setProvisioningLayer (layer);


    }

    /**
     * Maps command to a GUI representation.
     * @param s command
     * @return GUI representation
     */
    @Override
	public String getValueForGUI(String s)
    {
    	if (null==s)
    			return "Use NE Value";
        // Matching ignores case, so the server string "port" comes back as the label "Port".
        if (s.equalsIgnoreCase(PORT) )
        	return PORT;
        if (s.equalsIgnoreCase(UNTAGGED) )
        	return UNTAGGED;
        // The VLAN modes use server tokens that differ from their labels, e.g. "CeVlanIDTagged" is
        // shown as "CE-VLAN ID".
        if (s.equalsIgnoreCase("CeVlanIDTagged") )
        	return CEVLAN;
        if (s.equalsIgnoreCase("SVlanIDTagged") )
        	return SVLAN;
        else
        	return s;
    }

    @Override
	public String getValueForServer(String s)
    {
    	// A null GUI value is sent to the server as an empty string, and unknown labels pass
    	// through unchanged.
    	if (null==s)
    		return "";
        if (s.equalsIgnoreCase(PORT) )
            return "port";
       if (s.equalsIgnoreCase(UNTAGGED) )
        	return UNTAGGED;
       if (s.equalsIgnoreCase(CEVLAN) )
       	return "CeVlanIDTagged";
       if (s.equalsIgnoreCase(SVLAN) )
          	return "SVlanIDTagged";
       else
            return s;
    }

}
