/*
 * Maps the line-side egress classification mode between GUI labels and server strings with a fixed
 * four-entry list that has no "Port" option. handleCommand only records the provisioning layer,
 * and a null server value is shown as "Use NE Value".
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * classificationModeEgressLine
 */
public class NeTxParam_ClassificationModeEgressLine extends NeTxParameterFactoryDefinition
{
    public static final String UNTAGGED = "Untagged";
    public static final String CEVLAN = "CE-VLAN ID";
    public static final String SVLAN = "S-VLAN Tagged";


    /**
     * "Use NE Value" has no server mapping, so getValueForServer passes it through unchanged.
     */
    public static final String[] ALL = {"Use NE Value", SVLAN,CEVLAN,UNTAGGED};

    public NeTxParam_ClassificationModeEgressLine()
    {
        super();
        this.setLabel("ClassificationModeEgressLine");
        this.setEnumeration();
        this.setValues(ALL);
        this.setParameter("classificationModeEgressLine");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
    {
        // The list set in the constructor stays as it is; only the layer is recorded.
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
        if (s.equalsIgnoreCase(UNTAGGED) )
        	return UNTAGGED;
        // Server tokens differ from labels, e.g. "SVlanIDTagged" is shown as "S-VLAN Tagged";
        // matching ignores case.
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
    	// A null GUI value becomes an empty string, and unknown labels are returned as given.
    	if (null==s)
    		return "";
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
