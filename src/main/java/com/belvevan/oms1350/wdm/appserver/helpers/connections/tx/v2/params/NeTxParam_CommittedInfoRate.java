/*
 * Declares committed information rate as an enumeration of "Use NE Value" plus eleven rates from 0
 * to 1000 in steps of 100, hidden from the table and sent under the parameter name CIR.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_CommittedInfoRate extends NeTxParameterFactoryDefinition
{
    /**
     * "0" is a real choice of its own, separate from "Use NE Value".
     */
    public static final String CIR_0 = "0";
    public static final String CIR_100 = "100";
    public static final String CIR_200 = "200";
    public static final String CIR_300 = "300";
    public static final String CIR_400 = "400";
    public static final String CIR_500 = "500";
    public static final String CIR_600 = "600";
    public static final String CIR_700 = "700";
    public static final String CIR_800 = "800";
    public static final String CIR_900 = "900";
    public static final String CIR_1000 = "1000";

    /**
     * Order here is the order handed to setValues, with the NE default first and the rates
     * ascending.
     */
    public static final String[] ALL =  new String[]
        {
            "Use NE Value",
            CIR_0,
            CIR_100,
            CIR_200,
            CIR_300,
            CIR_400,
            CIR_500,
            CIR_600,
            CIR_700,
            CIR_800,
            CIR_900,
            CIR_1000
        };

    public NeTxParam_CommittedInfoRate()
    {
        super();

        setLabel ("CommittedInfoRate");
        setEnumeration();
        setValues (ALL);
        setShowInTable(false);
        setParameter ("CIR");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command,
                                   Provisionable p, String provisioningLayer)
    {
        // The choices do not depend on the command; only the provisioning layer is recorded.
        setProvisioningLayer(provisioningLayer);
    }
}
