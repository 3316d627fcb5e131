/*
 * Defines a hidden, filter-validated phase encoding enumeration whose choice list is swapped
 * according to exact command names. The constructor offers Absolute and Differential.
 * handleCommand replaces that list for a few named commands and then, outside create operations,
 * calls setUseNeValueIntoValueList on the resulting list.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_PhaseEncoding extends NeTxParameterFactoryDefinition
{
    public final static String  ABSOLUTE        = "Absolute";
    public final static String  DIFFERENTIAL    = "Differential";
    protected final static String ALL[]               = { ABSOLUTE, DIFFERENTIAL };

    /**
     * Per-command lists: OTU4_1UX100 allows only Differential, and OTU4_S2AD200REV lists
     * Differential first.
     */
    protected final static String OTU4_1UX100[]       = { DIFFERENTIAL };

    protected final static String OTU4_S2AD200REV[]   = { DIFFERENTIAL, ABSOLUTE };

    protected final static String OTU4_NETCONF[]      = { ABSOLUTE, DIFFERENTIAL };

    private final static String   USENEVALUE[]        = { "Use NE Value" };

    public NeTxParam_PhaseEncoding()
    {
        setLabel("PhaseEncoding");
        setEnumeration();
        setShowInTable(false);
        setValidation("FILTER");
        setValues(ALL);
        setParameter("phaseEncoding");
    }

    @Override
    protected void handleCommand(NeTxParameter tx, String command, Provisionable p)
    {

        // A switch on a String compares with equals, so the command must match a case exactly. An
        // unmatched command leaves the list set earlier in place.
        switch (command)
        {
            case "OTU4_1UX100":
                setValues(OTU4_1UX100);
                break;
            case "OTU4_S2AD200REV":
                setValues(OTU4_S2AD200REV);
                break;
            case "OTU4_NETCONF ":
                setValues(OTU4_NETCONF);
                break;
            case "USENEVALUE":
                setValues(USENEVALUE);
                break;
        }
        // Runs after the switch whatever the command, so it acts on the list just chosen; create
        // operations keep the list as set.
        if (!p.isCreateOperation())
        {
            setUseNeValueIntoValueList();
        }
    }
}
