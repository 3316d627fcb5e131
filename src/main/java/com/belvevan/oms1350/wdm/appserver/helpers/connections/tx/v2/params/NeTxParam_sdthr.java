/*
 * Declares sdthr as an enumerated parameter whose choices are "Use NE Value" or a threshold from
 * 10-5 to 10-9, and on a command only records the provisioning layer it is given.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;

/**
 * Class for NE TX parameter sdthr.
 */
public class NeTxParam_sdthr extends NeTxParameterFactoryDefinition
{

    public static final String S5 = "10-5";
    public static final String S6 = "10-6";
    public static final String S7 = "10-7";
    public static final String S8 = "10-8";
    public static final String S9 = "10-9";
    /**
     * The list passed to setValues puts "Use NE Value" at index 0, ahead of S5 through S9.
     */
    public static final String[] ALL = new String[]{"Use NE Value", S5, S6, S7, S8, S9};

    public NeTxParam_sdthr()
    {
        setLabel("sdthr");
        setEnumeration();
        setValues(ALL);
        setParameter("sdthr");
    }

    /**
     * The parameter, command name and provisionable are not read; only provisioningLayer is kept.
     */
    protected void handleCommand(NeTxParameter txParam, String commandName, Provisionable provisionable, String provisioningLayer)
    {
        setProvisioningLayer(provisioningLayer);
    }
}
