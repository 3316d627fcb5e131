/*
 * Defines the signal degrade interval as a table-visible integer parameter sent as degUcbIntvl,
 * defaulting to 1 and limited to 1 through 5000 in steps of 1.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

public class NeTxParam_SignalDegradeInterval extends NeTxParameterFactoryDefinition
{

    public NeTxParam_SignalDegradeInterval()
    {
        setLabel("SignalDegradeInterval");
        setInteger();
        setValue("1");
        setMinValue(1);
        setMaxValue(5000);
        setShowInTable(true);
        setStepValue(1);
        setParameter("degUcbIntvl");
    }

}
