package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

/**
 * Class to track the value of ZATimeSlotActual.
 */
public class NeTxParam_zaTimeslotActual extends NeTxParameterFactoryDefinition
{
    public NeTxParam_zaTimeslotActual()
    {
        setLabel("ZATimeSlotActual");
        // This is a free string with no enumeration, and it has no handleCommand of its own.
        setString();
        setParameter("ZEndtimeslotActualTx");
    }
}
