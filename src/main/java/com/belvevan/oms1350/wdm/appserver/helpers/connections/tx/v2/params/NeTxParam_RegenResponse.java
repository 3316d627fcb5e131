/*
 * Defines the regenerator response enumeration, shown as Use NE Value, Laser On or Laser Off. It
 * translates between the display form, which uses a space, and the server form, which uses an
 * underscore. handleCommand only records the given layer as the provisioning layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_RegenResponse extends NeTxParameterFactoryDefinition
{
    public final static String  LASER_ON                = "Laser On";
    public final static String  LASER_OFF               = "Laser Off";
    public static String        ALL[]                   = { "Use NE Value", LASER_ON, LASER_OFF };

    public NeTxParam_RegenResponse()
    {
        setLabel("RegenResponse");
        setEnumeration();
        setValues(ALL);
        setParameter("regenResponse");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layer)
    {
        setProvisioningLayer(layer);
    }
    
    @Override
    public String getValueForGUI(String text)
    {
        // Null shows as Use NE Value. Matching ignores case, so LASER_OFF also becomes Laser Off.
        if (text == null) return "Use NE Value";
        
        if (text.equalsIgnoreCase("Laser_Off")) return LASER_OFF;
        if (text.equalsIgnoreCase("Laser_On")) return LASER_ON;
        
        return text;
    }
    
    @Override
    public String getValueForServer(String text)
    {
        // Null sends an empty string. Text other than the two laser choices, such as Use NE Value,
        // is sent unchanged.
        if (text == null) return "";

        if (text.equalsIgnoreCase(LASER_OFF)) return "Laser_Off";
        if (text.equalsIgnoreCase(LASER_ON)) return "Laser_On";
        
        return text;
    }
    
}
