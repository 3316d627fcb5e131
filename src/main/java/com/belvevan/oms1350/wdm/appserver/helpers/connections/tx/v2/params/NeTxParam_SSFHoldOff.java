/*
 * Defines the SSF hold-off enumeration, shown as Use NE Value, Enable or Disable, while the server
 * uses Yes and No. The three-argument handleCommand forwards to the inherited four-argument one
 * with a null layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_SSFHoldOff extends NeTxParameterFactoryDefinition
{
    private final static String Enabled  = "Enable";
    private final static String Disabled = "Disable";
    private static final String ALL[]    = { "Use NE Value", Enabled, Disabled };

    public NeTxParam_SSFHoldOff()
    {
        setLabel("SSFHoldOff");
        setEnumeration();
        setValues(ALL);
        setParameter("SSFHoldOff");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
    {
        handleCommand(tx, command, p, null);
    }

    @Override
    public String getValueForGUI(String text)
    {
        if (text == null) return "Use NE Value";
        // Matching ignores case, so YES also shows as Enable; unknown text passes through
        // unchanged.
        if (text.equalsIgnoreCase("Yes"))
        {
            return Enabled;
        }
        else if (text.equalsIgnoreCase("No"))
        {
            return Disabled;
        }
        return text;
    }

    @Override
    public String getValueForServer(String text)
    {
        // Starts null and stays null for any text other than Enable or Disable, so Use NE Value is
        // sent as null.
        String value = null;
        if (text.equalsIgnoreCase("Enable"))
        {
            value = "Yes";
        }
        if (text.equalsIgnoreCase("Disable"))
        {
            value = "No";
        }

        return value;
    }

}
