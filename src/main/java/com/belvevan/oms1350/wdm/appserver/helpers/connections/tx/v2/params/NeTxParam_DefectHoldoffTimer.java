/*
 * Declares the defect holdoff timer setting as an enumeration of "Use NE Value", Enabled and
 * Disabled. When a command is handled, the label is prefixed with OTUk or ODUk according to the
 * rate from getRate().
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_DefectHoldoffTimer extends NeTxParameterFactoryDefinition
{
    public static final String ENABLED = "Enabled";
    public static final String DISABLED = "Disabled";

    public static final String[] ALL = new String[]
    {
        "Use NE Value", ENABLED, DISABLED
    };

    public NeTxParam_DefectHoldoffTimer()
    {
        super();
        setLabel ("DefectHoldOffTimer");
        setEnumeration();
        setValues (ALL);
        setParameter ("defectHoldOffTimerConfig");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command, Provisionable p)
    {
        // prefix the label with the layer of the rate
        switch (getRate())
        {
            // Rates 234, 239, 244 and 249 take the OTUk prefix, the six rates below take ODUk, and
            // any other rate leaves the label as it is.
            case 234:
            case 239:
            case 244:
            case 249:
            {
                final StringBuilder n = new StringBuilder (100);
                // There is no separator, so the constructor's label becomes
                // "OTUkDefectHoldOffTimer"; the prefix is added to whatever the label is at the
                // time of the call.
                n.append ("OTUk");
                n.append (getLabel());
                setLabel (n.toString());
                break;
            }

            case 236:
            case 238:
            case 240:
            case 243:
            case 245:
            case 250:
            {
                final StringBuilder n = new StringBuilder (100);
                // With the constructor's label, the result is "ODUkDefectHoldOffTimer".
                n.append ("ODUk");
                n.append (getLabel());
                setLabel (n.toString());
                break;
            }

        }
    }
}
