/*
 * Defines the signal degrade threshold as a table-visible parameter sent as degUcbThr, marked as
 * both enumeration and integer, defaulting to 1 within 1 through 20 in steps of 1.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_SignalDegradeThreshold extends NeTxParameterFactoryDefinition
{

    public NeTxParam_SignalDegradeThreshold()
    {
        setLabel("SignalDegradeThreshold");
        setEnumeration();
        setInteger();
        setValue("1");
        setMinValue(1);
        setMaxValue(20);
        setStepValue(1);
        setShowInTable(true);
        setParameter("degUcbThr");
    }

}
