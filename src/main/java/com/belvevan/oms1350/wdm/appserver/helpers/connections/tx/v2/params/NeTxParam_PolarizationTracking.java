/*
 * Defines a hidden, filter-validated polarization tracking enumeration offering Use NE Value,
 * Normal and Fast. Each four-argument handleCommand call sets the list afresh, so a narrowed list
 * never carries over to the next command. getValueForGUI maps server text for display.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_PolarizationTracking extends NeTxParameterFactoryDefinition
{
    private final static String ALL[]      = { "Use NE Value", "Normal", "Fast" };
    private static final String OTSig_8UC1T[] = { "Normal" };

    public NeTxParam_PolarizationTracking()
    {
        setLabel("polarization");
        setShowInTable(false);
        setEnumeration(ALL);
        setParameter("polarization");
        setValidation("FILTER");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p, String layerRateName)
    {
        // A command containing the OTSIG_Tunnel_8UC1T token allows only Normal; any other command
        // restores the full list.
        if (containsValue(command, "OTSIG_Tunnel_8UC1T"))
        {
            setValues(OTSig_8UC1T);
        }
        else
        {
            setValues(ALL);
        }
    }

    @Override
    public String getValueForGUI(String text)
    {
        // Null shows as Use NE Value. FAST and NORMAL in any case come back lower-cased, for
        // example FAST gives fast, and other text passes through unchanged.
        if (text == null)
        {
            return "Use NE Value";
        }
        // FROM SERVER TO GUI
        if (text.equalsIgnoreCase("FAST"))
        {
            return "fast";
        }
        else
            if (text.equalsIgnoreCase("NORMAL"))
            {
                return "normal";
            }
        return text;
    }

}
