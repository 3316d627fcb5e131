/*
 * Declares sfthr as an enumerated parameter whose choices are "Use NE Value" followed by 10-3,
 * 10-4 and 10-5, and on a command only stores the provisioning layer it receives.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Class for NE TX parameter sfthr.
 */
public class NeTxParam_sfthr extends NeTxParameterFactoryDefinition
{

    public static final String S3 = "10-3";
    public static final String S4 = "10-4";
    public static final String S5 = "10-5";
    /**
     * S5 holds the same text as S5 in the sdthr list, so 10-5 is offered for both thresholds.
     */
    public static final String[] ALL = {"Use NE Value", S3, S4, S5};

    public NeTxParam_sfthr()
    {
        setLabel("sfthr");
        setEnumeration();
        setValues(ALL);
        setParameter("sfthr");
    }

    protected void handleCommand(NeTxParameter txParam, String commandName, Provisionable provisionable, String provisioningLayer)
    {
        setProvisioningLayer(provisioningLayer);
    }
}
