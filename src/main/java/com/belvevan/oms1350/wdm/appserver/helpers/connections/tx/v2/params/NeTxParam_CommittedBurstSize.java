/*
 * Declares committed burst size as an enumeration of "Use NE Value" plus eleven sizes doubling
 * from 16 to 16384, hidden from the table and sent under the parameter name CBS.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

public class NeTxParam_CommittedBurstSize extends NeTxParameterFactoryDefinition
{
    public static final String CBS_16 = "16";
    public static final String CBS_32 = "32";
    public static final String CBS_64 = "64";
    public static final String CBS_128 = "128";
    public static final String CBS_256 = "256";
    public static final String CBS_512 = "512";
    public static final String CBS_1024 = "1024";
    public static final String CBS_2048 = "2048";
    public static final String CBS_4096 = "4096";
    public static final String CBS_8192 = "8192";
    /**
     * Each constant is double the one before it, so 16 doubled ten times gives 16384.
     */
    public static final String CBS_16384 = "16384";

    /**
     * Order here is the order handed to setValues, with the NE default first and the sizes
     * ascending.
     */
    public static final String[] ALL =  new String[]
        {
            "Use NE Value",
            CBS_16,
            CBS_32,
            CBS_64,
            CBS_128,
            CBS_256,
            CBS_512,
            CBS_1024,
            CBS_2048,
            CBS_4096,
            CBS_8192,
            CBS_16384
        };

    public NeTxParam_CommittedBurstSize()
    {
        super();

        setLabel ("CommittedBurstSize");
        setEnumeration();
        setValues (ALL);
        setShowInTable(false);
        setParameter ("CBS");
    }

    @Override
    protected void handleCommand (NeTxParameter tx, String command,
                                  Provisionable p, String provisioningLayer)
    {
        // The choices do not depend on the command; only the provisioning layer is recorded.
        setProvisioningLayer(provisioningLayer);
    }
}
