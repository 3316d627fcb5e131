/*
 * Declares the ZA committed burst size as an enumerated parameter named "zaCBS", whose choices are
 * "Use NE Value" or a power-of-two size from 16 to 16384; handleCommand only records the
 * provisioning layer passed to it.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Class to define possible values of ZA Committed Burst size.
 */
public class NeTxParam_zaCommittedBurstSize extends NeTxParameterFactoryDefinition
{
    public static final String CBS_16    = "16";
    public static final String CBS_32    = "32";
    public static final String CBS_64    = "64";
    public static final String CBS_128   = "128";
    public static final String CBS_256   = "256";
    public static final String CBS_512   = "512";
    public static final String CBS_1024  = "1024";
    public static final String CBS_2048  = "2048";
    public static final String CBS_4096  = "4096";
    public static final String CBS_8192  = "8192";
    public static final String CBS_16384 = "16384";

    /**
     * Eleven sizes follow the "Use NE Value" entry, each double the one before: 16, 32, 64 and so
     * on up to 16384 = 16 × 2^10. They are strings, so numeric use means parsing them first.
     */
    public static final String[] ALL = new String[]{"Use NE Value", CBS_16, CBS_32, CBS_64, CBS_128,
            CBS_256, CBS_512, CBS_1024, CBS_2048, CBS_4096, CBS_8192, CBS_16384};

    public NeTxParam_zaCommittedBurstSize()
    {
        setLabel("ZACommittedBurstSize");
        setEnumeration();
        setValues(ALL);
        // The parameter name "zaCBS" differs from the label "ZACommittedBurstSize" set above.
        setParameter("zaCBS");
     }
    
    protected void handleCommand(NeTxParameter txParam, String commandName, Provisionable provisionable, String provisioningLayer)
    {
        setProvisioningLayer(provisioningLayer);
    }
}
