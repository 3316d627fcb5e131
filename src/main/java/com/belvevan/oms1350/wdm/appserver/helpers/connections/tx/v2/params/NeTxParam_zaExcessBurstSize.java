/*
 * Declares the ZA excess burst size as an enumerated parameter named "zaEBS" with label
 * "ZAExcessBurstSize", offering "Use NE Value" or a size from 16 to 16384; handleCommand only
 * stores the provisioning layer.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Class to define possible values of ZA Excess Burst size.
 */
public class NeTxParam_zaExcessBurstSize extends NeTxParameterFactoryDefinition
{

    public static final String EBS_16 = "16";
    public static final String EBS_32 = "32";
    public static final String EBS_64 = "64";
    public static final String EBS_128 = "128";
    public static final String EBS_256 = "256";
    public static final String EBS_512 = "512";
    public static final String EBS_1024 = "1024";
    public static final String EBS_2048 = "2048";
    public static final String EBS_4096 = "4096";
    public static final String EBS_8192 = "8192";
    public static final String EBS_16384 = "16384";

    /**
     * Holds the same eleven doubling sizes as the committed burst size list, 16 × 2^0 through 16 ×
     * 2^10 = 16384, behind "Use NE Value" at index 0.
     */
    public static final String[] ALL = new String[]{"Use NE Value", EBS_16, EBS_32, EBS_64, EBS_128,
            EBS_256, EBS_512, EBS_1024, EBS_2048, EBS_4096, EBS_8192, EBS_16384};

    public NeTxParam_zaExcessBurstSize()
    {
        setLabel("ZAExcessBurstSize");
        setEnumeration();
        setValues(ALL);
        setParameter("zaEBS");
    }

    /**
     * The parameter, command name and provisionable go unread; only provisioningLayer is kept.
     */
    protected void handleCommand(NeTxParameter txParam, String commandName, Provisionable provisionable, String provisioningLayer)
    {
        setProvisioningLayer(provisioningLayer);
    }
}
