/*
 * Defines the SSM support enumeration, shown as Use NE Value, Enabled or Disabled, while the
 * server uses Y and N. handleCommand only adjusts the label from the current rate and does not
 * touch the value list. getValueForGUI and getValueForServer translate in each direction.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_SSMSupport extends NeTxParameterFactoryDefinition
{
    public final static String  ENABLED  = "Enabled";
    public final static String  DISABLED = "Disabled";
    public final static String  ALL[]    = { "Use NE Value", ENABLED, DISABLED };

    public NeTxParam_SSMSupport()
    {
        setLabel("SSMSupport");
        setEnumeration();
        setValues(ALL);
        setParameter("ssmSupport");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
    {
        // The prefix carries a trailing space, so for rate 236 the label becomes ODUk SSMSupport.
        // Rates in neither group keep the label, and no provisioning layer is set.
        switch (getRate())
        {
            // ODUk rates
            case 236:
            case 238:
            case 240:
            case 243:
            case 245:
            case 250:
            {
                StringBuilder n = new StringBuilder(100);
                n.append("ODUk ");
                n.append(getLabel());
                setLabel(n.toString());
                break;
            }
            // OTUk rates
            case 234:
            case 239:
            case 244:
            case 249:
            {
                StringBuilder n = new StringBuilder(100);
                n.append("OTUk ");
                n.append(getLabel());
                setLabel(n.toString());
                break;
            }
        }
    }

    @Override
    public String getValueForGUI(String text)
    {
        // Null shows as Use NE Value. Y and N in either case map to Enabled and Disabled, and
        // anything else is shown unchanged.
        if (text == null) return "Use NE Value";
        // FROM SERVER TO GUI
        if (text.equalsIgnoreCase("Y"))
        {
            return ENABLED;
        }
        else if (text.equalsIgnoreCase("N"))
        {
            return DISABLED;
        }
        return text;
    }

    @Override
    public String getValueForServer(String text)
    {
        // Null sends an empty string, and Use NE Value or any other unmatched text is sent
        // unchanged.
        if (text == null) return "";
        // TO SERVER FROM GUI
        if (text.equalsIgnoreCase(ENABLED))
        {
            return "Y";
        }
        else if (text.equalsIgnoreCase(DISABLED))
        {
            return "N";
        }
        return text;
    }

}
